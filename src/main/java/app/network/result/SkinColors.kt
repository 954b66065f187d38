/*
 * Supplies colours for the current skin and theme. Most of them switch on whether the app
 * appearance is NIGHT, while the highlight follows the current skin style.
 */
package app.network.result

import android.graphics.Color
import androidx.core.content.ContextCompat
import app.coroutines.getResourceId
import app.registry.AppContextHolder
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager

object SkinColors {
    /**
     * Returns a colour resource id, not a colour value, looked up by a name that ends with the
     * skin style; highlightColor treats 0 as not found.
     */
    fun getPrimaryColor(): Int =
        AppContextHolder.getContext().getResourceId("color", "skinPrimary${SystemSettingsManager.getSkinStyle()}")

    /**
     * The comparison ignores case, so "night" also counts.
     */
    private fun isNight(): Boolean = AppContextHolder.appearanceTheme().equals("NIGHT", true)

    /** The skin's primary colour as a colour value (gold when the skin has none). */
    fun highlightColor(): Int = getPrimaryColor().takeIf { it != 0 }
        ?.let { runCatching { ContextCompat.getColor(AppContextHolder.getContext(), it) }.getOrNull() }
        ?: Color.parseColor("#F5C66B")

    fun cardBackground(): Int = if (isNight()) Color.parseColor("#1E2028") else Color.WHITE

    fun titleGradient(): IntArray = if (isNight()) {
        intArrayOf(Color.parseColor("#2C2F3A"), Color.parseColor("#1E2028"))
    } else {
        intArrayOf(Color.parseColor("#EEF0F6"), Color.WHITE)
    }

    /**
     * Fades from the skin highlight to fully transparent.
     */
    fun contentGradient(): IntArray = intArrayOf(highlightColor(), Color.TRANSPARENT)

    fun titleTextColor(): Int = if (isNight()) Color.WHITE else Color.parseColor("#1E2028")

    fun tableNoTextColor(): Int = if (isNight()) Color.parseColor("#A4A7B0") else Color.parseColor("#7A7D86")

    fun goodRoadGradient(): IntArray = intArrayOf(Color.parseColor("#E94B4B"), Color.parseColor("#F59A3B"))

    /**
     * Follows the highlight colour, including its fallback.
     */
    fun borderColor(): Int = highlightColor()
}
