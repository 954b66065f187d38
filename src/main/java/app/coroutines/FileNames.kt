package app.coroutines

/** A firm code as the theme's file names spell it (see [formatFirmCode]); no code gives "". */
fun String?.toFileName(): String = this?.formatFirmCode().orEmpty()
