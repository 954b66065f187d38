package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with the roulette rewards of an activity period (API_ROULETTE_REWARD_LIST): when
 * each was won and its amount.
 */
class RouletteRewardListOutput : ApiOutput<List<RouletteRewardListOutput.Data>>() {
    class Data(
        val createdAt: Long? = null,
        val prizeSpec: String? = null,
    )
}
