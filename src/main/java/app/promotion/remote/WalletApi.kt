package app.promotion.remote

import network.ApiResult
import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeAllOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeOutput
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The period times of a game (ApiUrl.GAME_TIME_BY_GAME_ID) and of all games (GAME_TIME_ALL).
 * Non-2xx replies come back as a Response / ApiResult, not an exception.
 */
interface WalletApi {
    @GET("/api/front/gametime/game")
    suspend fun gameTime(@Query("gameId") gameId: String): Response<GameTimeOutput>

    @GET("/api/front/index/gametime/all")
    suspend fun gameTimeAll(): ApiResult<GameTimeAllOutput>
}
