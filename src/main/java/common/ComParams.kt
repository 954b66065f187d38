package common

import app.util.display.TypefaceUtils

/** Shared layout parameters: [scale] is the design scale (screen width over the 390 design width). */
object ComParams {
    val scale: Float get() = TypefaceUtils.scale
}
