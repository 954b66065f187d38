/*
 * Shows bet result numbers in a RecyclerView, each as white text on the item's own drawable, sized
 * and spaced from the shared screen scale. setData replaces the whole list and redraws every row;
 * each holder sets its text, colour, background, size and margins on every bind.
 */
package app.util.display

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemBetResultBinding

import app.coroutines.setViewMargins
import app.coroutines.setViewSize

import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.BetResultViewHolder.BetResultNumberItem

import kotlin.math.roundToInt

class BetResultAdapter : RecyclerView.Adapter<BetResultAdapter.BetResultItemHolder>() {

    /**
     * Public and mutable: direct edits are not drawn until notifyDataSetChanged runs, which
     * setData does.
     */
    val items = mutableListOf<BetResultNumberItem>()

    /** The numbers shown. */
    @JvmName("itemList")
    fun getItems(): List<BetResultNumberItem> = items

    override fun onBindViewHolder(holder: BetResultItemHolder, position: Int) =
        holder.bindNumber(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BetResultItemHolder {
        val binding = ItemBetResultBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BetResultItemHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Copies the elements rather than keeping the caller's list, so later edits to that list do
     * not reach the adapter.
     */
    fun setData(dataList: List<BetResultNumberItem>) {
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    inner class BetResultItemHolder(
        val binding: ItemBetResultBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindNumber(item: BetResultNumberItem) {
            binding.tvNumber.run {
                text = item.content
                setTextColor(Color.WHITE)
                setBackgroundResource(item.drawable)
                // Each badge is 20 design units square; on a 780-pixel-wide screen scale is 2, so
                // it becomes 40 by 40 pixels.
                val w = 20 * scale
                val h = 20 * scale
                // 介于0和1之间的尺寸至少取1像素
                setViewSize(
                    (if (w > 0f && w < 1f) 1f else w).roundToInt(),
                    (if (h > 0f && h < 1f) 1f else h).roundToInt()
                )
                val margin = 4 * scale
                // For example, at a scale of 0.1 the margin is 0.4 pixels, which would round to 0
                // but is lifted to 1.
                setViewMargins((if (margin > 0f && margin < 1f) 1f else margin).roundToInt())
            }
        }
    }
}
