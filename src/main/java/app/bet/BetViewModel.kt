/*
 * Submits bets and follow bets to the server and reports each outcome to observers through
 * LiveData, every value wrapped in BetEvent. submitBet and submitFollowMoney each build a flow
 * that calls the API on the IO dispatcher and maps the raw response into RepoApiResult.Success or
 * RepoApiResult.Error, where the error keeps whatever body could be parsed. The flow is then
 * handed to the inherited next with callbacks. A successful bet goes through handleBetResult, and
 * submitFollow chains into submitFollowMoney once a follow is accepted. The three private
 * MutableLiveData fields are written only here and exposed read-only.
 */
package app.bet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.coroutines.DispatcherHolder
import app.coroutines.JsonUtils
import app.lottery.NetworkViewModel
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
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PlayManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.chat.GetFollowPlanProjectMoneyInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet.BetAddRequest
import org.sytavik.wbpalmstar.uex11818.base.network.request.follow.BetFollowRequest
import org.sytavik.wbpalmstar.uex11818.base.network.result.BetAddOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.follow.GetFollowPlanProjectMoneyOutput

class BetViewModel : NetworkViewModel() {


    /**
     * Holds the message of an accepted bet and is written with postValue, so any thread can set
     * it.
     */
    private val _betResultLiveData = MutableLiveData<BetEvent<String?>>()
    /**
     * Filled only by submitFollowMoney, and only on success.
     */
    private val _followMoneyLiveData = MutableLiveData<BetEvent<GetFollowPlanProjectMoneyOutput?>>()

    /**
     * Shared by submitBet and submitFollow for every failure they report: most writes use
     * postValue, but onError assigns value from a coroutine on the main dispatcher.
     */
    private val _errorLiveData = MutableLiveData<BetEvent<ErrorOutput?>>()

    fun errorLiveData(): LiveData<BetEvent<ErrorOutput?>> = _errorLiveData

    fun betResultLiveData(): LiveData<BetEvent<String?>> = _betResultLiveData

    fun followMoneyLiveData(): LiveData<BetEvent<GetFollowPlanProjectMoneyOutput?>> = _followMoneyLiveData

    fun submitBet(vietnamBetRequest: BetAddRequest) {
        // Uses postValue, so handleBetResult can call it from whatever thread next calls back on.
        fun handleError(error: ErrorOutput) {
            _errorLiveData.postValue(BetEvent(error))
        }

        fun handleSuccess(output: BetAddOutput?) {
            // The request's gameId is passed on so the odds that get cleared belong to the game
            // that was bet on.
            handleBetResult(
                betAddOutput = output,
                gameId = vietnamBetRequest.gameId,
                function = ::handleError
            )
        }

        // Handles a failure that still carries a parsed BetAddOutput, for example a rejected bet
        // whose body lists new odds.
        fun onError(error: ErrorOutput, output: BetAddOutput?) {

            viewModelScope.launch(context = Dispatchers.Main + DispatcherHolder.context()) {
                // A non-empty playOddsList replaces the stored variable odds, while an empty or
                // missing list clears this game's odds.
                if (!output?.t?.playOddsList.isNullOrEmpty()) {
                    PlayManager.updateBetVariableOdds(output?.t?.playOddsList)
                } else {
                    PlayManager.clearBetVariableOdds(gameId = vietnamBetRequest.gameId)
                }
                // Set only after the odds step has run inside the same coroutine; the direct value
                // assignment relies on the Main dispatcher in the launch context.
                _errorLiveData.value = BetEvent(error)
            }
        }

        val betAddFlow =
            flow {
                emit(ApiServices.commonApi.addBet(vietnamBetRequest))
            }.flowOn(Dispatchers.IO).map {
                val repoApiResult: RepoApiResult<BetAddOutput?> = if (it.isSuccess) {
                    val data = it.data
                    // An HTTP success whose body fails isSuccess(), or whose body is null, becomes
                    // an Error that still carries the body as data.
                    if (data?.isSuccess() == true){
                        RepoApiResult.Success(data)
                    }else{
                        val error = it.toErrorOutput()
                        RepoApiResult.Error(error, data)
                    }
                } else {
                    // The error body is read once into a string, and that string is reused for
                    // both parses below.
                    val errorBodyString = it.errorBody?.string()
                    val errorOutput: ErrorOutput =
                        if (errorBodyString.isNullOrBlank()) {
                            // An empty or blank error body, or one that does not parse, gives a
                            // default ErrorOutput.
                            ErrorOutput()
                        } else {
                            JsonUtils.fromJson(
                                jsonString = errorBodyString,
                                moshi = AppClassRegistry.moshi,
                                clazz = ErrorOutput::class.java
                            ) ?: ErrorOutput()
                        }
                    // The same body is parsed again as BetAddOutput so that onError can reach its
                    // playOddsList; a blank body gives a null output.
                    val output = errorBodyString?.let { error ->
                        if (error.isBlank()) {
                            null
                        } else {
                            JsonUtils.fromJson(
                                jsonString = error,
                                moshi = AppClassRegistry.moshi,
                                clazz = BetAddOutput::class.java
                            )
                        }
                    }
                    RepoApiResult.Error(errorOutput, output)
                }

                repoApiResult
            }.flowOn(Dispatchers.IO)
        // Three callbacks are given: success, error without data, and error with data. Only the
        // error-with-data path touches the odds.
        next(betAddFlow, onSuccess = { handleSuccess(it) },
            onError = { handleError(it) },
            onErrorWithData = { error, output -> onError(error, output) })

    }

