package lottery.category

import android.content.Context

/** The drawables of the lottery games' tabs, found by name. */
object DiceImageResolver {
    /** The game's tab icon, the drawable "ic_game_" + its code in lower case; null when the app has none. */
    fun getGameIconResId(context: Context, code: String?): Int? {
        if (code.isNullOrEmpty()) return null
        return context.resources.getIdentifier("ic_game_${code.lowercase()}", "drawable", context.packageName)
            .takeIf { it != 0 }
    }
}
