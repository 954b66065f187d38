package org.sytavik.wbpalmstar.uex11818.base.network.result.odd_and_quota

/**
 * The user's own limits for the limit group quotaComId of a game.
 */
data class OddsAndQuotaDataPlayQuotaComUser(
    val gameId: Long? = null,
    val quotaComId: Long? = null,
    val minMoney: Double? = null,
    val maxMoney: Double? = null,
    val maxTurnMoney: Double? = null,
)
