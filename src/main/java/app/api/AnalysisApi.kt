package app.api

import org.sytavik.wbpalmstar.uex11818.base.network.request.GetAnalysisRequest
import org.sytavik.wbpalmstar.uex11818.base.network.result.analysis.AnalysisResultOutput

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Non-2xx replies come back as a Response, not an exception.
 */
interface AnalysisApi {
    @POST("/api/front/lottery/getAnalysisResult")
    suspend fun getAnalysisResult(@Body request: GetAnalysisRequest): Response<AnalysisResultOutput>
}
