package lottery.category

import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput

/** 判断游戏是否为 Mini Game（isMiniGame == 1），as a call on the game (a null game is none). */
fun NavGameInfoOutput.Game?.isMiniGame(): Boolean = isMiniGame(this)

/**
 * A mini game (isMiniGame == 1) draws at once and has no turn countdown, so no game-time timer
 * runs for it; the game is found by its gameId (as a string).
 */
fun isNoTimerGameCode(gameId: String?): Boolean =
    isMiniGame(GameConfigManager.getGameDataByCode(GameConfigManager.getGameCodeByGameId(gameId)))
