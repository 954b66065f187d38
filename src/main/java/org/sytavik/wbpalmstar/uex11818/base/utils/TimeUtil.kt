package org.sytavik.wbpalmstar.uex11818.base.utils

import android.content.Context
import org.sytavik.wbpalmstar.uex11818.base.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date, time and countdown text for the screens. Timestamps are epoch milliseconds and are shown
 * in the device time zone unless a zone is given. Dates sent to the server are "yyyy-MM-dd".
 */
object TimeUtil {
    private const val DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss"
    private const val DATE_PATTERN = "yyyy-MM-dd"
    private const val SERVER_DATE_PATTERN = "yyyy-MM-dd"
    private const val DAY_MS = 24L * 60 * 60 * 1000

    /** Input orders a birthday field may hold (date pickers write day/month/year or year-month-day). */
    private val localDatePatterns = listOf("d/M/yyyy", "yyyy-M-d", "d-M-yyyy")

    /** Day chosen per game category in the date filter (1 = Monday ... 7 = Sunday; 0 = all days). */
    private val selectedDays = HashMap<String, Int>()

    private fun formatter(pattern: String, zone: TimeZone = TimeZone.getDefault()) =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = zone }

    // ---- timestamps ----

    /**
     * Formats [time] with [pattern]; a null time gives "". With no pattern, a value under one day
     * is a remaining time (a countdown) and is shown as "HH:mm:ss".
     */
    @JvmStatic
    @JvmOverloads
    fun formatTime(time: Long?, pattern: String? = null): String {
        if (time == null) return ""
        if (pattern == null && time in 0 until DAY_MS) return formatCountdown(time)
        return formatter(pattern ?: DEFAULT_PATTERN).format(Date(time))
    }

    @JvmStatic
    fun formatTimestamp(time: Long?, pattern: String): String = formatTime(time, pattern)

    /** Formats [time] as a date ("yyyy-MM-dd" unless [pattern] is given); null gives "". */
    @JvmStatic
    @JvmOverloads
    fun formatDate(time: Long?, pattern: String = DATE_PATTERN): String =
        if (time == null) "" else formatter(pattern).format(Date(time))

    /** Formats a time sent as text (epoch milliseconds); text that is no number is returned as it is. */
    @JvmStatic
    @JvmOverloads
    fun formatDate(time: String?, pattern: String = DATE_PATTERN): String {
        if (time.isNullOrBlank()) return ""
        val millis = time.trim().toLongOrNull() ?: return toServerDate(time)
        return formatDate(millis, pattern)
    }

    /** Formats [time] in the China time zone (GMT+8). */
    @JvmStatic
    fun dateFormatChina(time: Long?, pattern: String): String =
        if (time == null) "" else formatter(pattern, TimeZone.getTimeZone("GMT+8")).format(Date(time))

    @JvmStatic
    fun format(date: Date, pattern: String): String = formatter(pattern).format(date)

    @JvmStatic
    fun format(time: Long, pattern: String, zone: TimeZone): String = formatter(pattern, zone).format(Date(time))

    /** A remaining time in milliseconds as "HH:mm:ss". */
    @JvmStatic
    fun format(remaining: Long): String = formatCountdown(remaining)

    @JvmStatic
    fun timestampToDate(time: Long, pattern: String): String = formatter(pattern).format(Date(time))

    /** Parses [text] written with [pattern]; text that does not parse gives 0. */
    @JvmStatic
    fun dateToTimestamp(text: String, pattern: String): Long = parseTime(text, pattern)

    @JvmStatic
    fun parseTime(text: String, pattern: String): Long =
        try {
            formatter(pattern).parse(text)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }

    /** The time sent in history queries: "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun formatQueryTime(time: Long): String = formatter(DEFAULT_PATTERN).format(Date(time))

    /** The current time as "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun getFormattedTime(): String = formatter(DEFAULT_PATTERN).format(Date())

    // ---- birthdays and other dates typed or picked by the user ----

    private fun parseLocalDate(text: String, patterns: List<String>): Date? {
        for (pattern in patterns) {
            val parser = formatter(pattern).apply { isLenient = false }
            try {
                return parser.parse(text.trim()) ?: continue
            } catch (e: ParseException) {
                // try the next order
            }
        }
        return null
    }

    /** A date picked as day/month/year (or year-month-day) in the server's "yyyy-MM-dd"; unparsable text is returned trimmed. */
    @JvmStatic
    fun localFormatToServer(text: String): String =
        parseLocalDate(text, localDatePatterns)?.let { formatter(SERVER_DATE_PATTERN).format(it) } ?: text.trim()

    @JvmStatic
    fun toServerDate(text: String): String = localFormatToServer(text)

    @JvmStatic
    fun toApiDate(text: String): String = localFormatToServer(text)

    /** The ph sites write month/day/year. */
    @JvmStatic
    fun formatPhDate(text: String): String =
        parseLocalDate(text, listOf("M/d/yyyy") + localDatePatterns)
            ?.let { formatter(SERVER_DATE_PATTERN).format(it) } ?: text.trim()

    // ---- countdowns ----

    private fun two(value: Long) = if (value < 10) "0$value" else value.toString()

    /** Remaining milliseconds as "HH:mm:ss" (hours may pass 24); a negative value shows as zero. */
    @JvmStatic
    fun formatCountdown(remaining: Long): String {
        val seconds = remaining.coerceAtLeast(0) / 1000
        return "${two(seconds / 3600)}:${two(seconds / 60 % 60)}:${two(seconds % 60)}"
    }

    /** Remaining milliseconds as "HH:mm:ss", or "dd:HH:mm:ss" from one day up. */
    @JvmStatic
    fun formatCountDown(remaining: Long): String {
        val seconds = remaining.coerceAtLeast(0) / 1000
        val days = seconds / 86400
        val rest = "${two(seconds / 3600 % 24)}:${two(seconds / 60 % 60)}:${two(seconds % 60)}"
        return if (days > 0) "${two(days)}:$rest" else rest
    }

    @JvmStatic
    fun formatDuration(remaining: Long): String = formatCountdown(remaining)

    /** Remaining milliseconds as "HH:mm:ss", preceded by the day count and the days label from one day up. */
    @JvmStatic
    fun formatDynamicTime(context: Context, remaining: Long): String {
        val seconds = remaining.coerceAtLeast(0) / 1000
        val days = seconds / 86400
        val rest = "${two(seconds / 3600 % 24)}:${two(seconds / 60 % 60)}:${two(seconds % 60)}"
        return if (days > 0) "$days ${context.getString(R.string.days)} $rest" else rest
    }

    // ---- day filter of the game categories ----

    @JvmStatic
    fun selectedDays(): MutableMap<String, Int> = selectedDays

    /** Today as a day of the filter: 1 = Monday ... 7 = Sunday. */
    @JvmStatic
    fun defaultDay(): Int {
        val dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        return if (dayOfWeek == Calendar.SUNDAY) 7 else dayOfWeek - 1
    }

    /** Index of [day] in the week-day label array (Monday first). */
    @JvmStatic
    fun dayIndex(day: Int): Int = (day - 1).coerceIn(0, 6)

    /** Index of the label [day] in the week-day label array; an unknown label gives 0. */
    @JvmStatic
    fun indexOfDay(context: Context, day: String): Int =
        context.resources.getStringArray(R.array.week_day_array).indexOf(day).coerceAtLeast(0)

    /** The day (1 = Monday ... 7 = Sunday) a week-day label stands for. */
    @JvmStatic
    fun parseDay(context: Context, day: String): Int = indexOfDay(context, day) + 1

    /** The row of the day list for a week-day index (the list is in the same order). */
    @JvmStatic
    fun positionOf(index: Int): Int = index
}
