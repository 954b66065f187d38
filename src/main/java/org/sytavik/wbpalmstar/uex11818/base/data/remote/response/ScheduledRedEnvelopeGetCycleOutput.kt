package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with the scheduled red envelope cycle (API_SCHEDULED_RED_ENVELOPE_GET_CYCLE_V2); no caller reads into the payload yet, so `t` stays untyped JSON.
 */
class ScheduledRedEnvelopeGetCycleOutput : ApiOutput<Any>()
