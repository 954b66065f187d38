package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.BetBatchInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.BetInput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service that AppContainer builds for its repository. Its calls come with the data
 * classes of the screens that make them: the single and batch bets of BetViewModel (ApiUrl.BET_ADD,
 * ApiUrl.ACTION_BET_BATCH).
 */
interface NewsApi {
    @POST("/api/front/bet/add")
    suspend fun postBet(@Body input: BetInput): BaseResponseData

    @POST("/bet/batch.do")
    suspend fun postBetBatch(@Body input: BetBatchInput): BaseResponseData
}
