package org.sytavik.wbpalmstar.uex11818.base.network.request.bet_record

/**
 * A page of one third-party platform's orders of one game and day (date as yyyy-MM-dd).
 */
data class TaldaTorThirdOrderRequest(
    val platformCode: String,
    val gameCode: String,
    val date: String,
    val page: Int,
    val pageSize: Int,
)
