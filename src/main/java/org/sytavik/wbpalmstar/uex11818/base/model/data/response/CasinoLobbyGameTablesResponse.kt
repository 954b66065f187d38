package org.sytavik.wbpalmstar.uex11818.base.model.data.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with the live casino lobby's tables (API_LIVE_LOBBY_GAME_TABLES); no caller reads into the payload yet, so `t` stays untyped JSON.
 */
class CasinoLobbyGameTablesResponse : ApiOutput<Any>()
