package org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery

/**
 * One jackpot winner of a drawn period; isJackpot is "1" for the jackpot itself.
 */
data class JackpotWinnerVOs(
    var userName: String? = null,
    var turnNum: String? = null,
    var winMoney: Double? = null,
    var isJackpot: String? = null,
)
