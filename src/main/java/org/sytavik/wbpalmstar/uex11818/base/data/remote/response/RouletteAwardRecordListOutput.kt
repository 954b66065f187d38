package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with a page of roulette award records (API_ROULETTE_AWARD_RECORD_LIST); no caller reads into the payload yet, so `t` stays untyped JSON.
 */
class RouletteAwardRecordListOutput : ApiOutput<Any>()
