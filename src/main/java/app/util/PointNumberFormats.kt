package app.util

import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager

/*
 * The number texts of the points pages (points, prices, stock and the rule amounts), which come
 * from the server as numeric text or numbers.
 */

/** [formatNumber] with [grouping] false leaving the thousands separators out (12000.0 -> "12000"). */
fun Number?.formatNumber(grouping: Boolean): String {
    val text = formatNumber()
    return if (grouping) text else text.replace(",", "")
}

/**
 * Numeric text formatted as [formatAmount] does: [useGrouping] false leaves the thousands
 * separators out, [showDecimals] false drops the decimals ("1,234.5" -> "1,234").
 */
fun String?.formatNumber(useGrouping: Boolean = true, showDecimals: Boolean = true): String =
    formatAmount(decimals = if (showDecimals) AppConfigManager.currencyDecimals else 0, useGrouping = useGrouping)

/** Numeric text as an amount; [showDecimals] false drops the decimals. */
fun String?.formatAmount(showDecimals: Boolean): String =
    formatAmount(decimals = if (showDecimals) AppConfigManager.currencyDecimals else 0)

/** A number as an amount; [showDecimals] false drops the decimals (e.g. a stock of 1200 -> "1,200"). */
fun Number?.formatAmount(showDecimals: Boolean): String =
    formatAmount(decimals = if (showDecimals) AppConfigManager.currencyDecimals else 0)

/** Points as numeric text: [trimZeros] false keeps the decimals' trailing zeros, [grouping] false leaves the separators out. */
fun String?.formatPoints(trimZeros: Boolean = true, grouping: Boolean = true): String =
    formatAmount(trimZeros = trimZeros, useGrouping = grouping)

/** A product's points price as the product sheet shows it; [showDecimals] false drops the decimals. */
fun String?.royalFormat(showDecimals: Boolean = true): String = formatNumber(showDecimals = showDecimals)

/** A price given as numeric text, as [formatPrice] formats a number. */
fun String?.formatPrice(grouping: Boolean = true): String = formatAmount(useGrouping = grouping)
