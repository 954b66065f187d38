package testing

import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput

/** The navigation game list of the start holding only [game] (in its category), [game] the last one played. */
fun lastGame(game: NavGameInfoOutput.Game) {
    GameConfigManager.navGameInfoData = NavGameInfoOutput(listOf(NavGameInfoOutput.GameCate(code = game.cateCode, games = listOf(game))))
    GameConfigManager.lastGameCode = game.code
}
