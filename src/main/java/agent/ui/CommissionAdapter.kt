/*
 * Shows commission rows in a RecyclerView as a table with nine columns, each row bound from one
 * NewAgentLowerEntity. Callers fill items through submitData and copy header column widths in
 * through measureColumns. onBindViewHolder then sets every cell to the stored width with equal
 * side padding, so the rows line up under the header. Both methods, and clear, call
 * notifyDataSetChanged, so visible rows are rebound with the current data and widths. Row
 * striping, fixed row height and divider sizes are applied again on each bind, because recycled
 * views may carry old values.
 */
package agent.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.registry.AppContextHolder
import app.util.ScreenUtils
import app.util.NumberFormats
import kotlin.math.roundToInt
import app.coroutines.ViewLayoutUtils
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.entity.NewAgentLowerEntity
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import res.LayoutIds
import res.ViewIds

class CommissionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Typed Any? so callers can pass any list, but onBindViewHolder casts each entry to
     * NewAgentLowerEntity, so entries of any other type or null fail at bind time.
     */
    val items = mutableListOf<Any?>()
    /**
     * getItemViewType returns this single value for every position, so all rows share one view
     * type.
     */
    var viewType = 0
    /**
     * Computed once when the adapter is built, using the density at that moment; for example,
     * density 2.0 gives 32 px.
     */
    val cellPadding: Int = 16.toScaledPx()

    // Kolon genişlikleri (piksel olarak)
    var col1Width = 0
    /**
     * All column widths start at 0 until measureColumns runs, so rows bound before that get
     * zero-width cells.
     */
    var col2Width = 0
    var col3Width = 0
    var col4Width = 0
    var col5Width = 0
    var col6Width = 0
    var col7Width = 0
    var col8Width = 0
    var col9Width = 0
    /**
     * The lambda runs after the old items are cleared; a null result leaves the list empty rather
     * than keeping the previous rows.
     */
    fun submitData(dataBlock: () -> List<Any?>?) {
        items.clear()
        dataBlock()?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }
    /**
     * Widths are read from the views as currently laid out, so this should be called after the
     * header has been measured; called earlier, every width is 0.
     */
    fun measureColumns(
        tv1: TextView, tv2: TextView, tv3: TextView,
        tv4: TextView, tv5: TextView, tv7: TextView,
        tv8: TextView, tv9: TextView, tv10: TextView
    ) {
        col1Width = tv1.width
        col2Width = tv2.width
        col3Width = tv3.width
        col4Width = tv4.width
        col5Width = tv5.width
        // Columns are assigned in argument order, not by parameter name, so the seventh TextView
        // argument sets the sixth column.
        col6Width = tv7.width
        col7Width = tv8.width
        col8Width = tv9.width
        col9Width = tv10.width

        // Triggers a rebind so rows already on screen pick up the new widths.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both branches inflate the same row layout, so the view type does not change the holder
        // that is created.
        return if (viewType == this.viewType) {
            CommissionViewHolder(
                LayoutInflater.from(parent.context).inflate(LayoutIds.item_agent_lower_commission, parent, false)
            )
        } else {
            CommissionViewHolder(
                LayoutInflater.from(parent.context).inflate(LayoutIds.item_agent_lower_commission, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CommissionViewHolder -> {
                // Even positions get a tinted background, chosen by whether
                // AppContextHolder.getTheme() returns "ph", and odd positions stay white, which
                // gives alternating stripes.
                val backgroundColor = if (position % 2 == 0) {
                    if (AppContextHolder.getTheme() == "ph") "#F6F6FF" else "#F6F7FA"
                } else {
                    "#FFFFFF"
                }

                // The height is scaled on every bind; with density 2.0, 48 becomes 96 px.
                ViewLayoutUtils.setViewHeight(holder.rowLayout, 48f.toScaledPx())
                holder.rowLayout.setBackgroundColor(Color.parseColor(backgroundColor))

                // Boyutlandır
                holder.cellStatDate.setWidth(col1Width)
                // Each cell takes its width from the matching header column, so cells and header
                // stay aligned as long as this order matches measureColumns.
                holder.cellRegNumber.setWidth(col2Width)
                holder.cellTotalValidAmount.setWidth(col3Width)
                holder.cellCommRate.setWidth(col4Width)
                holder.cellNetCommission.setWidth(col5Width)
                holder.cellAddDeduct.setWidth(col6Width)
                holder.cellFirstRechComm.setWidth(col7Width)
                holder.cellRechComm.setWidth(col8Width)
                holder.cellTotalComm.setWidth(col9Width)

                // Padding uygula
                holder.cellStatDate.setPadding(cellPadding, 0, cellPadding, 0)
                holder.cellRegNumber.setPadding(cellPadding, 0, cellPadding, 0)
                holder.cellTotalValidAmount.setPadding(cellPadding, 0, cellPadding, 0)
                holder.cellCommRate.setPadding(cellPadding, 0, cellPadding, 0)
                holder.cellNetCommission.setPadding(cellPadding, 0, cellPadding, 0)
                holder.cellAddDeduct.setPadding(cellPadding, 0, cellPadding, 0)
                holder.cellFirstRechComm.setPadding(cellPadding, 0, cellPadding, 0)
                holder.cellRechComm.setPadding(cellPadding, 0, cellPadding, 0)
                holder.cellTotalComm.setPadding(cellPadding, 0, cellPadding, 0)

                // Ayırıcılar: 16dp yükseklik, 1dp genişlik
                ViewLayoutUtils.setViewHeight(holder.spacer1, 16f.toScaledPx())
                ViewLayoutUtils.setViewWidth(holder.spacer1, 1f.toScaledPx())
                ViewLayoutUtils.setViewHeight(holder.spacer2, 16f.toScaledPx())
                ViewLayoutUtils.setViewWidth(holder.spacer2, 1f.toScaledPx())
                ViewLayoutUtils.setViewHeight(holder.spacer3, 16f.toScaledPx())
                ViewLayoutUtils.setViewWidth(holder.spacer3, 1f.toScaledPx())
                ViewLayoutUtils.setViewHeight(holder.spacer4, 16f.toScaledPx())
                ViewLayoutUtils.setViewWidth(holder.spacer4, 1f.toScaledPx())
                ViewLayoutUtils.setViewHeight(holder.spacer5, 16f.toScaledPx())
                ViewLayoutUtils.setViewWidth(holder.spacer5, 1f.toScaledPx())
                ViewLayoutUtils.setViewHeight(holder.spacer6, 16f.toScaledPx())
                ViewLayoutUtils.setViewWidth(holder.spacer6, 1f.toScaledPx())
                ViewLayoutUtils.setViewHeight(holder.spacer7, 16f.toScaledPx())
                ViewLayoutUtils.setViewWidth(holder.spacer7, 1f.toScaledPx())
                ViewLayoutUtils.setViewHeight(holder.spacer8, 16f.toScaledPx())
                ViewLayoutUtils.setViewWidth(holder.spacer8, 1f.toScaledPx())
                // The cast assumes the item at this position is a NewAgentLowerEntity, so nothing
                // else may be placed in items.
                val dataItem = items[position] as NewAgentLowerEntity

                holder.cellStatDate.text = TimeUtil.formatDate(dataItem.statDate)
                holder.cellRegNumber.text = "${dataItem.regNumber}"
                holder.cellTotalValidAmount.text = NumberFormats.formatNumber(dataItem.totalValidAmount)
                // Uses the same formatting arguments as netCommission on the next line, then
                // appends a percent sign.
                holder.cellCommRate.text = NumberFormats.formatNumber(dataItem.commRate, 2, false) + "%"
                holder.cellNetCommission.text = NumberFormats.formatNumber(dataItem.netCommission, 2, false)
                // Only an exact 0.0 shows "-"; any other value, including very small ones, is
                // formatted as a number.
                if(dataItem.addDeduct==0.0){
                    holder.cellAddDeduct.text ="-"
                }else{
                    holder.cellAddDeduct.text = NumberFormats.formatNumber(dataItem.addDeduct)
                }

                holder.cellFirstRechComm.text = NumberFormats.formatNumber(dataItem.firstRechComm)
                holder.cellRechComm.text = NumberFormats.formatNumber(dataItem.rechComm)
                holder.cellTotalComm.text = NumberFormats.formatNumber(dataItem.totalComm)
            }

        }
    }

    // dp değerini piksele çevirir; 0 ile 1 arasındaki sonuç 1 piksele yuvarlanır
    private fun Number.toScaledPx(): Int {
        // Multiplies the value by ScreenUtils.density(); for example, 16 at density 2.75 gives
        // 44.0 and rounds to 44.
        val px = toFloat() * ScreenUtils.density()
        // A positive result below one pixel becomes 1, so a 1-unit divider never disappears; for
        // example, 0.3 becomes 1, while 0 and negative values are only rounded.
        return (if (px > 0f && px < 1f) 1f else px).roundToInt()
    }

    /**
     * Declared inner, although it does not use the adapter; it looks up each view once so that
     * binding does not search the view tree again.
     */
    inner class CommissionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rowLayout: LinearLayout = view.findViewById(ViewIds.row_layout)
        val spacer1: View = view.findViewById(ViewIds.spacer_1)
        val spacer2: View = view.findViewById(ViewIds.spacer_2)
        val spacer3: View = view.findViewById(ViewIds.spacer_3)
        val spacer4: View = view.findViewById(ViewIds.spacer_4)
        val spacer5: View = view.findViewById(ViewIds.spacer_5)
        val spacer6: View = view.findViewById(ViewIds.spacer_6)
        val spacer7: View = view.findViewById(ViewIds.spacer_7)
        val spacer8: View = view.findViewById(ViewIds.spacer_8)
        val cellStatDate: TextView = view.findViewById(ViewIds.cell_stat_date)
        val cellRegNumber: TextView = view.findViewById(ViewIds.cell_reg_number)
        val cellTotalValidAmount: TextView = view.findViewById(ViewIds.cell_total_valid_amount)
        val cellCommRate: TextView = view.findViewById(ViewIds.cell_comm_rate)
        val cellNetCommission: TextView = view.findViewById(ViewIds.cell_net_commission)
        val cellAddDeduct: TextView = view.findViewById(ViewIds.cell_add_deduct)
        val cellFirstRechComm: TextView = view.findViewById(ViewIds.cell_first_rech_comm)
        val cellRechComm: TextView = view.findViewById(ViewIds.cell_rech_comm)
        val cellTotalComm: TextView = view.findViewById(ViewIds.cell_total_comm)
    }
}
