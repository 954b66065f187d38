package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * The relief fund activity (API_RELIEF_FUND_GET_RESCUE_FUND_INFO): the activity window, its cycle
 * settings and the level table.
 */
class RescueFundOutput : ApiOutput<RescueFundOutput.Data>() {
    class Data(
        val activity: Activity? = null,
        val rescueFundActivityInfo: RescueFundActivityInfo? = null,
        /** The user's draw records of the period; the screen reads the first one only. */
        val drawStatusVOS: List<DrawStatusVO> = emptyList(),
    )

    class Activity(
        val name: String? = null,
        val beginAt: String? = null,
        val endAt: String? = null,
        /** The activity's description; its line breaks arrive as the two characters "\\n". */
        val activityDesc: String? = null,
    )

    class RescueFundActivityInfo(
        val showCycleDay: Long? = null,
        val periodEndTime: Long? = null,
        val nextCycleDay: String? = null,
        val rescueAmountType: String? = null,
        val rescueAmountLimit: String? = null,
        val nextPeriodStartTime: Long? = null,
        val levelSettings: List<DranoDorLevelSetting>? = null,
    )

    class DranoDorLevelSetting(
        val requireAmount: String? = null,
        val rescueAmount: String? = null,
    )

    /**
     * One draw record: the net amount of the period (a loss, with its leading sign), the relief
     * amount it gives, and status 1 (can be claimed), 2 (claimed) or 3 (not available).
     */
    class DrawStatusVO(
        val netAmount: String? = null,
        val rescueAmount: String? = null,
        val status: Int? = null,
    )
}
