package resources

import org.sytavik.wbpalmstar.uex11818.base.R

/** Drawable ids read by name. */
object Drawables {
    @JvmField val ic_close = R.drawable.ic_mini_game_lobby_close
}
