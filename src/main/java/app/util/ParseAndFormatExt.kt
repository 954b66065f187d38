package app.util

/** This amount text re-formatted as money (see [parseAndFormat]); null gives "-". */
fun String?.parseAndFormat(): String = parseAndFormat(this)
