package display

import app.util.display.getScale
import app.util.display.roundPx
import app.util.display.toNumber
import android.content.res.Resources

// Design-width scaled pixels ("sdp") and density pixels for the screens that import them here.

fun screenDensity(): Float = Resources.getSystem().displayMetrics.density

fun screenScale(): Float = getScale()

inline fun <reified T : Number> Number.sdp(): T = toNumber(toFloat() * getScale(), T::class.javaObjectType)

val Number.sdp: Int get() = roundPx(toFloat() * getScale())

inline fun <reified T : Number> Number.px(): T = toNumber(toFloat() * screenDensity(), T::class.javaObjectType)

val Number.px: Int get() = roundPx(toFloat() * screenDensity())

/** Rounds an already computed pixel value, keeping at least 1 px for a positive value. */
fun px(value: Float): Int = roundPx(value)

inline fun <reified T : Number> Number.dpToPix(): T = toNumber(toFloat() * screenDensity(), T::class.javaObjectType)
