package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.PromotionApi
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.QueryVipInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.SytaZoOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * Built by AppContainer on [PromotionApi]: the VIP configuration, the user's VIP info, the award
 * list and the award application, passed through unchanged.
 */
class PromotionRepository(private val service: PromotionApi) {

    suspend fun getVipConfig(): QueryVipInfoOutput = service.queryVipConfig()

    suspend fun getVipInfo(): QueryVipInfoOutput = service.queryVipInfo()

    suspend fun queryVipAwards(): SytaZoOutput = service.queryVipAwards()

    suspend fun applyAward(awardId: String): BaseResponseData =
        service.applyAward(mapOf("awardId" to awardId))
}
