package app.listener

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput

/**
 * Told what was picked in a home list: a firm of the banner grid (by its code) or a game of the
 * draw-time list; each list's listener overrides the call its list makes.
 */
interface CancelListener<T> {
    fun onFirmSelected(firmCode: T) {}

    fun onGameClick(gameData: NavGameInfoOutput.Game?) {}
}
