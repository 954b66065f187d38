package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.QueryVipInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.SytaZoOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit service that AppContainer builds for its repository: the VIP calls (ApiUrl's
 * API_QUERY_VIP_CONFIG, API_QUERY_VIP_INFO, API_QUERY_VIP_AWARD, API_APPLY_AWARD).
 */
interface PromotionApi {
    @GET("/api/front/vip/queryConfig")
    suspend fun queryVipConfig(): QueryVipInfoOutput

    @GET("/api/front/vip/queryVipInfo")
    suspend fun queryVipInfo(): QueryVipInfoOutput

    @GET("/api/front/vip/querySytaZo")
    suspend fun queryVipAwards(): SytaZoOutput

    /** Body: awardId. */
    @POST("/api/front/vip/applyAward")
    suspend fun applyAward(@Body body: Map<String, String>): BaseResponseData
}
