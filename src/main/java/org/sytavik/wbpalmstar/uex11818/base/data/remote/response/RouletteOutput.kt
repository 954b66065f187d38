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
    )
}
