/*
 * Shared skin state: the "skin_mode" marker, the current skin suffix (initially "blue") and the
 * lowercased appearance theme.
 */
package app.skin

import app.registry.AppContextHolder
import app.registry.ListenerHolder

object SkinManager : ListenerHolder() {
    val modeKey = "skin_mode"
    override var currentSkin = BlueSkinStyle.Blue.suffix

    override val themeName: String
        get() = AppContextHolder.currentAppearance().theme.lowercase()
}
