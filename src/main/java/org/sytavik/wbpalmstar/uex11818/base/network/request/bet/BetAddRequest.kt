package org.sytavik.wbpalmstar.uex11818.base.network.request.bet

import com.squareup.moshi.JsonClass

/**
 * Body of a bet: the bets of one period of one game. With ignoreVariableOdds the server takes
 * the bet at its current odds instead of refusing it when they moved. Written and read by
 * BetAddRequestJsonAdapter (the bets are "bets", the flag "ignoreOddsChange").
 */
@JsonClass(generateAdapter = true)
class BetAddRequest(
    var gameId: Long? = null,
    var turnNum: String? = null,
    var bets: List<Bet>? = null,
    var ignoreOddsChange: Boolean = false,
    var source: Int = 0,
    var batchNo: String? = null,
    var projectId: String? = null,
    var streamerId: Long? = null,
) {
    /** The bet screens' form: the bets as betDataList and the flag as ignoreVariableOdds. */
    constructor(gameId: Long?, turnNum: String?, betDataList: List<Bet>?, ignoreVariableOdds: Boolean = false) :
        this(gameId, turnNum, betDataList, ignoreVariableOdds, 0)
}
