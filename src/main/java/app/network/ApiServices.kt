/*
 * Exposes the API interfaces as properties. Each getter creates a new proxy from the singleton
 * ApiClient's cached Retrofit on every read.
 */
package app.network

import app.api.AnalysisApi
import app.api.BetApi
import app.api.BetFollowApi
import app.api.GameTimeApi
import app.api.LastLotteryApi
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import retrofit2.Retrofit

object ApiServices {
    val accountApi: AnalysisApi
        get() = getRetrofit().create(AnalysisApi::class.java)
   val commonApi: BetApi
        get() = getRetrofit().create(BetApi::class.java)
   val settingsApi: BetFollowApi
        get() = getRetrofit().create(BetFollowApi::class.java)

   val noticeApi: GameTimeApi
        get() = getRetrofit().create(GameTimeApi::class.java)

    val announcementApi: LastLotteryApi
        get() = ApiClient.getInstance2().createRetrofit(ApiUrl.getBaseUrl()).create(LastLotteryApi::class.java)

     fun getRetrofit(): Retrofit {
        return ApiClient.getInstance2().getRetrofit()
    }
}
