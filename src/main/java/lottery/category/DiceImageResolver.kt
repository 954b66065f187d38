package lottery.category

import android.content.Context
import app.registry.AppContextHolder
import res.DrawableRes

/** The drawables of the lottery games' tabs, found by name. */
object DiceImageResolver {
    /** The game's tab icon, the drawable "ic_game_" + its code in lower case; null when the app has none. */
    fun getGameIconResId(context: Context, code: String?): Int? {
        if (code.isNullOrEmpty()) return null
        return context.resources.getIdentifier("ic_game_${code.lowercase()}", "drawable", context.packageName)
            .takeIf { it != 0 }
    }

    private val diceFaces = listOf(
        DrawableRes.ck3_dice_1, DrawableRes.ck3_dice_2, DrawableRes.ck3_dice_3,
        DrawableRes.ck3_dice_4, DrawableRes.ck3_dice_5, DrawableRes.ck3_dice_6
    )

    /** The die face of an opened number "1".."6"; 0 (no image) for any other value. */
    fun getDiceFaceResId(value: String?): Int = value?.trim()?.toIntOrNull()?.let { diceFaces.getOrNull(it - 1) } ?: 0

    /** The die of a speed-lottery (fsc) number, as [getDiceFaceResId]. */
    fun getDiceResId(value: String?): Int = getDiceFaceResId(value)

    /** The die of a k3 number, as [getDiceFaceResId]. */
    fun getDiceAltResId(value: String?): Int = getDiceFaceResId(value)

    /** The xodi result's image, the drawable "xodi_" + the value; 0 (no image) when the app has none. */
    fun getXodiResId(value: String?): Int {
        val context = AppContextHolder.context
        val name = value?.trim()?.lowercase()
        if (name.isNullOrEmpty()) return 0
        return context.resources.getIdentifier("xodi_$name", "drawable", context.packageName)
    }
}
