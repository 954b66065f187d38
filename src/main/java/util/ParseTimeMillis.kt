package util

import app.util.AmountFormatter

/** A time sent as "yyyy-MM-dd HH:mm:ss" or as milliseconds, in milliseconds (0 when it reads as neither). */
fun parseTimeMillis(time: String?): Long = AmountFormatter.toTimeMillis(time)
