package datepicker

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Picks a range of days ending today: today, or the last 7, 30 or 90 days, as far back as
 * [setPresetDays] allows. The range is reported as yyyy-MM-dd dates.
 */
class RangeDatePicker(context: Context) : DayChips(context) {

    interface OnRangeListener {
        fun onRangeSelected(startDate: String, endDate: String)
    }

    var mListener: OnRangeListener? = null

    private val spans = mutableListOf<Int>()

    /** Offers the ranges that start no earlier than [fromDay] days from today and end at [toDay]; 30 days is selected. */
    fun setPresetDays(fromDay: Int, toDay: Int) {
        spans.clear()
        spans += listOf(1, 7, 30, 90).filter { toDay - (it - 1) >= fromDay }
        endOffset = toDay
        setChoices(spans.map { if (it == 1) "1D" else "${it}D" })
        select(spans.indexOf(30).coerceAtLeast(0), notify = false)
    }

    private var endOffset = 0

    override fun onChoiceSelected(index: Int) {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val end = Calendar.getInstance().apply { add(Calendar.DATE, endOffset) }
        val start = (end.clone() as Calendar).apply { add(Calendar.DATE, -(spans[index] - 1)) }
        mListener?.onRangeSelected(format.format(start.time), format.format(end.time))
    }
}
