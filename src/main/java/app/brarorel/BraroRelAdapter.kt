/*
 * Shows category/multiplier rows under one header row in a RecyclerView. setData replaces the
 * backing list and forces a full rebind. The count adds one slot for the header only when the list
 * is non-empty, so position 0 is always the header and adapter position n maps to item n-1. Item
 * holders read the list through getItems() at bind time to pick divider visibility and the striped
 * row background.
 */
package app.brarorel

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import binding.VipBonusHeaderBinding
import binding.VipBonusItemBinding
import app.util.display.scale
import res.DrawableRes
import app.coroutines.setHeight

class BraroRelAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list, changed only by setData; holders index into it at bind time.
     */
    private val items = mutableListOf<BraroRelOtherItem>()

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_BODY = 1
    }

    /**
     * Returns the same list instance as read-only, so it reflects later setData calls.
     */
    fun getItems(): List<BraroRelOtherItem> = items

    // one extra position for the header, none at all when there are no items
    override fun getItemCount(): Int {
        return if (items.isEmpty()) 0 else items.size + 1
    }

    /**
     * Position 0 is the header; when the list is empty the count is 0, so no position is ever
     * requested.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_HEADER else TYPE_BODY

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            val binding = VipBonusHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            HeaderViewHolder(binding)
        } else {
            val binding = VipBonusItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ItemViewHolder(binding)
        }
    }

    /**
     * Item holders get the position shifted past the header, e.g. adapter position 3 binds
     * items[2].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.applyHeaderSize()
            is ItemViewHolder -> holder.bind(position - 1)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(items: List<BraroRelOtherItem>) {
        this.items.clear()
        this.items.addAll(items)
        // A full refresh is used because the whole list is swapped and the header may appear or
        // disappear.
        notifyDataSetChanged()
    }

    inner class HeaderViewHolder(val binding: VipBonusHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun applyHeaderSize() {
            binding.root.setHeight(45f.scale())
        }
    }

    inner class ItemViewHolder(val binding: VipBonusItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // Here position is already an index into items, not an adapter position.
            val item = getItems()[position]
            // hide divider for last item
            binding.divider.isVisible = position != getItems().lastIndex

            binding.root.setHeight(45f.scale())

            // alternating row backgrounds; the last row uses its own variant
            binding.root.setBackgroundResource(
                if (position % 2 == 0) {
                    // Even indices take the even drawables; with 3 items, index 2 is both even and
                    // last, so it gets bg_row_even_last.
                    if (position == getItems().lastIndex) DrawableRes.bg_row_even_last else DrawableRes.bg_row_even
                } else {
                    if (position == getItems().lastIndex) DrawableRes.bg_row_odd_last else DrawableRes.bg_row_odd
                }
            )

            binding.category.text = item.category
            binding.multiplier.text = item.multiplier
        }
    }
}
