package org.sytavik.wbpalmstar.uex11818.base.network.result.settle

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with the cancellation of a bet order; no caller reads into the payload yet, so `t` stays untyped JSON.
 */
class BetCancelOrderOutput : ApiOutput<Any>()
