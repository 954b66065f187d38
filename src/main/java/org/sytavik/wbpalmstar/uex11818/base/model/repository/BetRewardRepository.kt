/*
 * Forwards reward-event queries and award claims to BetRewardApi, and each of the four methods
 * returns its result wrapped in ApiResult.
 */
package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.BetRewardApi
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BetGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.GetReturnEventOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import network.ApiResult

class BetRewardRepository(private val service: BetRewardApi) {

    suspend fun getReturnEvent(): ApiResult<GetReturnEventOutput> {
        return service.getReturnEvent()
    }

    suspend fun getBetGameInfo(): ApiResult<BetGameInfoOutput> {
        return service.getBetGameInfo()
    }

    /**
     * A single claim sends the reward log id plus a fixed loginSrc of "2"; applyAllAward below
     * sends that same loginSrc with no id.
     */
    suspend fun applySingleAward(rewardLogId: String): ApiResult<BaseResponseData> {
        return service.applySingleAward(
            mapOf(
                "rewardLogId" to rewardLogId,
                "loginSrc" to "2"
            )
        )
    }

    suspend fun applyAllAward(): ApiResult<BaseResponseData> {
        return service.applyAllAward(
            mapOf(
                "loginSrc" to "2"
            )
        )
    }
}
