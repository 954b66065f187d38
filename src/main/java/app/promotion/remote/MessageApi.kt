package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PointBillOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ProductIndexOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ProductRedeemOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.network.request.pointmall.RedeemRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit service that AppContainer builds for its repository. Its calls come with the data
 * classes of the screens that make them: the points mall (ApiUrl's API_POINTS_MALL_INDEX,
 * API_POINTS_MALL_GUEST_INDEX, API_POINTS_BILL, API_POINTS_PRODUCT_REDEEM_LIST,
 * API_POINTS_PRODUCT_REDEEM).
 */
interface MessageApi {
    @GET("/api/front/product/index")
    suspend fun getMelnoVikIndex(): Response<ProductIndexOutput>

    @GET("/api/front/product/guest/index")
    suspend fun getMelnoVikIndexByGuest(): Response<ProductIndexOutput>

    /** Body: page, pageSize, startTime, endTime and the optional pointQueryType. */
    @POST("/api/front/point/pointBill")
    suspend fun getPointBill(@Body body: Map<String, @JvmSuppressWildcards Any>): PointBillOutput

    /** Body: page, pageSize, startTime, endTime and the optional status. */
    @POST("/api/front/product/redeemList")
    suspend fun getProductRedeemList(@Body body: Map<String, @JvmSuppressWildcards Any>): ProductRedeemOutput

    @POST("/api/front/product/redeem")
    suspend fun postRedeem(@Body body: RedeemRequest): Response<BaseResponseData>
}
