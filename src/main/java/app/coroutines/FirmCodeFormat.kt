package app.coroutines

import java.util.Locale

/** A firm code as the theme's image file names spell it: lowercase ("BBIN" → "bbin"). */
fun String.formatFirmCode(): String = lowercase(Locale.ROOT)