    // On success clears the game's variable odds and refreshes the user balance; otherwise reports through function.
    fun handleBetResult(
        betAddOutput: BetAddOutput?,
        gameId: Long?,
        function: (ErrorOutput) -> Unit
    ) {
        // Exceptions thrown in the launched coroutine happen later and are not caught by this try;
        // only the synchronous steps are covered.
        try {
            if (betAddOutput != null && betAddOutput.isSuccess()) {
                viewModelScope.launch(context = Dispatchers.Main) {
                    PlayManager.clearBetVariableOdds(gameId)
                    // Waits 500 ms after clearing the odds, then collects the balance flow in
                    // viewModelScope through launchIn.
                    delay(500)
                    UserDataManager.getUserMoney().launchIn(viewModelScope)
                }
                // Posted at once, without waiting for the coroutine above.
                _betResultLiveData.postValue(BetEvent(betAddOutput.message))
            } else {
                // When betAddOutput is null, both the message and the code of the reported error
                // are null.
                function(
                    ErrorOutput(
                        message = betAddOutput?.message,
                        code = betAddOutput?.code,
                    )
                )
            }
        } catch (e: Exception) {
            // The exception message becomes the message of the reported ErrorOutput.
            e.printStackTrace()
            function(ErrorOutput(e.message))
        }

    }


    /**
     * A follow bet on a plan pushed into the chat: once taken, the balance is loaded again and the money followed on
     * the plan's turn is asked ([followMoneyLiveData]); a refusal is told on [errorLiveData].
     */
    fun submitFollow(follow: BetFollowRequest) {
        next(request { ApiServices.settingsApi.submitFollow(follow) }, error = { _errorLiveData.postValue(BetEvent(it)) }) {
            // launchIn returns immediately, so the balance refresh and the money request below run
            // at the same time.
            UserDataManager.getUserMoney().launchIn(viewModelScope)
            submitFollowMoney(GetFollowPlanProjectMoneyInput(follow.projectId, follow.turnNum))
        }
    }

    /**
     * Mirrors the response mapping in submitBet, but passes only a success callback to next, so
     * this method itself posts nothing on failure.
     */
    fun submitFollowMoney(betFollowMoney: GetFollowPlanProjectMoneyInput) {
        fun handleSuccess(output: GetFollowPlanProjectMoneyOutput?) {
            _followMoneyLiveData.postValue(BetEvent(output))
        }

        val betAddFlow =
            flow {
                emit(ApiServices.settingsApi.getFollowPlanProjectMoney(betFollowMoney.projectId, betFollowMoney.turnNum))
            }.flowOn(Dispatchers.IO).map {
                // As in submitBet, an HTTP success whose body fails isSuccess() becomes an Error
                // that keeps the body as data.
                val repoApiResult: RepoApiResult<GetFollowPlanProjectMoneyOutput?> = if (it.isSuccess) {
                    val data = it.data
                    if (data?.isSuccess() == true){
                        RepoApiResult.Success(data)
                    }else{
                        val error = it.toErrorOutput()
                        RepoApiResult.Error(error,data)
                    }
                } else {
                    val errorBodyString = it.errorBody?.string()
                    val errorOutput = if (errorBodyString.isNullOrBlank()) {
                        ErrorOutput()
                    } else {
                        JsonUtils.fromJson(
                            jsonString = errorBodyString,
                            moshi = AppClassRegistry.moshi,
                            clazz = ErrorOutput::class.java
                        ) ?: ErrorOutput()
                    }
                    // A null or blank body gives a null output. Otherwise the body string already
                    // parsed as ErrorOutput is parsed again as the follow-money type.
                    val output =
                        if (errorBodyString.isNullOrBlank()) {
                            null
                        } else {
                            JsonUtils.fromJson(
                                jsonString = errorBodyString,
                                moshi = AppClassRegistry.moshi,
                                clazz = GetFollowPlanProjectMoneyOutput::class.java
                            )
                        }
                    RepoApiResult.Error(errorOutput, output)
                }
                repoApiResult
            }.flowOn(Dispatchers.IO)

        // On success, handleSuccess posts the output, which may be null, to _followMoneyLiveData.
        next(betAddFlow, onSuccess = { handleSuccess(it) })
    }

}
