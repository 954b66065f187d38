package app.network.result

import app.coroutines.getResourceId
import app.registry.AppContextHolder
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager

object SkinColors {
    /**
     * Resource name is "skinPrimary" followed by the current skin style.
     */
    fun getPrimaryColor(): Int =
        AppContextHolder.getContext().getResourceId("color", "skinPrimary${SystemSettingsManager.getSkinStyle()}")
}
