package org.sytavik.wbpalmstar.uex11818.base.data.local.entity

import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryOutputData

/** A draw the user won a bet in, as the result popup shows it: the game's name and the draw (with its winning plays). */
data class GameVietnamBetResultEntity(
    val gameName: String? = null,
    val betResult: LastLotteryOutputData? = null,
)
