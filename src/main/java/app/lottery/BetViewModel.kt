/*
 * Exposes lottery bet submissions and bet reports as nullable StateFlows of RepoApiResult, where
 * null means no request has been made yet. Each public action launches a one-shot coroutine in
 * viewModelScope that writes Loading, then Success or Error, into its own MutableStateFlow, and
 * the matching getter hands out the read-only view. chaseBet and fetchWeekReport build that
 * pipeline inline and classify the HTTP response themselves. The other actions pass a suspend
 * block to collectApiResult from NetworkViewModel. Overlapping calls to one action write into the
 * same state, so whichever finishes last sets the value observers see.
 */
package app.lottery

import androidx.lifecycle.viewModelScope
import app.coroutines.JsonUtils
import app.registry.AppClassRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.BetBatchInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.BetInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.vietnam.ChaseBetAddInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.BetWeekReportData
import org.sytavik.wbpalmstar.uex11818.base.model.repository.BetRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.NewsRepository

class BetViewModel(
    private val betRepository: BetRepository,
    private val gameRepository: NewsRepository
) : NetworkViewModel() {
    private val chaseBetState = MutableStateFlow<RepoApiResult<BaseResponseData>?>(null)
    private val chaseBetFlow: StateFlow<RepoApiResult<BaseResponseData>?> = chaseBetState.asStateFlow()

    private val errorState = MutableStateFlow<ErrorOutput>(ErrorOutput())
    val errorFlow: StateFlow<ErrorOutput> = errorState.asStateFlow()

    private val dailyReportState = MutableStateFlow<RepoApiResult<Any>?>(null)
    private val dailyReportFlow: StateFlow<RepoApiResult<Any>?> = dailyReportState.asStateFlow()

    private val weekReportState = MutableStateFlow<RepoApiResult<BetWeekReportData>?>(null)
    private val weekReportFlow: StateFlow<RepoApiResult<BetWeekReportData>?> = weekReportState.asStateFlow()

    private val betSummaryState = MutableStateFlow<RepoApiResult<Any>?>(null)
    val betSummaryFlow: StateFlow<RepoApiResult<Any>?> = betSummaryState.asStateFlow()

    private val chaseBetStateFlow = MutableStateFlow<RepoApiResult<BaseResponseData>?>(null)
    private val chaseBetOutputFlow: StateFlow<RepoApiResult<BaseResponseData>?> =
        chaseBetStateFlow.asStateFlow()

    /**
     * Because catch sits after map and onEach, an exception from the request, the JSON parsing or
     * the state write ends as an Error built from the throwable. The two flowOn calls run the
     * request and parsing on IO and the state writes on Main.
     */
    fun chaseBet(chaseBetInput: ChaseBetAddInput) {
        // The repository call runs only once launchIn starts collection, and onStart replaces the
        // previous result with Loading before the request is sent.
        flow { emit(betRepository.chaseBetAdd(chaseBetInput)) }
            .onStart { chaseBetStateFlow.emit(RepoApiResult.Loading) }
            .map { response ->
                if (response.isSuccessful) {
                    // An HTTP 2xx alone is not success: the body must also be present and report
                    // isSuccess(). For example, a 200 whose body fails isSuccess() becomes Error,
                    // with that body kept as successBody so its fields stay readable.
                    val successBody = response.body()
                    if (successBody != null && successBody.isSuccess()) {
                        RepoApiResult.Success(successBody)
                    } else {
                        RepoApiResult.Error(response.toErrorOutput(), successBody)
                    }
                } else {
                    // errorBody().string() consumes the body stream, so it is read once into this
                    // string and both parses below reuse it. A null or blank string yields a
                    // default ErrorOutput and a null successBody.
                    val responseError = response.errorBody()?.string()
                    // The error body is read both as an error description and as a response payload
                    RepoApiResult.Error(
                        errorBody = responseError?.takeIf { it.isNotBlank() }
                            ?.let { JsonUtils.fromJson(it, AppClassRegistry.gson(), ErrorOutput::class.java) }
                            ?: ErrorOutput(),
                        successBody = responseError?.takeIf { it.isNotBlank() }
                            ?.let { JsonUtils.fromJson(it, AppClassRegistry.gson(), BaseResponseData::class.java) }
                    )
                }
            }
            .flowOn(Dispatchers.IO)
            .onEach { chaseBetStateFlow.emit(it) }
            .catch { chaseBetStateFlow.emit(RepoApiResult.Error(it.toErrorOutput())) }
            .flowOn(Dispatchers.Main)
            .launchIn(viewModelScope)
    }
    /**
     * Read-only view of the state chaseBet writes; it holds null until the first call.
     */
    fun getChaseBetFlow(): StateFlow<RepoApiResult<BaseResponseData>?> = chaseBetOutputFlow

    fun fetchDailyReport(turnDate: String) {
        // collectApiResult receives the bare response body rather than the Response, so this block
        // checks neither the HTTP status nor isSuccess().
        collectApiResult(dailyReportState) {
            betRepository.getDailyReport(turnDate).body()!!
        }
    }

    fun getDailyReportFlow(): StateFlow<RepoApiResult<Any>?> = dailyReportFlow

    private val betState = MutableStateFlow<RepoApiResult<Any>?>(null)
    private val betFlow: StateFlow<RepoApiResult<Any>?> = betState.asStateFlow()

    fun getBetFlow(): StateFlow<RepoApiResult<Any>?> = betFlow

    /**
     * Posts through gameRepository rather than betRepository, and the outcome lands in betState
     * for getBetFlow observers.
     */
    fun bet(betInput: BetInput) {
        collectApiResult(betState) {
            gameRepository.postBet(betInput)
        }
    }

    private val batchBetState = MutableStateFlow<RepoApiResult<Any>?>(null)
    private val batchBetFlow: StateFlow<RepoApiResult<Any>?> = batchBetState.asStateFlow()

    fun getBatchBetFlow(): StateFlow<RepoApiResult<Any>?> = batchBetFlow

    /**
     * Batch submission has its own state, so a single bet and a batch in flight do not overwrite
     * each other's results.
     */
    fun betBatch(betBatchInput: BetBatchInput) {
        collectApiResult(batchBetState) {
            gameRepository.postBetBatch(betBatchInput)
        }
    }

    fun fetchWeekReport() {
        // The pipeline matches chaseBet's and differs only in the repository call, the target
        // state and the type BetWeekReportData used to parse a non-2xx body.
        flow { emit(betRepository.getWeekReport()) }
            .onStart { weekReportState.emit(RepoApiResult.Loading) }
            .map { response ->
                if (response.isSuccessful) {
                    val successBody = response.body()
                    if (successBody != null && successBody.isSuccess()) {
                        RepoApiResult.Success(successBody)
                    } else {
                        RepoApiResult.Error(response.toErrorOutput(), successBody)
                    }
                } else {
                    val responseError = response.errorBody()?.string()
                    // The error body is read both as an error description and as a response payload
                    RepoApiResult.Error(
                        errorBody = responseError?.takeIf { it.isNotBlank() }
                            ?.let { JsonUtils.fromJson(it, AppClassRegistry.gson(), ErrorOutput::class.java) }
                            ?: ErrorOutput(),
                        successBody = responseError?.takeIf { it.isNotBlank() }
                            ?.let { JsonUtils.fromJson(it, AppClassRegistry.gson(), BetWeekReportData::class.java) }
                    )
                }
            }
            .flowOn(Dispatchers.IO)
            .onEach { weekReportState.emit(it) }
            .catch { weekReportState.emit(RepoApiResult.Error(it.toErrorOutput())) }
            .flowOn(Dispatchers.Main)
            .launchIn(viewModelScope)
    }

    /**
     * Read-only view of weekReportState; null until fetchWeekReport first runs.
     */
    fun getWeekReportFlow(): StateFlow<RepoApiResult<BetWeekReportData>?> = weekReportFlow

    companion object
}
