package util

import app.util.parseAndFormat

/** A numeric text (e.g. a prize amount) shown as money: comma grouping and the currency's decimals; null as "-". */
fun String?.formatDouble(): String = parseAndFormat(value = this)
