package org.sytavik.wbpalmstar.uex11818.ui.home.startPage.homemenu.video

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.registry.AppContextHolder

/**
 * The bundled poster of a live table's game (drawable live_poster_<game>), shown when the
 * poster from the server cannot be loaded.
 */
enum class LivePosterFallback(val game: LiveGameType) {
    Baccarat(LiveGameType.Baccarat),
    RongHo(LiveGameType.RongHo),
    TaiXiu(LiveGameType.TaiXiu),
    XocDia(LiveGameType.XocDia);

    /** The bundled poster, or null when the app has no drawable for this game. */
    val posterRes: Drawable?
        get() {
            val context = AppContextHolder.context
            val id = context.resources.getIdentifier("live_poster_${name.lowercase()}", "drawable", context.packageName)
            return if (id == 0) null else ContextCompat.getDrawable(context, id)
        }

    companion object {
        fun fromGameCode(code: String?): LivePosterFallback? {
            val game = LiveGameType.fromCode(code) ?: return null
            return entries.firstOrNull { it.game == game }
        }
    }
}
