package org.sytavik.wbpalmstar.uex11818.base.network.request.bet

/**
 * Body of a bet: the bets of one period of one game. With ignoreVariableOdds the server takes
 * the bet at its current odds instead of refusing it when they moved.
 */
class BetAddRequest(
    var gameId: Long? = null,
    var turnNum: String? = null,
    var betDataList: List<Bet>? = null,
    var ignoreVariableOdds: Boolean = false,
)
