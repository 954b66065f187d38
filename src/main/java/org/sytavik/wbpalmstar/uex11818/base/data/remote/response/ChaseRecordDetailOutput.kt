package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with one chase plan with its periods (CHASE_DETAIL): the plan is in [t], its
 * periods' bets in [RowsData.userBets].
 */
class ChaseRecordDetailOutput : ApiOutput<ChaseRecordDetailOutput.RowsData>() {

    /**
     * One chase plan. addTime is epoch milliseconds; stopWin and status are the codes the detail
     * screen shows (stopWinStatus0/1, betStatus0 / chaseStatus1).
     */
    class RowsData(
        var orderNo: String? = null,
        var addTime: Long? = null,
        var num: Int? = null,
        var stopWin: Int? = null,
        var status: Int? = null,
        var totalMoney: Double? = null,
        var userBets: MutableList<ChaseBets>? = null,
    )

    /**
     * The bet of one period of the plan. status is shown as betStatus0..4; only status 0 can be
     * cancelled, by its uniqNo and turnDate.
     */
    class ChaseBets(
        var uniqNo: String? = null,
        var turnNum: String? = null,
        var turnDate: Long? = null,
        var status: Int? = null,
        var multiple: Int? = null,
        var totalMoney: Double? = null,
        var gameCateCode: String? = null,
        var playCate: String? = null,
        var play: String? = null,
        var betInfoCode: String? = null,
    )
}
