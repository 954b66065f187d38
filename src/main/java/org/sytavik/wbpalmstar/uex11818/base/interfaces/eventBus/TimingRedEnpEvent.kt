package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput

/**
 * Posted on EventBus for the timed red-envelope activity: [type] says what happened, [data] is the
 * activity (null when the poll carried none).
 */
class TimingRedEnpEvent(
    val type: Type,
    val data: TimelineOutput.ActivityEventVO?,
) {
    enum class Type {
        /** The timeline poll delivered the current timed activity. */
        TIMING,
    }
}
