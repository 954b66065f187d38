package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * The games that count for the return event (API_GET_BET_GAME_INFO); the view model passes the
 * answer on whole.
 */
class BetGameInfoOutput : ApiOutput<Any>()
