/*
 * Declares the return-event calls: two GET reads of the event and its game info, then two POST
 * claims with map bodies, all four answered inside ApiResult.
 */
package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BetGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.GetReturnEventOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import network.ApiResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The return event (ApiUrl.API_GET_RETURN_EVENT, API_GET_BET_GAME_INFO, API_RETURN_EVENT_APPLY_AWARD,
 * API_APPLY_ALL_AWARD); every answer comes back whatever its status, as an ApiResult.
 */
interface BetRewardApi {
    @GET("/api/front/returnEvent/getReturnEvent")
    suspend fun getReturnEvent(): ApiResult<GetReturnEventOutput>

    @GET("/api/front/returnEvent/getBetGameInfo")
    suspend fun getBetGameInfo(): ApiResult<BetGameInfoOutput>

    /**
     * The single claim and the claim-all call take the same body type, a string map the converter
     * writes, so the caller picks the keys for each.
     */
    @POST("/api/front/returnEvent/applyAward")
    suspend fun applySingleAward(@Body body: Map<String, String>): ApiResult<BaseResponseData>

    @POST("/api/front/returnEvent/applyAllAward")
    suspend fun applyAllAward(@Body body: Map<String, String>): ApiResult<BaseResponseData>
}
