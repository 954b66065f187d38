package util

import app.util.formatNumber
import app.util.parseAndFormat

// Money as the screens show it: comma grouping and the currency's decimals (app.util.NumberFormats).

fun Number.formatMoney(): String = formatNumber(this)

/** Re-formats a numeric string ("1234.5" → "1,234.50"); text that is not a number comes back as it is. */
fun String.formatMoney(): String = parseAndFormat(this)
