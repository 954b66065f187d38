package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with the roulette rewards of a period (API_ROULETTE_REWARD_LIST); no caller reads into the payload yet, so `t` stays untyped JSON.
 */
class RouletteRewardListOutput : ApiOutput<Any>()
