package app.util.display

/** The screen's density (pixels per dp). */
fun getScreenDensity(): Float = screenDensity()
