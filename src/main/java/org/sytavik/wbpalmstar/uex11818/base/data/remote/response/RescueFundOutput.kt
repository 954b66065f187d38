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
    )

    class Activity(
        val name: String? = null,
        val beginAt: String? = null,
        val endAt: String? = null,
    )

    class RescueFundActivityInfo(
        val showCycleDay: Long? = null,
        val periodEndTime: Long? = null,
        val nextCycleDay: String? = null,
        val rescueAmountType: String? = null,
        val rescueAmountLimit: String? = null,
    )

    class DranoDorLevelSetting(
        val requireAmount: String? = null,
        val rescueAmount: String? = null,
    )
}
