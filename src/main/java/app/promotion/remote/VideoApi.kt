/*
 * Two promotion code calls: one fetches the description, and one redeems a code sent as a form
 * field.
 */
package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PromotionCodeDescOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PromotionCodeRedeemOutput
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit service that AppContainer builds for its repository: the promotion code calls
 * (ApiUrl.API_PROMOTION_CODE_GET_DESC, ApiUrl.API_PROMOTION_CODE_REDEEM_PROMO_CODE).
 */
interface VideoApi {
    @GET("/api/front/promoCode/getDesc")
    suspend fun getDesc(): PromotionCodeDescOutput

    /**
     * FormUrlEncoded makes Retrofit send promoCode as a form-encoded body, not through the
     * converter like the map bodies of the other services.
     */
    @FormUrlEncoded
    @POST("/api/front/promoCode/redeemPromoCode")
    suspend fun redeemPromoCode(@Field("promoCode") promoCode: String): PromotionCodeRedeemOutput
}
