package org.sytavik.wbpalmstar.uex11818.base.network.request.bet_record

/**
 * A page of settled lottery bets of one day (date as yyyy-MM-dd), optionally of one play type.
 */
data class TaldaTorSettleRequest(
    val playTypeId: Long?,
    val date: String,
    val page: Int,
    val pageSize: Int,
)
