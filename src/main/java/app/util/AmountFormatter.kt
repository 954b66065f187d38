package app.util

import util.roundAmount
import util.stripClear

/** The amount arithmetic of util.AmountMath for callers that name it through an object. */
object AmountFormatter {
    fun roundAmount(value: Double): Double = value.roundAmount()

    fun normalizeAmount(value: Double): Double = value.stripClear()

    /** A time sent as "yyyy-MM-dd HH:mm:ss" or as milliseconds, in milliseconds (0 when it reads as neither). */
    fun toTimeMillis(time: String?): Long =
        time?.trim()?.toLongOrNull()
            ?: org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil.parseTime(time.orEmpty(), "yyyy-MM-dd HH:mm:ss")
}
