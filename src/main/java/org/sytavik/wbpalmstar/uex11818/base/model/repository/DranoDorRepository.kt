/*
 * Forwards rescue-fund info, apply and profit-info requests for one activity to DranoDorApi.
 * getRescueFundInfo passes the activity id as a plain argument, while the other two send it inside
 * a map.
 */
package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.DranoDorApi
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.DranoDorApplyOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.DranoDorUserProfitInfo
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RescueFundOutput

class DranoDorRepository(private val service: DranoDorApi) {

    suspend fun getRescueFundInfo(activityId: String): RescueFundOutput {
        return service.getRescueFundInfo(activityId)
    }

    /**
     * Applying adds a fixed loginSrc of "2" next to the activity id, the same value the other
     * promotion claims in these repositories send.
     */
    suspend fun applyDranoDor(activityId: String): DranoDorApplyOutput {
        return service.applyDranoDor(
            mapOf(
                "activityId" to activityId,
                "loginSrc" to "2",
            )
        )
    }

    suspend fun getUserProfitInfo(activityId: String): DranoDorUserProfitInfo {
        return service.getUserProfitInfo(
            mapOf("activityId" to activityId)
        )
    }
}
