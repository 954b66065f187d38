package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with one roulette draw (API_ROULETTE_LUCKYDRAW): the prize the wheel stops at and
 * the amount won.
 */
class RouletteLuckyDrawOutput : ApiOutput<RouletteLuckyDrawOutput.Data>() {
    class Data(
        val prizeId: Long? = null,
        val rewardMoney: Double? = null,
    )
}
