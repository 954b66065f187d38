package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with a page of roulette award records (API_ROULETTE_AWARD_RECORD_LIST): when each
 * award was made, its prize and its status (rewardStatus; the record list colours status 2 and 4).
 */
class RouletteAwardRecordListOutput : ApiOutput<List<RouletteAwardRecordListOutput.Data>>() {
    class Data(
        val createdAt: Long? = null,
        val prizeSpec: String? = null,
        val rewardStatus: Long? = null,
    )
}
