package org.sytavik.wbpalmstar.uex11818.base.model.data.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with the live casino lobby's tables (API_LIVE_LOBBY_GAME_TABLES): the rows of the
 * lobby grid, read by CasinoLobbyService.
 */
class CasinoLobbyGameTablesResponse : ApiOutput<List<CasinoLobbyGamingTableData>>()
