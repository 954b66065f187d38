/*
 * Declares the live casino lobby's one call.
 */
package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.model.data.response.CasinoLobbyGameTablesResponse
import retrofit2.http.GET

/**
 * The live casino lobby (ApiUrl.API_LIVE_LOBBY_GAME_TABLES).
 */
interface CasinoLobbyApi {
    /**
     * It takes no parameters, and the body parses directly into the tables response.
     */
    @GET("/api/front/index/live/gaming/tables")
    suspend fun getGameTables(): CasinoLobbyGameTablesResponse
}
