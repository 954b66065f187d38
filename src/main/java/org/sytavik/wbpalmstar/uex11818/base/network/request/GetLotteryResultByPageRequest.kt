package org.sytavik.wbpalmstar.uex11818.base.network.request

/**
 * One page of a game's draw results: [startDate]..[endDate] ("yyyy-MM-dd", blank for no bound);
 * a player not logged in ([isLogin] false) reads them at the guest path.
 */
data class GetLotteryResultByPageRequest(
    val gameId: String,
    val page: Int,
    val pageSize: Int,
    val startDate: String,
    val endDate: String,
    val isLogin: Boolean,
)
