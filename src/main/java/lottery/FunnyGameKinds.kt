package lottery

import lottery.category.isDtGame
import lottery.category.isK3Game
import lottery.category.isXodiGame
import lottery.category.isVnGroupCode
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager

// How the funny game bet page (FunnyGameBBetFragment) treats a game, by its category; each defaults
// to the game shown (GameConfigManager.lastGameCode).

/** k3 / xodi: the dice games, with the bet page's sounds (the shaker's). */
fun isSoundGame(gameCode: String? = GameConfigManager.lastGameCode): Boolean = isK3Game(gameCode) || isXodiGame(gameCode)

/** dt: the dragon-tiger table takes the page's top, so the road map spacer is a fixed height. */
fun isTopHeightGame(gameCode: String? = GameConfigManager.lastGameCode): Boolean = isDtGame(gameCode)

/** fgcolorgame / vnk3 / vnxodi: the compact result panel, which leaves the spacer as it is. */
fun isCompactGame(gameCode: String? = GameConfigManager.lastGameCode): Boolean =
    isVnGroupCode(GameConfigManager.getGameDataByCode(gameCode)?.cateCode)
