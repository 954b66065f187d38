package lottery.category

import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager

/** A bet's play category code in display words, by the game category's string resources. */
object BetTextFormatter {
    fun format(gameCateCode: String?, playCate: String): String =
        GameConfigManager.getTransFormStringFromApi(playCate, gameCateCode)

    fun formatText(gameCateCode: String?, playCate: String): String = format(gameCateCode, playCate)
}
