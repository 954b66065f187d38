package app.util

/**
 * A price as the screens show it: the currency's decimals (formatNumber), with comma grouping
 * unless [grouping] is false.
 */
fun Number.formatPrice(grouping: Boolean = true): String {
    val text = formatNumber(this)
    return if (grouping) text else text.replace(",", "")
}
