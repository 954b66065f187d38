/*
 * Shows push messages in a RecyclerView, one row per Data entry with its formatted add time, title
 * and message. setData replaces the whole list and redraws every row. Each bind goes through
 * bindItem, which calls the holder's bindData and blanks the row if that throws. Paddings and text
 * sizes are scaled by TypefaceUtils.getScale() on every bind.
 */
package app.message.dialog

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.PushMessageItemBinding
import app.util.display.TypefaceUtils
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PushMsgListOutput.Data
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import app.coroutines.ViewLayoutUtils
import kotlin.math.roundToInt

/**
 * There is one view type, so every holder comes from onCreateViewHolder as a
 * PushMessageViewHolder.
 */
class PushMessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    class PushMessageViewHolder(val binding: PushMessageItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Scaling is applied on each bind, so recycled rows follow the current scale; text sizes
         * are in px, e.g. scale 1.5 gives a 24 px title and a 21 px message.
         */
        fun bindData(data: Data) {
            // Scaled paddings between 0 and 1 px are raised to 1 px before rounding
            ViewLayoutUtils.setPadding(binding.tvAddTime, 0, (4 * TypefaceUtils.getScale()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt(), 0, (8 * TypefaceUtils.getScale()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt())
            ViewLayoutUtils.setPadding(binding.line, 0, (12 * TypefaceUtils.getScale()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt(), 0, (12 * TypefaceUtils.getScale()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt())
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,(16 * TypefaceUtils.getScale()))
            binding.tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (14 * TypefaceUtils.getScale()))
            binding.tvAddTime.text = TimeUtil.formatTime(data.addTime)
            binding.tvTitle.text = data.title
            binding.tvMessage.text = data.message
        }
    }

    /**
     * Replaced as a whole by setData and never changed in place; starts empty.
     */
    private var items: List<Data> = ArrayList()
    /**
     * A failing bind is logged, and the row's texts are cleared.
     */
    private fun bindItem(holder: PushMessageViewHolder, position: Int) {
        try {
            // An out-of-range position or any exception from bindData lands in the catch below.
            holder.bindData(items[position])
        } catch (e: Exception) {
            e.printStackTrace()
            holder.binding.tvAddTime.text = ""
            holder.binding.tvTitle.text = ""
            holder.binding.tvMessage.text = ""
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PushMessageViewHolder {
        val binding = PushMessageItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return PushMessageViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns PushMessageViewHolder.
        bindItem(holder as PushMessageViewHolder, position)
    }

    fun setData(data: List<Data>?) {
        // A null list becomes empty, so getItemCount returns 0 and no rows show.
        items = data ?: ArrayList()
        // Every row is rebound, since the new list is not compared with the old one.
        notifyDataSetChanged()
    }
}
