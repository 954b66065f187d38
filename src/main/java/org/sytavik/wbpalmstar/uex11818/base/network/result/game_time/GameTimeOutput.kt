package org.sytavik.wbpalmstar.uex11818.base.network.result.game_time

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/** The game time response of one game; the period is in [t]. */
class GameTimeOutput : ApiOutput<GameTimeOutput.Data>() {

    /** Times in epoch milliseconds of the server; closeStartTime..closeEndTime is the closed span. */
    class Data(
        var gameId: String? = null,
        var turnNum: String? = null,
        var lastTurnNum: String? = null,
        var lastOpenNum: String? = null,
        var betStartTime: Long? = null,
        var betEndTime: Long? = null,
        var openTime: Long? = null,
        /** When the period before this one was drawn. */
        var lastOpenTime: Long? = null,
        var serverTime: Long? = null,
        var closeStartTime: Long? = null,
        var closeEndTime: Long? = null,
    )
}
