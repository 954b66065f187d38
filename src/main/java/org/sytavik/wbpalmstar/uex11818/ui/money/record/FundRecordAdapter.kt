/*
 * Binds money records to list rows: each screen passes nameOf and extraOf to choose the left label
 * and right-hand text, while onBindViewHolder formats the time and the amount's sign and colour.
 * setData replaces the whole list and redraws every row, so callers pass a complete page each
 * time.
 */
package org.sytavik.wbpalmstar.uex11818.ui.money.record

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.formatNumber
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.FundRecordOutput
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil

/**
 * The rows of the money tab's record pages: what it was ([nameOf]) and its time on the left; the amount
 * (green when added, red when taken off) and [extraOf] (its status, or the balance after it) on the right.
 */
class FundRecordAdapter(
    private val nameOf: (FundRecordOutput.Record) -> String?,
    private val extraOf: (FundRecordOutput.Record) -> String,
) : RecyclerView.Adapter<FundRecordAdapter.Holder>() {

    /**
     * setData copies the caller's rows into this list, so later changes to the caller's list do
     * not reach the rows.
     */
    private val records = mutableListOf<FundRecordOutput.Record>()

    fun setData(newRecords: List<FundRecordOutput.Record>) {
        records.clear()
        records.addAll(newRecords)
        notifyDataSetChanged()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvFundName)
        val time: TextView = view.findViewById(R.id.tvFundTime)
        val amount: TextView = view.findViewById(R.id.tvFundAmount)
        val extra: TextView = view.findViewById(R.id.tvFundExtra)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.fund_record_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val record = records[position]
        // A record with no amount shows as 0, with no sign and the win colour.
        val money = record.money ?: 0.0
        holder.name.text = nameOf(record).orEmpty()
        holder.time.text = TimeUtil.dateFormatChina(record.addTime, "dd-MM-yyyy HH:mm:ss")
        // Only positive amounts get a "+": 5 shows as "+" then formatNumber's 5, -3 keeps its own
        // minus, and 0 gets no sign.
        holder.amount.text = (if (money > 0) "+" else "") + money.formatNumber()
        // Zero takes the win colour; only negative amounts take the lose colour.
        holder.amount.setTextColor(ContextCompat.getColor(holder.itemView.context,
            if (money < 0) R.color.bet_record_lose_text else R.color.bet_record_win_text))
        holder.extra.text = extraOf(record)
    }

    override fun getItemCount(): Int = records.size
}
