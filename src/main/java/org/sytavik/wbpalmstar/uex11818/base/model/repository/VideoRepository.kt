package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.VideoApi
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PromotionCodeDescOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PromotionCodeRedeemOutput

/**
 * Built by AppContainer on [VideoApi]: the promotion code description and its redemption, passed
 * through unchanged.
 */
class VideoRepository(private val service: VideoApi) {

    suspend fun getDesc(): PromotionCodeDescOutput = service.getDesc()

    suspend fun redeemPromotionCode(code: String): PromotionCodeRedeemOutput = service.redeemPromoCode(code)
}
