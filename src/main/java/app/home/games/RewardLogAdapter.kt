/*
 * Renders a vertical ladder of reward-log entries in a RecyclerView, one row per entry, with the
 * row index as the level label. onCreateViewHolder picks one of two row layouts from the current
 * theme. Each holder styles its views once in init, and bind then fills text, claim state and the
 * connector track from the entry and its position. Both inner holders read the adapter's items
 * list and selectedPosition. Rows at or before selectedPosition are drawn as reached, and the row
 * equal to it gets the selected card. Tapping a row's claim button reports that entry's id through
 * onItemClick.
 */
package app.home.games

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemRewardBinding
import app.binding.ItemRewardPhBinding
import app.coroutines.load
import app.coroutines.setDimension
import app.coroutines.setPaddings
import app.coroutines.setSize
import app.registry.ThemeManager
import app.res.FontResources
import res.StringRes
import app.util.display.scaled
import app.util.formatAmount
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ReturnEventRewardLog
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ReturnEventStatus

class RewardLogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adapter-owned backing list that submitItems refills. The holders read items.size to find the
     * last row, so it must match what the RecyclerView was last notified of.
     */
    private val items = arrayListOf<ReturnEventRewardLog>()
    /**
     * Rows with position <= selectedPosition draw as reached, and the row equal to it gets the
     * selected card. It starts at 0, so row 0 is drawn reached until a caller sets another value.
     */
    private var selectedPosition: Int = 0
    /**
     * Receives the id of the entry whose claim button was tapped, or an empty string when that
     * entry has no id. The default does nothing.
     */
    var onItemClick: (String) -> Unit = {}

    override fun getItemCount(): Int = items.size

    /**
     * This only stores the index and notifies nothing, so rows already on screen keep their old
     * look until they are bound again. Call it before submitItems, which rebinds every row.
     */
    fun updateSelectedPosition(position: Int) {
        selectedPosition = position
    }

    /**
     * Copies the new entries into items and refreshes every row. A full refresh fits because each
     * row's track, badge and card depend on selectedPosition and the list size, not only on its
     * own entry. An empty list gives zero rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(newData: List<ReturnEventRewardLog>) {
        items.clear()
        items.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * Dispatches by holder class. onCreateViewHolder only creates these two classes, so the else
     * arm does nothing here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RewardViewHolder -> holder.bind(items[position], position)
            is PhRewardViewHolder -> holder.bind(items[position], position)
            else -> Unit
        }
    }

    /**
     * viewType is not consulted; the layout depends only on ThemeManager.theme when each holder is
     * created, so a theme change affects only holders created afterwards. Inflating with
     * attachToRoot false leaves attaching the row to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val isPh = ThemeManager.theme == "ph"
        return if (isPh) {
            val binding = ItemRewardPhBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            PhRewardViewHolder(binding)
        } else {
            val binding = ItemRewardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            RewardViewHolder(binding)
        }
    }

    /**
     * Row for every theme other than "ph". It has a level badge, top and bottom track segments
     * (each a white strip under a narrower colored bar), a content card with reward type and
     * amount, a claim button group, and a claim-state label and icon.
     */
    inner class RewardViewHolder(val binding: ItemRewardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Styling that does not depend on the entry is applied once per holder, so bind only
         * changes what varies. The colored bars are scaled 4 wide inside scaled-6 white strips.
         */
        init {
            binding.root.setDimension(height = 74.scaled<Int>())

            binding.ivLevelBg.setSize(width = 40.scaled<Int>(), height = 40.scaled<Int>())

            binding.tvLevel.setDimension(width = 34.scaled<Int>())
            binding.tvLevel.setTextColor(Color.WHITE)
            binding.tvLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.scaled<Float>())
            // Typeface.create with a numeric weight exists only from API 28 (Android P), so older
            // devices fall back to the plain bold style. The same check repeats for each text view
            // below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                binding.tvLevel.typeface = Typeface.create(binding.tvLevel.typeface, 700, false)
            } else {
                binding.tvLevel.setTypeface(binding.tvLevel.typeface, Typeface.BOLD)
            }

            binding.ivLevelBarTopBg.setBackgroundColor(Color.WHITE)
            binding.ivLevelBarTopBg.setDimension(width = 6.scaled<Int>())

            binding.ivLevelBarBottomBg.setBackgroundColor(Color.WHITE)
            binding.ivLevelBarBottomBg.setDimension(width = 6.scaled<Int>())

            // cornerRadii holds x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left. Zeros first and 3s last round only the bottom end of the top bar. bind
            // never replaces this background.
            binding.ivLevelBarTop.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadii = floatArrayOf(
                    0f,
                    0f,
                    0f, 0f,
                    3.scaled<Float>(),
                    3.scaled<Float>(),
                    3.scaled<Float>(),
                    3.scaled<Float>(),
                )
                setColor(Color.parseColor("#5078FF"))
            }
            binding.ivLevelBarTop.setDimension(width = 4.scaled<Int>())

            // The bottom bar starts with the top-rounded shape. bind swaps in a fully rounded one
            // on the selected row and restores this shape on row 0 and on middle reached rows.
            binding.ivLevelBarBottom.background = topRoundedBar()
            binding.ivLevelBarBottom.setDimension(width = 4.scaled<Int>())

            binding.ivContentBg.setDimension(height = 66.scaled<Int>())
            binding.ivClaimState.setSize(
                width = 40.scaled<Int>(),
                height = 40.scaled<Int>()
            )


            binding.tvRewardType.setTextColor(Color.parseColor("#54525A"))
            binding.tvRewardType.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                binding.tvRewardType.typeface = Typeface.create(binding.tvRewardType.typeface, 510, false)
            } else {
                binding.tvRewardType.setTypeface(binding.tvRewardType.typeface, Typeface.BOLD)
            }

            binding.tvAmount.setTextColor(Color.parseColor("#5078FF"))
            binding.tvAmount.setPaddings(top = 4.scaled<Int>())
            binding.tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.scaled<Float>())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                binding.tvAmount.typeface = Typeface.create(binding.tvAmount.typeface, 700, false)
            } else {
                binding.tvAmount.setTypeface(binding.tvAmount.typeface, Typeface.BOLD)
            }

            // The claim button image is the same for every entry, so it loads once here. bind only
            // changes the button's enabled state and alpha.
            binding.ivClaimBtn.load(OnlineResourceManager.staticReturnEvent("ic_claim_btn"))
            binding.ivClaimBtn.setSize(
                width = 64.scaled<Int>(),
                height = 24.scaled<Int>()
            )

            binding.tvClaimBtn.setTextColor(Color.WHITE)
            binding.tvClaimBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                binding.tvClaimBtn.typeface = Typeface.create(binding.tvClaimBtn.typeface, 510, false)
            } else {
                binding.tvClaimBtn.setTypeface(binding.tvClaimBtn.typeface, Typeface.BOLD)
            }

            binding.tvClaimState.setDimension(width = 64.scaled<Int>())
            binding.tvClaimState.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                binding.tvClaimState.typeface = Typeface.create(binding.tvClaimState.typeface, 510, false)
            } else {
                binding.tvClaimState.setTypeface(binding.tvClaimState.typeface, Typeface.BOLD)
            }
        }

        /**
         * Runs for every rebind of a possibly recycled holder, so each branch sets visibility,
         * text and images again. Order matters: the status block sets the claim area, then the
         * edge block hides both colored bars and sets the white strips, and only then does the
         * reached block turn bars back on.
         */
        @SuppressLint("SetTextI18n")
        fun bind(entity: ReturnEventRewardLog, position: Int) {
            // Levels are one-based: position 0 shows "Lv.1" and position 4 shows "Lv.5".
            binding.tvLevel.text = "Lv." + (position + 1)
            binding.tvRewardType.text = "Cash"
            // The currency sign and amount share one view, separated by a space, with grouping
            // turned off. The "ph" row instead puts the sign in its own view.
            binding.tvAmount.text = AppConfigManager.currencySign + " " +
                    entity.prizeSpec.formatAmount(useGrouping = false)

            val originAlpha = 1f

            // Each status sets the visibility of both the button group and the state label, so a
            // recycled row never shows both. NOT_ACHIEVED keeps the button visible but disabled at
            // 0.4 alpha. A disabled view delivers no clicks, so the listener set at the end fires
            // only while the button is enabled.
            when (entity.returnEventStatus) {
                ReturnEventStatus.NOT_ACHIEVED -> {
                    binding.groupBtn.isVisible = true
                    binding.tvClaimState.isVisible = false
                    binding.ivClaimBtn.isEnabled = false
                    binding.ivClaimBtn.alpha = 0.4f
                    binding.ivClaimState.load(OnlineResourceManager.staticReturnEvent("ic_unclaim"))
                }

                ReturnEventStatus.READY_FOR_CLAIM -> {
                    binding.groupBtn.isVisible = true
                    binding.tvClaimState.isVisible = false
                    binding.ivClaimBtn.isEnabled = true
                    binding.ivClaimBtn.alpha = originAlpha
                    binding.ivClaimState.load(OnlineResourceManager.staticReturnEvent("ic_unclaim"))
                }

                // The remaining statuses hide the button group and show the state label instead,
                // each with its own text, color and icon.
                ReturnEventStatus.PENDING_REVIEW -> {
                    binding.groupBtn.isVisible = false
                    binding.tvClaimState.isVisible = true
                    binding.tvClaimState.text = binding.root.context.getString(StringRes.pending_review)
                    binding.tvClaimState.setTextColor(Color.parseColor("#28C850"))
                    binding.ivClaimState.load(OnlineResourceManager.staticReturnEvent("ic_unclaim"))
                }

                ReturnEventStatus.REJECTED -> {
                    binding.groupBtn.isVisible = false
                    binding.tvClaimState.isVisible = true
                    binding.tvClaimState.isVisible = true
                    binding.tvClaimState.text = binding.root.context.getString(StringRes.rejected)
                    binding.tvClaimState.setTextColor(Color.parseColor("#BABCBF"))
                    binding.ivClaimState.load(OnlineResourceManager.staticReturnEvent("ic_reject"))
                }

                ReturnEventStatus.CLAIMED -> {
                    binding.groupBtn.isVisible = false
                    binding.tvClaimState.isVisible = true
                    binding.tvClaimState.text = binding.root.context.getString(StringRes.claimed)
                    binding.tvClaimState.setTextColor(Color.parseColor("#FF7800"))
                    binding.ivClaimState.load(OnlineResourceManager.staticReturnEvent("ic_claim"))
                }

                else -> Unit
            }

            // First pass over the track, by list edge. The top white strip is hidden on the first
            // row and the bottom strip on the last, so the track does not run past the ends. Both
            // colored bars are hidden here for every row. With a single item, index 0 matches
            // first, so that row keeps its bottom strip.
            when (bindingAdapterPosition) {
                0 -> {
                    binding.ivLevelBarTopBg.isVisible = false
                    binding.ivLevelBarTop.isVisible = false
                    binding.ivLevelBarBottomBg.isVisible = true
                    binding.ivLevelBarBottom.isVisible = false
                }

                items.size - 1 -> {
                    binding.ivLevelBarBottomBg.isVisible = false
                    binding.ivLevelBarBottom.isVisible = false
                    binding.ivLevelBarTopBg.isVisible = true
                    binding.ivLevelBarTop.isVisible = false
                }

                else -> {
                    binding.ivLevelBarTopBg.isVisible = true
                    binding.ivLevelBarTop.isVisible = false
                    binding.ivLevelBarBottomBg.isVisible = true
                    binding.ivLevelBarBottom.isVisible = false
                }
            }

            // Example with selectedPosition 2 and five rows: rows 0, 1 and 2 are reached and get
            // colored bars. Rows 3 and 4 keep only the white strips from the edge pass.
            if (!(selectedPosition < position)) {
                // 已达到的等级
                binding.ivLevelBg.load(OnlineResourceManager.staticReturnEvent("ic_level_achievement"))
                binding.tvLevel.setTextColor(Color.WHITE)

                // Arms are tested in order, so the edge arms win over the selected arm. If
                // selectedPosition is 0, row 0 takes the first arm. If it is the last index, that
                // row takes the second arm and shows no bottom bar.
                when (position) {
                    0 -> {
                        binding.ivLevelBarTop.isVisible = false
                        binding.ivLevelBarBottom.isVisible = true
                        // Set again because a recycled holder may still carry the fully rounded
                        // shape from the selected arm.
                        binding.ivLevelBarBottom.background = topRoundedBar()
                    }

                    items.size - 1 -> {
                        binding.ivLevelBarTop.isVisible = true
                        binding.ivLevelBarBottom.isVisible = false
                    }

                    // The selected row shows both bars, and its bottom bar is rounded at all four
                    // corners. The colored track therefore ends rounded at this row, since the
                    // rows after it are unreached and show no colored bar.
                    selectedPosition -> {
                        binding.ivLevelBarTop.isVisible = true
                        binding.ivLevelBarBottom.isVisible = true
                        binding.ivLevelBarBottom.background = GradientDrawable().apply {
                            shape = GradientDrawable.RECTANGLE
                            cornerRadii = floatArrayOf(
                                3.scaled<Float>(),
                                3.scaled<Float>(),
                                3.scaled<Float>(),
                                3.scaled<Float>(),
                                3.scaled<Float>(),
                                3.scaled<Float>(),
                                3.scaled<Float>(),
                                3.scaled<Float>(),
                            )
                            setColor(Color.parseColor("#5078FF"))
                        }
                    }

                    else -> {
                        // Reached rows between the first row and the selected one show colored
                        // bars in both segments, forming a continuous track.
                        binding.ivLevelBarTop.isVisible = true
                        binding.ivLevelBarBottom.isVisible = true
                        binding.ivLevelBarBottom.background = topRoundedBar()
                    }
                }

            } else {
                // 未达到的等级
                binding.ivLevelBg.load(OnlineResourceManager.staticReturnEvent("ic_level"))
                // Unreached rows only change the badge image and label color; their colored bars
                // stay hidden from the edge pass.
                binding.tvLevel.setTextColor(Color.parseColor("#94939E"))
            }

            when {
                // At most one row, the one equal to selectedPosition, loads the selected card. All
                // others load the plain card, which also resets a recycled holder.
                selectedPosition == position -> {
                    binding.ivContentBg.load(OnlineResourceManager.staticReturnEvent("ic_card_selected"))
                }

                else -> {
                    binding.ivContentBg.load(OnlineResourceManager.staticReturnEvent("ic_card"))
                }
            }

            // The listener is set on every bind so it captures this bind's entity. A null id is
            // passed on as an empty string.
            binding.ivClaimBtn.setOnClickListener { onItemClick.invoke(entity.id ?: "") }
        }

        /**
         * The reached rows' bottom bar: the same pair order as the top bar, but rounded only at the
         * top corners, so the two bars meet the level badge with rounded ends.
         */
        private fun topRoundedBar() = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = floatArrayOf(
                3.scaled<Float>(),
                3.scaled<Float>(),
                3.scaled<Float>(),
                3.scaled<Float>(),
                0f,
                0f,
                0f, 0f,
            )
            setColor(Color.parseColor("#5078FF"))
        }
    }

    /**
     * Row for the "ph" theme. The badge is three circles sized 44, 40 and 34 (scaled), the track
     * uses flat colored bars inside wider white strips, and a small stop piece can sit on the row
     * after the selected one.
     */
    inner class PhRewardViewHolder(val binding: ItemRewardPhBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setDimension(height = 72.scaled<Int>())

            binding.guideline.setGuidelineBegin(20.scaled<Int>())

            binding.ivLevelBgOuterCircle.setSize(
                width = 44.scaled<Int>(),
                height = 44.scaled<Int>()
            )
            // The outer and middle circles are plain oval drawables. Only the inner circle gets an
            // image, loaded per bind, and bind hides the middle circle on unreached rows.
            binding.ivLevelBgOuterCircle.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.WHITE)
            }

            binding.ivLevelBgCenterCircle.setSize(
                width = 40.scaled<Int>(),
                height = 40.scaled<Int>()
            )
            binding.ivLevelBgCenterCircle.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.parseColor("#24D57C"))
            }

            binding.ivLevelBgInnerCircle.setSize(
                width = 34.scaled<Int>(),
                height = 34.scaled<Int>()
            )

            binding.tvLevel.setSize(
                width = 19.scaled<Int>(),
                height = 26.scaled<Int>(),
            )
            binding.tvLevel.setPaddings(right = 2.scaled<Int>())
            binding.tvLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.scaled<Float>())
            // From API 28, text views use the main font at a numeric weight (the level label at
            // 1000, italic). Below that, they keep their current typeface and only gain the italic
            // or bold style.
            val levelTypeface = ResourcesCompat.getFont(binding.tvLevel.context, FontResources.main_font)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                binding.tvLevel.typeface = Typeface.create(levelTypeface, 1000, true)
            } else {
                binding.tvLevel.setTypeface(binding.tvLevel.typeface, Typeface.ITALIC)
            }

            binding.ivLevelBarTopBg.setBackgroundColor(Color.WHITE)
            binding.ivLevelBarTopBg.setDimension(width = 10.scaled<Int>())
            binding.ivLevelBarBottomBg.setBackgroundColor(Color.WHITE)
            binding.ivLevelBarBottomBg.setDimension(width = 10.scaled<Int>())

            binding.ivLevelBarTop.setBackgroundColor(Color.parseColor("#24D57C"))
            binding.ivLevelBarTop.setDimension(width = 4.scaled<Int>())
            binding.ivLevelBarBottom.setBackgroundColor(Color.parseColor("#24D57C"))
            binding.ivLevelBarBottom.setDimension(width = 4.scaled<Int>())

            // Rounded only at its two bottom corners, via the last four x/y values. It is scaled 4
            // by 4, matching the bar width.
            binding.ivLevelBarTopStopAchievement.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadii = floatArrayOf(
                    0f,
                    0f,
                    0f,
                    0f,
                    8.scaled<Float>(),
                    8.scaled<Float>(),
                    8.scaled<Float>(),
                    8.scaled<Float>()
                )
                setColor(Color.parseColor("#24D57C"))
            }
            binding.ivLevelBarTopStopAchievement.setSize(
                width = 4.scaled<Int>(),
                height = 4.scaled<Int>()
            )

            binding.ivContentBg.setDimension(height = 64.scaled<Int>())

            binding.ivAchievementBg.setSize(
                width = 54.scaled<Int>(),
                height = 54.scaled<Int>()
            )
            binding.ivAchievementBg.setPaddings(left = 13.scaled<Int>())
            // The achievement background image is the same on every row, so it loads once; bind
            // only changes its alpha.
            binding.ivAchievementBg.load(OnlineResourceManager.staticReturnEvent("ic_achievement_background"))

            binding.tvRewardType.setPaddings(left = 10.scaled<Int>())
            binding.tvRewardType.setTextColor(Color.parseColor("#54525A"))
            binding.tvRewardType.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
            val rewardTypeTypeface = ResourcesCompat.getFont(binding.tvRewardType.context, FontResources.main_font)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                binding.tvRewardType.typeface = Typeface.create(rewardTypeTypeface, 590, false)
            } else {
                binding.tvRewardType.setTypeface(binding.tvRewardType.typeface, Typeface.BOLD)
            }

            binding.tvCurrency.setTextColor(Color.parseColor("#5474FF"))
            binding.tvCurrency.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.scaled<Float>())
            val currencyTypeface = ResourcesCompat.getFont(binding.tvCurrency.context, FontResources.main_font)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                binding.tvCurrency.typeface = Typeface.create(currencyTypeface, 590, false)
            } else {
                binding.tvCurrency.setTypeface(binding.tvCurrency.typeface, Typeface.BOLD)
            }

            binding.tvAmount.setTextColor(Color.parseColor("#5474FF"))
            binding.tvAmount.setPaddings(
                left = 2.scaled<Int>(),
                top = 2.scaled<Int>()
            )
            binding.tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.scaled<Float>())
            val amountTypeface = ResourcesCompat.getFont(binding.tvAmount.context, FontResources.main_font)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                binding.tvAmount.typeface = Typeface.create(amountTypeface, 700, false)
            } else {
                binding.tvAmount.setTypeface(binding.tvAmount.typeface, Typeface.BOLD)
            }

            binding.ivClaimBtn.setSize(
                width = 70.scaled<Int>(),
                height = 30.scaled<Int>()
            )
            binding.ivClaimBtn.load(OnlineResourceManager.staticReturnEvent("ic_claim_btn"))

            binding.tvClaimBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
            val claimBtnTypeface = ResourcesCompat.getFont(binding.tvClaimBtn.context, FontResources.main_font)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                binding.tvClaimBtn.typeface = Typeface.create(claimBtnTypeface, 590, false)
            } else {
                binding.tvClaimBtn.setTypeface(binding.tvClaimBtn.typeface, Typeface.BOLD)
            }
            binding.tvClaimBtn.setTextColor(Color.WHITE)

            binding.tvClaimState.setPaddings(right = 12.scaled<Int>())
            binding.tvClaimState.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
            val claimStateTypeface = ResourcesCompat.getFont(binding.tvClaimState.context, FontResources.main_font)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                binding.tvClaimState.typeface = Typeface.create(claimStateTypeface, 590, false)
            } else {
                binding.tvClaimState.setTypeface(binding.tvClaimState.typeface, Typeface.BOLD)
            }
        }

        /**
         * Same structure as the default row's bind. In addition, each status sets the alpha of the
         * card, currency, amount and reward type, and the size of the claim-state icon, so a
         * recycled holder does not keep old values.
         */
        @SuppressLint("SetTextI18n")
        fun bind(entity: ReturnEventRewardLog, position: Int) {
            // Position 0 shows "L1" and position 9 shows "L10".
            binding.tvLevel.text = "L" + (position + 1)
            binding.tvRewardType.text = "Cash"
            // The sign sits in its own view, so tvAmount holds only the formatted number.
            binding.tvCurrency.text = AppConfigManager.currencySign

            binding.tvAmount.text = entity.prizeSpec.formatAmount()

            val originAlpha = 1f

            // NOT_ACHIEVED, READY_FOR_CLAIM and PENDING_REVIEW keep full alpha and a scaled-33
            // state icon. REJECTED and CLAIMED dim the content to 0.6 and use a scaled-26 icon.
            // NOT_ACHIEVED shows the button disabled at 0.6 alpha.
            when (entity.returnEventStatus) {
                ReturnEventStatus.NOT_ACHIEVED -> {
                    binding.groupBtn.isVisible = true

                    binding.tvClaimState.isVisible = false

                    binding.ivClaimBtn.isEnabled = false
                    binding.ivClaimBtn.alpha = 0.6f

                    binding.ivAchievementBg.alpha = originAlpha
                    binding.ivContentBg.alpha = originAlpha
                    binding.tvCurrency.alpha = originAlpha
                    binding.tvAmount.alpha = originAlpha
                    binding.tvRewardType.alpha = originAlpha

                    binding.ivClaimState.setSize(
                        width = 33.scaled<Int>(),
                        height = 33.scaled<Int>()
                    )
                    binding.ivClaimState.load(OnlineResourceManager.staticReturnEvent("ic_unclaim"))
                }

                ReturnEventStatus.READY_FOR_CLAIM -> {
                    binding.groupBtn.isVisible = true

                    binding.tvClaimState.isVisible = false

                    binding.ivClaimBtn.isEnabled = true
                    binding.ivClaimBtn.alpha = originAlpha

                    binding.ivAchievementBg.alpha = originAlpha
                    binding.ivContentBg.alpha = originAlpha
                    binding.tvCurrency.alpha = originAlpha
                    binding.tvAmount.alpha = originAlpha
                    binding.tvRewardType.alpha = originAlpha

                    binding.ivClaimState.setSize(
                        width = 33.scaled<Int>(),
                        height = 33.scaled<Int>()
                    )
                    binding.ivClaimState.load(OnlineResourceManager.staticReturnEvent("ic_unclaim"))
                }

                ReturnEventStatus.PENDING_REVIEW -> {
                    binding.groupBtn.isVisible = false

                    binding.tvClaimState.isVisible = true
                    binding.tvClaimState.text = binding.root.context.getString(StringRes.pending_review)
                    binding.tvClaimState.setTextColor(Color.parseColor("#FFAA50"))

                    binding.ivAchievementBg.alpha = originAlpha
                    binding.ivContentBg.alpha = originAlpha
                    binding.tvCurrency.alpha = originAlpha
                    binding.tvAmount.alpha = originAlpha
                    binding.tvRewardType.alpha = originAlpha

                    binding.ivClaimState.setSize(
                        width = 33.scaled<Int>(),
                        height = 33.scaled<Int>()
                    )
                    binding.ivClaimState.load(OnlineResourceManager.staticReturnEvent("ic_unclaim"))
                }

                ReturnEventStatus.REJECTED -> {
                    binding.groupBtn.isVisible = false

                    binding.tvClaimState.isVisible = true
                    binding.tvClaimState.isVisible = true
                    binding.tvClaimState.text = binding.root.context.getString(StringRes.rejected)
                    binding.tvClaimState.setTextColor(Color.parseColor("#B6B5B8"))

                    binding.ivAchievementBg.alpha = 0.6f
                    binding.ivContentBg.alpha = 0.6f
                    binding.tvCurrency.alpha = 0.6f
                    binding.tvAmount.alpha = 0.6f
                    binding.tvRewardType.alpha = 0.6f

                    binding.ivClaimState.setSize(
                        width = 26.scaled<Int>(),
                        height = 26.scaled<Int>()
                    )
                    binding.ivClaimState.load(OnlineResourceManager.staticReturnEvent("ic_reject"))
                }

                ReturnEventStatus.CLAIMED -> {
                    binding.groupBtn.isVisible = false

                    binding.tvClaimState.isVisible = true
                    binding.tvClaimState.text = binding.root.context.getString(StringRes.claimed)
                    binding.tvClaimState.setTextColor(Color.parseColor("#19CC70"))

                    binding.ivAchievementBg.alpha = 0.6f
                    binding.ivContentBg.alpha = 0.6f
                    binding.tvCurrency.alpha = 0.6f
                    binding.tvAmount.alpha = 0.6f
                    binding.tvRewardType.alpha = 0.6f

                    binding.ivClaimState.setSize(
                        width = 26.scaled<Int>(),
                        height = 26.scaled<Int>()
                    )
                    binding.ivClaimState.load(OnlineResourceManager.staticReturnEvent("ic_claim"))
                }

                else -> Unit
            }

            // Same edge pass as the default row: it hides both colored bars and trims the white
            // strip at the first and last row.
            when (bindingAdapterPosition) {
                0 -> {
                    binding.ivLevelBarTopBg.isVisible = false
                    binding.ivLevelBarTop.isVisible = false
                    binding.ivLevelBarBottomBg.isVisible = true
                    binding.ivLevelBarBottom.isVisible = false
                }

                items.size - 1 -> {
                    binding.ivLevelBarBottomBg.isVisible = false
                    binding.ivLevelBarBottom.isVisible = false
                    binding.ivLevelBarTopBg.isVisible = true
                    binding.ivLevelBarTop.isVisible = false
                }

                else -> {
                    binding.ivLevelBarTopBg.isVisible = true
                    binding.ivLevelBarTop.isVisible = false
                    binding.ivLevelBarBottomBg.isVisible = true
                    binding.ivLevelBarBottom.isVisible = false
                }
            }

            // Reached rows show the middle circle and never the stop piece. Unlike the default
            // row, there is no separate arm for the selected row, since these bars have no corner
            // shapes.
            if (!(selectedPosition < position)) {
                // 已达到的等级
                binding.ivLevelBgCenterCircle.isVisible = true
                binding.ivLevelBarTopStopAchievement.isVisible = false

                binding.ivLevelBgInnerCircle.load(OnlineResourceManager.staticReturnEvent("ic_level_achievement"))

                when (position) {
                    0 -> {
                        binding.ivLevelBarTop.isVisible = false
                        binding.ivLevelBarBottom.isVisible = true
                    }

                    items.size - 1 -> {
                        binding.ivLevelBarTop.isVisible = true
                        binding.ivLevelBarBottom.isVisible = false
                    }

                    else -> {
                        binding.ivLevelBarTop.isVisible = true
                        binding.ivLevelBarBottom.isVisible = true
                    }
                }
                binding.tvLevel.setTextColor(Color.parseColor("#903501"))

            } else {
                // 未达到的等级
                binding.ivLevelBgCenterCircle.isVisible = false

                // The stop piece appears only on the row right after selectedPosition: with
                // selectedPosition 2, row 3 shows it and rows 4 onward do not. Row 0 never shows
                // it, so a negative selectedPosition, which makes every row unreached, shows none.
                if (position == 0) {
                    binding.ivLevelBarTopStopAchievement.isVisible = false
                } else {
                    if (position - 1 == selectedPosition) {
                        binding.ivLevelBarTopStopAchievement.isVisible = true
                    } else {
                        binding.ivLevelBarTopStopAchievement.isVisible = false
                    }
                }

                binding.ivLevelBgInnerCircle.load(OnlineResourceManager.staticReturnEvent("ic_level"))

                binding.tvLevel.setTextColor(Color.parseColor("#2C5C83"))
            }

            when {
                // Same card selection as the default row: at most one row gets the selected image.
                selectedPosition == position -> {
                    binding.ivContentBg.load(OnlineResourceManager.staticReturnEvent("ic_card_selected"))
                }

                else -> {
                    binding.ivContentBg.load(OnlineResourceManager.staticReturnEvent("ic_card"))
                }
            }

            // Same as the default row: reports this bind's entity id, or an empty string when it
            // is null.
            binding.ivClaimBtn.setOnClickListener { onItemClick.invoke(entity.id ?: "") }
        }
    }
}
