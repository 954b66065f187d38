package format

import app.util.formatAmount
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * An amount given as numeric text in the app's currency format (grouping, the currency's decimals,
 * cut off); [stripTrailingZeros] false keeps the decimals padded with zeros.
 */
fun String?.toAmountText(stripTrailingZeros: Boolean = true): String =
    formatAmount(trimZeros = stripTrailingZeros)

/**
 * A number as text: with [withDecimals] two decimals (cut off), else a whole number;
 * [stripTrailingZeros] drops zeros at the end of the decimals (25.50 -> "25.5", 0.00 -> "0").
 */
fun Number.toNumberText(withDecimals: Boolean = true, stripTrailingZeros: Boolean = false): String {
    var value = BigDecimal(toString()).setScale(if (withDecimals) 2 else 0, RoundingMode.DOWN)
    if (stripTrailingZeros) value = value.stripTrailingZeros()
    return value.toPlainString()
}
