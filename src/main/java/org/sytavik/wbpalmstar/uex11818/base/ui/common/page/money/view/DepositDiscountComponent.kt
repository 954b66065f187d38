/*
 * Shows a deposit page's recharge promotions as a list of selectable, expandable cards and tracks
 * which promotion the user picked. Callers pass a full activity list through one of the two
 * channel filters. Each filter replaces the shown activities, drops any selection and refreshes
 * the count label. Callers push the typed deposit amount through updateDepositAmount so every row
 * recomputes its reward tier. Taps travel from PromotionViewHolder through
 * PromotionAdapter.ItemActionListener to this view, which updates selectedRechAct, warns when the
 * amount is under the lowest requirement, and forwards expand and info events to its own listener
 * and onShowDialog. The selection lives in the RechAct.checked flags, which the adapter toggles
 * and which decide each row's expanded layout.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.money.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.text.Html
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import databinding.DepositDiscountBinding
import databinding.DepositPromotionItemBinding
import app.util.display.applyTypefaceWeight
import display.toPx
import app.drawable.StateDrawable
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.RechargeConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.R
import app.registry.ThemeManager
import app.coroutines.getColorOrNull
import app.util.loadImage
import app.coroutines.setBackgroundDrawableByName
import ui.setCardBackgroundColorByName
import app.coroutines.setTextColorByName
import app.coroutines.updateMargins
import app.coroutines.updateSize
import app.util.DensityHelper
import app.util.NumberFormatUtils
import app.util.ToastUtils
import app.util.formatAmount
import util.gone
import util.visible

/**
 * Holds the filtered activities, the current deposit amount and the user's pick. Its adapter keeps
 * its own list, filled with the same RechAct objects, so checked flags set by the adapter are seen
 * here too.
 */
class DepositDiscountComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become direct children of this
     * ConstraintLayout.
     */
    private val binding: DepositDiscountBinding =
        DepositDiscountBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Only this class assigns it; null means no promotion is chosen, and isAmountEligible treats
     * that as eligible.
     */
    var selectedRechAct: RechargeConfigOutput.RechAct? = null
        private set

    /**
     * Replaced wholesale by the filter methods; the adapter only sees a new list after updateItems
     * is called.
     */
    private var rechActs = mutableListOf<RechargeConfigOutput.RechAct>()
    /**
     * May hold grouping commas, so it goes through NumberFormatUtils.removeCommas before parsing.
     */
    private var depositAmount: String = "0"
    private var adapter: PromotionAdapter = PromotionAdapter()

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below binding,
     * rechActs, depositAmount and adapter, which setupView reads; listener and onShowDialog are
     * declared later but are only read when a callback fires.
     */
    init {
        setupView(binding)
    }

    fun setupView(binding: DepositDiscountBinding) {
        // Only the "ph" platform in NIGHT appearance overrides the title colour; every other case
        // keeps the colour from the layout.
        if (ThemeManager.getPlatform() == "ph" && ThemeManager.getAppearance() == AppearanceStyle.NIGHT) {
            binding.tvRechTitle.setTextColor(
                context.getColor(
                    R.color.ph_title_text_night
                )
            )
        }
        setupRecyclerView(binding)
    }


    /**
     * Wires the list once at construction and turns adapter events into selection state and
     * outward callbacks.
     */
    fun setupRecyclerView(binding: DepositDiscountBinding) {
        with(binding.rvRechActs) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            // 清除原有的 decor
            for (i in 0 until itemDecorationCount) {
                removeItemDecorationAt(i)
            }

            // 添加我们自己的间距 decor
            addItemDecoration(ItemSpacingDecoration())

            // Inside with(), the bare adapter is the RecyclerView property, so the qualified right
            // side is needed to reach this view's field.
            adapter = this@DepositDiscountComponent.adapter
            // At construction rechActs is empty and the amount is "0", so the list starts with no
            // rows until a filter method runs.
            this@DepositDiscountComponent.adapter.updateItems(rechActs, depositAmount)
            this@DepositDiscountComponent.adapter.setListener2(object : PromotionAdapter.ItemActionListener {
                override fun onItemExpanded(position: Int, itemHeight: Int) {
                    // Posting defers the outward callback until after the adapter's click handler
                    // returns; itemHeight is still the height read at tap time.
                    binding.rechActsContainer.post {
                        this@DepositDiscountComponent.listener?.onItemExpanded(position, itemHeight)
                    }
                }

                override fun onShowDialog(rechAct: RechargeConfigOutput.RechAct, subTitle: String) {
                    this@DepositDiscountComponent.onShowDialog.invoke(rechAct, subTitle)
                }

                // Called before the adapter flips the flag, so checked false means this tap
                // selects the item and true means it deselects it. For example, tapping an
                // unchecked row sets selectedRechAct to that row, and tapping it again clears it.
                override fun onItemClicked(selected: RechargeConfigOutput.RechAct, position: Int) {
                    if (!selected.checked) {
                        selectedRechAct = selected
                        // The toast only warns; the selection stays even when the amount is below
                        // the minimum.
                        if (!isAmountEligible()) {
                            ToastUtils.showShortToast(
                                this@DepositDiscountComponent.context,
                                this@DepositDiscountComponent.context?.getString(R.string.deposit_amount_below_minimum)
                            )
                        }
                    } else {
                        selectedRechAct = null
                    }
                }

            })
        }
    }

    /**
     * Receives the position of a row that has just become checked and that row's height as
     * measured before the rebind.
     */
    interface OnItemExpandListener {
        fun onItemExpanded(position: Int, itemHeight: Int)
    }

    /**
     * Adds 8dp below every item, the last one included, with no top or side offsets.
     */
    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val spacingPx = 8.toPx<Int>() // Convert 8dp to pixels, spacing between items
            outRect.bottom = spacingPx
        }
    }

    /**
     * Set through setListener; while it is null, expand events are dropped.
     */
    private var listener: OnItemExpandListener? = null


    /**
     * Shows the number of available activities
     */
    fun updateCountText() {
        // The count is passed as a string into the localized format. With a format such as "%s
        // offers" and three activities, this yields "3 offers" before bolding.
        val formattedString = context.getString(R.string.promotion_count_format).format(rechActs.size.toString())
        // Apply bold formatting to all text before the first space
        val boldFormattedString =
            "<b>$formattedString".replace(
                " ", "</b> "
            ) // Close the bold tag at every space
        // Each space becomes "</b> ", so "3 offers" turns into "<b>3</b> offers" and only the
        // leading word shows in bold.
        binding.tvCount.text =
            Html.fromHtml(boldFormattedString.toString()) // Set as HTML formatted
    }

    /**
     * Keeps an activity when its channels string contains rechType as a substring or when it has
     * no channels. With a null rechType the search string is empty, so every activity with
     * channels passes as well.
     */
    fun filterRechActsByChannel(
        rechActList: List<RechargeConfigOutput.RechAct>,
        rechType: String?,
        target: String = ""
    ) {
        // This is String.contains, so "bank,ewallet" matches rechType "wall" as well as "ewallet".
        val filteredList = rechActList.filter { rechAct ->
            rechAct.channels?.contains(rechType ?: "") == true || rechAct.channels.isNullOrEmpty()
        }
        // Activities whose checked flag is already set when they arrive keep it; only the
        // selection is cleared.
        rechActs = filteredList.toMutableList()
        // Runs before updateItems, so clearChecked clears flags on the list the adapter still
        // holds.
        resetSelection()
        updateCountText()
        adapter.updateItems(rechActs, depositAmount)
        // The whole view is shown only when at least one activity passed the filter.
        if (rechActs.isNotEmpty()) {
            this.visible()
        } else {
            this.gone()
        }

    }

    // Keeps activities whose comma-separated channels contain rechType or target, or that have no channels
    fun filterRechActsByChannelList(
        rechActList: List<RechargeConfigOutput.RechAct>,
        rechType: String?,
        target: String
    ) {
        // Unlike the substring filter, this matches whole tokens. "gcash,maya" keeps rechType
        // "maya" but not "may". Tokens are not trimmed, so "gcash, maya" does not match "maya".
        val filteredList = rechActList.filter { rechAct ->
            val channelList = rechAct.channels?.split(",") ?: ArrayList()
            channelList.contains(rechType) || channelList.contains(target) || rechAct.channels.isNullOrEmpty()
        }
        rechActs = filteredList.toMutableList()
        resetSelection()
        updateCountText()
        adapter.updateItems(rechActs, depositAmount)
        if (rechActs.isNotEmpty()) {
            this.visible()
        } else {
            this.gone()
        }
    }

    /**
     * Returns false only when a promotion is selected, the deposit parses to a non-zero number,
     * and that number is below the smallest requireAmount of its prizes. An empty, zero or
     * unparseable amount, or no selection, counts as eligible.
     */
    fun isAmountEligible(): Boolean {

        if (!selectedRechAct?.prizeList.isNullOrEmpty()) {
            // Unparseable requireAmount values rank as Int.MAX_VALUE so they are not picked while
            // a numeric one exists. If all are unparseable, the first prize is picked and its
            // value falls back to 0.0. Commas are not removed here. For example, prizes "100" and
            // "500" give a minimum of 100.
            val minAmount: Double =
                selectedRechAct?.prizeList?.minBy { it.requireAmount?.toDoubleOrNull() ?: Int.MAX_VALUE.toDouble() }
                    ?.requireAmount?.toDoubleOrNull()
                    ?: 0.0

            val rechMoneyStr = NumberFormatUtils.removeCommas(depositAmount)
            val rechMoney = rechMoneyStr.toDoubleOrNull() ?: 0.0

            // With a minimum of 100, a deposit of "50" fails, while "" or "0" passes.
            if ((depositAmount.isNotEmpty() && rechMoney != 0.0 && rechMoney < minAmount)) {
                return false
            }
        }
        return true
    }

    /**
     * Clears the component's choice and every checked flag the adapter currently holds, without
     * notifying the adapter.
     */
    private fun resetSelection() {
        selectedRechAct = null
        adapter.clearChecked()
    }

    /**
     * Defaults to a no-op, so tapping a row's info button does nothing until a caller assigns
     * this.
     */
    var onShowDialog: (RechargeConfigOutput.RechAct, String) -> Unit = { _, _ ->
        //Do nothing
    }

    /**
     * Stores the amount and rebinds every row, so reward tiers and the shown deposit follow the
     * new value.
     */
    fun updateDepositAmount(depositAmount: String) {
        this.depositAmount = depositAmount
        adapter.updateItems(rechActs, depositAmount)
    }

    /**
     * Only stores the amount. isAmountEligible uses it at once, but rows keep the old amount until
     * updateItems runs again.
     */
    fun setDepositAmount(depositAmount: String) {
        this.depositAmount = depositAmount
    }

    fun setListener(listener: OnItemExpandListener) {
        this.listener = listener
    }


    /**
     * Renders one card per activity and enforces single selection through the shared checked
     * flags.
     */
    class PromotionAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Refilled by updateItems; holds the same RechAct objects the caller passed in.
         */
        private val items = mutableListOf<RechargeConfigOutput.RechAct>()
        /**
         * A copy of the component's amount, taken at each updateItems call; rows compute tiers and
         * details from this copy.
         */
        private var depositAmount: String = "0"
        private var listener: ItemActionListener? = null

        fun setListener2(listener: ItemActionListener) {
            this.listener = listener
        }

        interface ItemActionListener {
            fun onItemExpanded(position: Int, itemHeight: Int)
            fun onShowDialog(rechAct: RechargeConfigOutput.RechAct, subTitle: String)
            fun onItemClicked(selected: RechargeConfigOutput.RechAct, position: Int)

        }

        /**
         * Changes flags only; callers must notify the adapter themselves for the rows to redraw.
         */
        fun clearChecked() {
            items.forEach { it.checked = false }
        }

        /**
         * Always triggers a full rebind, which also collapses or expands rows according to their
         * current flags.
         */
        fun updateItems(data: List<RechargeConfigOutput.RechAct>, depositAmount: String) {
            this.depositAmount = depositAmount
            items.clear()
            items.addAll(data)
            notifyDataSetChanged()
        }

        /**
         * Only one view type exists, so every holder is a PromotionViewHolder and the check in
         * onBindViewHolder always passes.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = DepositPromotionItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return PromotionViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is PromotionViewHolder) {
                holder.bind(position)
            }
        }

        override fun getItemCount() = items.size

        /**
         * Inner, so it can read the adapter's items, depositAmount and listener directly.
         */
        inner class PromotionViewHolder(
            private val mBinding: DepositPromotionItemBinding
        ) : RecyclerView.ViewHolder(mBinding.root) {
            /**
             * Never assigned in this class, so info taps pass an empty subtitle.
             */
            private var subTitle: String? = null
            /**
             * Reset on every bind, then filled from the matching prize tier.
             */
            private var rewardText: String? = null
            private var requireAmountText: String? = null

            /**
             * Sends the activity at the holder's current adapter position, plus its subtitle or
             * "", to onShowDialog.
             */
            private fun handleInfoClick(
                adapter: PromotionAdapter, holder: PromotionViewHolder, view: View
            ) {
                adapter.listener?.onShowDialog(
                    adapter.items[holder.bindingAdapterPosition],
                    holder.subTitle ?: ""
                )
            }

            /**
             * Implements single selection. The listener is told first, using the state before the
             * tap. Then every flag is cleared, and the tapped item is re-checked only if it was
             * unchecked. Then all rows rebind. For example, with A checked, tapping B checks only
             * B, and tapping B again leaves nothing checked.
             */
            private fun handleItemClick(
                itemsBinding: PromotionAdapter, holder: PromotionViewHolder, view: View
            ) {
                itemsBinding.listener?.onItemClicked(
                    itemsBinding.items[holder.bindingAdapterPosition],
                    holder.bindingAdapterPosition
                )
                // Deselect the previously selected item
                if (itemsBinding.items[holder.bindingAdapterPosition].checked) {
                    // clearChecked already unset this item; setting it to false again keeps the
                    // branch symmetric.
                    itemsBinding.clearChecked()
                    itemsBinding.items[holder.bindingAdapterPosition].checked = false
                } else {
                    itemsBinding.clearChecked()
                    itemsBinding.items[holder.bindingAdapterPosition].checked = true
                }
                // The position is captured before notifyDataSetChanged, which only schedules
                // rebinding.
                val currentPosition: Int = holder.bindingAdapterPosition
                itemsBinding.notifyDataSetChanged()
                // Expansion is reported only when the tap left the item checked; deselecting
                // reports nothing.
                if (itemsBinding.items[currentPosition].checked) {
                    itemsBinding.listener?.onItemExpanded(currentPosition, holder.itemView.height)
                }

            }

            /**
             * Runs once per holder, so listeners, sizing and the check icon drawable are not
             * rebuilt on each bind.
             */
            init {


                mBinding.clDepositPromotionItemLayout.setOnClickListener { view ->
                    handleItemClick(this@PromotionAdapter, this, view)
                }

                mBinding.btnInfo.setOnClickListener { view ->
                    handleInfoClick(this@PromotionAdapter, this, view)
                }
                with(mBinding.ivCheck) {
                    updateSize(
                        16.toPx<Int>(),
                        16.toPx<Int>()
                    )
                    if (ThemeManager.getPlatform() == "ph") {
                        // On the "ph" platform the check icon switches by isSelected: unselected
                        // shows a stroked, filled oval, and selected shows a filled oval with a
                        // check mark. A colour that cannot be resolved becomes 0, which is
                        // transparent.
                        val stateDrawable = StateDrawable()

                        // Normal (unselected)
                        stateDrawable.addState(
                            intArrayOf(-android.R.attr.state_selected),
                            GradientDrawable().apply {
                                shape = GradientDrawable.OVAL
                                cornerRadius = 16.toPx<Float>()
                                setStroke(
                                    1.toPx<Int>(), getColorOrNull(
                                        context, "ph_select_box".addAppearanceSuffix()
                                    ) ?: 0
                                )
                                setColor(
                                    getColorOrNull(
                                        context,
                                        "ph_theme_skin_design_2".addAppearanceSuffix()
                                            .addSkinColorSuffix()
                                    ) ?: 0
                                )
                            }
                        )

                        // Selected
                        stateDrawable.addState(
                            intArrayOf(android.R.attr.state_selected),
                            LayerDrawable(
                                arrayOf(
                                    GradientDrawable().apply {
                                        // The check mark's InsetDrawable insets are fractions of
                                        // the 16dp bounds: 5dp left, top and right, and 4dp
                                        // bottom, which leaves a 6dp by 7dp mark.
                                        shape = GradientDrawable.OVAL
                                        cornerRadius = 16.toPx<Float>()
                                        setColor(
                                            getColorOrNull(
                                                context,
                                                "ph_theme_skin_design_3".addAppearanceSuffix()
                                                    .addSkinColorSuffix()
                                            ) ?: 0
                                        )
                                    },
                                    InsetDrawable(
                                        ContextCompat.getDrawable(this.context, R.drawable.ic_check_mark),
                                        0.3125f,
                                        0.3125f,
                                        0.25f,
                                        0.3125f
                                    )
                                )
                            )
                        )

                        setImageDrawable(stateDrawable)
                    } else {
                        // Other platforms use a single drawable resource; it is meant to change
                        // with isSelected, which bind sets.
                        setImageResource(R.drawable.ic_promotion_check)
                    }
                }
                mBinding.rlInfoButtonLayout.updateMargins(
                    top = 9.toPx<Int>()
                )

                with(mBinding.tvRewardTitle) {
                    setPadding(
                        6.toPx<Int>(),
                        2.toPx<Int>(),
                        6.toPx<Int>(),
                        2.toPx<Int>()
                    )
                    // Setting the size in px from a 12dp value scales with screen density but
                    // ignores the user's font scale.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.toPx<Float>())
                    applyTypefaceWeight(400)
                }

                mBinding.ivInfoButton.updateSize(
                    12.toPx<Int>(),
                    12.toPx<Int>()
                )

            }

            /**
             * Restyles the row for the platform, loads its image, picks the reward tier for the
             * current deposit amount, and fills texts and visibility.
             */
            fun bind(position: Int) {
                val act = items[position]
                val itemBinding = mBinding

                // The "ph" colours are resolved by name on every bind; the non-ph branch only sets
                // a white rounded background on the reward label.
                if (ThemeManager.getPlatform() == "ph") {
                    itemBinding.root.setBackgroundDrawableByName("item_deposit_promotion_btn_unselected_effect".addAppearanceSuffix()
                        .addSkinColorSuffix())
                    itemBinding.tvTitle.setTextColorByName("ph_primary_text".addAppearanceSuffix())
                    itemBinding.depositAmountTitle.setTextColorByName("ph_primary_text".addAppearanceSuffix())
                    itemBinding.requiredAmountOfCodingTitle.setTextColorByName("ph_secondary_text".addAppearanceSuffix())
                    itemBinding.specifyTypeTitle.setTextColorByName("ph_secondary_text".addAppearanceSuffix())
                    itemBinding.auditAmountTitle.setTextColorByName("ph_secondary_text".addAppearanceSuffix())
                    itemBinding.auditAmountTitle.setTextColorByName("ph_secondary_text".addAppearanceSuffix())
                    itemBinding.tvGuide.setTextColorByName("ph_secondary_text".addAppearanceSuffix())
                    itemBinding.specifyType.setTextColorByName("ph_primary_text".addAppearanceSuffix())
                    itemBinding.depositAmount.setTextColorByName("ph_primary_text".addAppearanceSuffix())
                    itemBinding.depositAmountCurrency.setTextColorByName("ph_primary_text".addAppearanceSuffix())
                    itemBinding.requiredAmountOfCoding.setTextColorByName("ph_primary_text".addAppearanceSuffix())
                    itemBinding.requiredAmountOfCodingCurrency.setTextColorByName("ph_primary_text".addAppearanceSuffix())
                    itemBinding.auditAmount.setTextColorByName("ph_primary_text".addAppearanceSuffix())
                    itemBinding.auditAmountCurrency.setTextColorByName("ph_primary_text".addAppearanceSuffix())
                    itemBinding.specifyType.setTextColorByName("ph_primary_text".addAppearanceSuffix())
                    itemBinding.cvItemJackpotHistoryItem.setCardBackgroundColorByName(
                        "ph_theme_skin_design_2".addAppearanceSuffix().addSkinColorSuffix()
                    )

                    with(itemBinding.tvRewardTitle) {
                        background = GradientDrawable().apply {
                            cornerRadius = 12.toPx<Float>()
                            setColor(
                                this@with.context?.let {
                                    getColorOrNull(
                                        it, "ph_theme_skin_design_2".addAppearanceSuffix()
                                            .addSkinColorSuffix()
                                    )
                                } ?: 0
                            )
                        }
                        this.setTextColorByName("ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix())
                    }
                } else {

                    with(itemBinding.tvRewardTitle) {
                        background = GradientDrawable().apply {
                            cornerRadius = 12.toPx<Float>()
                            setColor(Color.WHITE)
                        }
                    }
                }

                // The image URL is the configured resource host followed by the activity's h5Image
                // path.
                itemBinding.ivDepositPromotionPic.loadImage(
                    AppConfigManager.getAppConfig().resServerHost + act.h5Image,
                    R.drawable.ic_promotion_placeholder,
                    centerCrop = true
                )

                // Holders are reused, so the previous row's tier must not leak into this one.
                rewardText = null
                requireAmountText = null
                // Iterate over prizeList items
                act.prizeList?.forEachIndexed { index, prize ->
                    if (index == 0) {
                        // Handle rewardValueType as an integer code

                        val rewardValueTypeDouble = prize.rewardValueType?.toIntOrNull()

                        // The first prize always sets the texts, whatever the deposit. Code 1
                        // picks rewardAmount or maxRandomReward by numericType, and code 2 picks
                        // maxReward. Any other code leaves rewardText null.
                        when (rewardValueTypeDouble) {
                            1 -> {
                                // If rewardValueType is 1, check numericType
                                val numericTypeDouble = prize.numericType?.toIntOrNull()
                                when (numericTypeDouble) {
                                    1 -> rewardText = prize.rewardAmount
                                    2 -> rewardText = prize.maxRandomReward
                                }
                            }

                            2 -> rewardText = prize.maxReward
                        }

                        // The first prize's requirement is shown even when the deposit is below
                        // it.
                        requireAmountText = prize.requireAmount
                    } else {
                        // An unparseable requirement becomes 0.0, so that later prize always
                        // qualifies.
                        val prizeDoubleOrNull = prize.requireAmount?.let {
                            NumberFormatUtils.removeCommas(it).toDoubleOrNull()
                        } ?: 0.0
                        val rechMoney =
                            NumberFormatUtils.removeCommas(depositAmount).toDoubleOrNull() ?: 0.0
                        // Later prizes overwrite both texts when the deposit reaches them, so the
                        // last qualifying prize in list order wins. With tiers 100 and 500, a
                        // deposit of "600" shows the 500 tier and "300" keeps the 100 tier.
                        if (rechMoney >= prizeDoubleOrNull) {
                            // Handle rewardValueType as an integer code

                            val rewardValueTypeDouble = prize.rewardValueType?.toIntOrNull()

                            when (rewardValueTypeDouble) {
                                1 -> {
                                    // If rewardValueType is 1, check numericType
                                    when (prize.numericType?.toIntOrNull()) {
                                        1 -> rewardText = prize.rewardAmount
                                        2 -> rewardText = prize.maxRandomReward
                                    }
                                }

                                2 -> rewardText = prize.maxReward
                            }

                            // requireAmountText follows the qualifying prize even when its reward
                            // code matches no branch, which keeps the earlier rewardText.
                            requireAmountText = prize.requireAmount
                        }
                    }
                }

                // Set the activityName
                itemBinding.tvTitle.text = act.activityName.toString()

                // Set reward
                itemBinding.tvSubTitle.text = ": ${rewardText?.formatAmount()}"

                // Set require amount
                itemBinding.tvRequire.text = ": ${requireAmountText?.formatAmount()}"

                // The daily claim limit is printed as the activity provides it.
                itemBinding.tvLimit.text = ": ${act.rechDailyClaimLimit}"

                // Set the selected state of ivCheck and root
                itemBinding.ivCheck.isSelected = act.checked
                // Root and icon share the item's checked flag, so their selected-state drawables
                // stay in step.
                itemBinding.root.isSelected = act.checked

                bindDetails(itemBinding, act)


                // The minimum-deposit row shows only when the chosen requirement passes
                // isPositiveNumber.
                if (NumberFormatUtils.isPositiveNumber(requireAmountText)) {
                    itemBinding.minRechMoneyLayout.visible()
                } else {
                    itemBinding.minRechMoneyLayout.gone()
                }

                // The daily-limit row shows only when the limit passes isPositiveNumber.
                if (NumberFormatUtils.isPositiveNumber(act.rechDailyClaimLimit)) {
                    itemBinding.rechDailyClaimLimitLayout.visible()
                } else {
                    itemBinding.rechDailyClaimLimitLayout.gone()
                }
            }

            /**
             * Fills the detail section from the adapter's deposit amount, then sets the row's
             * expanded or collapsed look from the checked flag.
             */
            fun bindDetails(nb: DepositPromotionItemBinding, act: RechargeConfigOutput.RechAct?) {
                val context: Context = this@PromotionViewHolder.itemView.context

                nb.apply {
                    depositAmount.text = this@PromotionAdapter.depositAmount.formatAmount()
                    // The award and both betting-volume texts are computed by RechAct from the
                    // adapter's amount copy, not from the component's field.
                    tvAward.text = act?.getAward(this@PromotionAdapter.depositAmount)

                    // Only a turnoverType of exactly "0" uses the first formula; any other value,
                    // null included, uses the second.
                    requiredAmountOfCoding.text = if (act?.turnoverType == "0") {
                        act?.requiredBettingVolumeType1(this@PromotionAdapter.depositAmount)
                    } else {
                        act?.requiredBettingVolumeType2(this@PromotionAdapter.depositAmount)
                    }

                    // The fee is shown with the "%" label set below, not with the currency.
                    auditAmount.text = act?.feePercentage()

                    // The bet-type row and info button appear only when the new withdraw check is
                    // enabled and the activity has bet settings or prizes; otherwise all three
                    // views are hidden.
                    if ((!act?.betMoneySettings(context).isNullOrEmpty() || !act?.prizeList.isNullOrEmpty())
                        && AppConfigManager.isEnableNewWithdrawCheck()
                    ) {
                        // Check whether enable new withdraw check feature
                        if (AppConfigManager.isEnableNewWithdrawCheck()) {
                            specifyTypeTitle.visible()
                            specifyType.visible()
                            rlInfoButtonLayout.visible()
                            specifyType.text = act?.betMoneySettings(context)
                        }
                    } else {
                        specifyTypeTitle.gone()
                        specifyType.gone()
                        rlInfoButtonLayout.gone()
                    }


                    // Every amount label uses the configured currency; the audit line uses "%".
                    depositAmountCurrency.text = AppConfigManager.getCurrency()
                    tvCurrency2.text = AppConfigManager.getCurrency()
                    requiredAmountOfCodingCurrency.text = AppConfigManager.getCurrency()
                    auditAmountCurrency.text = "%"




                    // The flag is read through the holder's adapter position, not through act.
                    if (items[bindingAdapterPosition].checked) {
                        clDepositDiscountDetailInfoLayout.visible()
                        // When expanded, the 8dp padding moves to the root and the row loses its
                        // background and side padding, keeping only 8dp at the bottom.
                        root.setPadding(
                            DensityHelper.dpToPx(8), DensityHelper.dpToPx(8), DensityHelper.dpToPx(8), DensityHelper.dpToPx(8)
                        )
                        clDepositPromotionItemLayout.setBackgroundResource(0)
                        clDepositPromotionItemLayout.setPadding(0, 0, 0, DensityHelper.dpToPx(8))

                    } else {
                        // When collapsed, the root has no padding, and the row regains its
                        // platform background and 8dp padding on all sides.
                        clDepositDiscountDetailInfoLayout.gone()
                        root.setPadding(
                            DensityHelper.dpToPx(0), DensityHelper.dpToPx(0), DensityHelper.dpToPx(0), DensityHelper.dpToPx(0)
                        )
                        // On "ph" the collapsed background is resolved by name for the current
                        // appearance and skin; other platforms use a fixed resource.
                        if (ThemeManager.getPlatform() == "ph") {
                            clDepositPromotionItemLayout.setBackgroundDrawableByName(
                                "bg_deposit_promotion_table".addAppearanceSuffix().addSkinColorSuffix()
                            )
                        } else {
                            clDepositPromotionItemLayout.setBackgroundResource(
                                R.drawable.bg_deposit_promotion_item
                            )
                        }

                        clDepositPromotionItemLayout.setPadding(
                            DensityHelper.dpToPx(8), DensityHelper.dpToPx(8), DensityHelper.dpToPx(8), DensityHelper.dpToPx(8)
                        )
                    }
                }
            }

        }

    }

}
