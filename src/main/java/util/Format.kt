package util

import app.util.formatNumber

/** An amount as the screens show it: comma grouping and the currency's decimals (app.util.formatNumber). */
fun Number.format(): String = formatNumber(this)
