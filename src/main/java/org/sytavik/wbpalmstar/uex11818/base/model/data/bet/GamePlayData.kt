/*
 * Combines a list of sub-plays into one play: bet counts, minimum money and odds are computed for
 * each sub-play and then summed, while winnable money comes from a single sub-play. Title and the
 * show flags are plain mutable state that callers set. All calls suspend, so they must run inside
 * a coroutine.
 */
package org.sytavik.wbpalmstar.uex11818.base.model.data.bet

import android.icu.math.BigDecimal

import kotlin.jvm.Transient

abstract class GamePlayData(
        open val subPlays: List<GameSubPlayData>
) {
    /** 玩法名称 */
    var title = ""
    @Transient
    var name = ""
    /** 是否显示赔率 */
    var showOdds = false
    /** 是否显示奖金按钮 */
    var showPrizeButton = false
    /** 是否显示全部组合按钮 */
    var showAllCombination = false
    /** 是否显示机选按钮 */
    var showLuckyPick = false

    /**
     * Sums the counts each sub-play currently holds; updateBetCount instead sums whatever each
     * sub-play's updateBetCount returns.
     */
    val betCount: Int
        get() = subPlays.map { it.currentBetCount }.sum()

    /** 清除玩法内的所有选择项 */
    suspend fun clearSelectedContents() {
        subPlays.forEach {
            it.clearSelectedContents()
        }
    }

    /** 单个玩法的机选 */
    suspend fun executeLuckyPick(onDone: suspend () -> Unit = {}) {
        subPlays.forEach {
            it.executeLuckyPick()
        }
        onDone()
    }

    /** 获取最少的投注金额
     */
    suspend fun getTotalBetMoney(multiply: Int): BigDecimal {
        return subPlays.map {
            val minMoneyOfFirstStroke = it.getMinMoneyOfFirstStroke()
            // Example: first-stroke minimum 2, 3 bets, multiply 5 gives 30; reduce throws when
            // subPlays is empty.
            BigDecimal.valueOf(minMoneyOfFirstStroke).multiply(BigDecimal(it.currentBetCount)).multiply(BigDecimal(multiply))
        }.reduce { t: BigDecimal, u: BigDecimal -> t.add(u) }
    }

    /** 获取投注的总赔率 */
    suspend fun getTotalOdds(betEndTime: Long): BigDecimal? {
        return subPlays.map {
            it.getTotalOdds(betEndTime)
        }.reduceOrNull { t: BigDecimal?, u: BigDecimal? -> t?.add(u) }
    }

    /** 单倍可赢金额 */
    suspend fun getSingleWinnableMoney(multiply: Int, betEndTime: Long, isVariableOdds: Boolean = false): BigDecimal? {
        // Uses only the first sub-play that has at least one non-empty item, or null when there is
        // none.
        return subPlays.find { it.playItems.isNotEmpty() && !it.playItems.all { it.isEmpty() } }?.getSingleWinnableMoney(multiply, betEndTime, isVariableOdds)
    }

    suspend fun hasSatisfiedBetCondition(): Boolean {
        return subPlays.any { it.hasSatisfiedBetCondition() }
    }


    suspend fun updateBetCount(): Int {
        return subPlays.map { it.updateBetCount() }.sum()
    }

    /** 判断所有赔率是否相等 */
    suspend fun isAllOddsEqual(betEndTime: Long): Boolean {
        val totalOdds = getTotalOdds(betEndTime) ?: BigDecimal(0)
        // Counts every offered number, selected or not.
        val allNumberCount = subPlays.map { it.playItems.map { it.contents.size }.sum() }.sum()
        // 取第一个有选择的玩法项, 按其首个选中号码查赔率
        val singleOdds = subPlays.asSequence().flatMap { it.playItems.asSequence() }.find { !it.isEmpty() }.let {
            // A selection missing from contents gives index -1, so getOrNull returns null and "0"
            // is used.
            it?.odds?.getOrNull(it.contents.indexOf(it.selectedContentSet.elementAtOrNull(0)))
        } ?: "0"
        // Example: total odds 20 across 10 numbers averages 2, which matches a single-odds string
        // of "2".
        return totalOdds.divide(BigDecimal(allNumberCount)).toDouble() == (singleOdds.toDoubleOrNull() ?: 0.0)
    }

    /** 这个玩法没有一个号码时 */
    suspend fun isEmpty(): Boolean {
        // True when subPlays is empty.
        return subPlays.all { it.isEmpty() }
    }
}
