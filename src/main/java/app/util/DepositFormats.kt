package app.util

/** An amount typed or configured as text (grouping commas allowed), formatted as the money fields show it. */
fun formatAmount(amount: String?): String = amount.formatAmount()

/** A decimal amount given as text, with the currency's decimals written out (e.g. "0" -> "0.00"). */
fun formatDecimal(value: String?): String = value.formatAmount(trimZeros = false)
