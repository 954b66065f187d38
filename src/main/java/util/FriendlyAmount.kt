package util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * A plain amount ("100000") in its short form: thousands as K, millions as M, floored to one
 * decimal without a trailing zero ("100K", "2K", "1.5M"); below a thousand, or text that is not a
 * number, comes back as it is.
 */
fun String.getFriendlyAmount(): String {
    val value = replace(",", "").toBigDecimalOrNull() ?: return this
    val (unit, suffix) = when {
        value.abs() >= BigDecimal(1_000_000) -> BigDecimal(1_000_000) to "M"
        value.abs() >= BigDecimal(1_000) -> BigDecimal(1_000) to "K"
        else -> return this
    }
    return value.divide(unit, 1, RoundingMode.FLOOR).stripTrailingZeros().toPlainString() + suffix
}
