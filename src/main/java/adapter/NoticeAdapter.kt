package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemMineMyMsgBinding
import deposit.bank.list.OnItemClickListener
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserNoticeOutput
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil

/**
 * The message list's rows: title, date and an unread dot, with a check box per row. Tapping the
 * box toggles the row's selection and tells the check listener; tapping the row tells the item
 * listener.
 */
class NoticeAdapter : RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder>() {

    private val items = mutableListOf<UserNoticeOutput.Data>()
    private val selected = mutableSetOf<UserNoticeOutput.Data>()

    /** Whether the server has further pages after the rows held now. */
    var hasMore: Boolean = false
        private set

    private var onCheckChanged: ((UserNoticeOutput.Data, Boolean) -> Unit)? = null
    private var onItemClickListener: OnItemClickListener<UserNoticeOutput.Data>? = null

    fun setOnCheckChangedListener(listener: (UserNoticeOutput.Data, Boolean) -> Unit) {
        onCheckChanged = listener
    }

    fun setOnItemClickListener(listener: OnItemClickListener<UserNoticeOutput.Data>) {
        onItemClickListener = listener
    }

    /** Replaces the rows; when [selectAll] is on they all start selected. */
    fun submitItems(list: List<UserNoticeOutput.Data>, hasMore: Boolean, selectAll: Boolean) {
        items.clear()
        selected.clear()
        items.addAll(list)
        if (selectAll) selected.addAll(list)
        this.hasMore = hasMore
        notifyDataSetChanged()
    }

    /** Adds a further page; when [selectAll] is on its rows start selected. */
    fun appendItems(list: List<UserNoticeOutput.Data>, hasMore: Boolean, selectAll: Boolean) {
        val start = items.size
        items.addAll(list)
        if (selectAll) selected.addAll(list)
        this.hasMore = hasMore
        notifyItemRangeInserted(start, list.size)
    }

    fun clearSelected() {
        selected.clear()
        notifyDataSetChanged()
    }

    /** Selects every row (true) or none (false). */
    fun selectAll(select: Boolean) {
        selected.clear()
        if (select) selected.addAll(items)
        notifyDataSetChanged()
    }

    fun isAllSelected(): Boolean = items.isNotEmpty() && selected.containsAll(items)

    /** The selected rows in list order. */
    fun getSelectedItems(): List<UserNoticeOutput.Data> = items.filter { it in selected }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeViewHolder =
        NoticeViewHolder(ItemMineMyMsgBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: NoticeViewHolder, position: Int) = holder.bind(items[position])

    inner class NoticeViewHolder(private val binding: ItemMineMyMsgBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: UserNoticeOutput.Data) {
            val isSelected = item in selected
            binding.ivCheck.isSelected = isSelected
            binding.ivCheck.setImageResource(if (isSelected) R.drawable.ic_check_selected else R.drawable.ic_check_unselected)
            binding.tvTitle.text = item.title
            binding.tvDate.text = TimeUtil.formatDate(item.addDate)
            binding.vUnread.visibility = if (item.isRead) View.INVISIBLE else View.VISIBLE
            binding.ivCheck.setOnClickListener {
                val checked = !selected.contains(item)
                if (checked) selected.add(item) else selected.remove(item)
                notifyItemChanged(bindingAdapterPosition)
                onCheckChanged?.invoke(item, checked)
            }
            binding.root.setOnClickListener { onItemClickListener?.onItemClick(item) }
        }
    }
}
