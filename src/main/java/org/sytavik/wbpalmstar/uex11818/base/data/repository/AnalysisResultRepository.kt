package org.sytavik.wbpalmstar.uex11818.base.data.repository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.network.ApiServices
import org.sytavik.wbpalmstar.uex11818.base.network.request.GetAnalysisRequest
import org.sytavik.wbpalmstar.uex11818.base.network.result.analysis.AnalysisResultOutput
import retrofit2.Response

/**
 * The last result analysis of the current game, shared by the game view models. Each
 * [setAnalysisResultOutput] is a new [Stored], so collectors see every save, even of the same data.
 */
object AnalysisResultRepository {

    class Stored(val payload: AnalysisResultOutput?)

    private val _analysisResultOutput = MutableStateFlow<Stored?>(null)
    val analysisResultOutput: StateFlow<Stored?> = _analysisResultOutput.asStateFlow()

    fun setAnalysisResultOutput(data: AnalysisResultOutput?) {
        _analysisResultOutput.value = Stored(data)
    }

    /** Asks the server for the current game's result analysis; the reply as it came, whatever its status. */
    suspend fun getAnalysisResult(): Response<AnalysisResultOutput> =
        ApiServices.accountApi.getAnalysisResult(GetAnalysisRequest())
}
