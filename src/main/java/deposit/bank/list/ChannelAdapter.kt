/*
 * Lays the deposit channels out as a horizontal run of pages, each page a nested three-column grid
 * with its own chip adapter. setData swaps the whole page list and redraws every page, while a
 * partial update passes a page as payload so that only that page's chips are reset. A tap travels
 * from the chip adapter, through the page holder, to the single listener kept here.
 */
package deposit.bank.list

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recharge.ChannelBankEntity
import app.recharge.ChannelBankPageEntity

/**
 * The deposit channels in pages of up to six (ChannelBankPageEntity), one page a row of the
 * horizontal list, each a three-column grid of BankChannelAdapter chips. A tapped chip goes to
 * the [OnChannelSelectListener]; notifyItemChanged(page, ChannelBankPageEntity) rebinds that
 * page's chips.
 */
class ChannelAdapter : RecyclerView.Adapter<ChannelAdapter.PageViewHolder>() {

    interface OnChannelSelectListener {
        fun onChannelSelected(entity: ChannelBankEntity)
    }

    private var pages: List<ChannelBankPageEntity> = emptyList()
    /**
     * This is read at tap time, not when holders are built, so a listener set after the pages
     * appear still receives taps.
     */
    private var selectListener: OnChannelSelectListener? = null

    fun setSelectListener(listener: OnChannelSelectListener) {
        selectListener = listener
    }

    fun setData(pages: List<ChannelBankPageEntity>) {
        this.pages = pages
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val list = RecyclerView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutManager = GridLayoutManager(parent.context, 3)
            // Nested scrolling is off for the inner grid, and its wrap-content height lets it size
            // to its chips, three to a row.
            isNestedScrollingEnabled = false
        }
        return PageViewHolder(list)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.bind(pages[position].itemList)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the last payload counts, and only if it is a page; any other payload, or none,
        // falls back to a full bind from pages. The payload page is bound without being written
        // into pages, so a later full bind of that position redraws from pages.
        val page = payloads.lastOrNull() as? ChannelBankPageEntity
        if (page == null) onBindViewHolder(holder, position) else holder.bind(page.itemList)
    }

    inner class PageViewHolder(list: RecyclerView) : RecyclerView.ViewHolder(list) {
        /**
         * Each page holder owns its own chip adapter, and its listener reaches the outer
         * selectListener because the holder is an inner class.
         */
        private val chips = BankChannelAdapter().apply {
            listener = object : BankChannelAdapter.OnItemSelectedListener {
                override fun onItemSelected(bank: ChannelBankEntity, position: Int) {
                    selectListener?.onChannelSelected(bank)
                }
            }
        }

        init {
            list.adapter = chips
        }

        fun bind(channels: List<ChannelBankEntity>) = chips.setData(channels)
    }
}
