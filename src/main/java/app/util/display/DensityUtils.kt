package app.util.display

import android.content.res.Resources
import kotlin.math.roundToInt

/** Display density figures of the system resources. */
object DensityUtils {
    /** px per dp. */
    val density: Float
        @JvmName("densityValue") get() = Resources.getSystem().displayMetrics.density

    /** px per sp (density times the user's font scale). */
    @Suppress("DEPRECATION")
    val scaledDensity: Float get() = Resources.getSystem().displayMetrics.scaledDensity

    /** A font-file size ratio used instead of scaledDensity; -1 when none is set. */
    var fontDensity: Float = -1f

    fun getDensity(): Float = density

    fun dp2px(dp: Int): Int = (dp * density).let { if (it > 0f && it < 1f) 1 else it.roundToInt() }
}
