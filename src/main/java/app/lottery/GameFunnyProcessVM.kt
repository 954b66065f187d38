/*
 * Polls the draw time and the last draw result for the game picked in GameConfigManager, and
 * republishes them as StateFlows for the screen. getGameTime feeds onGameTimeFlow, and
 * fetchLastLottery feeds handleLotteryResult on success or handleError on failure. timeChannel
 * holds the turn the screen last settled on, while gameTimeState holds the newest fetched turn;
 * several handlers copy the second into the first. Turn checks call timeChannel.first(), which
 * suspends until it has a value. So getGameTime must deliver once before lottery results can get
 * past those checks.
 */
package app.lottery

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.coroutines.DispatcherHolder
import app.net.fromJson
import app.registry.AppClassRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.GameVietnamBetResultEntity
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GardeLixManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.ErrorMsgEvent
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.GameTimeRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.LotteryRepository
import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryOutput

class GameFunnyProcessVM(
     private val gameTimeRepository: GameTimeRepository,
     private val lotteryRepository: LotteryRepository
) : NetworkViewModel() {
    companion object {
        private const val TAG = "GameFunnyProcessVM"
    }

    /**
     * This is resolved on first access from whatever game code is current at that moment, so later
     * changes to lastGameCode are not seen by this instance. A null game id makes both fetch
     * methods return without requesting anything.
     */
    private val mGameData by lazy {
        GameConfigManager.getGameDataByCode(GameConfigManager.lastGameCode)
    }

    private val mGameId by lazy {
        mGameData?.gameId
    }
    // --- Flow 管線 --------------------------------------------
    private val timeChannel = MutableSharedFlow<GameTimeOutput?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // --- errorFlow --------------------------------------------
    private val errorState = MutableStateFlow<Any?>(null)
    /**
     * Each signal is a fresh Any. Collectors see every signal even though a StateFlow drops values
     * equal to its current one.
     */
    val errorFlow = errorState.asStateFlow()

    // --- gameTimeFlow --------------------------------------------
    private val gameTimeState = MutableStateFlow<GameTimeOutput?>(null)
    /**
     * Holds the newest draw-time value handed to onGameTimeFlow. It is replaced on every delivery,
     * unlike timeChannel, which is seeded only once.
     */
    val gameTimeFlow = gameTimeState.asStateFlow()

    // --- lotteryFlow --------------------------------------------
    private val lotteryState = MutableStateFlow<ErrorOutput?>(null)
    /**
     * Receives only draw-time errors with HTTP status 502 or code -1; no other error reaches it.
     */
    val lotteryFlow = lotteryState.asStateFlow()

    // --- resultFlow  --------------------------------------------
    private val resultState = MutableStateFlow<LastLotteryOutput?>(null)
    /**
     * Set only when a successful last-lottery result arrives with isInitLogin true.
     */
    val resultFlow = resultState.asStateFlow()

    // --- betFlow  --------------------------------------------
    private val betState = MutableStateFlow<LastLotteryOutput?>(null)
    /**
     * Set when a successful last-lottery result's turn differs from the turn in timeChannel, on
     * login and on later fetches alike.
     */
    val betFlow = betState.asStateFlow()

    // --- winFlow --------------------------------------------
    private val winState = MutableStateFlow<GameVietnamBetResultEntity?>(null)
    /**
     * Set by saveBetResult when the result is for the current turn and has win plays.
     */
    val winFlow = winState.asStateFlow()

    // --- turnFlow --------------------------------------------
    private val turnState = MutableStateFlow<ErrorOutput?>(null)
    /**
     * Receives every last-lottery error. Because it is a StateFlow underneath, an error equal to
     * the previous one does not reach collectors again.
     */
    val turnFlow = turnState.asSharedFlow()



    /**
     * A null lastTurn and a missing current turn both count as an empty string. For example, a
     * current turn of "105" against "104" gives true, and null against null gives false. A null
     * replayed value makes the cast throw, and the catch turns that into true.
     */
    private suspend fun isTurnChanged(lastTurn: String?): Boolean {
        return try {
            val turnNum = (timeChannel.first() as GameTimeOutput).t?.turnNum ?: ""
            turnNum != (lastTurn ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    /**
     * Copies the newest draw time into timeChannel before publishing the error, so later turn
     * checks compare against the latest fetched turn.
     */
    private fun handleError(error: ErrorOutput) {
        viewModelScope.launch(context = DispatcherHolder.io) {
            timeChannel.tryEmit(gameTimeState.first())
            turnState.tryEmit(error)
        }
    }



    /**
     * Null or unsuccessful results are ignored. On initial login the result is published directly
     * and timeChannel is resynced from gameTimeState, or errorFlow is signalled when no turn
     * number is known yet. On later fetches the result goes to saveBetResult.
     */
    private fun handleLotteryResult(isInitLogin: Boolean, lastLottery: LastLotteryOutput?) {
        viewModelScope.launch(context = DispatcherHolder.io) {
            if (lastLottery?.isSuccess() != true) return@launch
            if (isTurnChanged(lastTurn = lastLottery.t?.turnNum)) {
                betState.tryEmit(lastLottery)
            }
            if (isInitLogin) {
                resultState.tryEmit(lastLottery)
                gameTimeState.first()?.t?.turnNum.let { turn ->
                    if (turn == null) {
                        errorState.tryEmit(Any())
                    } else {
                        timeChannel.tryEmit(gameTimeState.first())
                    }
                }
            } else {
                saveBetResult(lastLottery)
            }

        }
    }

    /**
     * Turns are compared as strings, and a missing current turn counts as a match. With
     * timeChannel at "88", a result for "88" passes and one for "87" fails; with no current turn,
     * both pass.
     */
    private suspend fun isSameTurn(lastLottery: LastLotteryOutput): Boolean {
        val turnNum = (timeChannel.first() as? GameTimeOutput)?.t?.turnNum?.toString()
        val lastLotteryTurnNum = lastLottery.t?.turnNum?.toString()
        return turnNum == null || turnNum == lastLotteryTurnNum
    }

    private suspend fun saveBetResult(lastLottery: LastLotteryOutput) {
        // A win is published only for the current turn and only when winPlays has entries.
        // timeChannel then advances to the newest fetched draw time, so later isSameTurn and
        // isTurnChanged checks compare against that turn.
        if (isSameTurn(lastLottery) && !lastLottery.t?.winPlays.isNullOrEmpty()) {
            val result = GameVietnamBetResultEntity(
                gameName = mGameData?.name,
                betResult = lastLottery.t
            )
            winState.tryEmit(result)
            gameTimeState.first().let { timeChannel.tryEmit(it) }
        }
    }


    private fun onErrorFlow(error: ErrorOutput) {
        viewModelScope.launch(context = DispatcherHolder.io) {
            Log.e(TAG, "獲取 當期遊戲開獎時間訊息 失敗！！！")
            try {
                // Status 502 or code -1 goes to lotteryFlow, and 401 is broadcast on the EventBus
                // as an ErrorMsgEvent. Any other error is only logged.
                if (error.statusCode == 502 || error.code == -1) {
                    lotteryState.tryEmit(error)
                } else if (error.statusCode == 401) {
                    EventBus.getDefault().post(ErrorMsgEvent().apply {
                        this.error = error
                    })
                }
            } catch (e: Exception) {
                Log.e(TAG, "onError: e: ${e.message}")
                e.printStackTrace()
            }
        }
    }

    private fun onGameTimeFlow(txn: GameTimeOutput?) {
        viewModelScope.launch(context = DispatcherHolder.io) {
            val turnNum = txn?.t?.turnNum
            // The turn number is shared through GardeLixManager before any flow here is updated.
            GardeLixManager.turnNumber = turnNum


            // The value enters timeChannel here only the first time. After that, timeChannel moves
            // only when a handler copies gameTimeState into it, which keeps the settled turn apart
            // from the newest one.
            if (timeChannel.replayCache.isEmpty()){
                timeChannel.tryEmit(
                    value = txn
                )
            }

            gameTimeState.tryEmit(txn)
        }
    }


    /**
     * isInitLogin decides whether a successful result is published directly or checked as a win.
     */
    fun fetchLastLottery(isInitLogin: Boolean) {
        if (mGameId == null) return
        val flow = flow {
            emit( lotteryRepository.lastLottery(mGameId.toString()) ) }
            .flowOn(Dispatchers.IO)

        // An HTTP success with a successful body becomes Success. An HTTP success with a failed or
        // missing body becomes an Error built by toErrorOutput. An HTTP failure parses the raw
        // error body as ErrorOutput, falling back to an empty ErrorOutput(), and also as
        // LastLotteryOutput, which stays null when the body is blank.
        next(
            flow = flow.map { resp ->
                if (resp.isSuccessful){
                    // --- 網路成功
                    val body = resp.body()
                    // --- 檢查業務邏輯
                    if (body?.isSuccess() == true){
                        // --- 業務邏輯成功
                        RepoApiResult.Success(body)
                    } else {
                        // --- 業務邏輯失敗
                        RepoApiResult.Error(
                            error = resp.toErrorOutput(),
                            response = body
                        )
                    }
                }else{
                    // --- 伺服器回傳失敗
                    val raw = resp.errorBody()?.string()
                    // An OkHttp error body can be read only once, so the text is kept in raw and
                    // parsed twice.
                    val errObj = (if (raw.isNullOrBlank()) null else
                        fromJson(raw, AppClassRegistry.moshi, ErrorOutput::class.java)) ?: ErrorOutput()

                    val response = if (raw.isNullOrBlank()) null
                        else fromJson(raw, AppClassRegistry.moshi, LastLotteryOutput::class.java)

                    RepoApiResult.Error(
                        error = errObj,
                        response = response
                    )
                }
            }.flowOn(context = Dispatchers.IO),
            onError = { error ->
                handleError(error)
            },
            onSuccess = { lastLottery ->
                handleLotteryResult(isInitLogin, lastLottery)
            }
        )
    }

    /**
     * Uses the same response classification as fetchLastLottery, but failures go to onErrorFlow
     * and successes to onGameTimeFlow.
     */
    fun getGameTime(){
        if (mGameId == null) return
        val flow = flow {
            emit(gameTimeRepository.gameTime(mGameId.toString())) }
            .flowOn(Dispatchers.IO)

        next(
            flow = flow.map { resp ->
                if (resp.isSuccessful){
                    val body = resp.body()
                    if (body?.isSuccess() == true){
                        RepoApiResult.Success(body)
                    } else {
                        RepoApiResult.Error(
                            error = resp.toErrorOutput(),
                            response = body
                        )
                    }
                }else{
                    val raw = resp.errorBody()?.string()
                    val errObj = (if (raw.isNullOrBlank()) null else
                        fromJson(raw, AppClassRegistry.moshi, ErrorOutput::class.java)) ?: ErrorOutput()

                    val response = if (raw.isNullOrBlank()) null
                        else fromJson(raw, AppClassRegistry.moshi, GameTimeOutput::class.java)

                    RepoApiResult.Error(
                        error = errObj,
                        response = response
                    )
                }
            }.flowOn(context = Dispatchers.IO),
            onError = { error ->
                onErrorFlow(error)
            },
            onSuccess = { gameTimeOutput ->
                onGameTimeFlow(gameTimeOutput)
            }
        )

    }

}
