package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeOutput
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The period times of a game (ApiUrl.GAME_TIME_BY_GAME_ID). Non-2xx replies come back as a
 * Response, not an exception.
 */
interface WalletApi {
    @GET("/api/front/gametime/game")
    suspend fun gameTime(@Query("gameId") gameId: String): Response<GameTimeOutput>
}
