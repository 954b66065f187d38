package app.util.display

import android.content.res.Resources
import android.widget.TextView

// The design-width scale of TypefaceUtils.kt, read from outside the object so the member of the
// same name does not shadow it.
private fun designScale(): Float = scale

/**
 * The callers' `TypefaceUtils.xxx` entry point to the scaling and font-weight helpers of
 * TypefaceUtils.kt: sizes are designed for a 390-wide screen and multiplied by [scale].
 */
object TypefaceUtils {

    /** Ratio of the screen width to the 390-wide design. */
    @get:JvmName("scaleValue")
    val scale: Float get() = designScale()

    fun scale(): Float = designScale()

    fun getScale(): Float = designScale()

    fun screenScale(): Float = designScale()

    /** Logical display density (px per dp). */
    fun density(): Float = screenDensity()

    /** A design size scaled to this screen, as Int (rounded, at least 1 px when positive) or Float. */
    inline fun <reified T : Number> scaledSp(size: Number): T =
        toNumber(size.toFloat() * getScale(), T::class.javaObjectType)

    /**
     * A design text size for TextView.textSize (sp): scaled to the screen width and divided by the
     * system font scale, so the user's font-size setting does not enlarge it again.
     */
    fun fixSize(size: Float): Float {
        val fontScale = Resources.getSystem().configuration.fontScale
        return size * designScale() / (if (fontScale > 0f) fontScale else 1f)
    }

    fun applyTypefaceWeight(view: TextView, weight: Int) {
        view.applyTypefaceWeight(weight)
    }
}
