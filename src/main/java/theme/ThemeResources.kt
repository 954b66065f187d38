package theme

import android.graphics.Color
import app.registry.AppContextHolder

/**
 * Colours and insets of the themed lobby pages. Colours follow the appearance (day / night,
 * [AppContextHolder.appearanceTheme]); the insets are the status bar (top) and the navigation
 * bar (bottom) heights of the current device, in px.
 */
object ThemeResources {

    private fun isNight(): Boolean = AppContextHolder.appearanceTheme().equals("NIGHT", true)

    fun pageBackgroundColor(): Int = if (isNight()) Color.parseColor("#14161C") else Color.parseColor("#F4F5F9")

    fun containerBackgroundColor(): Int = if (isNight()) Color.parseColor("#23262F") else Color.WHITE

    fun spacingColor(): Int = pageBackgroundColor()

    fun dividerColor(): Int = if (isNight()) Color.parseColor("#3A3D47") else Color.parseColor("#D9DBE1")

    fun secondaryTextColor(): Int = if (isNight()) Color.parseColor("#8E919A") else Color.parseColor("#7A7D86")

    fun topInset(): Int = dimen("status_bar_height")

    fun bottomInset(): Int = dimen("navigation_bar_height")

    private fun dimen(name: String): Int = runCatching {
        val res = AppContextHolder.getContext().resources
        val id = res.getIdentifier(name, "dimen", "android")
        if (id > 0) res.getDimensionPixelSize(id) else 0
    }.getOrDefault(0)
}
