package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryByPageOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryOutput
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service that AppContainer builds for LotteryRepository: the last draw of a game
 * (ApiUrl.LOTTERY_LAST_BY_GAME_ID); non-2xx answers come back as a Response.
 */
interface OrderApi {
    @GET("/api/front/lottery/lastlottery")
    suspend fun lastLottery(@Query("gameId") gameId: String): Response<LastLotteryOutput>

    /** One page of a game's draw results (ApiUrl.LOTTERY_RESULT_PAGE_BY_GAME_ID). */
    @GET("/api/front/lottery/getLotteryResultByPage")
    suspend fun lastLotteryByPage(
        @Query("gameId") gameId: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): Response<LastLotteryByPageOutput>

    /** A page of draw results within optional dates, at the logged-in or the guest path ([path]). */
    @GET
    suspend fun lotteryResultByPage(
        @retrofit2.http.Url path: String,
        @Query("gameId") gameId: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("startDate") startDate: String?,
        @Query("endDate") endDate: String?,
    ): Response<LastLotteryByPageOutput>
}
