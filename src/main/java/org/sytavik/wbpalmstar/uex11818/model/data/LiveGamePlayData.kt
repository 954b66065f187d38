/*
 * Turns a live game's selected sub-plays into bet requests and display rows. Every method walks
 * subPlays in list order, then each sub-play's play items or bet-info strings, so output order
 * follows that nesting. One builder makes a Bet per selected content of each item that meets its
 * requirement, with display text and an odds callback. The other makes a Bet per bet-info string,
 * with odds fixed at build time.
 */
package org.sytavik.wbpalmstar.uex11818.model.data

import com.squareup.moshi.JsonClass
import org.sytavik.wbpalmstar.uex11818.base.model.data.bet.GamePlayData
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet.Bet

@JsonClass(generateAdapter = true)
data class LiveGamePlayData(
    override val subPlays: List<LiveGameSubPlayData>
) : GamePlayData(subPlays) {

    /**
     * Amount is always 1. Items failing their requirement check add nothing, so the result may be
     * empty.
     */
    suspend fun createBetDataList(
        multiply: Int,
        playCateName: String,
        playName: String,
        betEndTime: Long
    ): List<Bet> {
        val betList = mutableListOf<Bet>()

        subPlays.forEach { subPlay ->
            val subList = mutableListOf<Bet>().apply {
                subPlay.playItems.forEach { item ->
                    addAll(
                        if (!item.isSatisfiedRequirement()) {
                            emptyList()
                        } else {
                            // Sorting by position in contents puts bets in the item's option
                            // order, not selection order: picking 05 then 02 yields the 02 bet
                            // first.
                            item.selectedContentSet
                                .sortedBy { item.contents.indexOf(it) }
                                .map { content ->
                                    val getOddsBlock: (Boolean) -> String = {
                                        val index = item.contents.indexOf(content)
                                        item.getOdd(index, betEndTime, it)
                                    }
                                    Bet(
                                        playCode = content,
                                        playCateCode = subPlay.playCateCode,
                                        betInfo = content,
                                        amount = 1,
                                        multiple = multiply,
                                        minBetMoneyOfEachStroke = item.findMinMoneyEachStroke(
                                            content
                                        )
                                    ).apply {
                                        // Blank names are dropped and the set removes repeats, so
                                        // category A, play A and a blank item name give the title
                                        // A.
                                        displayTitle = setOf(
                                            playCateName,
                                            playName,
                                            item.itemName
                                        ).filterNot { it.isBlank() }.joinToString("-")
                                        // The translated label is matched by the content's
                                        // position in the selection. A missing or blank entry
                                        // falls back to the raw content.
                                        displayInfo = if (item.selectedI18nContentSet.isEmpty()) {
                                            content
                                        } else {
                                            item.selectedI18nContentSet
                                                .getOrNull(item.selectedContentSet.indexOf(content))
                                                .orEmpty().let {
                                                    if (it.isBlank()) {
                                                        content
                                                    } else {
                                                        it
                                                    }
                                                }
                                        }
                                        displayOdd = getOddsBlock(false)
                                        this.getOddsBlock = getOddsBlock
                                    }
                                }
                        }
                    )
                }
            }
            betList.addAll(subList)
        }

        return betList
    }

    /**
     * A blank sub-play playCode makes each string its own play code with amount 1. Otherwise every
     * string shares the sub-play's code and current bet count.
     */
    suspend fun createBetDataList(
        multiple: Int,
        betEndTime: Long,
        isVariableOdds: Boolean = false
    ): List<Bet> {
        val betList = mutableListOf<Bet>()

        subPlays.forEach { subPlay ->
            val subList = mutableListOf<Bet>().apply {
                // The minimum stake comes from the first item whose contents hold the string, else
                // from the sub-play's first-stroke minimum. With no such item, indexOf gives -1,
                // and coerceAtLeast turns that into position 0.
                subPlay.betInfoList.forEach { betInfo ->
                    add(
                        Bet(
                            playCode = subPlay.playCode.ifBlank { betInfo },
                            playCateCode = subPlay.playCateCode,
                            betInfo = betInfo,
                            amount = if (subPlay.playCode.isBlank()) {
                                1
                            } else {
                                subPlay.getCurrentBetCount()
                            },
                            multiple = multiple,
                            minBetMoneyOfEachStroke = subPlay.playItems.firstOrNull { betInfo in it.contents }?.findMinMoneyEachStroke(betInfo)
                                ?: subPlay.getMinMoneyOfFirstStroke(),
                            // A single option takes the odds of its own position; a combined line the first item's first.
                            odd = (subPlay.playItems.firstOrNull { betInfo in it.contents } ?: subPlay.playItems.first())
                                .let { it.getOdd(it.contents.indexOf(betInfo).coerceAtLeast(0), betEndTime, isVariableOdds) }
                        )
                    )
                }
            }
            betList.addAll(subList)
        }

        return betList
    }

    /**
     * Concatenates display pairs in sub-play order; no sub-plays give an empty list.
     */
    suspend fun getDisplayFormatList(): List<Pair<String, String>> {
        val list = mutableListOf<Pair<String, String>>()
        subPlays.forEach { subPlay ->
            list.addAll(subPlay.displayList)
        }
        return list
    }

    suspend fun getDisplayMaxRewardFormatList(): List<Pair<String, String>> {
        val list = mutableListOf<Pair<String, String>>()
        subPlays.forEach { subPlay ->
            list.addAll(subPlay.displayMaxRewardList)
        }
        return list
    }

    suspend fun updateBetInfo() {
        subPlays.forEach {
            it.updateBetInfo()
        }
    }

    /**
     * The flag, true by default, goes unchanged to each sub-play.
     */
    suspend fun updateDisplayInfo(isDisplayI18n: Boolean = true) {
        subPlays.forEach {
            it.updateBetDisplay(isDisplayI18n)
        }
    }
}
