/*
 * The reward history list's adapter keeps its own list of records. setData replaces the whole list
 * and rebinds every row. addData appends a page and announces only the new range. Each
 * RecordHolder fills one row and passes a tap on it to the listener stored through
 * setOnRedeemClick.
 */
package app.melnovik.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ProductRedeemData
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil

/**
 * The reward history's redeem records: the product, the points paid, the status and when; a tap
 * on a record goes to the redeem listener (the order details).
 */
class RedeemRecordAdapter : RecyclerView.Adapter<RedeemRecordAdapter.RecordHolder>() {

    private val items = mutableListOf<ProductRedeemData>()
    /**
     * Starts as a no-op, so a tap before any listener is set does nothing.
     */
    private var onRedeemClick: (ProductRedeemData) -> Unit = {}

    fun setOnRedeemClick(listener: (ProductRedeemData) -> Unit) {
        onRedeemClick = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<ProductRedeemData>) {
        // The records are copied into the adapter's own list, so later changes to the caller's
        // list are not shown until it is passed again.
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun addData(data: List<ProductRedeemData>) {
        // The start index is taken before appending. For example, 10 rows plus 5 new ones announce
        // positions 10 to 14, and an empty page announces an empty range.
        val start = items.size
        items.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordHolder =
        RecordHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_redeem_record, parent, false))

    override fun onBindViewHolder(holder: RecordHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    inner class RecordHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.tvRecordName)
        private val points: TextView = view.findViewById(R.id.tvRecordPoints)
        private val status: TextView = view.findViewById(R.id.tvRecordStatus)
        private val time: TextView = view.findViewById(R.id.tvRecordTime)

        fun bind(item: ProductRedeemData) {
            name.text = item.productName
            points.text = item.points
            status.text = itemView.context.getString(redeemStatusLabel(item.status))
            // A null addTime shows an empty text instead of the word null.
            time.text = item.addTime?.let { TimeUtil.formatDate(it) }.orEmpty()
            // The lambda reads onRedeemClick when the tap happens, so a listener set after binding
            // still reaches rows that are already shown.
            itemView.setOnClickListener { onRedeemClick(item) }
        }
    }

    companion object {
        /** The label of a redeem status (0 pending review ... 5 cancelled); an unknown one reads as pending. */
        fun redeemStatusLabel(status: Int?): Int = when (status) {
            1 -> R.string.redeem_status_completed
            2 -> R.string.redeem_status_rejected
            3 -> R.string.redeem_status_to_be_delivered
            4 -> R.string.redeem_status_delivered
            5 -> R.string.redeem_status_cancelled
            else -> R.string.redeem_status_pending_review
        }
    }
}
