/*
 * Shows jackpot winners as a list of rows. Each row's background depends on whether it is the
 * only, first, last or a middle row. Two margins are set from the typeface scale, and the text
 * fields come from the item. The bottom divider is hidden on the last row, and the winner icon
 * appears only when isJackpot equals "1". onBindViewHolder works out the position flags and the
 * stored listener, then passes them to WinnerViewHolder.bind.
 */
package org.sytavik.wbpalmstar.uex11818.ui.game.live.jackpot

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import res.DrawableRes

import util.formatMoney

import app.util.display.TypefaceUtils

import app.coroutines.ViewLayoutUtils

import kotlin.math.roundToInt

import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.JackpotWinnerVOs

import databinding.ItemJackpotWinnerBinding

class JackpotWinnerAdapter : ListAdapter<JackpotWinnerVOs, JackpotWinnerAdapter.WinnerViewHolder>(
    object : DiffUtil.ItemCallback<JackpotWinnerVOs>() {
        /**
         * Identity and content both use full equality, so an item with any changed field counts as
         * a different item, which DiffUtil treats as a removal plus an insertion rather than an
         * in-place change.
         */
        override fun areItemsTheSame(oldItem: JackpotWinnerVOs, newItem: JackpotWinnerVOs): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: JackpotWinnerVOs, newItem: JackpotWinnerVOs): Boolean = oldItem == newItem
    }
) {

    // Set through setClickListener and handed to every bind call; null until set.
    private var clickListener: OnWinnerClickListener? = null

    class WinnerViewHolder(private val binding: ItemJackpotWinnerBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int, count: Int, item: JackpotWinnerVOs, showBottomLine: Boolean, listener: OnWinnerClickListener?) {
            // The single-row case must be checked before position == 0, or a lone row would get
            // the first-row background; with count 3, positions 0, 1, 2 get first, middle, last.
            when {
                position == 0 && count == 1 -> binding.layoutContent.setBackgroundResource(DrawableRes.bg_winner_only) // 仅一条
                position == 0 -> binding.layoutContent.setBackgroundResource(DrawableRes.bg_winner_first) // 第一条
                position == count - 1 -> binding.layoutContent.setBackgroundResource(DrawableRes.bg_winner_last) // 最后一条
                else -> binding.layoutContent.setBackgroundResource(DrawableRes.bg_winner_middle) // 中间项
            }

            // 按缩放比例换算，(0, 1) 之间按 1 处理
            val turnNumMargin = TypefaceUtils.getScale() * 4
            // Positive values below 1 are raised to 1 so that very small scales don't round to no
            // margin; for example, scale 0.1 gives 0.4, which becomes 1. Zero stays 0, and 1.6
            // rounds to 2.
            val scaledMargin = (if (turnNumMargin > 0f && turnNumMargin < 1f) 1f else turnNumMargin).roundToInt()
            ViewLayoutUtils.setMargins(binding.tvTurnNum, 0, scaledMargin, 0, 0)

            val winnerMargin = 4 * TypefaceUtils.getScale()
            // Same clamping as above, applied here to the winner icon's right margin.
            val scaledSize = (if (winnerMargin > 0f && winnerMargin < 1f) 1f else winnerMargin).roundToInt()
            ViewLayoutUtils.setMargins(binding.ivWinner, 0, 0, scaledSize, 0)


            // 设置内容
            binding.tvUserName.text = item.userName
            binding.tvTurnNum.text = item.turnNum
            // A null winMoney leaves the text null instead of calling formatMoney.
            binding.tvWinMoney.text = item.winMoney?.formatMoney()
            binding.vBottomLine.visibility = if (showBottomLine) View.VISIBLE else View.GONE
            // Compared as a string, so null or any value other than "1" hides the icon.
            binding.ivWinner.visibility = if (item.isJackpot == "1") View.VISIBLE else View.GONE

            // 点击事件（空实现）
            binding.root.setOnClickListener { }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WinnerViewHolder {
        val binding = ItemJackpotWinnerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WinnerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WinnerViewHolder, position: Int) {
        val item = getItem(position)
        val count = itemCount
        // showBottomLine is false only for the last position, so every other row shows its
        // divider.
        holder.bind(position, count, item, position != itemCount - 1, clickListener)
    }

    fun setClickListener(listener: OnWinnerClickListener?) {
        clickListener = listener
    }


    interface OnWinnerClickListener
}
