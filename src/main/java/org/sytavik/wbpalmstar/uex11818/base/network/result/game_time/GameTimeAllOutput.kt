package org.sytavik.wbpalmstar.uex11818.base.network.result.game_time

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * The current period of every game (ApiUrl.GAME_TIME_ALL), one row a game.
 */
class GameTimeAllOutput : BaseResponseData() {
    var rows: List<GameTimeAllOutputData>? = null
}
