/*
 * Loads a return event, bet game info and reward claims through the repository and exposes each
 * result to the UI as a read-only StateFlow. Each public load method builds a flow that calls the
 * repository and converts its ApiResult to a RepoApiResult on Dispatchers.IO. It then passes that
 * flow to next along with loading, error and success callbacks. Each callback launches a coroutine
 * in viewModelScope that writes Loading, Error or Success into the matching private
 * MutableStateFlow. Only a successful return-event load updates period, ranking, valid bet amount
 * and end time.
 */
package app.returnevent

import androidx.lifecycle.viewModelScope
import app.coroutines.JsonUtils
import app.lottery.NetworkViewModel
import network.ApiResult
import app.registry.AppClassRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BetGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.GetReturnEventOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ReturnEventRewardLog
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.BetRewardRepository

class RewardViewModel(
    private val returnEventRepository: BetRewardRepository
) : NetworkViewModel() {

    /**
     * Null until the first return-event load, then Loading, Error or Success carrying the reward
     * log list, which may itself be null.
     */
    private val _rewardLogs = MutableStateFlow<RepoApiResult<List<ReturnEventRewardLog>?>?>(null)
    val rewardLogs = _rewardLogs.asStateFlow()

    /**
     * Start date then end date; changed only when a return-event load succeeds, so it keeps its
     * last values through later loading or error states.
     */
    private val _period = MutableStateFlow<Pair<String?, String?>?>(null)
    val period = _period.asStateFlow()

    /**
     * Current ranking first, maximum ranking second.
     */
    private val _ranking = MutableStateFlow<Pair<Int?, Int?>?>(null)
    val ranking = _ranking.asStateFlow()

    /**
     * Current valid bet amount first, then the amount needed to rank up.
     */
    private val _validBetAmount = MutableStateFlow<Pair<Int?, Int?>?>(null)
    val validBetAmount = _validBetAmount.asStateFlow()

    private val _applyAll = MutableStateFlow<RepoApiResult<BaseResponseData>?>(null)
    val applyAll = _applyAll.asStateFlow()

    private val _singleAward = MutableStateFlow<RepoApiResult<BaseResponseData>?>(null)
    val singleAward = _singleAward.asStateFlow()

    private val _betGameInfo = MutableStateFlow<RepoApiResult<BetGameInfoOutput>?>(null)
    val betGameInfo = _betGameInfo.asStateFlow()

    private val _eventPageEndTime = MutableStateFlow<Long?>(null)
    val eventPageEndTime = _eventPageEndTime.asStateFlow()

    // On failure the error body is parsed both as ErrorOutput and as the typed error data
    private fun <T : BaseResponseData> ApiResult<T>.toRepoApiResult(
        errorDataClass: Class<*>
    ): RepoApiResult<T> {
        // The cast is unchecked, so the caller must pass the class that matches T; a blank or null
        // body gives null instead of a parse.
        @Suppress("UNCHECKED_CAST")
        fun toErrorDataIfValid(json: String?): T? {
            if (json.isNullOrBlank()) return null
            return JsonUtils.fromJson(json, AppClassRegistry.moshi,
                errorDataClass) as T?
        }
        // A transport success is not enough: the body must also report isSuccess(), otherwise the
        // parsed body is kept as error data next to the derived ErrorOutput.
        if (isSuccessful) {
            body?.let { data ->
                if (data.isSuccess()) return RepoApiResult.Success(data)
                return RepoApiResult.Error(error = this.toErrorOutput(), data = data)
            }
        } else {
            // The error body is read once and the same string feeds both parses. An empty body
            // falls back to a default ErrorOutput() rather than null.
            val json = errorBody?.string()
            val typedErrorOutput = (if (json.isNullOrBlank()) null else JsonUtils.fromJson(json, AppClassRegistry.moshi,
                ErrorOutput::class.java) as ErrorOutput?) ?: ErrorOutput()
            val typedData = toErrorDataIfValid(json)
            return RepoApiResult.Error(error = typedErrorOutput, data = typedData)
        }
        // Reached only for a successful response with a null body, which becomes an error without
        // data.
        return RepoApiResult.Error(error = this.toErrorOutput(), data = null)
    }

    /**
     * Errors passed in from next are recorded without any error data, unlike the Error values
     * toRepoApiResult builds.
     */
    private fun onSingleAwardError(err: ErrorOutput) {
        viewModelScope.launch { _singleAward.emit(RepoApiResult.Error(error = err)) }
    }

    private fun onSingleAwardSuccess(data: BaseResponseData) {
        viewModelScope.launch { _singleAward.emit(RepoApiResult.Success(data)) }
    }

    private fun onSingleAwardLoading() {
        viewModelScope.launch { _singleAward.emit(RepoApiResult.Loading) }
    }

    /**
     * Both the repository call and the JSON conversion in map run on Dispatchers.IO, since each
     * flowOn covers the operators above it.
     */
    fun loadBetGameInfo() = next(
        flow { emit(returnEventRepository.getBetGameInfo()) }.flowOn(Dispatchers.IO)
            .map { it.toRepoApiResult(BetGameInfoOutput::class.java) }.flowOn(Dispatchers.IO),
        onLoading = { onBetGameInfoLoading() },
        onError = { onBetGameInfoError(it) },
        onSuccess = { onBetGameInfoSuccess(it) })

    private fun onBetGameInfoLoading() {
        viewModelScope.launch { _betGameInfo.emit(RepoApiResult.Loading) }
    }

    private fun onBetGameInfoError(output: ErrorOutput) {
        viewModelScope.launch { _betGameInfo.emit(RepoApiResult.Error(error = output)) }
    }

    private fun onBetGameInfoSuccess(output: BetGameInfoOutput) {
        viewModelScope.launch { _betGameInfo.emit(RepoApiResult.Success(output)) }
    }

    fun loadReturnEvent() = next(
        flow { emit(returnEventRepository.getReturnEvent()) }.flowOn(Dispatchers.IO)
            .map { it.toRepoApiResult(GetReturnEventOutput::class.java) }
            .flowOn(Dispatchers.IO),
        onLoading = { onReturnEventLoading() },
        onError = { onReturnEventError(it) },
        onSuccess = { onReturnEventSuccess(it) })

    private fun onReturnEventLoading() {
        viewModelScope.launch { _rewardLogs.emit(RepoApiResult.Loading) }
    }

    private fun onReturnEventError(output: ErrorOutput) {
        viewModelScope.launch { _rewardLogs.emit(RepoApiResult.Error(error = output)) }
    }

    /**
     * A null output or a null t still counts as success. The pairs become (null, null) and the log
     * result is Success(null). The four detail flows are set before rewardLogs turns Success, so a
     * collector that reacts to Success and reads period.value already sees this response's values.
     */
    private fun onReturnEventSuccess(output: GetReturnEventOutput?) {
        viewModelScope.launch {
            _period.emit(output?.t?.startDate to output?.t?.endDate)
            _eventPageEndTime.emit(output?.t?.eventPageEndTime)
            _ranking.emit(output?.t?.nowRanking to output?.t?.maxRanking)
            _validBetAmount.emit(output?.t?.validBetAmount to output?.t?.rankUpValidBetAmount)
            _rewardLogs.emit(RepoApiResult.Success(output?.t?.rewardLogVOList))
        }
    }

    /**
     * Follows the same shape as the other loads but typed as plain BaseResponseData, so only the
     * shared success flag and error fields are available.
     */
    fun applyAllAwards() = next(
        flow { emit(returnEventRepository.applyAllAward()) }.flowOn(Dispatchers.IO)
            .map { it.toRepoApiResult(BaseResponseData::class.java) }.flowOn(Dispatchers.IO),
        onLoading = { onApplyAllLoading() },
        onError = { onApplyAllError(it) },
        onSuccess = { onApplyAllSuccess(it) })

    private fun onApplyAllLoading() {
        viewModelScope.launch { _applyAll.emit(RepoApiResult.Loading) }
    }

    private fun onApplyAllError(err: ErrorOutput) {
        viewModelScope.launch { _applyAll.emit(RepoApiResult.Error(error = err)) }
    }

    private fun onApplyAllSuccess(output: BaseResponseData) {
        viewModelScope.launch { _applyAll.emit(RepoApiResult.Success(output)) }
    }

    /**
     * Shares the pattern of applyAllAwards but reports into singleAward. rewardId is passed to the
     * repository unchanged.
     */
    fun receiveSingleAward(rewardId: String) = next(
        flow { emit(returnEventRepository.applySingleAward(rewardId)) }.flowOn(Dispatchers.IO)
            .map { it.toRepoApiResult(BaseResponseData::class.java) }.flowOn(Dispatchers.IO),
        onLoading = { onSingleAwardLoading() },
        onError = { onSingleAwardError(it) },
        onSuccess = { onSingleAwardSuccess(it) })
}
