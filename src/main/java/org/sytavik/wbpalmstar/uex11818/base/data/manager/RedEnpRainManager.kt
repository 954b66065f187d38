package org.sytavik.wbpalmstar.uex11818.base.data.manager

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput

/**
 * The red-envelope state that the timeline poll (UserMessageService) hands in: the timed
 * red-envelope activity waiting to be shown ([timingRedEnpData]) and the current red-envelope rain.
 * The timed one is shown once per login: [firstTimnigRedEnp] is set again at logout.
 */
object RedEnpRainManager {

    /** The timed red-envelope activity to show; cleared once its dialog is dismissed. */
    var timingRedEnpData: TimelineOutput.ActivityEventVO? = null
        @JvmName("timingRedEnpDataValue") set

    /** True until the first timed red envelope of this login was shown or passed over. */
    var firstTimnigRedEnp: Boolean = true
        @JvmName("firstTimnigRedEnpValue") set

    /** The red-envelope rain of the last poll; null when none runs. */
    var redEnpRainVO: TimelineOutput.RedEnpRainVO? = null
        private set

    /** Keeps [data] for display only while the first timed red envelope is still due. */
    fun setTimingRedEnpData(data: TimelineOutput.ActivityEventVO) {
        if (firstTimnigRedEnp) {
            timingRedEnpData = data
        }
    }

    fun setFirstTimnigRedEnp(first: Boolean) {
        firstTimnigRedEnp = first
    }

    fun updateRedEnpRainVO(vo: TimelineOutput.RedEnpRainVO?) {
        redEnpRainVO = vo
    }

    /** Forgets everything (logout): nothing pending, and the next login shows its timed envelope. */
    fun resetState() {
        timingRedEnpData = null
        redEnpRainVO = null
        firstTimnigRedEnp = true
    }
}
