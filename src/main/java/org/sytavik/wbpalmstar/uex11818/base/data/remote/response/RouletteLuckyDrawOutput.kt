package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with one roulette draw (API_ROULETTE_LUCKYDRAW); no caller reads into the payload yet, so `t` stays untyped JSON.
 */
class RouletteLuckyDrawOutput : ApiOutput<Any>()
