package org.sytavik.wbpalmstar.uex11818.base.model.data.bet

import android.icu.math.BigDecimal

/**
 * One part of a play (GamePlayData.subPlays): its areas of numbers ([playItems]); a bet needs every
 * area to meet its requirement, and the part's bet count is the product of the areas' counts.
 */
abstract class GameSubPlayData(
    open val playItems: List<GamePlayItemData>
) {
    /** The bet count from the last [updateBetCount]. */
    var currentBetCount: Int = 0

    suspend fun clearSelectedContents() {
        playItems.forEach { it.clearSelectedContents() }
        currentBetCount = 0
    }

    /** Lucky pick: each area gets its least count of numbers, drawn at random. */
    suspend fun executeLuckyPick() {
        playItems.forEach { item ->
            item.clearSelectedContents()
            item.contents.shuffled().take(item.minCount).forEach { content ->
                item.selectedContentSet.add(content)
                item.i18nContents.getOrNull(item.contents.indexOf(content))?.let { item.selectedI18nContentSet.add(it) }
            }
        }
        updateBetCount()
    }

    /** The least stroke money of the first selected number (0 with none). */
    fun getMinMoneyOfFirstStroke(): Double =
        playItems.firstNotNullOfOrNull { it.selectedContentSet.firstOrNull()?.let(it::findMinMoneyEachStroke) } ?: 0.0

    /** The sum of the odds of every selected number; null with none selected. */
    fun getTotalOdds(betEndTime: Long): BigDecimal? = playItems.flatMap { item ->
        item.selectedContentSet.map { BigDecimal(item.getOdd(item.contents.indexOf(it), betEndTime).toDoubleOrNull() ?: 0.0) }
    }.reduceOrNull { t, u -> t.add(u) }

    /** What one bet of the first selected number wins, times [multiply]. */
    suspend fun getSingleWinnableMoney(multiply: Int, betEndTime: Long, isVariableOdds: Boolean = false): BigDecimal? =
        playItems.firstOrNull { !it.isEmpty() }?.getWinnableMoney(0, betEndTime, isVariableOdds)?.multiply(BigDecimal(multiply))

    fun hasSatisfiedBetCondition(): Boolean = playItems.isNotEmpty() && playItems.all { it.isSatisfiedRequirement() }

    suspend fun updateBetCount(): Int {
        currentBetCount = if (hasSatisfiedBetCondition()) playItems.fold(1) { n, item -> n * item.getBetCount() } else 0
        return currentBetCount
    }

    suspend fun isEmpty(): Boolean = playItems.all { it.isEmpty() }
}
