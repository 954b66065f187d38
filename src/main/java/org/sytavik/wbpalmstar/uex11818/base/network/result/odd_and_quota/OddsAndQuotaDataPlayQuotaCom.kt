package org.sytavik.wbpalmstar.uex11818.base.network.result.odd_and_quota

/**
 * The bet limits of a group of plays ("cate#play" names, comma separated) of one game: the least
 * and most per bet and the most per turn. PlayManager overwrites them with the user's own limits.
 */
data class OddsAndQuotaDataPlayQuotaCom(
    val id: Long? = null,
    val gameId: Long? = null,
    val gameCode: String? = null,
    val plays: String? = null,
    var minMoney: Double? = null,
    var maxMoney: Double? = null,
    var maxTurnMoney: Double? = null,
)
