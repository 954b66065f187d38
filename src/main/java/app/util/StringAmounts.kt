package app.util

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager

/**
 * An amount given as numeric text (grouping commas allowed) formatted with at most [decimals]
 * decimals, cut off (FLOOR); [trimZeros] false pads the decimals with zeros, [useGrouping] puts in
 * the thousands separators. Text that is no number comes back as it is, null as "0".
 */
fun String?.formatAmount(
    decimals: Int = AppConfigManager.currencyDecimals,
    trimZeros: Boolean = true,
    useGrouping: Boolean = true
): String {
    if (this.isNullOrBlank()) return "0"
    val number = trim().replace(",", "").toBigDecimalOrNull() ?: return this
    val fraction = if (decimals > 0) "." + (if (trimZeros) "#" else "0").repeat(decimals) else ""
    val format = DecimalFormat("#,##0$fraction", DecimalFormatSymbols.getInstance(Locale.US)).apply {
        isGroupingUsed = useGrouping
        roundingMode = RoundingMode.FLOOR
    }
    return format.format(number)
}
