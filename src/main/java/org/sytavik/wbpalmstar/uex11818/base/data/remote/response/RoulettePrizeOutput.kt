package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with the roulette's prizes (API_ROULETTE_PRIZE), one per wheel segment, in wheel
 * order.
 */
class RoulettePrizeOutput : ApiOutput<List<RoulettePrizeOutput.Data>>() {
    /** One wheel segment: the prize's id and the amount it pays (both null for a placeholder). */
    class Data(
        val id: Long? = null,
        val money: Double? = null,
    )
}
