package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with the relief fund application (API_RELIEF_FUND_APPLY); no caller reads into the payload yet, so `t` stays untyped JSON.
 */
class DranoDorApplyOutput : ApiOutput<Any>()
