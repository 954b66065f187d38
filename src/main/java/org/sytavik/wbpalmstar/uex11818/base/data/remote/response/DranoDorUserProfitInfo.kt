package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with the user's profit figures for the relief fund (API_RELIEF_FUND_GET_USER_PROFIT_INFO); no caller reads into the payload yet, so `t` stays untyped JSON.
 */
class DranoDorUserProfitInfo : ApiOutput<Any>()
