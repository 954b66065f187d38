package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet._result

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The draw table of a Vietnamese lottery result: one row per head digit 0-9 with the tail digits
 * drawn under it (rows as VietnamBetResultDialog.buildDigitRows makes them). While a game result
 * is being drawn (startLottery .. stopLottery) the tails are hidden; a record result shows at once.
 */
class VietnamBetResultAdapter : RecyclerView.Adapter<VietnamBetResultAdapter.RowHolder>() {

    private var rows: List<String> = emptyList()
    private var stopped = true
    private var onLotteryStateChanged: (Boolean) -> Unit = {}

    /** [callback] gets false when a draw starts and true when it stops. */
    fun setOnLotteryStateChanged(callback: (Boolean) -> Unit) {
        onLotteryStateChanged = callback
    }

    @SuppressLint("NotifyDataSetChanged")
    fun bind(
        betResultList: List<String>,
        resultType: VietnamBetResultDialog.ResultType,
        digitRows: List<String>,
        gameId: Long?,
    ) {
        rows = digitRows
        // A record shows its numbers at once; a game result waits for its draw.
        stopped = resultType == VietnamBetResultDialog.ResultType.RECORD_RESULT || betResultList.isEmpty() || stopped
        notifyDataSetChanged()
    }

    fun setData(
        betResultList: List<String>,
        resultType: VietnamBetResultDialog.ResultType,
        digitRows: List<String>,
        gameId: Long?,
    ) = bind(betResultList, resultType, digitRows, gameId)

    @SuppressLint("NotifyDataSetChanged")
    fun startLottery() {
        stopped = false
        notifyDataSetChanged()
        onLotteryStateChanged(false)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun stopLottery() {
        stopped = true
        notifyDataSetChanged()
        onLotteryStateChanged(true)
    }

    fun isLotteryStopped(): Boolean = stopped

    @SuppressLint("NotifyDataSetChanged")
    fun reset() {
        stopped = true
        rows = emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val head = TextView(parent.context).apply { gravity = Gravity.CENTER; setTextColor(Color.BLACK) }
        val tails = TextView(parent.context).apply { setTextColor(Color.BLACK) }
        row.addView(head, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(tails, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 4f))
        return RowHolder(row, head, tails)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        holder.head.text = position.toString()
        holder.tails.text = if (stopped) rows[position] else "?"
    }

    class RowHolder(view: LinearLayout, val head: TextView, val tails: TextView) : RecyclerView.ViewHolder(view)
}
