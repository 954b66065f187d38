package app.ui2

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.NumberFormats
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput.FloatingJackpot

/**
 * 奖池表: 每行一个奖池(名称, 当前金额), 当前游戏的奖池以粗体显示。
 */
class PrizeInfoAdapter(private val prizes: List<FloatingJackpot>) : RecyclerView.Adapter<PrizeInfoAdapter.PrizeViewHolder>() {

    private var currentPrize: FloatingJackpot? = null

    fun setCurrentPrize(prize: FloatingJackpot?) {
        currentPrize = prize
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = prizes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrizeViewHolder {
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val name = TextView(parent.context)
        val amount = TextView(parent.context)
        row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(amount, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return PrizeViewHolder(row, name, amount)
    }

    override fun onBindViewHolder(holder: PrizeViewHolder, position: Int) {
        val prize = prizes[position]
        holder.name.text = prize.firmName ?: prize.firmCode ?: prize.cateCode.orEmpty()
        holder.amount.text = AppConfigManager.currencySign + NumberFormats.formatAmount(prize.currentPrize)
        val style = if (prize === currentPrize) Typeface.BOLD else Typeface.NORMAL
        holder.name.setTypeface(null, style)
        holder.amount.setTypeface(null, style)
    }

    class PrizeViewHolder(row: LinearLayout, val name: TextView, val amount: TextView) : RecyclerView.ViewHolder(row)
}
