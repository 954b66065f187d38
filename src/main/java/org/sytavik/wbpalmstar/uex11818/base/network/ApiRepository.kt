package org.sytavik.wbpalmstar.uex11818.base.network

import app.net.ApiClient
import app.promotion.remote.OrderApi
import org.sytavik.wbpalmstar.uex11818.base.model.repository.LotteryRepository
import org.sytavik.wbpalmstar.uex11818.base.network.result.lottery_result_by_page.GetLotteryResultByPageOutput
import retrofit2.Response

/** Requests made by views that hold no view model, on the app's current ApiClient. */
object ApiRepository {

    /** The last 10 draws of a game (the first page of its results). */
    suspend fun getLast10Lottery(gameId: Long?): Response<GetLotteryResultByPageOutput> =
        LotteryRepository(ApiClient.instance.create(OrderApi::class.java))
            .getLotteryResultByPage(gameId?.toString().orEmpty())
}
