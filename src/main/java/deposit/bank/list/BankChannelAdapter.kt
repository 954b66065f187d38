/*
 * Shows deposit bank channels as selectable tiles, each with an optional icon, a name and an
 * optional rebate-percentage badge. setData replaces the backing list and rebinds every row.
 * updateSelection sets isSelected on the stored entities and notifies each row with its entity as
 * payload, which the three-argument onBindViewHolder turns into a lighter selection refresh.
 * Clicks only reach listener, so the caller decides what is selected and then calls
 * updateSelection. Styling branches on whether the current skin is "ph", once when a holder is
 * created and again on each full bind.
 */
package deposit.bank.list

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.RecyclerView
import app.binding.GroupedItemBinding
import app.coroutines.ViewLayoutUtils
import app.coroutines.getColorOrNull
import app.coroutines.getResourceId
import app.coroutines.setBackgroundDrawableByName
import app.recharge.ChannelBankEntity
import app.registry.ThemeManager
import app.util.NumberUtils
import app.util.display.applyTypefaceWeight
import app.util.display.dp
import app.util.display.dpInt
import res.DrawableRes
import res.StringRes
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix

class BankChannelAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the same entity objects the caller passed to setData, and updateSelection writes
     * isSelected into them, so those changes are visible to the caller too.
     */
    private val items = mutableListOf<ChannelBankEntity>()

    /**
     * Starts as a listener that does nothing, so clicks made before a caller assigns one are
     * dropped without a null check.
     */
    var listener: OnItemSelectedListener = NoOpItemSelectedListener()


    /**
     * There is a single view type, so every row gets a BankChannelViewHolder built from the same
     * grouped-item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = GroupedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BankChannelViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BankChannelViewHolder) {
            holder.bind(position)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list arrives for full changes such as the notifyDataSetChanged in
        // setData, and then the row is bound from scratch.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // The payload is the entity passed by updateSelection, so only the selected state is
            // refreshed and icons, texts and rebate spans are left as they are. Under the "ph"
            // skin the background is built per bind, so the row is rebound fully.
            val channel = payloads.first() as ChannelBankEntity
            if (holder is BankChannelViewHolder) {
                if (ThemeManager.AppContextHolder.currentSkin == "ph") {
                    holder.bind(position)
                } else {
                    holder.bindSelection(channel)
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size


    /**
     * Inner class so bind can read the adapter's items and listener directly; fixed sizes and text
     * styling are applied once per holder, while data-dependent views are set in bind.
     */
    inner class BankChannelViewHolder(val binding: GroupedItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

            /**
             * Sizes and margins are given in dp and converted to pixels, e.g. the tile is 125 by
             * 52 dp with a 117 by 44 dp background inside it.
             */
            init {
                ViewLayoutUtils.setSize(
                    binding.root,
                    width = 125.dpInt,
                    height = 52.dpInt
                )


                ViewLayoutUtils.setSize(
                    binding.vBg,
                    width = 117.dpInt,
                    height = 44.dpInt
                )

                ViewLayoutUtils.setSize(
                    binding.ivBankIcon,
                    width = 20.dpInt,
                    height = 20.dpInt
                )
                ViewLayoutUtils.setMargins(
                    binding.ivBankIcon,
                    start = 12.dpInt
                )
                ViewLayoutUtils.setMargins(
                    binding.titleText,
                    start = 4.dpInt,
                    end = 6.dpInt
                )
                binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp.toFloat())
                binding.titleText.applyTypefaceWeight(510)
                // The title colour follows the view's selected state, which setSelectedState
                // toggles, so selection needs no explicit recolouring. A colour that cannot be
                // resolved falls back to 0. The skin is read only here, so a holder keeps the
                // colours of the skin active when it was created.
                binding.titleText.setTextColor(
                    if (ThemeManager.AppContextHolder.currentSkin == "ph") {
                        ColorStateList(
                            arrayOf(
                                intArrayOf(-android.R.attr.state_selected),  // 未选中状态的 ID
                                intArrayOf(android.R.attr.state_selected)  // 选中状态的 ID
                            ),
                            intArrayOf(
                                binding.titleText.context.getColorOrNull(("ph_secondary_text").addAppearanceSuffix())?:0,
                                binding.titleText.context.getColorOrNull(("ph_theme_skin_design_3").addAppearanceSuffix().addSkinColorSuffix())?:0
                            )
                        )
                    } else {
                        ColorStateList(
                            arrayOf(
                                intArrayOf(-android.R.attr.state_selected),  // 未选中状态的 ID
                                intArrayOf(android.R.attr.state_selected)  // 选中状态的 ID
                            ),
                            intArrayOf(
                                binding.titleText.context.getColorOrNull("deposit_bank_text_unselected")?:0,
                                binding.titleText.context.getColorOrNull("skinPrimary${SystemSettingsManager.getSkinStyle()}")?:0
                            )
                        )
                    }
                )


                ViewLayoutUtils.setMarginStartEnd(
                    binding.ivRebateFeeLeftBg,
                    start = 8.dpInt
                )
                ViewLayoutUtils.setMarginStartEnd(
                    binding.ivRebateFeeRightBg,
                    start = 8.dpInt
                )
                ViewLayoutUtils.setMarginStartEnd(
                    binding.subtitleText,
                    end = 16.dpInt
                )

                binding.subtitleText.setPadding(
                    5.dpInt,0, 5.dpInt,0
                )

                binding.subtitleText.applyTypefaceWeight(500)

            }

        /**
         * Full bind of the row at position: background, icons, title, rebate badge, selected state
         * and click handler, in that order, because the "ph" background replaces the selector set
         * just above.
         */
        fun bind(position: Int) {
            if (ThemeManager.AppContextHolder.currentSkin=="ph"){
                binding.vBg.setBackgroundDrawableByName(("selector_deposit_bank_name_item").addAppearanceSuffix().addSkinColorSuffix())
            }else {
                binding.vBg.setBackgroundDrawableByName("${("selector_deposit_bank_name_item").addSkinColorSuffix()}")
            }
            binding.ivRebateFeeLeftBg.setImageResource(DrawableRes.rebateFeeLeftBg)
            binding.topIcon.setImageResource(DrawableRes.rebateFeeTopIcon)
            binding.ivRebateFeeRightBg.setImageResource(DrawableRes.rebateFeeRightBg)
            val item = items[position]
            val divider = binding.vBg
            // Under "ph" a rounded 8 dp rectangle is built for every bind, with a 1 dp
            // theme-coloured stroke only when selected. That is why payload updates for this skin
            // fall back to a full bind.
            if (ThemeManager.AppContextHolder.currentSkin=="ph"){
                val gd=GradientDrawable()
                gd.shape=GradientDrawable.RECTANGLE
                gd.cornerRadius=8.dp.toFloat()
                if (item.isSelected){
                    gd.setStroke(1.dpInt,
                        divider.context.getColorOrNull(("ph_theme_skin_design_3").addAppearanceSuffix().addSkinColorSuffix())?:0
                    )
                    // 选中时用主题色的半透明版本作为背景，解析失败则为 0
                    gd.setColor(
                        runCatching {
                            // Reads the colour resource as a string, uppercases it and swaps a
                            // leading "#FF" for "#1F" before parsing. A string without "#FF" is
                            // parsed unchanged, and a missing resource or unparsable value yields
                            // 0.
                            divider.context.getString(
                                divider.context.getResourceId(
                                    "color",
                                    ("ph_theme_skin_design_3").addAppearanceSuffix().addSkinColorSuffix()
                                )
                            ).uppercase().replace("#FF", "#1F").toColorInt()
                        }.getOrDefault(0)
                    )
                }else {
                    gd.setColor(divider.context.getColorOrNull(("ph_main_card").addAppearanceSuffix().addSkinColorSuffix())?:0)
                }
                divider.background=gd
            } else {
                divider.setBackgroundResource(DrawableRes.bankItemBg)
            }

            // 处理左侧图标逻辑
            item.bankIcon?.let { resId ->
                binding.ivBankIcon.visibility = View.VISIBLE
                // The icon is shown only when bankIcon is non-null and is applied as the view's
                // background rather than its image; otherwise the view is removed from layout with
                // GONE.
                binding.ivBankIcon.setBackgroundResource(resId)
            } ?: run {
                binding.ivBankIcon.visibility = View.GONE
            }
            binding.titleText.text = item.bankName
            // The badge appears only for a positive rebateFee; null, zero or negative hides the
            // whole group. The fee is scaled by 100 before formatting, and an unparsable scaled
            // value still shows the badge, with 0.0.
            item.rebateFee?.takeIf { it > 0 }?.let { rebateFee ->

                val fee = NumberUtils.toRebateScale(rebateFee * 100, 2)
                    .toDoubleOrNull() ?: 0.0

                // A fee of 2.0 formats as "2.0". Locales that write "2,0" are turned back into
                // "2.0" before trailing zeros are removed.
                val keepDecimal = NumberUtils.removeTrailingZeros(
                    "%.1f".format(fee)
                        .replace(",", ".")
                )
                // Three pieces are appended in order: the label, the number padded by spaces in
                // larger bold white, then "%" styled like the label.
                val builder = SpannableStringBuilder("")
                buildSpan(
                    builder,
                    binding.root.context.getString(StringRes.rebateFeeLabel),
                    Color.parseColor("#CCFFFFFF"),
                    false,
                    8.dpInt
                )
                buildSpan(
                    builder,
                    " $keepDecimal ",
                    Color.parseColor("#FFFFFF"),
                    true,
                    10.dpInt
                )
                buildSpan(
                    builder,
                    "%",
                    Color.parseColor("#CCFFFFFF"),
                    false,
                    8.dpInt
                )

                binding.subtitleText.text = builder

                binding.groupRebateFee.visibility = View.VISIBLE
            } ?: run {
                binding.groupRebateFee.visibility = View.GONE
            }

            // 初始化或处理单一元素的选中状态
            setSelectedState(binding, item.isSelected)

            // The lambda captures item and position from this full bind. Payload-only updates keep
            // it, which holds because only setData changes the list, and it rebinds every row.
            binding.root.setOnClickListener {
                listener.onItemSelected(item, position)
            }
        }

        /**
         * The selected flag drives both the background selector and the title's ColorStateList, so
         * both must change together.
         */
        fun setSelectedState(binding: GroupedItemBinding, isSelected: Boolean) {
            binding.vBg.isSelected = isSelected
            binding.titleText.isSelected = isSelected
        }

        /**
         * Reads isSelected from the payload entity, which is the same object stored in items at
         * that row.
         */
        fun bindSelection(activeChannel: ChannelBankEntity) {
            val isSelected = activeChannel.isSelected
            setSelectedState(binding, isSelected)
        }
    }

    /**
     * Wraps text in its own span builder so colour, optional bold and absolute pixel size cover
     * only that piece, then appends it, leaving earlier pieces' styles unchanged.
     */
    private fun buildSpan(
        builder: SpannableStringBuilder,
        text: String,
        color: Int,
        isBold: Boolean,
        sizePx: Int
    ) {
        val span = SpannableStringBuilder(text)

        span.setSpan(
            ForegroundColorSpan(color),
            0,
            span.length,
            0
        )

        if (isBold)
            span.setSpan(StyleSpan(Typeface.BOLD), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        span.setSpan(
            AbsoluteSizeSpan(sizePx),
            0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        builder.append(span)
    }

    // 对外暴露的数据录入通道
    fun setData(newData: List<ChannelBankEntity>) {
        // Clears before adding, so calling it with an empty list leaves the adapter empty and
        // every visible row is rebound.
        items.clear()
        items.addAll(newData)
        notifyDataSetChanged()
    }

    
    /**
     * An item is marked selected only when its id equals selectedItem?.id. Passing null therefore
     * clears all items unless some id is itself null, and items sharing the selected id are all
     * marked. Every row is notified, changed or not.
     */
    fun updateSelection(selectedItem: ChannelBankEntity?) {
        if (items.isNotEmpty()) {
            items.forEachIndexed { index, item ->
                if (item.id == selectedItem?.id) {
                    item.isSelected=true
                    notifyItemChanged(index, item)
                } else {
                    item.isSelected=false
                    notifyItemChanged(index, item)
                }
            }
        }
    }

    /**
     * Receives the tapped entity and the adapter position captured at its last full bind.
     */
    interface OnItemSelectedListener {
        fun onItemSelected(bank: ChannelBankEntity, position: Int)

    }
    /**
     * Default listener whose callback is empty, so taps have no effect until a real listener is
     * set.
     */
    private class NoOpItemSelectedListener : OnItemSelectedListener {
        override fun onItemSelected(bank: ChannelBankEntity, position: Int) {

        }
    }

}
