package app.coroutines

/**
 * A game firm code as resource names carry it: lower case, with every character other than a
 * letter, digit or "_" turned into "_" ("PG-Soft" -> "pg_soft"); null gives "".
 */
fun String?.normalizeFirmCode(): String =
    orEmpty().trim().lowercase().replace(Regex("[^a-z0-9_]"), "_")
