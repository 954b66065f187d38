package org.sytavik.wbpalmstar.uex11818.base.ui.normal.money.get.commission_new

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.parseAndFormat
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserCommissionListOutput

/**
 * The rows of the withdrawal check (MoneyGetCommissionNewActivity): each row's title, remaining turnover
 * and deduction; a row marked isShowHeader shows its group's header above it.
 */
class CommissionAdapter : RecyclerView.Adapter<CommissionAdapter.Holder>() {
    private val items = mutableListOf<UserCommissionListOutput.CheckList>()

    fun setData(list: List<UserCommissionListOutput.CheckList>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_money_commission_check, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.header.visibility = if (item.isShowHeader) View.VISIBLE else View.GONE
        holder.header.setText(
            if (item.type == 2) R.string.money_commission_header_type_2 else R.string.money_commission_header_type_1
        )
        holder.title.text = item.title.orEmpty()
        holder.coding.text = parseAndFormat(item.codingAmount?.toString())
        holder.deduct.text = parseAndFormat(item.deductAmount?.toString())
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val header: TextView = view.findViewById(R.id.tvCheckHeader)
        val title: TextView = view.findViewById(R.id.tvCheckTitle)
        val coding: TextView = view.findViewById(R.id.tvCheckCoding)
        val deduct: TextView = view.findViewById(R.id.tvCheckDeduct)
    }
}
