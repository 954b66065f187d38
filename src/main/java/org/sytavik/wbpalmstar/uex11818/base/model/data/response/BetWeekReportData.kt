package org.sytavik.wbpalmstar.uex11818.base.model.data.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with the weekly bet report; no caller reads into the payload yet, so `t` stays untyped JSON.
 */
class BetWeekReportData : ApiOutput<Any>()
