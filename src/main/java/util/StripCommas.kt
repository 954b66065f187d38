package util

/** The text without its thousands commas ("1,234.5" -> "1234.5"); null stays null. */
fun String?.stripCommas(): String? = this?.replace(",", "")
