package org.sytavik.wbpalmstar.uex11818.base.network.request.bet_record

/**
 * A page of unsettled lottery bets, optionally of one play type; unsettled bets carry no date.
 */
data class TaldaTorUnsettleRequest(
    val playTypeId: Long?,
    val page: Int,
    val pageSize: Int,
)
