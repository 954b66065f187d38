package app.api

import network.ApiResult
import okhttp3.MultipartBody
import org.json.JSONObject
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.vietnam.ChaseBetAddInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BetDailyReportOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.OtherTaldaTorSecondOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UnsettleSummaryOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UploadImageOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.BetUnsettleUserListData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.BetWeekReportData
import org.sytavik.wbpalmstar.uex11818.base.network.request.BetListRequest
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet.BetAddRequest
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet_record.TaldaTorRequest
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet_record.TaldaTorSettleRequest
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet_record.TaldaTorThirdOrderRequest
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet_record.TaldaTorUnsettleRequest
import org.sytavik.wbpalmstar.uex11818.base.network.request.settle.BetCancelRequest
import org.sytavik.wbpalmstar.uex11818.base.network.request.settle.BetSettleRequest
import org.sytavik.wbpalmstar.uex11818.base.network.result.BetAddOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.bet_record.TaldaTorOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.settle.BetCancelOrderOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.settle.BetSettledOutput

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Every call returns the raw Response, so callers check the HTTP status before reading the body;
 * the two bet calls return ApiResult, which keeps the error body of a refused bet for its odds.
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
    suspend fun addInstantBet(@Body request: BetAddRequest): ApiResult<BetAddOutput>

    @POST("/api/front/bet/add")
    suspend fun addBet(@Body request: BetAddRequest): ApiResult<BetAddOutput>

    @POST("/api/front/bet/cancelorder")
    suspend fun cancelBet(@Body request: BetCancelRequest): Response<BetCancelOrderOutput>

    /*
     * BetRepository's calls: the same endpoints as above where the paths agree, answered as an
     * ApiResult (every status) or as the parsed body (a non-2xx status throws HttpException).
     */
    @POST("/api/front/bet/add")
    suspend fun betAdd(@Body request: BetAddRequest): ApiResult<BetAddOutput>

    @POST("/api/front/bet/add/instant")
    suspend fun betInstantAdd(@Body request: BetAddRequest): ApiResult<BetAddOutput>

    @POST("/api/front/bet/cancelorder")
    suspend fun cancelOrder(@Body request: BetCancelRequest): BetCancelOrderOutput

    @POST("/api/front/chase/add")
    suspend fun chaseBetAdd(@Body input: ChaseBetAddInput): ApiResult<BaseResponseData>

    @POST("/api/front/thirdapi/queryFirstOrders")
    suspend fun getTaldaTorList(@Body request: TaldaTorRequest): ApiResult<TaldaTorOutput>

    @POST("/api/front/bet/unsettlelist/game/date")
    suspend fun getTaldaTorUnsettleList(@Body request: TaldaTorUnsettleRequest): ApiResult<BetSettledOutput>

    @POST("/api/front/thirdapi/queryThirdOrder")
    suspend fun getTaldaTorQueryThirdOrder(@Body request: TaldaTorThirdOrderRequest): ApiOutput<OtherTaldaTorSecondOutput>

    @POST("/api/front/bet/settlelist/game/date")
    suspend fun getTaldaTorSettleList(@Body request: TaldaTorSettleRequest): ApiResult<BetSettledOutput>

    @GET("/api/front/bet/weekreport")
    suspend fun getWeekReport(): ApiResult<BetWeekReportData>

    /** The day's report; callers pass the turn date. */
    @GET("/api/front/bet/dailyreport/date")
    suspend fun getDailyReport(@Query("turnDate") turnDate: String): ApiResult<BetDailyReportOutput>

    @POST("/api/front/bet/unsettlelist")
    suspend fun getUnsettleList(@Body request: BetSettleRequest): BetSettledOutput

    @POST("/api/front/bet/todaysettledlist")
    suspend fun getTodaySettledList(@Body body: Map<String, @JvmSuppressWildcards Any?>): BetSettledOutput

    @GET("/api/front/bet/unsettlesummary")
    suspend fun unsettleSummary(): UnsettleSummaryOutput

    @POST("/api/front/bet/betlist/game/date")
    suspend fun getGameAndDateReport(@Body request: BetListRequest): BetSettledOutput

    /** Uploads one image (the avatar or a chat picture); the answer carries its stored path. */
    @Multipart
    @POST("/api/upload/image")
    suspend fun uploadImage(@Part file: MultipartBody.Part): UploadImageOutput

    /** Sets the user's icon to a path an upload returned; body: iconUrl. */
    @POST("/api/front/user/editIconUrl")
    suspend fun updateIconPath(@Body body: Map<String, String>): BaseResponseData

    @GET("/api/front/user/timeline/game")
    suspend fun getTimeline(): TimelineOutput

    @GET("/api/front/user/timeline/guest")
    suspend fun getGuestTimeline(): TimelineOutput
}

/** The call with a JSONObject body (BetRepository): sent as the map of its fields, which Moshi writes (it writes no JSONObject). */
suspend fun BetApi.getTodaySettledList(body: JSONObject): BetSettledOutput =
    getTodaySettledList(body.keys().asSequence().associateWith { body.opt(it) })
