package org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery

import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeAllOutputData

/** A game drawn today: its last draw and its current game time. */
class TodayOpenGameData(
    var lastLottery: LastLotteryOutputData? = null,
    var gameTime: GameTimeAllOutputData? = null,
) {
    /** The game of the last draw, from the loaded game list; null when unknown. */
    val game: NavGameInfoOutput.Game?
        get() = GameConfigManager.getPlayDataGameByGameId(lastLottery?.gameId)
}
