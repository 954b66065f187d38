package org.sytavik.wbpalmstar.uex11818.base.data.manager

import model.BetItem
import org.sytavik.wbpalmstar.uex11818.base.network.result.analysis.AnalysisResultOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.ChineseGameDataItem

/**
 * State of the lottery betting pages shared between their view models and screens: the current
 * turn number, the smallest stake of one bet and the online player counts of the last timeline
 * poll.
 */
object GardeLixManager {

    /** The turn (issue) number now open for bets; null until the game time is loaded. */
    @Volatile
    var turnNumber: String? = null

    /** The smallest stake of one bet from the loaded quota (1000 until a quota says otherwise). */
    var minMoneyEachStroke: Double = 1000.0

    /**
     * The plays selected on the fun-bet (Vietnam) page, by "rootPlayName#playName"; cleared after
     * a bet and when the page is reset.
     */
    val funBetMap: MutableMap<String, BetItem> = linkedMapOf()

    /** The last result analysis of the current game (null until loaded). */
    var analysisResultOutput: AnalysisResultOutput? = null

    /** The non-empty trend series of that analysis (unit, dozen, hundred, thousand), for the mixed trend. */
    val mixAnalysisResult: MutableList<List<String>> = mutableListOf()

    /** Players online per game, from the last timeline poll. */
    var gameOnlineUserCountList: List<TimelineOutput.GameOnlineUserCount> = emptyList()
        private set

    /**
     * The numbers picked on the Chinese game board, by play code (the dispatch key of the bet-count
     * rules); each list is non-empty.
     */
    @get:JvmName("chineseSelectedMapValue")
    val chineseSelectedMap: MutableMap<String, MutableList<ChineseGameDataItem>> = linkedMapOf()

    fun getChineseSelectedMap(): MutableMap<String, MutableList<ChineseGameDataItem>> = chineseSelectedMap

    fun setGameOnlineUserCountList(list: MutableList<TimelineOutput.GameOnlineUserCount>) {
        gameOnlineUserCountList = list.toList()
    }
}
