package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.MessageApi
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PointBillOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ProductIndexOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ProductRedeemOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.network.request.pointmall.RedeemRequest
import retrofit2.Response

/**
 * Built by AppContainer on [MessageApi]. Its calls come with the data classes of the screens that make them:
 * the points mall's index (a guest has its own), points history, redeem records and redeem, passed through unchanged.
 */
class MessageRepository(private val service: MessageApi) {

    suspend fun getMelnoVikIndex(): Response<ProductIndexOutput> = service.getMelnoVikIndex()

    suspend fun getMelnoVikIndexByGuest(): Response<ProductIndexOutput> = service.getMelnoVikIndexByGuest()

    suspend fun getPointBill(params: Map<String, Any>): PointBillOutput = service.getPointBill(params)

    suspend fun getProductRedeemList(params: Map<String, Any>): ProductRedeemOutput =
        service.getProductRedeemList(params)

    suspend fun postRedeem(request: RedeemRequest): Response<BaseResponseData> = service.postRedeem(request)
}
