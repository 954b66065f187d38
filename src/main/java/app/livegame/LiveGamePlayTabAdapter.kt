/*
 * Adapter for a row of checkable tabs in which only the tab at selectedPosition, starting at 0, is
 * checked and bold. A click calls selectItem. selectItem passes the position, whether that tab was
 * already selected, and its item to the callback, then moves the selection and rebinds every row.
 */
package app.livegame

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import app.coroutines.getDrawableOrNull
import app.coroutines.getStringOrNull
import app.util.display.TypefaceUtils
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.databinding.ItemLiveGamePlayTabBinding
import org.sytavik.wbpalmstar.uex11818.model.data.LiveGamePlayData
import recycler.BaseRecyclerAdapter
import recycler.BaseViewHolder

class LiveGamePlayTabAdapter(
    private val onTabSelected: (Int, Boolean, LiveGamePlayData?) -> Unit
) : BaseRecyclerAdapter<LiveGamePlayData, ItemLiveGamePlayTabBinding>() {

    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ItemLiveGamePlayTabBinding =
        ItemLiveGamePlayTabBinding::inflate
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ItemLiveGamePlayTabBinding> {
        val holder = super.onCreateViewHolder(parent, viewType)
        holder.binding.root.apply {
            // The root is a compound button. Its check drawable is chosen by skin suffix, and its
            // text size is 14 px times the display scale.
            setButtonDrawable(context.getDrawableOrNull(addSkinColorSuffix("checkbox_vng_selector")))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * TypefaceUtils.getScale())
            // A padding of 4 × scale that falls between 0 and 1 is raised to 1. For example, scale
            // 0.1 gives 0.4, which would round to 0 px but becomes 1 px.
            val paddingLeft = (4 * TypefaceUtils.getScale()).run { if (this > 0f && this < 1f) 1f else this }
            setPadding(paddingLeft.roundToInt(), 0, 0, 0)

            setOnClickListener {
                selectItem(holder.bindingAdapterPosition)
            }
            // Forces the checked state back to match selectedPosition, so a tap's own toggle never
            // leaves a row checked that is not selected.
            setOnCheckedChangeListener { _, _ ->
                isChecked = selectedPosition == holder.bindingAdapterPosition
            }
        }
        return holder
    }

    /**
     * Giving each position its own view type keeps holders from being reused across positions.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onBindViewHolder(holder: BaseViewHolder<ItemLiveGamePlayTabBinding>, position: Int) {
        holder.binding.root.run {
            val data = getItem(position)
            text = data?.run {
                // The label is the name if it is not blank, otherwise the string resource looked
                // up by title, otherwise title itself. A null item gives null text.
                name.ifBlank { context.getStringOrNull(title) ?: "" }
                    .ifBlank { title }
            }

            isChecked = selectedPosition == position
            setTypeface(null, if (isChecked) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    private var selectedPosition = 0

    fun selectItem(position: Int) {
        // Ignores -1, the position a holder reports when it is not bound.
        if (position == -1) return
        onTabSelected.invoke(position, selectedPosition == position, getItem(position))
        selectedPosition = position
        // Rebinds all rows so that both the old and the new tab update their check and bold state.
        notifyDataSetChanged()
    }


}
