package app.util

import java.math.RoundingMode
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager

/**
 * This numeric text (grouping commas allowed) formatted as [formatNumber] formats the number; text
 * that is no number counts as zero.
 */
fun String?.formatNumber(
    decimals: Int = AppConfigManager.currencyDecimals,
    zeroPad: Boolean = true,
    roundingMode: RoundingMode = RoundingMode.FLOOR
): String = formatNumber(
    value = this?.trim()?.replace(",", "")?.toBigDecimalOrNull() ?: java.math.BigDecimal.ZERO,
    decimals = decimals,
    zeroPad = zeroPad,
    roundingMode = roundingMode
)
