/*
 * Fetches the game analysis result, stores it in GardeLixManager and the repository, and passes
 * AnalysisEvent values through a shared flow. getAnalysisResult runs the repository call on the IO
 * dispatcher, turns the Retrofit Response into a RepoApiResult and hands it to the inherited next
 * with error and success callbacks. mixAnalysisResult later reads the output the repository holds,
 * so it reflects the last saved fetch.
 */
package app.game

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.betting.vm.VietnamBetViewModel
import app.registry.AppClassRegistry
import app.coroutines.DispatcherHolder
import app.coroutines.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GardeLixManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.repository.AnalysisResultRepository
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.network.result.analysis.AnalysisResultOutput
import retrofit2.Response
import app.event.AnalysisEvent

class GameAnalysisViewModel(
    private val analysisResultRepository: AnalysisResultRepository,
) : VietnamBetViewModel() {

    companion object {
    }

    /**
     * No replay or buffer: an event emitted with no collector is dropped, and with collectors emit
     * waits until each has taken it.
     */
    private val resultChannel = MutableSharedFlow<AnalysisEvent?>()
    val resultFlow = resultChannel.asSharedFlow()

    val analysisResultOutput get() = analysisResultRepository.analysisResultOutput

    fun sendEvent(event: AnalysisEvent) {
        viewModelScope.launch(DispatcherHolder.dispatcher()) {
            resultChannel.emit(event)
        }
    }

    /**
     * The flow does nothing until next collects it; each call makes a new request.
     */
    fun getAnalysisResult() {
        flow {
            val response = analysisResultRepository.getAnalysisResult()
            emit(response)
        }
            .flowOn(Dispatchers.IO)
            .map { apiResult -> apiResult.toRepoApiResult() }
            .flowOn(Dispatchers.IO)
            .next(
                onError = { error -> onAnalysisError(error) },
                onSuccess = { data -> onAnalysisSuccess(data) },
            )
    }

    /**
     * A 2xx body that reports success becomes Success; one that does not becomes Error carrying
     * the body, and a missing body becomes Error with none.
     */
    private fun Response<AnalysisResultOutput>.toRepoApiResult(): RepoApiResult<AnalysisResultOutput> = if (isSuccessful) {
        body()?.let { body ->
            if (body.isSuccess()) {
                RepoApiResult.Success(body)
            } else {
                RepoApiResult.Error(toErrorOutput(), body)
            }
        } ?: RepoApiResult.Error(toErrorOutput(), null)
    } else {
        // 错误响应时同时解析ErrorOutput和AnalysisResultOutput
        val errorJson = errorBody()?.string()
        // The error body can be read only once, so its text is kept and parsed twice, as
        // ErrorOutput and as AnalysisResultOutput; if blank, a default ErrorOutput and no output
        // are used.
        val errorOutput = if (!errorJson.isNullOrBlank()) {
            JsonUtils.fromJson(errorJson, AppClassRegistry.moshi, ErrorOutput::class.java)
        } else null

        RepoApiResult.Error(
            errorOutput ?: ErrorOutput(),
            if(!errorJson.isNullOrBlank()) JsonUtils.fromJson(errorJson, AppClassRegistry.moshi, AnalysisResultOutput::class.java) else null
        )
    }

    //region Private Functions
    private fun onAnalysisError(error : ErrorOutput) {
        Log.e("GameVietnamBetPageVM", "getAnalysisResult error = ${error.msg}")
    }

    private fun onAnalysisSuccess(data : AnalysisResultOutput?) {
        // data may be null, and then null is written to both places.
        GardeLixManager.analysisResultOutput = data
        //保存分析数据
        analysisResultRepository.setAnalysisResultOutput(data)
    }
    //endregion

    /**
     * 混合走势
     */
    fun mixAnalysisResult() {
        // Cleared first so repeated calls do not pile up entries.
        GardeLixManager.mixAnalysisResult.clear()
        // Adds each non-empty list of unit, dozen, hundred and thousand in that order, so the
        // result holds zero to four lists; with only unit and hundred filled it is [unit,
        // hundred]. A missing t counts as empty.
        analysisResultRepository.analysisResultOutput.value?.payload?.let { response ->
            if (response.t?.unit?.isNotEmpty() ?: false) {
                GardeLixManager.mixAnalysisResult.add(response.t?.unit!!)
            }
            if (response.t?.dozen?.isNotEmpty() ?: false) {
                GardeLixManager.mixAnalysisResult.add(response.t?.dozen!!)
            }
            if (response.t?.hundred?.isNotEmpty() ?: false) {
                GardeLixManager.mixAnalysisResult.add(response.t?.hundred!!)
            }
            if (response.t?.thousand?.isNotEmpty() ?: false) {
                GardeLixManager.mixAnalysisResult.add(response.t?.thousand!!)
            }
        }
    }
}
