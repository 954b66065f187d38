package core

import android.content.res.Resources

/** App-wide layout values the floating views read. */
object AppClass {
    /**
     * The height the floating red-envelope views keep clear of at the bottom of the screen: the
     * system navigation bar's; null when the system does not say.
     */
    fun bottomOffset(): Int? {
        val res = Resources.getSystem()
        val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else null
    }
}
