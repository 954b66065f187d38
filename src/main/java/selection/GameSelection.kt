package selection

import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput

/** The game the player has chosen: its code and, when configured, its navigation game. */
data class GameSelection(val code: String, val game: NavGameInfoOutput.Game?) {

    companion object {
        /** The game of GameConfigManager.lastGameCode, as it is now. */
        fun current(): GameSelection {
            val code = GameConfigManager.lastGameCode
            return GameSelection(code, GameConfigManager.getGameDataByCode(code))
        }
    }
}
