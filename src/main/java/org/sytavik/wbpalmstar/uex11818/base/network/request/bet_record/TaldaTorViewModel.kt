/*
 * Loads a user's bet records and publishes each outcome as a flow value for the screen to collect.
 * Paged records come from a Pager whose paging sources also report into a shared flow. Settled and
 * unsettled lottery pages go through one pipeline: it runs the repository call on the IO
 * dispatcher, turns the HTTP response into Loading, Success or Error, and writes the result into a
 * single state flow. Third-party orders are handed to collectApiResult with their own state flow.
 * getLotteryOrderList and getThirdOrderList are the entry points: they convert the date, pick the
 * request and fix the page size.
 */
package org.sytavik.wbpalmstar.uex11818.base.network.request.bet_record

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.coroutines.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.OtherTaldaTorSecondOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.data.request.TaldaTorPagingSource
import org.sytavik.wbpalmstar.uex11818.base.model.repository.BetRepository
import org.sytavik.wbpalmstar.uex11818.base.network.result.settle.BetSettledOutput
import app.registry.AppClassRegistry
import app.lottery.NetworkViewModel

class TaldaTorViewModel(private val betRepository: BetRepository) :
    NetworkViewModel() {

    /**
     * With replay 0, a value emitted while nothing collects is dropped, so the screen must be
     * collecting before paging starts.
     */
    private val _taldaTorOutputFlow =
        MutableSharedFlow<RepoApiResult<BaseResponseData>>(replay = 0)
    val taldaTorOutputFlow: SharedFlow<RepoApiResult<BaseResponseData>> =
        _taldaTorOutputFlow.asSharedFlow()

    /**
     * Null means no third-party query has been made yet.
     */
    private val _taldaTorThirdOrderOutputFlow =
        MutableStateFlow<RepoApiResult<ApiOutput<OtherTaldaTorSecondOutput>>?>(null)
    val taldaTorThirdOrderOutputFlow: StateFlow<RepoApiResult<ApiOutput<OtherTaldaTorSecondOutput>>?> =
        _taldaTorThirdOrderOutputFlow.asStateFlow()

    // 投注记录结算/未结算记录
    private val _taldaTorLotteryOrderListFlow =
        MutableStateFlow<RepoApiResult<BetSettledOutput>?>(null)
    /**
     * Both the settled and the unsettled loaders write here. A value does not say which request
     * produced it, and when two requests overlap, the one that finishes last wins.
     */
    val taldaTorLotteryOrderListFlow: StateFlow<RepoApiResult<BetSettledOutput>?> =
        _taldaTorLotteryOrderListFlow.asStateFlow()

    /**
     * Each call builds a new Pager and a new cached flow, so a screen should call this once and
     * keep the result. With a page size of 30 and a prefetch distance of 10, the next page is
     * requested once the user is within 10 rows of the end.
     */
    fun getTaldaTorPagerFlow() =
        Pager(
            PagingConfig(
                pageSize = PAGE_SIZE,
                prefetchDistance = 10,
                enablePlaceholders = false
            )
        ) {
            // The factory runs again on every invalidation, so each refresh gets a new paging
            // source, but all of them share the one output flow.
            TaldaTorPagingSource(betRepository, _taldaTorOutputFlow)
        }.flow
            .flowOn(Dispatchers.Default)
            .cachedIn(viewModelScope)

    /**
     * Each call launches its own collection in viewModelScope and does not cancel a running one.
     * The state flow first gets Loading, then exactly one Success or Error.
     */
    fun getTaldaTorSettleList(taldaTorSettleRequest: TaldaTorSettleRequest) {
        // Inside let, it is the state flow. onStart below still refers to it, while inside map, it
        // is shadowed by the response.
        _taldaTorLotteryOrderListFlow.let {
            flow {
                // This runs on the IO dispatcher because of the first flowOn below.
                emit(betRepository.getTaldaTorSettleList(taldaTorSettleRequest))
            }.onStart {
                // Loading goes straight to the state flow, not downstream
                it.emit(RepoApiResult.Loading)
            }.map {
                // A 2xx reply still becomes an Error when the body is missing or its own success
                // flag is false, and the body is kept in the Error.
                if (it.isSuccessful()) {
                    val body = it.body()
                    if (body == null || !body.isSuccess()) {
                        val error = it.toErrorOutput()
                        RepoApiResult.Error(error, body)
                    } else {
                        RepoApiResult.Success(body)
                    }
                } else {
                    // The error text is read into a string once so both parses below can use it,
                    // since a response body stream can be consumed only once.
                    val errorBody = it.errorBody()?.string()
                    val error =
                        errorBody?.let { s ->
                            if (s.isBlank()) {
                                // A null or blank error body gives a default ErrorOutput instead
                                // of a parse attempt.
                                ErrorOutput()
                            } else {
                                JsonUtils.fromJson(s, AppClassRegistry.moshi, ErrorOutput::class.java)
                            }
                        } ?: ErrorOutput()
                    val settledOutput =
                        errorBody?.let { s ->
                            if (s.isBlank()) {
                                null
                            } else {
                                // The same error text is parsed a second time as settled output
                                // and attached to the Error, so data the server put in a failure
                                // reply still reaches the screen. A blank body attaches null.
                                JsonUtils.fromJson(s, AppClassRegistry.moshi, BetSettledOutput::class.java)
                            }
                        }
                    RepoApiResult.Error(error, settledOutput)
                }
            }.flowOn(Dispatchers.IO)
                .onEach {
                    // An exception from the repository call, the mapping or the JSON parsing is
                    // turned by the catch below into an Error with no attached data, so the flow
                    // never ends with an uncaught failure.
                    _taldaTorLotteryOrderListFlow.emit(it)
                }.catch { e ->
                    _taldaTorLotteryOrderListFlow.emit(RepoApiResult.Error(e.toErrorOutput()))
                }.flowOn(Dispatchers.Default)
                .launchIn(viewModelScope)
        }
    }

    /**
     * The repository call is passed as a block to collectApiResult on the third-order state flow.
     */
    fun getTaldaTorThirdOrder(taldaTorThirdOrderRequest: TaldaTorThirdOrderRequest) {
        _taldaTorThirdOrderOutputFlow.collectApiResult {
            betRepository.getTaldaTorQueryThirdOrder(taldaTorThirdOrderRequest)
        }
    }

    // 获取未结算注单列表
    fun getTaldaTorUnsettleList(taldaTorUnsettleRequest: TaldaTorUnsettleRequest) {
        // This is the same pipeline as the settled loader, with a different request and repository
        // call. It writes into the same state flow.
        _taldaTorLotteryOrderListFlow.let {
            flow {
                emit(betRepository.getTaldaTorUnsettleList(taldaTorUnsettleRequest))
            }.onStart {
                // Loading goes straight to the state flow, not downstream
                it.emit(RepoApiResult.Loading)
            }.map {
                if (it.isSuccessful()) {
                    val body = it.body()
                    if (body == null || !body.isSuccess()) {
                        val error = it.toErrorOutput()
                        RepoApiResult.Error(error, body)
                    } else {
                        RepoApiResult.Success(body)
                    }
                } else {
                    val errorBody = it.errorBody()?.string()
                    val error =
                        errorBody?.let { s ->
                            if (s.isBlank()) {
                                ErrorOutput()
                            } else {
                                JsonUtils.fromJson(s, AppClassRegistry.moshi, ErrorOutput::class.java)
                            }
                        } ?: ErrorOutput()
                    val settledOutput =
                        errorBody?.let { s ->
                            if (s.isBlank()) {
                                null
                            } else {
                                JsonUtils.fromJson(s, AppClassRegistry.moshi, BetSettledOutput::class.java)
                            }
                        }
                    RepoApiResult.Error(error, settledOutput)
                }
            }.flowOn(Dispatchers.IO)
                .onEach {
                    _taldaTorLotteryOrderListFlow.emit(it)
                }.catch { e ->
                    _taldaTorLotteryOrderListFlow.emit(RepoApiResult.Error(e.toErrorOutput()))
                }.flowOn(Dispatchers.Default)
                .launchIn(viewModelScope)
        }
    }

    /**
     * One page (30 rows) of the day's lottery bets: the unsettled ones when [unsettled], else the
     * settled ones of [date]. A negative [gameId] asks for every game. The date is sent as yyyy-MM-dd
     * whatever format the screen shows it in.
     */
    fun getLotteryOrderList(date: String, gameId: Long, unsettled: Boolean, page: Int) {
        // A gameId of -1 becomes null, which asks for every game, while 0 or any positive id is
        // sent as is.
        val playTypeId = gameId.takeIf { it >= 0L }
        if (unsettled) {
            getTaldaTorUnsettleList(TaldaTorUnsettleRequest(playTypeId, page, PAGE_SIZE))
        } else {
            // The page number is passed through unchanged, and the row count is always PAGE_SIZE.
            getTaldaTorSettleList(TaldaTorSettleRequest(playTypeId, requestDate(date), page, PAGE_SIZE))
        }
    }

    /** One page (30 rows) of a third-party category's orders of [date], of one firm when [firmType] is set. */
    fun getThirdOrderList(date: String, code: String, firmType: String, page: Int) {
        // The constructor takes firmType before code, which is the reverse of this method's
        // parameter order.
        getTaldaTorThirdOrder(TaldaTorThirdOrderRequest(firmType, code, requestDate(date), page, PAGE_SIZE))
    }

    /** The date as the server takes it (yyyy-MM-dd), from the dd-MM-yyyy the Vietnamese screen shows. */
    private fun requestDate(date: String): String =
        if (Regex("\\d{2}-\\d{2}-\\d{4}").matches(date)) date.split("-").reversed().joinToString("-") else date

    companion object {
        /**
         * This one value sets both the Pager's page size and the row count of every list request.
         */
        private const val PAGE_SIZE = 30
        private const val TAG = "TaldaTorViewModel"
    }

}
