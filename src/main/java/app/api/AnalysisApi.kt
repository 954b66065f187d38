package app.api

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.network.request.GetAnalysisRequest
import org.sytavik.wbpalmstar.uex11818.base.network.result.analysis.AnalysisResultOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.odd_and_quota.OddsAndQuotaData

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Non-2xx replies come back as a Response, not an exception.
 */
interface AnalysisApi {
    @POST("/api/front/lottery/getAnalysisResult")
    suspend fun getAnalysisResult(@Body request: GetAnalysisRequest): Response<AnalysisResultOutput>

    /** The odds and quota table of one odds version, a static file of the resource domain. */
    @GET("/home/data/valreRa.{oddsVersion}")
    suspend fun valreRa(@Path("oddsVersion") oddsVersion: String): OddsAndQuotaData

    /** The third-party game dictionary of one version (the games by firm code), a static file of the resource domain. */
    @GET(ApiUrl.THIRD_DICT_DATA)
    suspend fun thirdDictData(@Path("thirdDictVersion") thirdDictVersion: String): Map<String, List<ZenvoDexOutput.ThirdDict>>
}
