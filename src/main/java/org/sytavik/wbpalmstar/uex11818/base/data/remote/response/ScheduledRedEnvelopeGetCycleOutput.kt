package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with the scheduled red envelope cycle (API_SCHEDULED_RED_ENVELOPE_GET_CYCLE_V2):
 * the days of the month ("1" ... "31") on which the red envelope opens.
 */
class ScheduledRedEnvelopeGetCycleOutput : ApiOutput<ScheduledRedEnvelopeGetCycleOutput.Data>() {
    class Data(
        var cycleDays: List<String>? = null,
    )
}
