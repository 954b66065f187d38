package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * The roulette activity (API_ROULETTE_GET / API_ROULETTE_GET_GUEST): status 2 means no prize was
 * won; rewardMoney and its limit, and the draws left.
 */
class RouletteOutput : ApiOutput<RouletteOutput.Data>() {
    class Data(
        val status: Int? = null,
        val rewardMoney: Double? = null,
        val rewardMoneyLimit: Double? = null,
        val drawTimes: Long? = null,
        /** The activity's id (its reward list is loaded by it) and when it ends (epoch ms). */
        val id: Long? = null,
        val endTime: Long? = null,
        /** The days one activity period lasts. */
        val cycleDays: Int? = null,
        /** The invite link and the app sort order the invite dialog shares. */
        val promoteAppSort: String? = null,
        val promotionLink: String? = null,
    )
}
