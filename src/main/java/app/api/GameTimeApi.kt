/*
 * Declares the Retrofit call for one game's timing, as a raw Response whose HTTP status callers
 * check first.
 */
package app.api

import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeOutput

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Query

interface GameTimeApi {
    @GET("/api/front/gametime/game")
    suspend fun getGameTime(
        @Query("gameId") gameId: String
    ): Response<GameTimeOutput>
}
