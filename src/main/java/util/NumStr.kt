package util

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

// Point and stock numbers as the points-mall cards show them: comma grouping, and with keepDecimal
// up to two decimals (trailing zeros dropped), without it the whole part only (cut, not rounded).

private fun numberOf(value: Any?): BigDecimal? = when (value) {
    null -> null
    is BigDecimal -> value
    is Number -> value.toString().toBigDecimalOrNull()
    else -> value.toString().trim().replace(",", "").toBigDecimalOrNull()
}

/**
 * This number (a Number or a number text) grouped by thousands, for example "12345.678" gives
 * "12,345.67", or "12,345" with keepDecimal false. Null gives "0"; text that is not a number comes
 * back as it is.
 */
fun Any?.NumStr(keepDecimal: Boolean = true): String {
    val number = numberOf(this) ?: return if (this == null) "0" else this.toString()
    val format = DecimalFormat(if (keepDecimal) ",##0.##" else ",##0", DecimalFormatSymbols(Locale.US))
    format.roundingMode = RoundingMode.DOWN
    return format.format(number)
}

/** [NumStr] of a number text, for the text views of the cards. */
fun String?.NumStrText(keepDecimal: Boolean = true): String = NumStr(keepDecimal)
