package app.util

import android.content.Context

object StatusBarHelper {

    /** The status bar height in px, from the system's status_bar_height dimension (0 when it has none). */
    fun getStatusBarHeight(context: Context): Int {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }
}
