/*
 * Holds one sub play's bet areas and works out from their selections whether a bet can be placed,
 * how many bets it makes, random picks and odds-based amounts. A blank playCode switches the
 * rules: any satisfied area is enough instead of all, and area counts are summed instead of
 * multiplied. currentBetCount is cached, so it goes stale until updateBetCount runs after
 * selections change.
 */
package org.sytavik.wbpalmstar.uex11818.base.model.data.bet

import android.icu.math.BigDecimal
import kotlin.jvm.Transient

/**
 * 子玩法: 一组投注区域(playItems)。playCode 为空时每个选中号码单独成注, 否则各区域的选择合成一注。
 */
abstract class GameSubPlayData(
    open val playItems: List<GamePlayItemData>
) {
    /** 玩法代码 */
    open val playCode: String = ""

    /** 当前注数, 由 updateBetCount 计算 */
    @Transient
    @JvmField
    var currentBetCount = 0

    private fun isSingleBet() = playCode.isBlank()

    open suspend fun clearSelectedContents() {
        playItems.forEach { it.clearSelectedContents() }
        currentBetCount = 0
    }

    /** 机选: 每个可选区域随机选出最少数量的号码 */
    open suspend fun executeLuckyPick() {
        // Clearing first makes a lucky pick replace earlier selections. A single bet fills only
        // the first area, since one satisfied area is enough there.
        clearSelectedContents()
        val items = if (isSingleBet()) playItems.take(1) else playItems
        items.filter { it.mode == PlayItemModeType.CHOOSE && it.contents.isNotEmpty() }.forEach { item ->
            item.contents.indices.shuffled().take(item.minCount.coerceAtMost(item.contents.size)).sorted().forEach {
                item.selectedContentSet.add(item.contents[it])
                // The localised label at the same index is added only when that list reaches the
                // index.
                item.i18nContents.getOrNull(it)?.let { i18n -> item.selectedI18nContentSet.add(i18n) }
            }
        }
    }

    /** 首个选中号码(无选择时取首个号码)的最小单注金额 */
    fun getMinMoneyOfFirstStroke(): Double {
        // Falls back to the first area, then to its first content; returns 0.0 when there are no
        // areas or no contents.
        val item = playItems.firstOrNull { it.selectedContentSet.isNotEmpty() } ?: playItems.firstOrNull() ?: return 0.0
        val content = item.selectedContentSet.firstOrNull() ?: item.contents.firstOrNull() ?: return 0.0
        return item.findMinMoneyEachStroke(content)
    }

    /** 全部号码的赔率之和 (GamePlayData.getTotalOdds adds every sub play's; isAllOddsEqual averages it over every number) */
    suspend fun getTotalOdds(betEndTime: Long): BigDecimal? {
        // Odds that fail to parse count as 0, and the fold starts at 0, so the result is never
        // null.
        return playItems.flatMap { item ->
            item.contents.indices.map { BigDecimal(item.getOdd(it, betEndTime).toDoubleOrNull() ?: 0.0) }
        }.fold(BigDecimal(0)) { t, u -> t.add(u) }
    }

    /** 单倍可赢金额: 首个有选择区域的首个号码 × 倍数 */
    suspend fun getSingleWinnableMoney(multiply: Int, betEndTime: Long, isVariableOdds: Boolean = false): BigDecimal? {
        // Index 0 is used whatever the area's selection; null when every area is empty.
        val item = playItems.firstOrNull { !it.isEmpty() } ?: return null
        return item.getWinnableMoney(0, betEndTime, isVariableOdds).multiply(BigDecimal(multiply))
    }

    suspend fun hasSatisfiedBetCondition(): Boolean {
        // Without this check, all() on an empty list would report a satisfied combined play.
        if (playItems.isEmpty()) return false
        return if (isSingleBet()) playItems.any { it.isSatisfiedRequirement() } else playItems.all { it.isSatisfiedRequirement() }
    }

    suspend fun updateBetCount(): Int {
        currentBetCount = when {
            !hasSatisfiedBetCondition() -> 0
            // E.g. areas counting 2 and 3 give 5 bets when summed, but 2 × 3 = 6 when multiplied.
            isSingleBet() -> playItems.sumOf { it.getBetCount() }
            else -> playItems.fold(1) { acc, item -> acc * item.getBetCount() }
        }
        return currentBetCount
    }

    suspend fun isEmpty(): Boolean {
        return playItems.all { it.isEmpty() }
    }
}
