package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * The games that count for the return event (API_GET_BET_GAME_INFO): the event's description and,
 * per game category, the codes of its games.
 */
class BetGameInfoOutput : ApiOutput<BetGameInfoOutput.Data>() {
    class Data(
        val activityDesc: String? = null,
        val betGameCodeMap: BetGameCodeMap? = null,
    )
}
