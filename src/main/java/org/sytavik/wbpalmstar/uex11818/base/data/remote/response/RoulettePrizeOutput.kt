package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with the roulette prize waiting to be received (API_ROULETTE_PRIZE); no caller reads into the payload yet, so `t` stays untyped JSON.
 */
class RoulettePrizeOutput : ApiOutput<Any>()
