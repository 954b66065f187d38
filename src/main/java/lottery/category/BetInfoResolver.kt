package lottery.category

import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager

/**
 * Turns a lottery bet's API codes into display words: the game name is "<play category> - <play>",
 * the bet info name the bet info code's words; each part by the category's string resources
 * (GameConfigManager.getTransFormStringFromApi), a code without one as it is.
 */
object BetInfoResolver {

    /**
     * Resolves the codes and hands the names to [onResolved]; an empty play category or play is
     * left out of the game name, an empty betInfoCode gives an empty bet info name.
     */
    fun resolveBetInfo(
        gameCateCode: String,
        playCate: String,
        play: String,
        betInfoCode: String,
        onResolved: (gameName: String, betInfoName: String) -> Unit
    ) {
        val playCateName = GameConfigManager.getTransFormStringFromApi(playCate, gameCateCode)
        val playName = GameConfigManager.getTransFormStringFromApi(play, gameCateCode)
        val gameName = listOf(playCateName, playName).filter { it.isNotEmpty() }.joinToString(" - ")
        val betInfoName = GameConfigManager.getTransFormStringFromApi(betInfoCode, gameCateCode)
        onResolved(gameName, betInfoName)
    }

    /** The same as [resolveBetInfo] (the bet record list calls it by this name). */
    fun resolve(
        gameCateCode: String,
        playCate: String,
        play: String,
        betInfoCode: String,
        onResolved: (gameName: String, betInfoName: String) -> Unit
    ) = resolveBetInfo(gameCateCode, playCate, play, betInfoCode, onResolved)
}
