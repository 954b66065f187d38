package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.net.ApiClient
import app.promotion.remote.PromotionApi
import app.promotion.remote.PromotionApi2
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.CollectPageInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BonusCollectOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PromotionOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.QueryVipInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.SytaZoOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * Built by AppContainer on [PromotionApi]: the VIP configuration, the user's VIP info, the award
 * list and the award application, passed through unchanged.
 */
class PromotionRepository(
    private val service: PromotionApi,
    private val activityService: PromotionApi2 = ApiClient.instance.create(PromotionApi2::class.java),
) {

    suspend fun getVipConfig(): QueryVipInfoOutput = service.queryVipConfig()

    suspend fun getVipInfo(): QueryVipInfoOutput = service.queryVipInfo()

    suspend fun queryVipAwards(): SytaZoOutput = service.queryVipAwards()

    suspend fun applyAward(awardId: String): BaseResponseData =
        service.applyAward(mapOf("awardId" to awardId))

    /** The promotion page's activities (PromotionViewModel). */
    suspend fun listActivityInfo(): PromotionOutput = activityService.listActivityInfo()

    /** One page of the user's bonuses to collect. */
    suspend fun bonusCollect(input: CollectPageInput): BonusCollectOutput = activityService.bonusCollect(input)

    /** The bonuses to collect after the server moved the user's finished events into them. */
    suspend fun bonusCollectRedirect(): BonusCollectOutput = activityService.bonusCollectRedirect()

    /** Collects one bonus of the list (its id as awardId). */
    suspend fun applyBonus(awardId: String): BaseResponseData =
        activityService.applyAward(mapOf("awardId" to awardId))
}
