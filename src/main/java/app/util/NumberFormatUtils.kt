/*
 * Turns numeric strings into display text. It covers unit abbreviation keyed on the app language,
 * comma stripping, positivity checks, trailing-zero trimming and US thousands grouping.
 */
package app.util

import app.registry.ThemeManager
import res.StringRes
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.absoluteValue

// "cn" abbreviates by 10^4 and 10^8; other languages by thousands, millions and billions
fun String.abbreviateNumber(
    keepDecimal: Int? = null,
    isAppend: Boolean = true,
    japanShort: Boolean = false
): String {
    // Input goes through InputLimitConfig.sanitize before parsing; anything that still fails to
    // parse is returned unchanged.
    val doubleNumber = InputLimitConfig.sanitize(this).toDoubleOrNull()
    // also rejects NaN and infinity
    if (doubleNumber == null || !(doubleNumber.absoluteValue <= Double.MAX_VALUE)) {
        return this
    }
    // Tiers are tested from largest down and the sign is kept. In cn, 12345 becomes 1.2345 with
    // unitMedium; elsewhere, 1500000 becomes 1.5 with unitMedium. With isAppend false the
    // thousands tier is skipped, so 1500 stays 1500.
    val (absValue, unit) = if (ThemeManager.getLanguage() == "cn") {
        when {
            doubleNumber.absoluteValue >= 100_000_000 -> doubleNumber / 100_000_000 to ThemeManager.getContext()
                    .getString(StringRes.unitLarge)

            doubleNumber.absoluteValue >= 10_000 -> doubleNumber / 10_000 to ThemeManager.getContext()
                .getString(StringRes.unitMedium)

            doubleNumber.absoluteValue >= 1_000 && isAppend -> doubleNumber / 1_000 to ThemeManager.getContext()
                .getString(StringRes.unitSmall)

            else -> doubleNumber to ""
        }
    } else {
        when {
            doubleNumber.absoluteValue >= 1_000_000_000 -> doubleNumber / 1_000_000_000 to ThemeManager.getContext()
                .getString(StringRes.unitLarge)

            doubleNumber.absoluteValue >= 1_000_000 -> doubleNumber / 1_000_000 to ThemeManager.getContext()
                .getString(StringRes.unitMedium)

            doubleNumber.absoluteValue >= 1_000 && isAppend -> doubleNumber / 1_000 to ThemeManager.getContext()
                .getString(StringRes.unitSmall)

            else -> doubleNumber to ""
        }
    }
    try {
        // Building from the Double's string avoids binary-fraction digits. With keepDecimal 2,
        // 1.2345 rounds HALF_UP to 1.23. stripTrailingZeros turns 1.50 into 1.5, and toPlainString
        // keeps exponent notation out.
        val bd = BigDecimal(absValue.toString())
        val formattedValue = keepDecimal?.let {
            bd.setScale(it, RoundingMode.HALF_UP)
        } ?: bd
        val plainString = formattedValue.stripTrailingZeros().toPlainString()
        // The extra formatting pass applies only when japanShort and a decimal count are both
        // given.
        val finalValue = if (japanShort && keepDecimal != null) {
            plainString.parseAndFormat(keepDecimal, useLocale = false)
        } else {
            plainString
        }
        return finalValue + unit
    } catch (e: NumberFormatException) {
        e.printStackTrace()
    }
    return this
}

fun removeCommas(numberString: String?): String {
    // Null or blank input yields "0.0"; otherwise only commas are removed, so "1,234.5" becomes
    // "1234.5".
    if (numberString.isNullOrBlank()) {
        return "0.0"
    }
    return buildString {
        for (i in numberString.indices) {
            if (numberString[i] != ',') {
                append(numberString[i])
            }
        }
    }
}

fun isPositiveNumber(number: String?): Boolean {
    // Unparsable text counts as zero, so it returns false, as does "0".
    return !number.isNullOrEmpty() && (number.toDoubleOrNull() ?: 0.0) > 0.0
}

fun String.trimTrailingZeros(): String {
    return trimEnd('0').trimEnd('.')
}

fun formatThousands(str: String?): String {
    if (!str.isNullOrEmpty()) {

        val decimalStr = BigDecimal(str.toDouble())

        val format = (NumberFormat.getCurrencyInstance(Locale.US) as DecimalFormat).apply {
            applyPattern(",##0")
        }

        // The US number format groups with commas and shows at most three fraction digits, so
        // 1234567.891 prints as 1,234,567.891; null or empty input returns an empty string.
        return NumberFormat.getNumberInstance(Locale.US).format(decimalStr)
    }
    return str ?: ""
}
