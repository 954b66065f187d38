package display

import app.util.display.getScale
import app.util.display.roundPx
import app.util.display.screenDensity
import app.util.display.toNumber

// dp values converted with the display density (toPx, convertDp2Px) and design sizes scaled to the
// screen width (hdp, scalePx), for the screens that import them here.

inline fun <reified T : Number> Number.toPx(): T = toNumber(toFloat() * screenDensity(), T::class.javaObjectType)

fun Number.convertDp2Px(): Int = roundPx(toFloat() * screenDensity())

inline fun <reified T : Number> Number.hdp(): T = toNumber(toFloat() * getScale(), T::class.javaObjectType)

inline fun <reified T : Number> Number.scalePx(): T = toNumber(toFloat() * getScale(), T::class.javaObjectType)

val Number.snh: Int get() = roundPx(toFloat() * getScale())
