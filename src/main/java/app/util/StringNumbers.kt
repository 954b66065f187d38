package app.util

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager

/** This text with its grouping commas removed ([removeCommas] of the text: blank gives "0.0"). */
fun String.removeCommas(): String = removeCommas(this)

/**
 * This numeric text (grouping commas allowed) formatted again with at most [decimals] decimals,
 * cut off (FLOOR) like [parseAndFormat]; [useGrouping] puts in the thousands separators and
 * [useLocale] takes the separators of the device's locale instead of "," and ".". Text that is no
 * number comes back as it is, null as "-".
 */
fun String?.parseAndFormat(
    decimals: Int = AppConfigManager.currencyDecimals,
    useLocale: Boolean = true,
    useGrouping: Boolean = true
): String {
    if (this.isNullOrBlank()) return this ?: "-"
    val number = trim().replace(",", "").toBigDecimalOrNull() ?: return this
    val symbols = DecimalFormatSymbols.getInstance(if (useLocale) Locale.getDefault() else Locale.US)
    val format = DecimalFormat(if (decimals > 0) "#,##0." + "#".repeat(decimals) else "#,##0", symbols).apply {
        isGroupingUsed = useGrouping
        roundingMode = RoundingMode.FLOOR
    }
    return format.format(number)
}

/** This number formatted as [formatNumber] does (comma grouping, at most [decimals] decimals; null as zero). */
fun Number?.formatNumber(
    decimals: Int = AppConfigManager.currencyDecimals,
    zeroPad: Boolean = true,
    roundingMode: RoundingMode = RoundingMode.FLOOR
): String = app.util.formatNumber(value = this, decimals = decimals, zeroPad = zeroPad, roundingMode = roundingMode)

/**
 * This number with comma grouping: two decimals when [precision] (trailing zeros dropped unless
 * [force]), none otherwise. E.g. 35.5 -> "35.5", 0 with force -> "0.00", 100 without precision -> "100".
 */
fun Number?.formatNumber(precision: Boolean, force: Boolean = false): String =
    app.util.formatNumber(value = this, decimals = if (precision) 2 else 0, zeroPad = force)
