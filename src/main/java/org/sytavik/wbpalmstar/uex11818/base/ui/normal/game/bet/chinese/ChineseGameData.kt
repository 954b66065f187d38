package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese

/** One group of a Chinese game's play board: its title, its style and the numbers it offers. */
class ChineseGameData {
    var title: String = ""
    var style: Int? = null
    var list: MutableList<ChineseGameDataItem> = mutableListOf()
}

/** One number (content) of a Chinese game's play board, with the play it bets on. */
class ChineseGameDataItem {
    var content: String = ""
    var playCateCode: String = ""
    var playCode: String? = null
    var number: Int? = null
    var lineCount: Int? = null
    /** The item's index across every group of the board. */
    var position: Int = 0
}
