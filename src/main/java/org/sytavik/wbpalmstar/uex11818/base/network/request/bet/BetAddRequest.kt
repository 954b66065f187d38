package org.sytavik.wbpalmstar.uex11818.base.network.request.bet

import com.squareup.moshi.Json

/**
 * Body of a bet: the bets of one period of one game. With ignoreVariableOdds the server takes
 * the bet at its current odds instead of refusing it when they moved. On the wire the bets are
 * "bets" and the flag "ignoreOddsChange" (as BetAddRequestJsonAdapter names them).
 */
class BetAddRequest(
    var gameId: Long? = null,
    var turnNum: String? = null,
    @Json(name = "bets") var betDataList: List<Bet>? = null,
    @Json(name = "ignoreOddsChange") var ignoreVariableOdds: Boolean = false,
)
