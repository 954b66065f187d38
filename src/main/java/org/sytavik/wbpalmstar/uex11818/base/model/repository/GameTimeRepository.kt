package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.WalletApi
import network.ApiResult
import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeAllOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeOutput
import retrofit2.Response

/**
 * The current period of one game, built by AppContainer on [WalletApi]. The raw Response is handed
 * on so the view models can parse an error body.
 */
class GameTimeRepository(private val service: WalletApi) {

    suspend fun gameTime(gameId: String): Response<GameTimeOutput> {
        return service.gameTime(gameId)
    }

    suspend fun getGameTime(gameId: String): Response<GameTimeOutput> {
        return service.gameTime(gameId)
    }

    /** Every game's current period, polled by AllGameTimeService. */
    suspend fun gameTimeAll(): ApiResult<GameTimeAllOutput> {
        return service.gameTimeAll()
    }
}
