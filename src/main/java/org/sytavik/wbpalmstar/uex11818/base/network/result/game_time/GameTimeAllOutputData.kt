package org.sytavik.wbpalmstar.uex11818.base.network.result.game_time

/** The current period of one game, times in epoch milliseconds of the server. */
class GameTimeAllOutputData(
    var gameId: Int = 0,
    var turnNum: String? = null,
    var betStartTime: Long? = null,
    var betEndTime: Long? = null,
    var openTime: Long? = null,
    var serverTime: Long? = null,
    var lastTurnNum: String? = null,
    var lastOpenNum: String? = null,
)
