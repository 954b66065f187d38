package app.sytazo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.FooterBinding
import app.binding.ItemSytaZoBinding
import app.binding.ItemVipHeaderBinding
import display.px
import java.util.Calendar
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.SytaZoData
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import res.StringRes
import app.util.ClickTracker
import app.util.formatNumber
import app.coroutines.setMargins
import ui.vip.GrowthFormatter

/**
 * RecyclerView adapter for the VIP growth award list.
 *
 * Supports three view types via the ViewType sealed class:
 * - HeaderType (0): first row with date, growth values and progress bar
 * - ItemType (1): regular row showing date, growth values and receive button
 * - FooterType (2): bottom hint text
 */
class SytaZoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Award items: updateData() replaces them, the view holders read them by position.
    private val items = mutableListOf<SytaZoData>()

    // 是否为月榜格式
    private var periodType: PeriodType = PeriodType.WeekType

    sealed class PeriodType(val value: Int) {
        object WeekType : PeriodType(0)
        object MonthType : PeriodType(1)
    }

    /**
     * getItemViewType and onCreateViewHolder compare these constants, so each value must stay
     * distinct.
     */
    sealed class ViewType {

        object ItemType : ViewType() {
            val viewType = 1
        }

        object HeaderType : ViewType() {
            val viewType = 0
        }

        object FooterType : ViewType() {
            val viewType = 2
        }
    }


    // 点击监听
    var clickListener: OnAwardClickListener = NoOpAwardListener()

    // Given time plus 7 days, or null if time is null
    fun plusOneWeek(time: Long?): Long? {

        val calendar = Calendar.getInstance()
        if (time != null) {
            calendar.timeInMillis = time
        } else {
            return null
        }

        // 日期加 7 天
        calendar.add(Calendar.DAY_OF_MONTH, 7)
        return calendar.timeInMillis

    }

    /**
     * Items plus one footer row.
     */
    override fun getItemCount(): Int = items.size + 1

    /**
     * Determine view type at given position.
     *
     * Each view type maps to a different view layout.
     * RecyclerView calls this to decide which ViewHolder to create for a given position.
     *
     * @param position Index in dataset
     * @return ViewType integer (0=header, 1=regular, 2=footer)
     */
    override fun getItemViewType(position: Int): Int {
        // The footer check comes first, so an empty list shows only the footer at position 0.
        // Otherwise items[0] is the header and items.size is the footer.
        return when {
            position == items.size -> ViewType.FooterType.viewType // footer item
            position == 0          -> ViewType.HeaderType.viewType // header item
            else                   -> ViewType.ItemType.viewType  // regular item
        }
    }

    /**
     * Clear and reload items, plus update week/month type.
     *
     * @param list New list of award items
     * @param bonusType Current tab period type
     */
    fun updateData(list: List<SytaZoData>, bonusType: PeriodType) {
        items.clear()
        items.addAll(list)
        periodType = bonusType
        // A full refresh is needed because periodType changes the date format of every row and the
        // footer text.
        notifyDataSetChanged()
    }

    /**
     * Formats the period starting at the given time: "MM/dd~MM/dd" for the weekly type,
     * "yyyy/MM" for the monthly type.
     *
     * @param time Timestamp in milliseconds
     * @return Formatted period string
     */
    private fun formatPeriod(time: Long?): String {
        // The weekly form shows the start date and the date 7 days later, e.g. "03/01~03/08".
        return if (periodType == PeriodType.WeekType) {
            "${TimeUtil.formatTime(time, "MM/dd")}" +
                    "~${TimeUtil.formatTime(plusOneWeek(time), "MM/dd")}"
        } else {
            "${TimeUtil.formatTime(time, "yyyy/MM")}"
        }
    }

    /**
     * Dispatches binding to the matching view holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.bind(position)
            is ItemViewHolder -> holder.bind(position)
            is FooterViewHolder -> holder.bindFooter()
        }
    }

    /**
     * Inflates the header, footer or regular row layout for the given view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than header or footer falls through to the regular row.
        return if (viewType == ViewType.HeaderType.viewType) {
            val binding = ItemVipHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            HeaderViewHolder(binding)
        } else if (viewType == ViewType.FooterType.viewType) {
            val binding = FooterBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            FooterViewHolder(binding)
        } else {
            val binding = ItemSytaZoBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            ItemViewHolder(binding)
        }
    }

    // 点击
    interface OnAwardClickListener {
        fun onAwardClick(item: SytaZoData)
    }

    // 空实现
    class NoOpAwardListener : OnAwardClickListener {
        /**
         * This is the default listener, so clickListener is never null. Before a real listener is
         * set, a click still locks the item and restyles it.
         */
        override fun onAwardClick(data: SytaZoData) {}
    }

    /**
     * ViewHolder for the header item (HeaderType = 0).
     */
    inner class HeaderViewHolder(private val binding: ItemVipHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Margins are set once when the holder is created, not on every bind.
         */
        init {
            binding.tvTitle.setMargins(left = 4.px)
            binding.tvDate.setMargins(left = 2.px)

            binding.tvGrowthValueNumerator.setMargins(left = 4.px)
            binding.tvGrowthValueDenominator.setMargins(left = 2.px)
        }
        /**
         * Bind the progress UI: update progress bar, percentage text, and percentage label position.
         *
         * The percentage label's ConstraintLayout params receive the progress fraction
         * and are assigned back to the label.
         *
         * @param binding Header binding (passed in for progress bar access)
         * @param current Current growth value
         * @param total Threshold value
         */
        private fun bindProgress(
            binding: ItemVipHeaderBinding,
            current: Int,
            total: Int
        ) {
            val tvActual = binding.tvActual

            val progress = when {
                current == 0 -> 0f // 初始未进
                // Progress is 0 when current is 0, the capped ratio when total is non-zero, and 1
                // when total is 0 with current above it. Example: current 350, total 1000 gives
                // 0.35.
                current <= total || total != 0 -> (current.toFloat() / total.toFloat()).coerceAtMost(1f) // 进行中
                else -> 1f // 超过上限
            }

            // 同步progress Bar
            binding.progressBar.max = 10000
            // A max of 10000 gives steps of 0.01%, so 0.35 becomes 3500.
            binding.progressBar.progress = (binding.progressBar.max * progress).toInt()
            progress.formatNumber()

            // The value is scaled to percent before formatting, so 0.35 is formatted as 35.
            // Precision is off only at 100%, and force is on only at 0%.
            val percentText = (progress * 100).formatNumber(precision = progress != 1f, force = progress == 0f) + "%"
            binding.tvPercent.setPadding(4.px, 0, 4.px, 0)
            binding.tvPercent.text = percentText
            val layoutParams = binding.tvPercent.layoutParams as ConstraintLayout.LayoutParams
            // The label's layout params take the progress fraction and are assigned back so the
            // change applies.
            layoutParams.horizontalBias = progress
            binding.tvPercent.layoutParams = layoutParams
        }

        /**
         * Bind the header row: growth label, date period, growth values and progress.
         */
        fun bind(position: Int) {
            val item = items[position]

            binding.tvGrowthLabel.text = binding.root.context.getString(StringRes.vip_growth) + "："
            binding.tvDate.text = formatPeriod(item.statDate?.toLong())
            binding.tvCurrentGrowthLabel.text = binding.root.context.getString(StringRes.vip_current_growth)
            binding.tvGrowthValueNumerator.text = GrowthFormatter.formatGrowth(item.currentGrowth ?: 0)
            binding.tvGrowthValueDenominator.text = "/ " + GrowthFormatter.formatGrowth(item.achieveGrowth ?: 0)

            // 进度条
            val currentGrowth: Int = item.currentGrowth ?: 0
            bindProgress(binding, currentGrowth, item.achieveGrowth ?: 0)
        }
    }

    /**
     * ViewHolder for the footer item (FooterType = 2).
     */

    inner class FooterViewHolder(private val binding: FooterBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindFooter() {
            val tvFooterHint = binding.tvFooterHint
            // Margins and padding are reapplied on every bind of the footer.
            tvFooterHint.setMargins(top = 8.px, bottom = 33.px)
            tvFooterHint.setPadding(22.px, 8.px, 22.px, 8.px)
            // The when is exhaustive over the sealed PeriodType, so adding a type forces a new
            // footer string here.
            tvFooterHint.text = binding.root.context.getString(
                when (periodType) {
                    is PeriodType.WeekType -> StringRes.vip_footer_week
                    is PeriodType.MonthType -> StringRes.vip_footer_month
                }
            )
        }
    }
    /**
     * ViewHolder for regular row item (ItemType = 1).
     *
     */
    inner class ItemViewHolder(private val binding: ItemSytaZoBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.tvTitle.setMargins(left = 4.px)
            binding.tvDate.setMargins(left = 2.px)

            binding.tvGrowthValueNumerator.setMargins(left = 4.px)
            binding.tvGrowthValueDenominator.setMargins(left = 2.px)
            binding.tvReceive.setPadding(12.px, 0, 12.px, 0)
        }

        // 事件
        fun onItemClick(item: SytaZoData, adapter: SytaZoAdapter, holder: ItemViewHolder, clickedView: View) {
            // The lock lives on the data item, so the listener fires at most once per item object
            // even if the row is rebound.
            if (!item.isClickLock) {
                ClickTracker.track(clickedView)
                adapter.clickListener.onAwardClick(item)
                item.isClickLock = true

                // 本地切换状态
                holder.applyStatus(2) // 最新领取状态为2

            }
        }

        private fun updateButton(
            binding: ItemSytaZoBinding,
            status: Int?,
            text: Int,
            bg: Int,
            text_color: Int,
            alpha: Float,
        ) {
            val button = binding.tvReceive
            // Only status 1 enables the button, and a disabled view does not fire its click
            // listener. A listener left over from an earlier bind of a recycled holder is
            // therefore inert.
            button.isEnabled = status == 1
            button.text = binding.root.context.getString(text)
            button.setBackgroundResource(bg)
            button.setTextColor(ContextCompat.getColor(binding.root.context, text_color))
            button.alpha = alpha

            // The same alpha dims the row's text as well as the button.
            binding.tvGrowthLabel.alpha = alpha;
            binding.tvDate.alpha = alpha;
            binding.tvCurrentGrowthLabel.alpha = alpha;
            binding.tvGrowthValueNumerator.alpha = alpha;
            binding.tvGrowthValueDenominator.alpha = alpha;

        }

        /**
         * Apply the button text, background, text color and alpha for the given receive status.
         *
         * @param status Receive status code; a null status is passed on as -1
         */
        fun applyStatus(status: Int?) {
            // The style resolver gets -1 for a null status, but updateButton still gets the raw
            // status, so null leaves the button disabled.
            GrowthFormatter.resolveStatusStyle(status ?: -1) { text, bg, color, alpha ->
                updateButton(binding, status, text, bg, color, alpha)
            }
        }
        /**
         * Bind the data item: display formatted date, growth values and receive status.
         * The title views are only shown for the first regular row (position 1),
         * and the receive button only gets a click listener when the status is 1.
         */
        fun bind(position: Int) {
            val item = items[position]

            // Visibility is set in both directions because holders are recycled. The title block
            // belongs only to the first regular row, right after the header.
            binding.tvTitle.visibility = if (position == 1) View.VISIBLE else View.GONE
            binding.spTopTemp.visibility = if (position == 1) View.VISIBLE else View.GONE
            binding.spTitleHeightTemp.visibility = if (position == 1) View.VISIBLE else View.GONE
            binding.spTitleTempBottom.visibility = if (position == 1) View.VISIBLE else View.GONE

            binding.tvGrowthLabel.text = binding.root.context.getString(StringRes.vip_growth) + "："
            binding.tvDate.text = formatPeriod(item.statDate?.toLong())
            binding.tvCurrentGrowthLabel.text = binding.root.context.getString(StringRes.vip_current_growth)
            binding.tvGrowthValueNumerator.text = GrowthFormatter.formatGrowth(item.currentGrowth ?: 0)
            binding.tvGrowthValueDenominator.text = "/ " + GrowthFormatter.formatGrowth(item.achieveGrowth ?: 0)

            // 状态文案
            val receiveStatus: Int? = item.status
            applyStatus(receiveStatus)
            // Only status 1 gets a listener, and it captures the item bound at this moment.
            if (receiveStatus == 1) {
                binding.tvReceive.setOnClickListener{ view -> onItemClick(item = item, adapter = this@SytaZoAdapter, holder = this, clickedView = view) }

            }
        }
    }
}
