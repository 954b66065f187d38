package app.util

/** This amount with thousands grouped and no decimals (see formatThousands); empty text for none. */
fun String?.formatThousands(): String = formatThousands(this)
