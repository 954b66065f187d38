/*
 * Lists draw results, one row per LastLotteryOutputData. Each row shows the turn number and a
 * jackpot icon, and it holds a nested NumberAdapter that lays out that row's drawn numbers.
 * setData and updateSelection each replace their list and redraw every row. The same
 * selectedPositions are handed to every row's inner adapter, so the same number indexes are
 * highlighted in all rows. A click on a row, or on any of its numbers, calls onItemClick with that
 * row's item.
 */
package lottery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import itembinding.ItemLotteryResultBinding
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryOutputData

class LotteryResultAdapter(
    private val onItemClick: (LastLotteryOutputData) -> Unit
) : RecyclerView.Adapter<LotteryResultAdapter.ResultViewHolder>() {

    private val items = mutableListOf<LastLotteryOutputData>()
    /**
     * These are indexes within a row's list of numbers, not row indexes, and they are shared by
     * every row.
     */
    private val selectedPositions = mutableListOf<Int>()

    /**
     * The incoming elements are copied into items, so changing the caller's list afterwards does
     * not change what is shown until setData is called again.
     */
    fun setData(list: List<LastLotteryOutputData>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun updateSelection(positions: List<Int>) {
        selectedPositions.clear()
        selectedPositions.addAll(positions)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        val binding = ItemLotteryResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ResultViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        // Both branches are needed because recycled holders keep the visibility from their
        // previous row; only the last row hides its divider.
        if (position == items.lastIndex) {
            holder.binding.viewDivider.visibility = View.GONE
        } else {
            holder.binding.viewDivider.visibility = View.VISIBLE
        }
        val item = items[position]
        holder.bind(item)
    }

    inner class ResultViewHolder(val binding: ItemLotteryResultBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // During layout changes the position can be NO_POSITION (-1), and the check keeps
                // items from being indexed with it.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onItemClick(items[position])
                }
            }
        }

        fun bind(item: LastLotteryOutputData) {
            // Numbers are either comma-separated or one digit per character
            val openNum = item.openNum
            // "3,7,12" becomes ["3","7","12"] and "0458" becomes ["0","4","5","8"]. A null value
            // shows no numbers, and spaces around commas are kept.
            val numbers = when {
                openNum == null -> emptyList()
                openNum.contains(",") -> openNum.split(",")
                else -> openNum.map { it.toString() }
            }

            binding.tvTurnNum.text = item.turnNum

            // Each bind creates a new inner adapter for that row's item, so number clicks report
            // the right row.
            val innerAdapter = NumberAdapter(onItemClick, item)
            innerAdapter.updateNumbers(numbers, selectedPositions)
            binding.rvNumbers.adapter = innerAdapter

            // Both null and 0 hide the jackpot icon; any other value shows it.
            binding.ivJackpot.visibility = if (item.jackpotWinner == 0 || item.jackpotWinner == null) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }
}
