package org.sytavik.wbpalmstar.uex11818.base.model.data.response

/**
 * One unsettled bet of a player on the current game: who bet, how much, the play, and when
 * (addTime, epoch milliseconds as text).
 */
data class BetUnsettleUserData(
    val userName: String? = null,
    val totalMoney: Double? = null,
    val play: String? = null,
    val addTime: String? = null,
    val gid: Long? = null,
    val type: Int? = null,
    val meronScore: String? = null,
    val whiteScore: String? = null,
    val gameType: String? = null,
    val orderNo: String? = null,
)
