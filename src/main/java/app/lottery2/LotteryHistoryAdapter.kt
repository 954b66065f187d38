/*
 * Shows past lottery draws in a RecyclerView, one item per draw with its open number on a coloured
 * circle or chip and a shortened turn label below it. ListAdapter diffs each submitted list with
 * the callback below, then calls onBindViewHolder, which hands off to bindItem. bindItem picks the
 * background on Dispatchers.Default in the lifecycle scope found from the holder's parent view,
 * then switches to the main thread to write the views. Each holder keeps its running bind job, so
 * a rebind cancels the earlier job before starting a new one.
 */
package app.lottery2

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.LotteryItemBinding
import app.coroutines.DispatcherHolder
import app.coroutines.findLifecycleScope
import app.coroutines.setMargins
import app.coroutines.setSize
import app.obsanor.result.ChipBackgroundDrawable
import app.util.display.applyTypefaceWeight
import app.util.display.toScaled
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryOutputData

class LotteryHistoryAdapter: ListAdapter<LastLotteryOutputData, LotteryHistoryAdapter.LotteryViewHolder>(AsyncDifferConfig.Builder(object:DiffUtil.ItemCallback<LastLotteryOutputData>() {
    /**
     * Two entries are the same item when equals says they are.
     */
    override fun areItemsTheSame(
        oldItem: LastLotteryOutputData,
        newItem: LastLotteryOutputData
    ): Boolean {
        return oldItem == newItem
    }

    /**
     * Contents count as unchanged only when both references are the same object, so an equal but
     * newly built entry is still rebound.
     */
    override fun areContentsTheSame(
        oldItem: LastLotteryOutputData,
        newItem: LastLotteryOutputData
    ): Boolean {
        return oldItem === newItem
    }
}).build()) {

    fun bindItem(holder:LotteryViewHolder,position:Int)
    {
        // A recycled holder may still be running the job for its previous position; cancelling it
        // first stops that job from writing over the new item's views.
        holder.bindJob?.cancel()
        // If there is no item or no lifecycle scope, the method returns and the views keep
        // whatever they last showed.
        val data= getItem(position) ?: return
        // Build the drawable off the main thread, in the lifecycle scope of the parent view
        val coroutineScope =
            findLifecycleScope(holder.parentView) ?: return
        holder.bindJob = coroutineScope.launch(Dispatchers.Default+DispatcherHolder.exceptionHandler) {

            // A missing or non-numeric openNum becomes null and takes the grey branch below; for
            // example, "07" parses to 7, which is odd.
            val number = data.openNum?.toIntOrNull()
            // 0 and 5 get a two-colour chip, other numbers a plain circle coloured by parity
            val backgroundDrawableNumber= if (number == 0) {
                ChipBackgroundDrawable(Color.parseColor("#FF5050"), Color.parseColor("#7864FF"))
            }else if (number == 5) {
                ChipBackgroundDrawable(Color.parseColor("#3CC878"), Color.parseColor("#7864FF"))
            }
            else {
                val shape_bigger_number = GradientDrawable()
                if (number != null) {
                    // Kotlin's % keeps the sign of the dividend, so -4 gives 0 but -3 gives -1,
                    // and only the latter reaches the last branch.
                    if(number%2==0)
                    {
                        shape_bigger_number.shape = GradientDrawable.OVAL
                        shape_bigger_number.setColor(Color.parseColor("#FF5050"))
                    }
                    else if(number%2==1)
                    {
                        shape_bigger_number.shape = GradientDrawable.OVAL
                        shape_bigger_number.setColor(Color.parseColor("#3CC878"))
                    }
                    else {
                        shape_bigger_number.shape = GradientDrawable.OVAL
                        // Grayish color for negative odd numbers
                        shape_bigger_number.setColor(Color.parseColor("#B5C0E2"))
                    }
                }
                else {

                    shape_bigger_number.shape = GradientDrawable.OVAL
                    // Grayish color if the number is missing or not numeric
                    shape_bigger_number.setColor(Color.parseColor("#B5C0E2"))
                }

                shape_bigger_number
            }

            // Keeps at most the first four characters, so "12345678" becomes "1234"; shorter and
            // null values pass through unchanged.
            val formattedNumber=data.turnNum?.take(4)
            // Switch to the Main thread for updating views
            withContext(Dispatchers.Main) {
                holder.binding.apply {
                    // A null openNum shows a question mark on the grey circle.
                    numberView.text = data.openNum ?: "?"
                    numberView.background = backgroundDrawableNumber
                    turnView.text = formattedNumber

                }
            }

        }
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LotteryViewHolder {
        // attachToParent is false because RecyclerView attaches item views itself.
        val binding= LotteryItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        // The parent is kept so bindItem can find the lifecycle scope from it.
        return LotteryViewHolder(binding,parent)
    }

    override fun onBindViewHolder(
        holder: LotteryViewHolder,
        position: Int
    ) {
        bindItem(holder,position)
    }




    class LotteryViewHolder(val binding:LotteryItemBinding,val parentView:ViewGroup): RecyclerView.ViewHolder(binding.root) {
        var bindJob: Job? = null
        /**
         * Sizes, margins and weights are set once per holder, so a bind only changes text and
         * background.
         */
        init {
            // apply scale
            binding.apply {
                val scaledNumberSize = 24.toScaled<Int>()
                root.setSize(width= scaledNumberSize)
                numberView.applyTypefaceWeight(700)
                numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.toScaled<Float>())
                turnView.setSize(height= 12.toScaled<Int>())
                turnView.setMargins(top=4.toScaled<Int>())
                turnView.applyTypefaceWeight(500)
                turnView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.toScaled<Float>())
                // Autosize steps the turn text in 1-pixel steps between 1 and the scaled 10 so it
                // fits the fixed scaled height of 12; the final 0 is TypedValue.COMPLEX_UNIT_PX.
                turnView.setAutoSizeTextTypeUniformWithConfiguration(
                    1,
                    10.toScaled<Int>(),
                    1,
                    0
                )
            }
        }
    }

}
