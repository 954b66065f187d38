/*
 * Declares the relief-fund calls: a GET of the fund info by activity id, then two POSTs with
 * string-map bodies.
 */
package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.DranoDorApplyOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.DranoDorUserProfitInfo
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RescueFundOutput
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The relief fund: ApiUrl.API_RELIEF_FUND_GET_RESCUE_FUND_INFO, API_RELIEF_FUND_APPLY,
 * API_RELIEF_FUND_GET_USER_PROFIT_INFO.
 */
interface DranoDorApi {
    @GET("/api/front/activity/getRescueFundInfo")
    suspend fun getRescueFundInfo(@Query("activityId") activityId: String): RescueFundOutput

    /**
     * These two paths have no leading slash, so Retrofit resolves them against the base URL's
     * path, while the GET above, with a slash, resolves from the host root.
     */
    @POST("api/front/activity/rescueFund/apply")
    suspend fun applyDranoDor(@Body body: Map<String, String>): DranoDorApplyOutput

    @POST("api/front/activity/getUserProfitInfo")
    suspend fun getUserProfitInfo(@Body body: Map<String, String>): DranoDorUserProfitInfo
}
