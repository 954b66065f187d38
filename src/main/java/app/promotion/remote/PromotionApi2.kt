/*
 * Declares the Retrofit suspend endpoints for activity listings, bonus collection and award
 * applying. Each call must run inside a coroutine and returns the decoded response body.
 */
package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.CollectPageInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BonusCollectOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PromotionOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PromotionApi2 {

    /**
     * Takes no arguments, so the request goes out with no query or body.
     */
    @GET("api/front/activity/listinfo")
    suspend fun listActivityInfo(): PromotionOutput

    /**
     * The lang argument is sent as the mode query parameter, so listActivityImages(x) requests
     * api/front/activity/listimage?mode=x.
     */
    @GET("api/front/activity/listimage")
    suspend fun listActivityImages(@Query("mode") lang: String): PromotionOutput

    //重定向
    @POST("api/front/rewardlog/bonusCollect/redirectEvent")
    suspend fun bonusCollectRedirect(): BonusCollectOutput

    //領取優惠
    @POST("api/front/rewardlog/bonusCollect")
    suspend fun bonusCollect(@Body  collectPageInput: CollectPageInput): BonusCollectOutput

    //領取優惠
    @POST("/api/front/rewardlog/applyAward")
    suspend fun applyAward(@Body body: Map<String, String>): BaseResponseData
}
