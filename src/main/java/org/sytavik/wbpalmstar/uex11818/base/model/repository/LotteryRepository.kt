package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.OrderApi
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryByPageOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryOutput
import retrofit2.Response

/**
 * Built by AppContainer on [OrderApi]: the last draw of a game, as the raw Response so the view
 * models can parse an error body.
 */
class LotteryRepository(private val service: OrderApi) {

    suspend fun lastLottery(gameId: String): Response<LastLotteryOutput> {
        return service.lastLottery(gameId)
    }

    suspend fun lastLotteryByPage(gameId: String, page: Int, pageSize: Int): Response<LastLotteryByPageOutput> {
        return service.lastLotteryByPage(gameId, page, pageSize)
    }
}
