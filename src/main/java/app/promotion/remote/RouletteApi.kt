/*
 * Declares suspend Retrofit calls for the roulette activity, uncollected bonuses, reward logs and
 * the scheduled red envelope cycles. Each one returns its decoded body directly, not a Response. A
 * non-2xx reply therefore surfaces as an HttpException thrown from the call, unlike the
 * Response-returning services. Request bodies are plain string maps, serialized by whatever
 * converter the Retrofit instance is built with.
 */
package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BonusUnCollectOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RouletteAwardRecordListOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RouletteLuckyDrawOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RouletteOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RoulettePrizeOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RouletteRewardListOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RouletteWinningListOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ScheduledRedEnvelopeGetCycleOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Roulette, bonus and scheduled red envelope calls; paths are ApiUrl's API_ROULETTE_*,
 * API_REWARDING_BONUSUNCOLLECT and API_SCHEDULED_RED_ENVELOPE_* constants.
 */
interface RouletteApi {
    /**
     * The path has a leading slash, so Retrofit resolves it from the host root and not under the
     * base URL's path.
     */
    @GET("/api/front/rewardlog/bonusUnCollect")
    suspend fun bonusUnCollect(): BonusUnCollectOutput

    /**
     * With no leading slash, Retrofit resolves this path under the base URL's own path. The
     * slash-prefixed paths here start from the host root, so the two forms reach the same place
     * only when the base URL has no path.
     */
    @GET("api/front/activity/roulette/get")
    suspend fun getRoulette(): RouletteOutput

    @POST("api/front/activity/roulette/luckdraw")
    suspend fun postRouletteLuckyDraw(@Body body: Map<String, String>): RouletteLuckyDrawOutput

    /**
     * The guest path's roulette, decoded into the same RouletteOutput as getRoulette so one reader
     * serves both.
     */
    @GET("api/front/activity/roulette/guest")
    suspend fun getRouletteGuest(): RouletteOutput

    @GET("api/front/activity/roulette/prize")
    suspend fun getRoulettePrize(): RoulettePrizeOutput

    @POST("api/front/activity/roulette/receive")
    suspend fun receiveRoulettePrize(@Body body: Map<String, String>): BaseResponseData

    /**
     * The id goes out as the query parameter id, so a Long is turned to text by Retrofit.
     */
    @GET("/api/front/rewardlog/listPeriod")
    suspend fun getRouletteRewardList(@Query("id") id: Long): RouletteRewardListOutput

    /**
     * One page of award records for an activityType. page and pageSize are only passed on as query
     * values and are not checked here.
     */
    @GET("/api/front/rewardlog/type/list")
    suspend fun getRouletteAwardRecordList(
        @Query("activityType") activityType: Long,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): RouletteAwardRecordListOutput

    @GET("api/front/activity/roulette/winninglist")
    suspend fun getRouletteWinningList(): RouletteWinningListOutput

    @GET("/api/front/activity/scheduledRedEnvelope/v2/getCycle")
    suspend fun scheduledRedEnvelopeGetCycle(): ScheduledRedEnvelopeGetCycleOutput

    /**
     * Shares ScheduledRedEnvelopeGetCycleOutput with getCycle, so the general and the user's cycle
     * parse alike.
     */
    @GET("/api/front/activity/scheduledRedEnvelope/v2/getUserCycle")
    suspend fun scheduledRedEnvelopeGetUserCycle(): ScheduledRedEnvelopeGetCycleOutput

    @POST("/api/front/rewardlog/applyAward/scheduledRedEnvelope")
    suspend fun scheduledRedEnvelopeApplyAward(@Body body: Map<String, String>): BaseResponseData
}
