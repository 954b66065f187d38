package datepicker

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Picks one day out of a run of days relative to today (see [setPresetDays]), newest first; the
 * days show and are reported in [pattern].
 */
class SingleDatePicker(context: Context, private val pattern: String = "yyyy-MM-dd") : DayChips(context) {

    interface OnDateListener {
        fun onDateSelected(date: String)
    }

    var mListener: OnDateListener? = null

    private val days = mutableListOf<String>()

    /** Offers the days from [fromDay] to [toDay] days from today (e.g. -7, 0), today's end first; today is selected. */
    fun setPresetDays(fromDay: Int, toDay: Int) {
        val format = SimpleDateFormat(pattern, Locale.US)
        days.clear()
        for (offset in toDay downTo fromDay) {
            days += format.format(Calendar.getInstance().apply { add(Calendar.DATE, offset) }.time)
        }
        setChoices(days)
        select(0, notify = false)
    }

    override fun onChoiceSelected(index: Int) {
        mListener?.onDateSelected(days[index])
    }
}
