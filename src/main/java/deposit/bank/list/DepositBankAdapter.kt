/*
 * Shows deposit payment channels as fixed-size tiles in three layouts (card, rebate and simple),
 * picked by each entity's viewType. setData replaces the list and rebinds every row. Each holder's
 * bind draws the background for the current theme, fills icon or text from the entity and routes
 * taps to listener. markSelected flips isChecked across the shared items and notifies each row
 * with its entity as payload, so the payload overload calls the lighter updateSelection instead of
 * bind. Under the "ph" theme the background is a GradientDrawable colored by check state; other
 * themes use a drawable resource plus the views' isSelected flags.
 */
package deposit.bank.list

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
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
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import binding.ItemBankCardBinding
import binding.ItemBankRebateBinding
import binding.ItemBankSimpleBinding
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import app.coroutines.getColorOrNull
import coroutines.setMarginHorizontal
import app.coroutines.setPadding
import app.coroutines.setSize
import app.coroutines.setTextColorByName
import app.deposit.DepositUtils
import app.util.display.TypefaceUtils
import app.util.display.dp
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import app.recharge.DepositBankItemEntity
import app.registry.ThemeManager
import res.DrawableValues
import res.StringValues
import app.util.NumberUtils
import app.util.trackClick

class DepositBankAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the same entity references the caller passed to setData, so markSelected's isChecked
     * changes are visible on the caller's objects too; inner holders read it by adapter position.
     */
    private val items: MutableList<DepositBankItemEntity> = mutableListOf()

    // Appends text with its own color and pixel size, optionally bold.
    private fun appendSpan(ssb: SpannableStringBuilder, text: String, color: Int, isBold: Boolean, sizePx: Int) {
        // Building each piece in its own builder limits every span to that piece; on append the
        // spans shift along with the text.
        val span = SpannableStringBuilder(text)
        span.setSpan(ForegroundColorSpan(color), 0, span.length, 0)
        if (isBold) span.setSpan(StyleSpan(Typeface.BOLD), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(AbsoluteSizeSpan(sizePx), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.append(span)
    }

    // Under the "ph" theme, redraws the rounded background for the check state and toggles the pattern overlay.
    private fun applyPhBackground(viewBg: View, pattern: View, isChecked: Boolean) {
        // Other themes keep the resource background set in bind and show selection only through
        // isSelected.
        if (ThemeManager.theme != "ph") return
        viewBg.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Same scaled 8-unit radius as the ivBgPattern shape set in each holder's init, so the
            // pattern overlay lines up with the background.
            cornerRadius = (8 * TypefaceUtils.getScale())
            // If the suffixed color name does not resolve, the fill falls back to transparent
            // rather than failing.
            setColor(if (isChecked) viewBg.context.getColorOrNull("ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix()) ?: Color.TRANSPARENT else viewBg.context.getColorOrNull("ph_main_card".addAppearanceSuffix().addSkinColorSuffix()) ?: Color.TRANSPARENT)
        }
        pattern.isVisible = isChecked
    }

    companion object {
        /**
         * onCreateViewHolder treats any viewType other than these three as a card.
         */
        const val VIEW_TYPE_CARD: Int = 1
        const val VIEW_TYPE_REBATE: Int = 2
        const val VIEW_TYPE_SIMPLE: Int = 3
    }

    interface OnItemClickListener {
        /**
         * position is the adapter position captured when the row was last fully bound.
         */
        fun onItemClick(item: DepositBankItemEntity, position: Int)
    }

    inner class CardViewHolder(val binding: ItemBankCardBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The background is 8dp narrower and 8dp shorter than the root, giving the tile a
            // margin inside its 125x52dp cell.
            binding.root.setSize(125.dp<Int>(), 52.dp<Int>())
            binding.viewBg.setSize(117.dp<Int>(), 44.dp<Int>())
            binding.ivBgPattern.shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, 8 * TypefaceUtils.getScale()).build()
            binding.tvDepositBankItemText.setTextColorByName("ph_secondary_text".addAppearanceSuffix())
            binding.ivDepositBankItemHot.setMarginHorizontal(end = 16.dp<Int>())
        }

        fun bind(position: Int) {
            val binding = binding
            val item = items[position]
            val appearance = ThemeManager.theme
            if (appearance == "ph") {
                binding.viewBg.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = (8 * TypefaceUtils.getScale())
                    setColor(if (item.isChecked) binding.viewBg.context.getColorOrNull("ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix()) ?: Color.TRANSPARENT else binding.viewBg.context.getColorOrNull("ph_main_card".addAppearanceSuffix().addSkinColorSuffix()) ?: Color.TRANSPARENT)
                }
                binding.ivBgPattern.isVisible = item.isChecked
            } else binding.viewBg.setBackgroundResource(DrawableValues.BG_BANK_ITEM_BOX_DEFAULT)
            binding.viewBg.isSelected = item.isChecked
            binding.ivDepositBankItemIcon.apply {
                // With no displayText, the icon is looked up from the channel name built from
                // rechType and onlineType; otherwise from displayText. A missing resource yields
                // 0, which leaves the ImageView with no drawable.
                setImageResource(if (item.displayText == null) DepositUtils.getBankItemTextResourceId(binding.root.context, DepositUtils.getPaymentChannelName(item.rechType, item.onlineType)) ?: 0 else DepositUtils.getBankItemTextResourceId(binding.root.context, item.displayText) ?: 0)
                isSelected = item.isChecked
            }
            binding.tvDepositBankItemText.apply {
                val textResId = DepositUtils.getBankItemTextResourceId(binding.root.context, item.displayText) ?: 0
                // Text appears only when displayText exists but has no matching resource, e.g. a
                // displayText with no drawable is shown as plain text; otherwise text is cleared
                // so the icon carries the label.
                text = if (item.displayText != null && textResId == 0) item.displayText else null
                isSelected = item.isChecked
            }
            // Last fallback: when neither an icon drawable nor text was set above, the payment
            // title from rechType and onlineType is shown so the tile is never blank.
            if (binding.ivDepositBankItemIcon.drawable == null && binding.tvDepositBankItemText.text.isNullOrEmpty()) binding.tvDepositBankItemText.text = DepositUtils.getBankPaymentTitle(binding.root.context, item.rechType, item.onlineType)
            // The hot badge follows isEnabled, not the check state.
            binding.ivDepositBankItemHot.isVisible = item.isEnabled

            // listener is read when the tap happens, so assigning a new listener later also
            // applies to rows already bound.
            binding.viewBg.setOnClickListener { v ->
                v.trackClick()
                listener.onItemClick(item, position)
            }
        }

        /**
         * Payload path from markSelected: only check-dependent visuals change; icon, text and the
         * click handler keep their bound values.
         */
        fun updateSelection(item: DepositBankItemEntity) {
            val binding = binding
            applyPhBackground(binding.viewBg, binding.ivBgPattern, item.isChecked)
            binding.viewBg.isSelected = item.isChecked
            binding.tvDepositBankItemText.isSelected = item.isChecked
            binding.ivDepositBankItemIcon.isSelected = item.isChecked
        }
    }

    inner class RebateViewHolder(val binding: ItemBankRebateBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setSize(125.dp<Int>(), 52.dp<Int>())
            binding.viewBg.setSize(117.dp<Int>(), 44.dp<Int>())
            binding.ivBgPattern.shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, 8 * TypefaceUtils.getScale()).build()
            binding.ivDepositBankItemIcon.setSize(16.dp<Int>(), 16.dp<Int>())
            binding.ivDepositBankItemIcon.setPadding(12.dp<Int>())
            // Text gets explicit start and end padding and a pixel size scaled by
            // TypefaceUtils.getScale(), so it tracks the app's font scale instead of the system's.
            binding.tvDepositBankItemText.setPadding(start = 4.dp<Int>(), end = 6.dp<Int>())
            binding.tvDepositBankItemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * TypefaceUtils.getScale())
            binding.ivRebateFeeLeftBg.setMarginHorizontal(start = 8.dp<Int>())
            binding.ivRebateFeeRightBg.setMarginHorizontal(start = 8.dp<Int>())
            binding.tvRebateFee.apply {
                setMarginHorizontal(end = 16.dp<Int>())
                setPadding(5.dp<Int>(), 0, 5.dp<Int>(), 0)
            }
            TypefaceUtils.applyTypefaceWeight(binding.tvRebateFee, 500)
        }

        fun bind(position: Int) {
            val binding = binding
            val item = items[position]
            val appearance = ThemeManager.theme
            if (appearance == "ph") {
                binding.viewBg.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = (8 * TypefaceUtils.getScale())
                    setColor(if (item.isChecked) binding.viewBg.context.getColorOrNull("ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix()) ?: Color.TRANSPARENT else binding.viewBg.context.getColorOrNull("ph_main_card".addAppearanceSuffix().addSkinColorSuffix()) ?: Color.TRANSPARENT)
                }
                binding.ivBgPattern.isVisible = item.isChecked
            } else binding.viewBg.setBackgroundResource(DrawableValues.BG_BANK_ITEM_BOX_DEFAULT)
            binding.viewBg.isSelected = item.isChecked
            binding.tvDepositBankItemText.apply {
                // Rebate tiles label the row with the raw rechType, without the resource lookup
                // used by cards.
                text = items[position].rechType
                isSelected = item.isChecked
            }
            binding.ivDepositBankItemIcon.isSelected = item.isChecked
            // The badge background is three images, left, center and right, set on every bind.
            binding.ivRebateFeeLeftBg.setImageResource(DrawableValues.IC_REBATE_BG_LEFT)
            binding.ivRebateFeeCenterBg.setImageResource(DrawableValues.IC_REBATE_BG_CENTER)
            binding.ivRebateFeeRightBg.setImageResource(DrawableValues.IC_REBATE_BG_RIGHT)
            // The badge group shows only for a positive rebateFee; null, zero or negative hides
            // it.
            if (item.rebateFee != null && (item.rebateFee ?: 0.0) > 0.0) {
                // The fee is a fraction turned into a percentage, e.g. 0.025 gives 2.5 before
                // NumberUtils.toRebateScale with scale 2; a result that does not parse as a double
                // becomes 0.0.
                val rebatePercent = NumberUtils.toRebateScale((item.rebateFee ?: 0.0).times(100), 2).toDoubleOrNull() ?: 0.0
                // %.1f uses the default locale, so a comma decimal separator (e.g. "2,5") is
                // replaced with a dot before trailing zeros are trimmed; 2.46 formats as "2.5".
                val feeText = NumberUtils.trimTrailingZeros(String.format("%.1f", rebatePercent).replace(",", "."))
                val ssb = SpannableStringBuilder("")
                // Label is prefix text at 8dp in 80% opaque white, the value bold at 10dp in full
                // white padded by spaces, then "%" at 8dp.
                appendSpan(ssb, binding.root.context.getString(StringValues.STR_YOU_RECEIVE), "#CCFFFFFF".toColorInt(), false, 8.dp<Int>())
                appendSpan(ssb, " $feeText ", "#FFFFFF".toColorInt(), true, 10.dp<Int>())
                appendSpan(ssb, "%", "#CCFFFFFF".toColorInt(), false, 8.dp<Int>())

                binding.tvRebateFee.text = ssb
                binding.groupRebateFee.isVisible = true
            } else binding.groupRebateFee.isVisible = false

            binding.viewBg.setOnClickListener { v ->
                v.trackClick()
                listener.onItemClick(item, position)
            }
        }

        fun updateSelection(item: DepositBankItemEntity) {
            val binding = binding
            applyPhBackground(binding.viewBg, binding.ivBgPattern, item.isChecked)
            binding.viewBg.isSelected = item.isChecked
            binding.tvDepositBankItemText.isSelected = item.isChecked
            binding.ivDepositBankItemIcon.isSelected = item.isChecked
        }
    }

    inner class SimpleViewHolder(val binding: ItemBankSimpleBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setSize(125.dp<Int>(), 52.dp<Int>())
            binding.viewBg.setSize(117.dp<Int>(), 44.dp<Int>())
            binding.ivBgPattern.shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, 8 * TypefaceUtils.getScale()).build()
            binding.ivDepositBankItemHot.setSize(16.dp<Int>(), 16.dp<Int>())
            binding.ivDepositBankItemHot.setPadding(12.dp<Int>())
            binding.tvDepositBankItemText.setPadding(start = 4.dp<Int>(), end = 4.dp<Int>())
            binding.tvDepositBankItemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * TypefaceUtils.getScale())
        }

        /**
         * Simple tiles show rechType as text and mark the hot icon selected by check state.
         */
        fun bind(position: Int) {
            val binding = binding
            val item = items[position]
            val appearance = ThemeManager.theme
            if (appearance == "ph") {
                binding.viewBg.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = (8 * TypefaceUtils.getScale())
                    setColor(if (item.isChecked) binding.viewBg.context.getColorOrNull("ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix()) ?: Color.TRANSPARENT else binding.viewBg.context.getColorOrNull("ph_main_card".addAppearanceSuffix().addSkinColorSuffix()) ?: Color.TRANSPARENT)
                }
                binding.ivBgPattern.isVisible = item.isChecked
            } else binding.viewBg.setBackgroundResource(DrawableValues.BG_BANK_ITEM_BOX_DEFAULT)
            binding.viewBg.isSelected = item.isChecked
            binding.tvDepositBankItemText.apply {
                text = items[position].rechType
                isSelected = item.isChecked
            }
            binding.ivDepositBankItemHot.isSelected = item.isChecked

            binding.viewBg.setOnClickListener { v ->
                v.trackClick()
                listener.onItemClick(item, position)
            }
        }

        /**
         * Only background and text change here; the hot icon's isSelected keeps the value from the
         * last full bind.
         */
        fun updateSelection(item: DepositBankItemEntity) {
            val binding = binding
            applyPhBackground(binding.viewBg, binding.ivBgPattern, item.isChecked)
            binding.viewBg.isSelected = item.isChecked
            binding.tvDepositBankItemText.isSelected = item.isChecked
        }
    }

    /**
     * No-op default, so listener is never null and taps before a real listener is assigned do
     * nothing.
     */
    class DefaultItemClickListener : OnItemClickListener {
        override fun onItemClick(item: DepositBankItemEntity, position: Int) {
        }
    }

    var listener: OnItemClickListener = DefaultItemClickListener()

    /**
     * Clears before adding, so the list is replaced, not appended; notifyDataSetChanged rebinds
     * every visible row with no payload.
     */
    fun setData(channels: List<DepositBankItemEntity>) {
        items.clear()
        items.addAll(channels)
        notifyDataSetChanged()
    }

    // Checks the row whose channel matches the given item, unchecks all others and refreshes each with a payload.
    fun markSelected(selected: DepositBankItemEntity?) {
        // For an empty list nothing is notified.
        if (items.isNotEmpty()) {
            items.forEachIndexed { index, item ->
                if (item.rechType == selected?.rechType && item.onlineType == selected?.onlineType) {
                    item.isChecked = true
                    // Every row is notified, changed or not, with its own live entity as payload,
                    // which routes to updateSelection.
                    notifyItemChanged(index, item)
                } else {
                    item.isChecked = false
                    notifyItemChanged(index, item)
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size
    /**
     * The entity decides its layout; values other than the three constants become cards.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_REBATE -> RebateViewHolder(ItemBankRebateBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        VIEW_TYPE_SIMPLE -> SimpleViewHolder(ItemBankSimpleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        VIEW_TYPE_CARD -> CardViewHolder(ItemBankCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else -> CardViewHolder(ItemBankCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Full bind; holders of other classes are ignored.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is RebateViewHolder -> holder.bind(position)
        is SimpleViewHolder -> holder.bind(position)
        is CardViewHolder -> holder.bind(position)
        else -> Unit
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // No payload means a normal full bind, e.g. after setData or on first display.
        if (payloads.isEmpty()) onBindViewHolder(holder, position)
        else {
            // A payload carries the item whose selection state changed; only that state is refreshed.
            val item = payloads.first() as DepositBankItemEntity
            when (holder) {
                is RebateViewHolder -> holder.updateSelection(item)
                is SimpleViewHolder -> holder.updateSelection(item)
                is CardViewHolder -> holder.updateSelection(item)
                else -> Unit
            }
        }
    }
}
