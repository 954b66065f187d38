package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * The return event (API_GET_RETURN_EVENT): its period, the page end time, the user's ranking and
 * bet amounts, and the reward logs.
 */
class GetReturnEventOutput : ApiOutput<GetReturnEventOutput.Data>() {
    class Data(
        val startDate: String? = null,
        val endDate: String? = null,
        val eventPageEndTime: Long? = null,
        val nowRanking: Int? = null,
        val maxRanking: Int? = null,
        val validBetAmount: Int? = null,
        val rankUpValidBetAmount: Int? = null,
        val rewardLogVOList: List<ReturnEventRewardLog>? = null,
    )
}
