/*
 * Shows a horizontal row of fixed-size bet chips as bare TextViews and tracks one selected index.
 * setChips replaces the list. A tap stores the tapped position, reports that chip's value through
 * onItemClick, and rebinds the old and new items. The selected chip gets a 5dp top margin instead
 * of 10dp, so it sits higher than the rest. Selection starts at -1 (none) when the language is
 * "cn" and at 0 otherwise.
 */
package org.sytavik.wbpalmstar.uex11818.ui.game.live.bet

import android.graphics.Rect
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.doOnAttach
import androidx.recyclerview.widget.RecyclerView
import app.registry.AppContextHolder
import app.util.display.applyTypefaceWeight
import app.util.DensityHelper
import views.setSizeAndSpacing
import views.updateLayoutMargins

/**
 * 通用下注筹码列表适配器
 */
class BetChipsAdapter(
    private val itemSize: Int,
    private val itemSpacing: Int,
    private val padding: Rect?,
    private val onItemClick: (value: Int) -> Unit
) : RecyclerView.Adapter<BetChipsAdapter.ChipViewHolder>() {

    private var selectedIndex = if (AppContextHolder.language == "cn") -1 else 0
    private val chips = mutableListOf<BetChipsData>()

    fun setChips(list: List<BetChipsData>) {
        chips.clear()
        chips.addAll(list)
        notifyDataSetChanged()
    }

    fun selectChip(position: Int) {
        if (AppContextHolder.language != "cn") {
            // Outside "cn", positions outside 0 until chips.size are ignored. In "cn" any value is
            // stored, so -1 clears the selection.
            if (position < 0 || position >= chips.size) return
        }
        selectedIndex = position
        // 通知所有显示的项目更新选中状态
        notifyDataSetChanged()
    }

    /** The bet bar's reset: the chip at [position] becomes the selected one (-1: none, in "cn"). */
    fun setSelectedPosition(position: Int) = selectChip(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipViewHolder {
        return ChipViewHolder(TextView(parent.context))
    }

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        val textView = holder.tvChip
        // doOnAttach runs at once if the view is already attached, and otherwise on its next
        // attach, so the margin is applied once layout params exist. For example, with
        // selectedIndex 2, position 2 gets 5dp and the others get 10dp.
        textView.doOnAttach {
            textView.updateLayoutMargins(top = DensityHelper.dp2px(if (selectedIndex == position) 5 else 10))
        }
        // A position with no chip still gets its margin but skips content binding.
        val chip = chips.getOrNull(position) ?: return
        // 设置背景
        textView.setBackgroundResource(chip.bgResId)

        // 设置文本
        textView.text = chip.text

        // 设置文本颜色（如果指定了）
        chip.textColor?.let { textView.setTextColor(it) }
    }

    override fun getItemCount(): Int = chips.size

    /**
     * 筹码数据
     *
     * @param value 投注项的值
     * @param bgResId 背景资源ID
     * @param text 显示的文本
     * @param textColor 文本颜色（可选）
     */
    data class BetChipsData(
        val value: Int,
        val bgResId: Int,
        val text: String? = null,
        val textColor: Int? = null
    )

    /**
     * 筹码视图保持器
     */
    inner class ChipViewHolder(val tvChip: TextView) :
        RecyclerView.ViewHolder(tvChip) {
        init {
            // Size, spacing, weight, padding and autosizing (1sp to 15sp in 1sp steps) are applied
            // once per holder, not on every bind.
            tvChip.setSizeAndSpacing(itemSize, itemSpacing)
            tvChip.applyTypefaceWeight(700)
            tvChip.gravity = Gravity.CENTER
            tvChip.includeFontPadding = false
            padding?.let { padding ->
                tvChip.setPadding(padding.left, padding.top, padding.right, padding.bottom)
            }
            tvChip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            tvChip.setAutoSizeTextTypeUniformWithConfiguration(1, 15, 1, TypedValue.COMPLEX_UNIT_SP)
            // With nothing selected in "cn", a new holder starts at the unselected 10dp margin
            // even before its first bind.
            if (AppContextHolder.language == "cn" && selectedIndex == -1) {
                tvChip.doOnAttach {
                    tvChip.updateLayoutMargins(top = DensityHelper.dp2px(10))
                }
            }
            tvChip.setOnClickListener {
                // Clicks on a holder already removed from the adapter are dropped. A position with
                // no chip reports the value 0.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val previousSelectedIndex = selectedIndex
                selectedIndex = bindingAdapterPosition
                onItemClick(chips.getOrNull(selectedIndex)?.value ?: 0)
                // 更新选中状态显示
                notifyItemChanged(previousSelectedIndex)
                notifyItemChanged(selectedIndex)
            }
        }
    }
}
