package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.OrderApi
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryByPageOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryOutput
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.network.result.lottery_result_by_page.GetLotteryResultByPageOutput
import retrofit2.HttpException
import retrofit2.Response
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.network.request.GetLotteryResultByPageRequest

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

    /** [lastLottery] under the name the top-info view model calls. */
    suspend fun getLastLottery(gameId: String): Response<LastLotteryOutput> = lastLottery(gameId)

    /** The first page (10 rows) of a game's draw results. */
    suspend fun getLotteryResultByPage(gameId: String): Response<GetLotteryResultByPageOutput> =
        lastLotteryByPage(gameId, 1, 10)

    /** A page of draw results as [request] asks (dates, and the guest path when not logged in). */
    suspend fun getLotteryResultByPage(request: GetLotteryResultByPageRequest): Response<GetLotteryResultByPageOutput> =
        service.lotteryResultByPage(
            if (request.isLogin) ApiUrl.LOTTERY_RESULT_PAGE_BY_GAME_ID else ApiUrl.LOTTERY_RESULT_PAGE_BY_GAME_ID_BY_GUEST,
            request.gameId, request.page, request.pageSize,
            request.startDate.ifBlank { null }, request.endDate.ifBlank { null },
        )

    /** The last 10 draw results of a game; a failed call throws (HttpException). */
    suspend fun last10Lottery(gameId: String): RepoApiResult.Success<GetLotteryResultByPageOutput> {
        val response = lastLotteryByPage(gameId, 1, 10)
        val body = response.body()
        if (!response.isSuccessful || body == null) throw HttpException(response)
        return RepoApiResult.Success(body)
    }

    /** The latest [size] draw results of the current game (GameConfigManager.lastGameCode). */
    suspend fun getGameMallHomeLotteries(size: Int): Response<GetLotteryResultByPageOutput> =
        lastLotteryByPage(GameConfigManager.getGameIdByGameCode(GameConfigManager.lastGameCode), 1, size)
}
