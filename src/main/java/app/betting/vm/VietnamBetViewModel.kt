/*
 * Sends a bet request through one of two API endpoints and posts the outcome as one-shot BetEvent
 * values to the success or error LiveData. betApi picks the endpoint, wraps the response with
 * toBetAddResult, and hands it to handleBetResult or the error handlers. Shared state lives in
 * PlayManager's variable odds and UserDataManager's balance, which a success clears and refreshes.
 * A rejection that carries updated odds stores them before the error is posted.
 */
package app.betting.vm

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.coroutines.DispatcherHolder
import app.coroutines.JsonUtils
import app.lottery.NetworkViewModel
import network.ApiResult
import app.network.ApiServices
import app.network.result.BetEvent
import app.registry.AppClassRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import lottery.category.isAltRouteGameId
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PlayManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet.BetAddRequest
import org.sytavik.wbpalmstar.uex11818.base.network.result.BetAddOutput

open class VietnamBetViewModel : NetworkViewModel() {

    fun betApi(
        vietnamBetRequest: BetAddRequest,
        gameId: String? = "",
        onSendBefore: () -> Unit = {}
    ) {
        // Runs before the endpoint is chosen, so callers can show progress before any network work
        // starts.
        onSendBefore.invoke()
        val gameData = GameConfigManager.getGameDataByCode(GameConfigManager.lastGameCode)
        // With no config for lastGameCode, the null gameId turns into the string "null", and that
        // value decides the route.
        if (gameData?.gameId.toString().isAltRouteGameId()) {
            flow { emit(ApiServices.commonApi.addInstantBet(vietnamBetRequest)) }
                .flowOn(Dispatchers.IO)
                .map { it.toBetAddResult() }
                .flowOn(Dispatchers.IO)
                .next(onError = {
                    postRequestError(it)
                }, onErrorWithData = { it, data ->
                    handleBetFailureOdds(vietnamBetRequest, it, data)
                }) {
                    // This route and the addBet route post the same kind of error event to
                    // errorLiveData; only the helper name differs.
                    handleBetResult(it,vietnamBetRequest.gameId, gameId) { error -> postBetAddError(error) }
                }
        } else {
            flow { emit(ApiServices.commonApi.addBet(vietnamBetRequest)) }
                .flowOn(Dispatchers.IO)
                .map { it.toBetAddResult() }
                .flowOn(Dispatchers.IO)
                .next(onError = {
                    postRequestError(it)
                }, onErrorWithData = { it, data ->
                    handleBetFailureOdds(vietnamBetRequest, it, data)
                }) {
                    handleBetResult(it,vietnamBetRequest.gameId, gameId) { error -> postBetError(error) }
                }

        }

    }

    /** A bet confirmed in the live bet dialog at the odds it showed ([displayOdds]; each bet carries its own odd). */
    fun placeBet(request: BetAddRequest, displayOdds: String) = betApi(request, request.gameId?.toString())

    /**
     * 统一处理下注返回结果
     */
    fun handleBetResult(
        data: BetAddOutput?,
        gameId:Long?,
        gameCode: String?,
        onFail: (ErrorOutput) -> Unit
    ) {
        // The log fires on every call, failed bets included.
        Log.d("VietnamBetViewModel", "betSuccess: ")

        try {
            // A null output counts as a failure and reaches onFail with null message and code.
            if (data?.isSuccess() == true) {
                viewModelScope.launch(Dispatchers.Main) {
                    //更新余额
                    PlayManager.clearBetVariableOdds(gameId)
                    // The balance refresh waits 500 ms after the odds are cleared; the success
                    // event below is posted without waiting for it.
                    delay(500)
                    UserDataManager.userMoney.launchIn(viewModelScope)
                }
                _successLiveData.postValue(BetEvent(data.message))
            } else {
                onFail(ErrorOutput(message = data?.message, code = data?.code))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception thrown while handling the result becomes a failure that carries only
            // the exception's message.
            onFail(ErrorOutput(message = e.message))
        }

    }

    private fun postBetAddError(it: ErrorOutput) {
        _errorLiveData.postValue(BetEvent(it))
    }

    private fun postBetError(
        it: ErrorOutput
    ) {
        _errorLiveData.postValue(BetEvent(it))
    }

    private fun postRequestError(it: ErrorOutput) {
        _errorLiveData.postValue(BetEvent(it))

    }


    private fun handleBetFailureOdds(
        betRequest: BetAddRequest,
        error: ErrorOutput,
        loadData: BetAddOutput?
    ) {
        // When two dispatchers are added into one context, the right-hand one wins, so this block
        // runs on DispatcherHolder.dispatcher.
        viewModelScope.launch(Dispatchers.Main + DispatcherHolder.dispatcher) {
            val playOddsList = loadData?.t?.playOddsList
            // Odds returned with the rejection replace the stored variable odds; otherwise this
            // game's stored odds are dropped.
            if (!playOddsList.isNullOrEmpty()) {
                PlayManager.updateBetVariableOdds(playOddsList)
            } else {
                PlayManager.clearBetVariableOdds(betRequest.gameId)
            }
            // The error is posted only after the odds update, so observers read the new odds when
            // they react.
            _errorLiveData.postValue(BetEvent(error))
        }
    }

    // 下注成功的数据
    private val _successLiveData = MutableLiveData<BetEvent<*>>()
    /**
     * postValue lets any thread publish, and each value is wrapped in a BetEvent.
     */
    private val _errorLiveData = MutableLiveData<BetEvent<ErrorOutput>>()

    val successLiveData: LiveData<BetEvent<*>>
        get() = _successLiveData

    val errorLiveData: LiveData<BetEvent<ErrorOutput>>
        get() = _errorLiveData


    private fun ApiResult<*>.toBetAddResult(): RepoApiResult<BetAddOutput> {
        // A transport success whose body is missing or not successful still becomes an Error and
        // keeps the body for its odds list.
        return if (isSuccess()) {
            val resp = data() as BetAddOutput?
            if (resp != null && resp.isSuccess()) RepoApiResult.Success(resp)
            else RepoApiResult.Error(toErrorOutput(), resp)
        } else {
            // The same error body is parsed twice: once as ErrorOutput for the message, and once
            // as BetAddOutput so handleBetFailureOdds can read playOddsList.
            val raw = errorBody()?.string()
            val err = if (raw.isNullOrBlank()) null
            else JsonUtils.fromJson(
                raw, AppClassRegistry.moshi, ErrorOutput::class.java
            )
            val resp = if (!raw.isNullOrBlank())
                JsonUtils.fromJson(raw, AppClassRegistry.moshi, BetAddOutput::class.java)
            else null
            // A blank body, or one that fails to parse, falls back to an empty ErrorOutput.
            RepoApiResult.Error(err ?: ErrorOutput(), resp)
        }
    }

    companion object {
    }
}
