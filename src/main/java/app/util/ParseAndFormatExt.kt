package app.util

/** This amount text re-formatted as money (see [parseAndFormat]); null gives "-". */
fun String?.parseAndFormat(): String = parseAndFormat(this)

/** This amount formatted as money (see [parseAndFormat]), e.g. a jackpot prize 12345.678 -> "12,345.67". */
fun Double.parseAndFormat(): String = parseAndFormat(java.math.BigDecimal.valueOf(this).toPlainString())
