package app.returnevent

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput

/**
 * The return (comeback) event state shared by the timeline poll and the return-event screens:
 * whether their data must be loaded again (after a logout, or when the poll reports a level-up) and
 * the last activity event the poll delivered.
 */
object ReturnEventHolder {

    @Volatile
    private var needsRefresh = true

    @Volatile
    var lastActivityEvent: TimelineOutput.ReturnEventActivityEvent? = null
        private set

    fun setNeedsRefresh(value: Boolean) {
        needsRefresh = value
    }

    fun needsRefresh(): Boolean = needsRefresh

    /** The return event as the poll last reported it (the level-up dialog shows its ranking). */
    fun currentEvent(): TimelineOutput.ReturnEventActivityEvent? = lastActivityEvent

    /**
     * A level-up reported by the poll makes the return-event data stale, and its dialog due: the start
     * popups' return-event step (PopupManager.openReturnEventDailog) shows it.
     */
    fun handleActivityEvent(event: TimelineOutput.ReturnEventActivityEvent?) {
        if (event == null) return
        lastActivityEvent = event
        if (event.isLevelUp == true) {
            needsRefresh = true
            ReturnEventUtil.isReturnOn = true
            ReturnEventUtil.isDialogOn = true
        }
    }
}
