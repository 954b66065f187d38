package utils

import app.util.formatNumber

/** An amount as the screens show it (comma grouping, the currency's decimals). */
fun Number.formatted(): String = formatNumber(this)
