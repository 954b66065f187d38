/*
 * Shows jackpot rows from a mutable list of untyped items. setItems replaces the list, and
 * setCurrentPrize picks the row to draw in bold. Both redraw every row. Rows bind only items that
 * are FloatingJackpot.
 */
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
 * A list of rows ([setItems], read back with [getItem]). Given [prizes], it is the prize table:
 * one row per jackpot (name, current amount), the current game's jackpot in bold; subclasses make
 * and bind rows of their own items.
 */
open class PrizeInfoAdapter(prizes: List<FloatingJackpot> = emptyList()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Typed Any? so subclasses can hold their own item kinds. The constructor's prizes are copied
     * in as the first rows.
     */
    private val items = mutableListOf<Any?>().apply { addAll(prizes) }

    /**
     * Matched by reference in onBindViewHolder, so an equal but separate instance is not bolded.
     */
    private var currentPrize: FloatingJackpot? = null

    fun setItems(list: List<Any?>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Any? = items.getOrNull(position)

    /**
     * Every row is rebound so the previously bold row turns back to normal.
     */
    fun setCurrentPrize(prize: FloatingJackpot?) {
        currentPrize = prize
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val name = TextView(parent.context)
        val amount = TextView(parent.context)
        // The name takes the remaining width (weight 1), pushing the amount to the row's end.
        row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(amount, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return PrizeViewHolder(row, name, amount)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Items that are not jackpots are left unbound here.
        val prize = getItem(position) as? FloatingJackpot ?: return
        holder as PrizeViewHolder
        // Falls back firmName, then firmCode, then cateCode, then "".
        holder.name.text = prize.firmName ?: prize.firmCode ?: prize.cateCode.orEmpty()
        holder.amount.text = AppConfigManager.currencySign + NumberFormats.formatAmount(prize.currentPrize)
        // Set in both cases because recycled holders keep an earlier row's bold style.
        val style = if (prize === currentPrize) Typeface.BOLD else Typeface.NORMAL
        holder.name.setTypeface(null, style)
        holder.amount.setTypeface(null, style)
    }

    class PrizeViewHolder(row: LinearLayout, val name: TextView, val amount: TextView) : RecyclerView.ViewHolder(row)
}
