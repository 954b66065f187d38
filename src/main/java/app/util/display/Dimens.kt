package app.util.display

import android.content.res.Resources
import kotlin.math.roundToInt

// Density and design-width scaling. dp values convert with the display density; "scaled" values
// multiply by the ratio of the screen width to the 390 dp design width.

/** Logical display density (px per dp). */
fun screenDensity(): Float = Resources.getSystem().displayMetrics.density

fun getScreenDensity(): Float = screenDensity()

/** Ratio of the screen width to the 390-wide design. */
fun getScale(): Float = Resources.getSystem().displayMetrics.widthPixels.toFloat() / 390f

fun screenScale(): Float = getScale()

/** Converts a pixel value to the requested number type: Int rounds (never below 1 for a positive value), Float keeps the fraction. */
@PublishedApi
internal fun <T : Number> toNumber(px: Float, type: Class<T>): T {
    @Suppress("UNCHECKED_CAST")
    return when (type) {
        java.lang.Float::class.java, Float::class.javaObjectType -> px
        java.lang.Double::class.java, Double::class.javaObjectType -> px.toDouble()
        java.lang.Long::class.java, Long::class.javaObjectType -> roundPx(px).toLong()
        else -> roundPx(px)
    } as T
}

@PublishedApi
internal fun roundPx(px: Float): Int = if (px > 0f && px < 1f) 1 else px.roundToInt()

inline fun <reified T : Number> Number.dp(): T = toNumber(toFloat() * screenDensity(), T::class.javaObjectType)

val Number.dp: Int get() = roundPx(toFloat() * screenDensity())

fun dp(value: Float): Int = roundPx(value * screenDensity())

val Number.dpF: Float get() = toFloat() * screenDensity()

/** This many dp in whole px, as [dp]. */
val Number.dpInt: Int get() = dp

inline fun <reified T : Number> Number.px(): T = toNumber(toFloat() * screenDensity(), T::class.javaObjectType)

val Number.px: Int get() = roundPx(toFloat() * screenDensity())

fun Number.dp2px(): Int = roundPx(toFloat() * screenDensity())

/** A text-scaled size (sp) in pixels, rounded, at least 1 px for a positive size. */
fun Number.sp2px(): Int = roundPx(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, toFloat(), android.content.res.Resources.getSystem().displayMetrics))

fun dp2px(value: Float): Int = roundPx(value * screenDensity())

val Number.dp2pxI: Int get() = roundPx(toFloat() * screenDensity())

inline fun <reified T : Number> Number.scaled(): T = toNumber(toFloat() * getScale(), T::class.javaObjectType)

val Number.scaled: Int get() = roundPx(toFloat() * getScale())

fun Float.scale(): Int = roundPx(this * getScale())

/** This size times the design scale, in px as a Float (corner radii). */
val Float.scale: Float get() = this * getScale()

object DisplayUtils {
    @JvmStatic
    fun scale(): Float = getScale()

    @JvmStatic
    fun density(): Float = screenDensity()

    @JvmStatic
    fun getDensity(): Float = screenDensity()
}

/** This many dp in px, as the type asked ([px]). */
inline fun <reified T : Number> Number.toDp(): T = px()
