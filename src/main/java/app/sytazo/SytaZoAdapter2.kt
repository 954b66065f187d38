/*
 * A RecyclerView adapter that shows a list of SytaZoData award rows followed by one footer row.
 * setData replaces the backing list and redraws everything. The item count is one more than the
 * list, so the last position is the footer. Each award row shows level, amount and date, and
 * styles its status button through GrowthFormatter.showStatus. Tapping a row with status 1 sends
 * its data to the adapter's listener once, then locks the row so later binds draw it as status 2.
 */
package app.sytazo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.binding.AwardItemBinding
import app.binding.FooterBinding
import app.util.display.dp
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.SytaZoData
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import org.sytavik.wbpalmstar.uex11818.base.R
import app.util.ClickTracker
import app.util.formatNumber
import app.coroutines.setMargins
import ui.vip.GrowthFormatter

class SytaZoAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items= ArrayList<SytaZoData>()

    fun setData(list: List<SytaZoData>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Position items.size is one past the last award. With 3 items, positions 0 to 2 are
        // content and 3 is the footer.
        return if (position == items.size) VIEW_TYPE_FOOTER else VIEW_TYPE_CONTENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_CONTENT) {
        return AwardViewHolder(
            AwardItemBinding
                .inflate(LayoutInflater.from(parent.context), parent, false))
        }else{
            return FooterViewHolder( FooterBinding
                .inflate(LayoutInflater.from(parent.context), parent, false))

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AwardViewHolder){
            holder.bind(position)
        }else if (holder is FooterViewHolder){
            holder.recycle()
        }

    }

    override fun getItemCount(): Int {
        // The extra slot is the footer, so an empty list still shows one row.
        return items.size +1
    }

    interface OnAwardClickListener {
        fun onAwardSelected(data: SytaZoData)
    }

    inner class AwardViewHolder(val binding: AwardItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // <editor-fold defaultstate="collapsed" desc="代码设置ui">
            binding.root.setMargins(bottom = 12.dp)
            binding.tvAchievementTime.setMargins(left = 3.dp)
            binding.tvStatus.setPadding(12.dp, 0, 12.dp, 0)
            binding.tvStatus.setMargins(right = 10.dp)
        }
        // </editor-fold>

        fun bind(position: Int) {
            val data= items[position]

            GrowthFormatter.showLevelIcon(data.vipLevel ?: 0) { iconRes ->setIcon(binding,iconRes) }
            binding.tvVipLevel.text = (data.vipLevel ?: 0).toString()
            // A null amount sets the text to null, which leaves the label empty.
            binding.tvAmount.text =  data.amount?.let { it.formatNumber() }
            binding.tvAchievementTime.text =
                binding.root.context.getString(R.string.achievement_time) + " : " + TimeUtil.formatTimestamp(
                    data.statDate?.toLong(),
                    "yyyy/MM/dd"
                )
            // A locked row is drawn as status 2 whatever its stored status is. A claimed award
            // keeps that look after rebinding, even though data.status itself is never changed.
            updateStatus(if (data.isClickLock) 2 else data.status)
            if (data.status == 1) {
                // The click listener is set only for status 1. A reused view may keep an earlier
                // row's listener, but applyState disables the view for any other status, so that
                // listener cannot fire.
                binding.tvStatus.setOnClickListener { v: View? -> onAwardClick(data,  this@SytaZoAdapter2, this, v) }
            }
        }

        private fun setIcon(binding: AwardItemBinding, iconRes: Int) {
            binding.ivVipIcon.setImageResource(iconRes)
        }

        private fun onAwardClick(
            data: SytaZoData,
            adapter: SytaZoAdapter2,
            holder: AwardViewHolder,
            view: View?
        ) {
            // isClickLock blocks repeated taps. The listener is told first, then the button is
            // restyled, and then the lock is stored so the next bind shows status 2.
            if (!data.isClickLock) {
 
                ClickTracker.trackClick(view)
                adapter.listener.onAwardSelected(data)
                holder.updateStatus(2)
                data.isClickLock = true
            }
        }

        private fun updateStatus(status: Int?) {
            // <editor-fold defaultstate="collapsed" desc="状态">
            GrowthFormatter.showStatus(status ?: -1) { txtRes, bgRes, colorRes, alpha ->
                applyState(binding, status, txtRes, bgRes, colorRes, alpha)
            }
            // </editor-fold>
        }

        private fun applyState(
            binding: AwardItemBinding,
            status: Int?,
            textRes: Int,
            bgRes: Int,
            colorRes: Int,
            alpha: Float
        ) {
            // <editor-fold defaultstate="collapsed" desc="颜色">
            val statusView = binding.tvStatus
            // Only status 1 leaves the button enabled, and a disabled view gets no click events.
            statusView.isEnabled = (status == 1)
            statusView.text = binding.root.context.getString(textRes)
            statusView.setBackgroundResource(bgRes)
            statusView.setTextColor(ContextCompat.getColor(binding.root.context, colorRes))      // 设置字体颜色

            statusView.alpha = alpha
            // The achievement time fades along with the status button.
            binding.tvAchievementTime.alpha =alpha
            // </editor-fold>
        }
    }

    inner class FooterViewHolder(val binding: FooterBinding) : RecyclerView.ViewHolder(
        binding.root
    ){
        init {
            binding.tvFooter.setMargins(top = 4f.dp, bottom = 33f.dp)
            binding.tvFooter.setPadding(22f.dp, 8f.dp, 22f.dp, 8f.dp)

        }
        /**
         * The footer has no per-position data, so there is nothing to bind.
         */
        fun recycle(){}

    }

    class DefaultAwardClickListener : OnAwardClickListener {
        override fun onAwardSelected(data: SytaZoData) {
            // 默认空实现
        }
    }

    /**
     * A no-op default means a click always reaches some listener. Assign a real one before rows
     * can be tapped.
     */
    var listener: OnAwardClickListener = DefaultAwardClickListener()

    companion object {
        private const val VIEW_TYPE_CONTENT = 0
        private const val VIEW_TYPE_FOOTER = 1
    }

}
