package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with the daily bet report of an activity; no caller reads into the payload yet, so `t` stays untyped JSON.
 */
class BetDailyReportOutput : ApiOutput<Any>()
