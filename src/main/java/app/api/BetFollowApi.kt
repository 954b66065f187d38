/*
 * Declares the Retrofit calls for following another user's bet: submitting a follow, reading a
 * plan project's money for one turn, and submitting a follow amount. The two submit calls return
 * the raw Response, so callers check the HTTP status before reading the body; the money lookup
 * returns an ApiResult instead.
 */
package app.api

import org.sytavik.wbpalmstar.uex11818.base.network.request.follow.BetFollowMoneyRequest
import org.sytavik.wbpalmstar.uex11818.base.network.request.follow.BetFollowRequest
import org.sytavik.wbpalmstar.uex11818.base.network.result.follow.BetFollowMoneyOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.follow.BetFollowOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.follow.GetFollowPlanProjectMoneyOutput

import network.ApiResult
import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BetFollowApi {
    @POST("/api/front/bet/follow")
    suspend fun submitFollow(@Body request: BetFollowRequest): Response<BetFollowOutput>

    /**
     * Both query values are nullable; Retrofit leaves out any query parameter whose value is null,
     * so a missing projectId or turnNum is simply not sent.
     */
    @GET("/api/front/bet/getFollowPlanProjectMoney")
    suspend fun getFollowPlanProjectMoney(
        @Query("projectId") projectId: String?,
        @Query("turnNum") turnNum: String?
    ): ApiResult<GetFollowPlanProjectMoneyOutput>

    @POST("/api/front/bet/followMoney")
    suspend fun submitFollowMoney(@Body request: BetFollowMoneyRequest): Response<BetFollowMoneyOutput>
}
