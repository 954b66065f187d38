package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.BetResultItemBinding
import androidx.core.content.ContextCompat
import app.util.display.getScreenDensity
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import res.DrawableRes
import app.coroutines.setTextColorByName
import util.hide

// dp 转像素：四舍五入，大于 0 且小于 1 的值按 1 像素算
private fun dpToPx(dp: Int): Int {
    val px = dp * getScreenDensity()
    // Example: 1 dp at density 0.75 is 0.75 px, which becomes 1 px instead of rounding to 0; 24 dp
    // at density 2.75 is 66 px.
    return (if (px > 0f && px < 1f) 1f else px).roundToInt()
}

class BetResultViewHolder private constructor(private val binding: BetResultViewHolderBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    class RVAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val mData = ArrayList<BetResultNumberItem>()

        inner class BetResultLotteryZhKl8ViewHolder(val binding: BetResultItemBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(position: Int) {
                // Holders read mData by adapter position, so position must lie within mData's
                // bounds.
                val item = mData[position]

                // 代表结果：外框
                val ivResultBorder = binding.viewBorder
                // The cast requires the border's parent to be a RelativeLayout, otherwise it
                // throws ClassCastException.
                val layoutParams = ivResultBorder.layoutParams as RelativeLayout.LayoutParams
                // Both branches set the width so a recycled holder never keeps the previous item's
                // size. The first item is wider, 32 dp against 24 dp.
                if (position == 0) {
                    layoutParams.width = dpToPx(32)
                } else {
                    layoutParams.width = dpToPx(24)
                }
                layoutParams.height = dpToPx(24)
                layoutParams.marginStart = dpToPx(2)
                ivResultBorder.layoutParams = layoutParams
                val res = mData[position].drawable
                ivResultBorder.setBackgroundResource(res)

                // 开奖结果号码
                val tvResultNumber = binding.tvNumber
                tvResultNumber.text = item.content
                // Non-numeric content counts as 0, so only a first item whose number is above 80
                // gets the skin accent colour.
                if (item.content.toIntOrNull() ?: 0 > 80 && position == 0) {
                    tvResultNumber.setTextColorByName("skinAccent${SystemSettingsManager.getSkinStyle()}")
                } else {
                    // Recycled views keep their old colour, so every other case resets it to
                    // white.
                    tvResultNumber.setTextColor(Color.WHITE)
                }
            }
        }

        inner class BetResultLotteryZhLhcViewHolder(val binding: BetResultItemBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(position: Int) {
                val item = mData[position]

                // 分隔图标：只在第六个号码显示
                val type = binding.ivSeparator
                // Visibility is set in both branches so a recycled view does not carry the
                // separator to other positions.
                if (position == 5) {
                    type.isVisible = true
                    val typeLP = type.layoutParams as RelativeLayout.LayoutParams
                    typeLP.width = dpToPx(7)
                    typeLP.height = dpToPx(7)
                    typeLP.marginStart = dpToPx(2)
                    typeLP.marginEnd = dpToPx(2)
                    type.layoutParams = typeLP
                    type.setImageResource(DrawableRes.ic_separator)
                } else {
                    type.isVisible = false
                }
                // 代表结果：外框
                val ivResultBorder = binding.viewBorder
                val layoutParams = ivResultBorder.layoutParams as RelativeLayout.LayoutParams
                layoutParams.width = dpToPx(24)
                layoutParams.height = dpToPx(24)
                layoutParams.marginStart = dpToPx(2)
                layoutParams.marginEnd = dpToPx(2)
                ivResultBorder.layoutParams = layoutParams
                val res = mData[position].drawable
                ivResultBorder.setBackgroundResource(res)

                // 开奖结果号码
                val tvResultNumber = binding.tvNumber
                if (item.content.toIntOrNull() == null) {
                    // 非数字内容：原样显示，并隐藏 flag
                    tvResultNumber.text = item.content
                    tvResultNumber.setTextColor(ContextCompat.getColor(binding.root.context, item.contentColor))
                    val tvFlag = binding.tvResult
                    tvFlag.hide()
                } else {
                    if (item.content.length < 2) {
                        // Single-digit numbers are padded to two characters, for example "7"
                        // becomes "07".
                        tvResultNumber.text = "0" + item.content
                    } else {
                        tvResultNumber.text = item.content
                    }
                    tvResultNumber.setTextColor(ContextCompat.getColor(binding.root.context, item.contentColor))
                }

                val tvFlag = binding.tvResult
                val tvFlagLP = tvFlag.layoutParams as RelativeLayout.LayoutParams
                tvFlagLP.width = dpToPx(21)
                tvFlagLP.height = dpToPx(21)
                tvFlag.layoutParams = tvFlagLP
                val specialResult = item.specialResult
                // The flag is shown only when specialResult is non-null. Both branches set
                // visibility, so recycled views are reset.
                if (specialResult != null) {
                    tvFlag.isVisible = true
                    tvFlag.gravity = Gravity.CENTER
                    tvFlag.text = specialResult
                    tvFlag.setTextColor(Color.BLACK)
                } else {
                    tvFlag.isVisible = false
                }
            }
        }

    }

    override fun onClick(v: View?) {
    }

}
