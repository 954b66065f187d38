/*
 * Shows the numbers of one result row, marking those whose index is in selectedPositions. Every
 * number's click reports parentData, the whole row, rather than the number clicked. updateNumbers
 * replaces both the numbers and the selection and then redraws all items.
 */
package lottery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import itembinding.ItemLotteryNumberBinding
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryOutputData

class NumberAdapter(
    private val onItemClick: (LastLotteryOutputData) -> Unit,
    private val parentData: LastLotteryOutputData
) : RecyclerView.Adapter<NumberAdapter.NumberViewHolder>() {

    private val numbers = mutableListOf<String>()
    /**
     * This holds its own copy of the selection, so later calls to the outer adapter's
     * updateSelection only reach this adapter when the row is bound again.
     */
    private val selectedPositions = mutableListOf<Int>()

    fun updateNumbers(list: List<String>, selected: List<Int>) {
        numbers.clear()
        numbers.addAll(list)
        selectedPositions.clear()
        selectedPositions.addAll(selected)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NumberViewHolder {
        val binding = ItemLotteryNumberBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NumberViewHolder(binding)
    }

    override fun getItemCount(): Int = numbers.size

    override fun onBindViewHolder(holder: NumberViewHolder, position: Int) {
        val binding = holder.binding
        binding.tvNumber.text = numbers[position]
        // With a selection of [0, 2], the first and third numbers are marked selected and the rest
        // are cleared, which also resets recycled views.
        binding.tvNumber.isSelected = selectedPositions.contains(position)
    }

    inner class NumberViewHolder(val binding: ItemLotteryNumberBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // The click sends the row given at construction, so the number's position is not
                // passed on.
                onItemClick(parentData)
            }
        }
    }
}
