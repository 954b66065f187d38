package lottery

import lottery.category.isDtGame
import lottery.category.isSpecialGameCode
import lottery.category.isVnGroupCode
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager

// How the funny game bet page (FunnyGameBBetFragment) treats a game, by its category; each defaults
// to the game shown (GameConfigManager.lastGameCode).

/** fsc / k3 / xodi / dt: the games with the bet page's sounds. */
fun isSoundGame(gameCode: String? = GameConfigManager.lastGameCode): Boolean = isSpecialGameCode(gameCode)

/** dt: the dragon-tiger table takes the page's top, so the road map spacer is a fixed height. */
fun isTopHeightGame(gameCode: String? = GameConfigManager.lastGameCode): Boolean = isDtGame(gameCode)

/** fgcolorgame / vnk3 / vnxodi: the compact result panel, which leaves the spacer as it is. */
fun isCompactGame(gameCode: String? = GameConfigManager.lastGameCode): Boolean =
    isVnGroupCode(GameConfigManager.getGameDataByCode(gameCode)?.cateCode)
