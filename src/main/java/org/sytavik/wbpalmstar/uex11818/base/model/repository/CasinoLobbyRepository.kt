/*
 * Fetches the casino lobby's game tables from CasinoLobbyApi; the service is a public val, so
 * callers can also reach it directly.
 */
package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.CasinoLobbyApi
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.CasinoLobbyGameTablesResponse

class CasinoLobbyRepository(
    val casinoLobbyService: CasinoLobbyApi,
) {

    suspend fun getGameTables(): CasinoLobbyGameTablesResponse {
        return casinoLobbyService.getGameTables()
    }
}
