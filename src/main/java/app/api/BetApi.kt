package app.api

import org.sytavik.wbpalmstar.uex11818.base.model.data.response.BetUnsettleUserListData
import org.sytavik.wbpalmstar.uex11818.base.network.request.BetListRequest
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet.BetAddRequest
import org.sytavik.wbpalmstar.uex11818.base.network.request.settle.BetCancelRequest
import org.sytavik.wbpalmstar.uex11818.base.network.request.settle.BetSettleRequest
import org.sytavik.wbpalmstar.uex11818.base.network.result.BetAddOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.settle.BetCancelOrderOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.settle.BetSettledOutput

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every call returns the raw Response, so callers check the HTTP status before reading the body.
 */
interface BetApi {
    @POST("/api/front/bet/betlist/game/date")
    suspend fun getBetList(@Body request: BetListRequest): Response<BetSettledOutput>

    @GET("/api/front/bet/gameUnsettlelist/game")
    suspend fun getGameUnsettledUsers(
        @Query("gameId") gameId: String
    ): Response<BetUnsettleUserListData>

    /**
     * These two calls take the same BetSettleRequest and return BetSettledOutput; only the path
     * tells them apart.
     */
    @POST("/api/front/bet/unsettlelist")
    suspend fun getUnsettledList(@Body request: BetSettleRequest): Response<BetSettledOutput>

    @POST("/api/front/bet/todaysettledlist")
    suspend fun getTodaySettledList(@Body request: BetSettleRequest): Response<BetSettledOutput>

    /**
     * Same request and result types as addBet; only the endpoint differs.
     */
    @POST("/api/front/bet/add/instant")
    suspend fun addInstantBet(@Body request: BetAddRequest): Response<BetAddOutput>

    @POST("/api/front/bet/add")
    suspend fun addBet(@Body request: BetAddRequest): Response<BetAddOutput>

    @POST("/api/front/bet/cancelorder")
    suspend fun cancelBet(@Body request: BetCancelRequest): Response<BetCancelOrderOutput>
}
