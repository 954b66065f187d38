package org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery

/** A draw of a lottery game: its turn number and the drawn numbers (openNum, also one..six). */
class LastLotteryOutputData(
    var id: String? = null,
    var turnNum: String? = null,
    var openNum: String? = null,
    var detail: String? = null,
    var openTime: Long? = null,
    var gameId: String? = null,
    var status: Int? = null,
    var remark: String? = null,
    var viewUrl: String? = null,
    var one: Int? = null,
    var two: Int? = null,
    var three: Int? = null,
    var four: Int? = null,
    var five: Int? = null,
    var six: Int? = null,
    var jackpotWinner: Int? = null,
    var jackpotWinnerVOs: List<JackpotWinnerVOs>? = null,
    /** The plays of the user that won in this draw, comma separated (empty or null: none). */
    var winPlays: String? = null,
    /** Positional numbers the results read (first, second, fifth ball) and n11, the server's niu value (1-10, else none). */
    var n1: Int? = null,
    var n2: Int? = null,
    var n5: Int? = null,
    var n11: Int? = null,
)
