package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with the summary of unsettled bets; no caller reads into the payload yet, so `t` stays untyped JSON.
 */
class UnsettleSummaryOutput : ApiOutput<Any>()
