package app.util.display

/** The design scale (screen width over the 390 design width) the scaled dialogs size themselves by. */
val scaleFactor: Float get() = scale
