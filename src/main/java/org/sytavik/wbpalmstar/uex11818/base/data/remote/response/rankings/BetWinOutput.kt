package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.rankings

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with the recent winners list (ACTION_GET_USERS_WIN_LIST); no caller reads into the payload yet, so `t` stays untyped JSON.
 */
class BetWinOutput : ApiOutput<Any>()
