package app.password

import android.icu.util.ChineseCalendar
import android.icu.util.GregorianCalendar
import android.icu.util.TimeZone
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.util.ToastUtils
import calendar.CalendarDate

/**
 * Base for the app's dialog fragments, with the helpers they share: the arguments bundle a new
 * dialog is given, and the lunar date its date pickers and draw rules read.
 */
open class DialogHelper : DialogFragment() {

    companion object {
        /** ChineseCalendar counts years from 2637 BC; this gives the Gregorian number of the lunar year. */
        private const val CHINESE_EPOCH_OFFSET = 2637

        /** An empty arguments bundle for a dialog about to be shown. */
        @JvmStatic
        fun createArguments(): Bundle = Bundle()

        /**
         * The Chinese lunar date of the solar date [date] (month 1-12). Its year changes at the
         * lunar new year, so January days before it still belong to the previous year.
         */
        @JvmStatic
        fun cycleOf(date: CalendarDate): CalendarDate {
            val zone = TimeZone.getTimeZone("UTC")
            val solar = GregorianCalendar(zone).apply {
                clear()
                // The lenient calendar rolls a day past the month's end into the next month.
                set(date.year, date.month - 1, date.day)
            }
            val lunar = ChineseCalendar(zone).apply { timeInMillis = solar.timeInMillis }
            return CalendarDate(
                lunar.get(ChineseCalendar.EXTENDED_YEAR) - CHINESE_EPOCH_OFFSET,
                lunar.get(ChineseCalendar.MONTH) + 1,
                lunar.get(ChineseCalendar.DAY_OF_MONTH),
                lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1,
            )
        }
    }

    /** The dialog's window makes room for the keyboard, so its form stays reachable. */
    fun initDialog() {
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /** A failed call's message, as a toast; nothing without a message. */
    fun showError(message: String?) {
        if (!message.isNullOrEmpty()) ToastUtils.showCenteredLongToast(context, message)
    }

    /** A message box with [title] and [message]; its confirm button runs [onConfirm]. */
    fun showMessageDialog(title: String?, message: String?, onConfirm: (() -> Unit)?) {
        app.util.showMessageDialog(context, title ?: "", message ?: "") { onConfirm?.invoke() }
    }

    /** Runs [action] on the main thread while the dialog has its activity. */
    fun runAction(action: () -> Unit) {
        activity?.runOnUiThread(action)
    }
}
