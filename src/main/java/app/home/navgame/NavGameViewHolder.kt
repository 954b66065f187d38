package app.home.navgame

import app.home.gamecate.GameItemViewHolder
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.BaseGame

/** The card of a nav (lottery) game with its bet countdown: the game card holder of gamecate. */
typealias NavGameViewHolder = GameItemViewHolder

/** Sets the listener told of the new favorite state after the icon has been toggled. */
fun NavGameViewHolder.setFavoriteChangeListener(listener: (BaseGame, Boolean) -> Unit) {
    favoriteListener = listener
}

/** The card came on screen: its bet countdown follows the time stream. */
fun NavGameViewHolder.onAttached() = startBetTimeCollection()

/** The card left the screen: its countdown stops. */
fun NavGameViewHolder.onDetached() = cancelBetTimeCollection()
