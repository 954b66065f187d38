package app.util

import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager

/** [formatNumber] for the callers that name zero padding [keepZeros] (false drops trailing zeros). */
fun Number?.formatNumber(decimals: Int = AppConfigManager.currencyDecimals, keepZeros: Boolean): String =
    formatNumber(decimals = decimals, zeroPad = keepZeros)

/** This numeric text formatted as [formatAmount] does; [grouping] puts in the thousands separators. */
fun String.formatString(grouping: Boolean = true): String = formatAmount(useGrouping = grouping)
