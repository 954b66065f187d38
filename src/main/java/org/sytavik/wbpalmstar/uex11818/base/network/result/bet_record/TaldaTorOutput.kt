package org.sytavik.wbpalmstar.uex11818.base.network.result.bet_record

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with a page of third-party bet records; no caller reads into the payload yet, so `t` stays untyped JSON.
 */
class TaldaTorOutput : ApiOutput<Any>()
