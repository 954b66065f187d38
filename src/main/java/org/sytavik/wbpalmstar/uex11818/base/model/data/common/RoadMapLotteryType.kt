package org.sytavik.wbpalmstar.uex11818.base.model.data.common

/**
 * Which part of a draw a road map follows: a position (first to sixth number), the sum of the
 * first or last three, the total sum, or a dragon-tiger pair of two positions (zero-based).
 */
sealed class RoadMapLotteryType {
    object First : RoadMapLotteryType()
    object Second : RoadMapLotteryType()
    object Third : RoadMapLotteryType()
    object Fourth : RoadMapLotteryType()
    object Fifth : RoadMapLotteryType()
    object Sixth : RoadMapLotteryType()
    object FirstOfThree : RoadMapLotteryType()
    object LastOfThree : RoadMapLotteryType()
    object Sum : RoadMapLotteryType()
    data class DragonTiger(val dragon: Int, val tiger: Int) : RoadMapLotteryType()
}
