package app.theme

import app.registry.ThemeManager

/** The appearance style the online resources are taken from (the theme manager's current one). */
object AppearanceStyleStore {
    fun current() = ThemeManager.getAppearanceStyle()
}
