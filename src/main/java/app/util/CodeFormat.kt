package app.util

/** A redemption code as shown to the user: trimmed, upper-cased and grouped in fours ("ABCD EFGH"). */
fun String.formatCode(): String = trim().uppercase().chunked(4).joinToString(" ")
