/*
 * Shows point bill records in a RecyclerView, one row each with the reason, a formatted time and
 * the signed points. Callers either replace the list with setData or extend it with appendBills,
 * and both refresh every row. Row height, text sizes and colors are set once, when a holder is
 * created, from the current appearance. bind then fills each row's values by position and hides
 * the divider on the last row. Colors therefore follow the appearance that was current when the
 * holder was made, while the time format is chosen again on every bind.
 */
package app.melnovik.ui

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import app.binding.PointBillItemBinding

import app.coroutines.setTextColorByName
import app.coroutines.setBackgroundColorByName
import app.coroutines.setViewSize

import app.registry.ThemeManager

import app.util.formatNumber
import app.util.display.dp

import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PointBill
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil

class PointBillAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 存储 PointBill 数据
    private val bills = mutableListOf<PointBill>()

    // 设置新数据，清空旧数据并刷新
    fun setData(newBills: List<PointBill>) {
        // Clearing first makes the list equal to newBills exactly; an empty list shows no rows.
        bills.clear()
        bills.addAll(newBills)
        notifyDataSetChanged()
    }

    // 添加更多数据
    fun appendBills(moreBills: List<PointBill>) {
        // New bills go to the end, and the full refresh also rebinds the former last row so that
        // it now shows its divider.
        bills.addAll(moreBills)
        notifyDataSetChanged()
    }

    // 定义 ViewHolder
    inner class BillViewHolder(val binding: PointBillItemBinding) : RecyclerView.ViewHolder(binding.root) {
        
        /**
         * Runs once per created holder; recycled holders keep these settings and only go through
         * bind again.
         */
        init {
            // 设置 item 高度为 60dp
            val sizePx = 60.dp<Int>()
            binding.root.setViewSize(height = sizePx)
            val isPh = ThemeManager.getCurrentAppearance() == "ph"
            
            // 标题字体大小
            binding.tvReason.setTextColorByName(if (isPh) "ph_primary_text".addAppearanceSuffix() else "points_mall_primary_text_color")
            // The size is passed as pixels because the value has already been converted from dp.
            binding.tvReason.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
            
            // 时间字体大小
            binding.tvTime.setTextColorByName(if (isPh) "ph_secondary_text".addAppearanceSuffix() else "points_mall_secondary_text_color")
            binding.tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
            
            // 积分字体大小
            binding.tvPoints.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
            
            // 分隔线高度 0.8dp
            binding.vDivider.setViewSize(height = 0.8f.dp<Float>().toInt())
            // The divider color uses the same appearance check as the text colors above.
            binding.vDivider.setBackgroundColorByName(if (isPh) "ph_all_item_divider".addAppearanceSuffix() else "points_mall_divider")
        }
        
        /**
         * Divider visibility depends on the current list size, so a row needs rebinding whenever
         * bills are added after it.
         */
        fun bind(position: Int) {
            val binding = binding
            val item = bills[position]

            // 展示 PointBill 数据
            binding.tvReason.text = item.reason
            // 格式化时间，根据外观设置切换格式
            val isPh = ThemeManager.getCurrentAppearance() == "ph"
            // The "ph" appearance puts the year first, and any other appearance puts the day
            // first; both keep a 24-hour time with seconds.
            val dateFormat = if (isPh) "yyyy-MM-dd HH:mm:ss" else "dd-MM-yyyy HH:mm:ss"
            val formattedTime = TimeUtil.dateFormatChina(item.addTime, dateFormat)
            
            binding.tvTime.text = formattedTime
            // Type 1 is shown in the green color and every other type in the red one, whichever
            // appearance is current.
            binding.tvPoints.setTextColorByName(if (isPh) if (item.type == 1) "points_mall_green_primary_color" else "points_mall_red_secondary_color" else if (item.type == 1) "points_mall_green_primary_color" else "points_mall_red_secondary_color")
            // Only type 1 gets a "+" prefix; for other types the text is just the formatted points
            // value, with grouping turned off.
            binding.tvPoints.text = (if (item.type == 1) "+" else "") + item.points.formatNumber(grouping = false)
            // 更新分隔线
            binding.vDivider.isVisible = !(position == bills.size - 1)
        }
    }

    // 创建 ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PointBillItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BillViewHolder(binding)
    }

    // 绑定数据到 ViewHolder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {

            // Only BillViewHolder is ever created here, so no other holder type reaches this
            // branch.
            holder is BillViewHolder -> {
                holder.bind(position)
            }
        }
    }

    // 获取 item 总数
    override fun getItemCount(): Int = bills.size
}
