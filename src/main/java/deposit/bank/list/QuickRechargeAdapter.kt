/*
 * Shows a list of quick-recharge amounts in a RecyclerView, using either a plain button row or a
 * card-style row depending on each entity's viewType. setData drops entries without an amount and
 * rebinds everything. selectItem pushes an entity to every row as a change payload, so the holders
 * refresh only their selected state and themed background, while clearSelection resets every flag
 * and rebinds fully. Under the "ph" theme the holders build text colour lists and rounded
 * backgrounds in code from named colours; other themes use packaged selectors and drawables.
 * Tapping a row hands that row's entity to selectListener.
 */
package deposit.bank.list

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.ShapeAppearanceModel
import app.binding.ItemRechargeBinding
import app.binding.ItemRechargeCardBinding
import app.util.display.scale
import listener.CancelListener
import app.recharge.QuickRechargeEntity
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import res.ColorRes
import res.DrawableRes
import res.StringRes
import app.coroutines.getColorOrNull
import app.coroutines.setBackgroundDrawableByName
import app.registry.ThemeManager
import app.util.abbreviateNumber
import util.clickWithThrottle
import app.util.formatNumber
import app.util.formatThousands
import app.util.parseAndFormat
import util.stripCommas

class QuickRechargeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts as a listener that ignores taps, so the click handlers never need a null check before
     * a caller installs a real one.
     */
    var selectListener: CancelListener<QuickRechargeEntity> = NoOpSelectListener()

    /**
     * The var above already produces a JVM method named setSelectListener with this same
     * signature, so this function is renamed on the JVM to avoid a platform declaration clash.
     */
    @JvmName("listenSelect")
    fun setSelectListener(listener: CancelListener<QuickRechargeEntity>) {
        selectListener = listener
    }

    /**
     * Holds only entries that passed the filter in setData, and both view holders index into it by
     * adapter position.
     */
    private var items: List<QuickRechargeEntity> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RechargeViewHolder -> {
                holder.bind(position)
            }

            is BannerViewHolder -> {
                holder.bind(position)
            }
        }
    }

    /**
     * RecyclerView uses this overload when a row is changed with a payload; an empty list means a
     * plain notify, which falls through to the full bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Only the first payload is read, and it is assumed to be an entity. If several
            // notifies with payloads reach a row before it is rebound, the earliest one decides
            // its state.
            val selectItem = payloads.first() as QuickRechargeEntity
            when (holder) {
                is RechargeViewHolder -> {
                    holder.updateSelectionState(selectItem)
                }

                is BannerViewHolder -> {
                    holder.updateSelectionState(selectItem)
                }
            }
        }
    }

    /**
     * Clears every flag on the stored entities themselves and redraws all rows with a full bind,
     * so each holder rebuilds its background from the cleared flags.
     */
    fun clearSelection() {
        items.forEach { the -> the.isSelected = false }
        notifyDataSetChanged()
    }

    /**
     * Matching compares the money strings, so every row whose amount equals the chosen one is
     * treated as selected. An empty list does nothing.
     */
    fun selectItem(selectItem: QuickRechargeEntity) {
        if (items.isNotEmpty()) {
            // Every row is notified with a payload, so only the selection state is refreshed and
            // the full bind is skipped. The entity passed for each row is what
            // updateSelectionState reads isSelected from.
            items.forEachIndexed { index, the ->
                if (selectItem.money == the.money) {
                    // The flag is set on the passed entity, which becomes the payload for the
                    // matching row. The stored entry at that index is left as it was unless it is
                    // the same object.
                    selectItem.isSelected = true
                    notifyItemChanged(index, selectItem)
                } else {
                    the.isSelected = false
                    notifyItemChanged(index, the)
                }
            }
        }
    }

    /**
     * The stored viewType decides the holder: VIEW_TYPE_RECHARGE_BG (1) gives the card-style
     * BannerViewHolder and VIEW_TYPE_RECHARGE (2) gives the button row.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any viewType other than the two constants also gets a RechargeViewHolder, so an
        // unexpected value still produces a row instead of failing.
        return when (viewType) {
            VIEW_TYPE_RECHARGE -> RechargeViewHolder(
                ItemRechargeBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                )
            )

            VIEW_TYPE_RECHARGE_BG -> BannerViewHolder(
                ItemRechargeCardBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                )
            )

            else -> RechargeViewHolder(
                ItemRechargeBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                )
            )
        }
    }

    /**
     * Entries whose money is null or empty are dropped before storing. For example, a list of
     * "100", "", null and "5000" keeps two rows, and positions then refer to the filtered list.
     */
    fun setData(mdataList: List<QuickRechargeEntity>) {
        items = mdataList.filterNot { it.money.isNullOrEmpty() }
        notifyDataSetChanged()
    }

    /**
     * Default listener whose select does nothing.
     */
    class NoOpSelectListener : CancelListener<QuickRechargeEntity> {
        override fun select(select: QuickRechargeEntity) {

        }
    }

    /**
     * Button-style row showing an amount and a cashback label, with colours that follow the view's
     * selected state.
     */
    inner class RechargeViewHolder(private val binding: ItemRechargeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // The text colours are fixed once per holder here. Only the background is rebuilt per
            // bind, because the selected state switches these colour lists automatically.
            if (ThemeManager.getThemeName() == "ph") {
                val states = arrayOf(
                    intArrayOf(-android.R.attr.state_selected), // normal
                    intArrayOf(android.R.attr.state_selected)   // selected
                )
                // Entries pair with the state array by index: the first colour applies when not
                // selected and the second when selected. A colour that cannot be resolved becomes
                // 0, which is fully transparent.
                val colors = intArrayOf(
                    binding.tvAmount.context.getColorOrNull(
                        "ph_primary_text".addAppearanceSuffix()
                    ) ?: 0,
                    binding.tvAmount.context.getColorOrNull(
                        "ph_button_text"
                    ) ?: 0
                )
                binding.tvAmount.setTextColor(ColorStateList(states, colors))
            } else {
                binding.tvAmount.setTextColor(
                    binding.tvAmount.context.getColorStateList(ColorRes.recharge_amount_text)
                )
            }

            with(binding.tvCashback) {
                if (ThemeManager.getThemeName() == "ph") {
                    val bgDrawable = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        val radius = 8f.scale
                        // GradientDrawable reads this as four x/y radius pairs in the order
                        // top-left, top-right, bottom-right, bottom-left, so only the bottom
                        // corners of the cashback strip are rounded.
                        cornerRadii = floatArrayOf(
                            0f, 0f,      // top-left (0,0) -> square
                            0f, 0f,      // top-right (0,0) -> square
                            radius, radius, // bottom-right corners
                            radius, radius  // bottom-left corners
                        )
                        // An ARGB literal with a low alpha, giving a translucent white strip over
                        // the row background.
                        setColor(Color.parseColor("#33FFFFFF"))
                    }
                    background = bgDrawable
                    val states = arrayOf(
                        intArrayOf(-android.R.attr.state_selected), // normal
                        intArrayOf(android.R.attr.state_selected)   // selected
                    )

                    val colors = intArrayOf(
                        context.getColorOrNull("ph_secondary_text".addAppearanceSuffix()) ?: 0,
                        context.getColorOrNull("ph_button_text") ?: 0
                    )
                    setTextColor(ColorStateList(states, colors))
                } else {
                    setBackgroundResource(DrawableRes.recharge_cashback_bg)
                    setTextColor(
                        context.getColorStateList(ColorRes.recharge_cashback_text)
                    )
                }

            }
        }

        /**
         * Rebuilds the whole row from items[position]. Under "ph" the background colour is chosen
         * from isSelected; otherwise a skin-suffixed drawable is looked up by name.
         */
        fun bind(position: Int) {
            val entity = items[position]
            with(binding.root) {
                if (ThemeManager.getThemeName() == "ph") {
                    val rBg = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = 8f.scale
                        setColor(
                            if (entity.isSelected) {
                                context.getColorOrNull(
                                    "ph_theme_skin_design_3"
                                        .addAppearanceSuffix()
                                        .addSkinColorSuffix()
                                ) ?: 0
                            } else {
                                context.getColorOrNull(
                                    "ph_main_card"
                                        .addAppearanceSuffix()
                                        .addSkinColorSuffix()
                                ) ?: 0
                            }
                        )
                    }

                    background = rBg
                } else {
                    setBackgroundDrawableByName("selector_ph_recharge_btn_bg".addSkinColorSuffix())
                }

                // Whole thousands are abbreviated and other amounts are only formatted. For
                // example, "5000" leaves remainder 0 and is abbreviated, while "1500" leaves 500
                // and is shown formatted. A null money counts as 0, but its text is then null.
                if ((entity.money?.toLong() ?: 0L).rem(1000) == 0L) {
                    binding.tvAmount.text =
                        entity.money?.parseAndFormat()?.abbreviateNumber()
                } else {
                    binding.tvAmount.text =
                        entity.money?.parseAndFormat()
                }

                // The label is the localized prefix followed by the cashback with commas removed,
                // then reformatted with thousands separators.
                binding.tvCashback.text = this.context.getString(StringRes.recharge_cashback_prefix) +
                        entity.cashback.stripCommas()?.formatNumber().formatThousands()
                // All three views get the flag, because each one carries a selector or a colour
                // list that reacts to the selected state.
                binding.layoutRecharge.isSelected = entity.isSelected
                binding.tvCashback.isSelected = entity.isSelected
                binding.tvAmount.isSelected = entity.isSelected
                // The listener is replaced on every bind, and it captures the entity bound at that
                // moment. A recycled holder therefore reports the entity of its current row.
                binding.layoutRecharge.setOnClickListener { v ->
                    v.clickWithThrottle()
                    selectListener.select(entity)
                }
            }
        }

        /**
         * Only the selected states are toggled here, and the themed background colour is rebuilt
         * to match.
         */
        fun updateSelectionState(entity: QuickRechargeEntity) {
            binding.layoutRecharge.isSelected = entity.isSelected
            binding.tvCashback.isSelected = entity.isSelected
            binding.tvAmount.isSelected = entity.isSelected
            // Other themes keep the drawable set in bind, and that drawable responds to the
            // selected flags set above.
            if (ThemeManager.getThemeName() == "ph") {
                binding.root.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 8f.scale
                    setColor(
                        binding.root.context.getColorOrNull(
                            (if (entity.isSelected) "ph_theme_skin_design_3" else "ph_main_card")
                                .addAppearanceSuffix()
                                .addSkinColorSuffix()
                        ) ?: 0
                    )
                }
            }
        }
    }

    /**
     * Card-style row with a background box and a decorative pattern image, and no cashback label.
     */
    inner class BannerViewHolder(private val binding: ItemRechargeCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // The 0 is the rounded corner family, so the pattern image gets all four corners
            // rounded to 8 scaled units, matching the box drawn behind it.
            binding.ivBgPattern.shapeAppearanceModel =
                ShapeAppearanceModel.builder().setAllCorners(
                    0,
                    8f.scale
                ).build()

            if (ThemeManager.getThemeName() == "ph") {
                val states = arrayOf(
                    intArrayOf(-android.R.attr.state_selected), // normal
                    intArrayOf(android.R.attr.state_selected)   // selected
                )
                val colors = intArrayOf(
                    binding.tvAmount.context.getColorOrNull(
                        "ph_primary_text".addAppearanceSuffix()
                    ) ?: 0,
                    binding.tvAmount.context.getColorOrNull(
                        "ph_button_text"
                    ) ?: 0
                )
                binding.tvAmount.setTextColor(ColorStateList(states, colors))
            } else {
                binding.tvAmount.setTextColor(
                    binding.tvAmount.context.getColorStateList(
                        ColorRes.recharge_amount_text
                    )
                )
            }
        }

        /**
         * Under "ph" the box colour follows isSelected and the pattern is shown only for the
         * selected card. Other themes set a fixed card drawable and leave the pattern's visibility
         * untouched.
         */
        fun bind(position: Int) {
            val entity = items[position]
            if (ThemeManager.getThemeName() == "ph") {
                val ctx = binding.viewBg.context

                // --- box background (rounded) ---
                val rBg = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 8f.scale
                    setColor(
                        if (entity.isSelected) {
                            ctx.getColorOrNull("ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix()) ?: 0
                        } else {
                            ctx.getColorOrNull("ph_main_card".addAppearanceSuffix().addSkinColorSuffix()) ?: 0
                        }
                    )
                }
                binding.viewBg.background = rBg

                // --- show background pattern when selected, hide when not selected ---
                binding.ivBgPattern.visibility = if (entity.isSelected) View.VISIBLE else View.GONE

            } else {
                binding.layoutRecharge.setBackgroundResource(DrawableRes.recharge_card_bg)
            }

            // Same amount rule as the button row: multiples of 1000 are abbreviated and other
            // amounts are only formatted.
            if ((entity.money?.toLong() ?: 0L).rem(1000) == 0L) {
                binding.tvAmount.text =
                    entity.money?.parseAndFormat()
                        ?.abbreviateNumber()
            } else {
                binding.tvAmount.text = entity.money?.parseAndFormat()
            }

            binding.layoutRecharge.isSelected = entity.isSelected
            binding.tvAmount.isSelected = entity.isSelected
            binding.layoutRecharge.setOnClickListener { v ->
                v.clickWithThrottle()
                selectListener.select(entity)
            }
        }

        /**
         * Mirrors the "ph" part of bind without touching the amount text or the click listener;
         * other themes only toggle the selected flags.
         */
        fun updateSelectionState(entity: QuickRechargeEntity) {
            binding.layoutRecharge.isSelected = entity.isSelected
            binding.tvAmount.isSelected = entity.isSelected
            if (ThemeManager.getThemeName() == "ph") {
                val ctx = binding.viewBg.context
                binding.viewBg.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 8f.scale
                    setColor(
                        ctx.getColorOrNull(
                            (if (entity.isSelected) "ph_theme_skin_design_3" else "ph_main_card")
                                .addAppearanceSuffix()
                                .addSkinColorSuffix()
                        ) ?: 0
                    )
                }
                binding.ivBgPattern.visibility = if (entity.isSelected) View.VISIBLE else View.GONE
            }
        }

    }

    /**
     * Constants for the values getItemViewType returns, which are read from each entity's
     * viewType.
     */
    companion object {
        private const val VIEW_TYPE_RECHARGE_BG = 1
        private const val VIEW_TYPE_RECHARGE = 2
    }

}
