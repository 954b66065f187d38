package app.network

import app.api.AnalysisApi
import app.api.BetApi
import app.api.BetFollowApi
import app.api.GameTimeApi
import app.api.LastLotteryApi
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import tz.x

object ApiServices {
    val accountApi: AnalysisApi
        get() = getRetrofit().b(AnalysisApi::class.java)
   val commonApi: BetApi
        get() = getRetrofit().b(BetApi::class.java)
   val settingsApi: BetFollowApi
        get() = getRetrofit().b(BetFollowApi::class.java)

   val noticeApi: GameTimeApi
        get() = getRetrofit().b(GameTimeApi::class.java)

    val announcementApi: LastLotteryApi
        get() = ApiClient.getInstance2().createRetrofit(ApiUrl.baseUrl).b(LastLotteryApi::class.java)

     fun getRetrofit(): x {
        return ApiClient.getInstance2().getRetrofit()
    }
}
