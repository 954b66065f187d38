package app.coroutines

import android.app.Activity
import android.content.res.Resources

// The display density of ScreenMetrics.kt, read from outside the object so the member of the
// same name does not shadow it.
private fun displayDensity(): Float = density

/** The callers' `ScreenMetrics.xxx` entry point to the screen measures of ScreenMetrics.kt. */
object ScreenMetrics {

    private var cachedWidth = 0

    /** Logical display density (px per dp). */
    fun density(): Float = displayDensity()

    /** Status bar height in px (0 without an activity). */
    fun getStatusBarHeight(activity: Activity?): Int = activity.getStatusBarHeight()

    /** Screen width in px, read once and then served from the cache. */
    fun cacheWidth(): Int {
        if (cachedWidth <= 0) cachedWidth = Resources.getSystem().displayMetrics.widthPixels
        return cachedWidth
    }
}
