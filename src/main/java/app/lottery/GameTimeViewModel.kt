/*
 * Keeps the current game's draw timing fresh by polling the game-time endpoint and publishing the
 * turn number, a ListItem of turn and open time, and turn-change events. startTimer calls
 * checkGameAndLoad once per second. When the stored open time has passed on the server-adjusted
 * clock, it reloads through loadGameTime. GameTimeMapper turns each raw response into a success or
 * error result. Errors schedule a single retry three seconds later. reset clears the stored
 * timing, so the first check after startTimer reloads at once.
 */
package app.lottery

import androidx.lifecycle.viewModelScope
import app.coroutines.DispatcherHolder
import app.coroutines.JsonUtils
import app.registry.AppClassRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import lottery.category.isNoTimerGameCode
import org.greenrobot.eventbus.EventBus
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.ErrorMsgEvent
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.GameTimeRepository
import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeOutput
import retrofit2.Response

class GameTimeViewModel(private val gameTimeRepository: GameTimeRepository) : NetworkViewModel() {


    /**
     * Null means no timer is running; startTimer relies on this, and stopTimer restores it.
     */
    private var timerJob: Job? = null

    private var gameTime: GameTimeOutput? = null
    /**
     * Only one pending retry may exist while this job is active, so repeated errors do not stack
     * delayed reloads.
     */
    private var retryJob: Job? = null


    private val _turnNum = MutableStateFlow("")
    val turnNum = _turnNum.asStateFlow()

    private val timeState = MutableStateFlow<ListItem?>(null)
    val timeFlow = timeState.asStateFlow()

    /**
     * Created with no replay, so an event emitted while nobody collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<GameEvent>()
    private val eventFlow = mutableEvents.asSharedFlow()
    fun getEvents() = eventFlow

    private fun loadGameTime() {
        val gameId =
            GameConfigManager.getGameDataByCode(GameConfigManager.lastGameCode)?.gameId?.toString() ?: ""
        // With no game data for the last game code nothing is requested, and no retry is
        // scheduled.
        if (gameId.isEmpty()) return
        // onSuccess casts the payload to GameTimeOutput; any other type reaches handleGameTime as
        // null.
        GameTimeMapper(
            flow { emit(gameTimeRepository.gameTime(gameId)) }.flowOn(Dispatchers.IO)
        ).flowOn(Dispatchers.IO).next(
            onError = { handleError(it) },
            onSuccess = { handleGameTime(it as? GameTimeOutput) }
        )
    }

    private fun handleError(error: ErrorOutput) {
        // A 401 is also broadcast as an ErrorMsgEvent, but every error, 401 included, still
        // schedules a retry.
        if (error.code == 401) EventBus.getDefault().post(ErrorMsgEvent().also { it.error = error })
        scheduleRetry()
    }

    private fun handleGameTime(data: GameTimeOutput?) {
        gameTime = data
        // Runs against the new data first, so an open time that is already past triggers another
        // load immediately.
        checkGameAndLoad()
        val turn = data?.t?.turnNum ?: ""
        // The turn starts as "", so the first non-empty turn emits TurnChanged; null data resets
        // turn to "" and the time item to null.
        if (turn != _turnNum.value) viewModelScope.launch { mutableEvents.emit(GameEvent.TurnChanged(turn)) }
        _turnNum.value = turn
        timeState.value = data?.t?.let { ListItem(it.turnNum, it.openTime) }
    }

    fun checkGameAndLoad() {
        val gameData = GameConfigManager.getGameDataByCode(GameConfigManager.lastGameCode)
        // Local time shifted by UserDataManager.diffTime to follow the server clock.
        val currentTime = System.currentTimeMillis() - UserDataManager.diffTime
        gameTime?.t?.betEndTime
        val openTime = gameTime?.t?.openTime ?: 0L
        // No stored timing gives openTime 0, which is always in the past, so a load is requested.
        // With openTime 5000 ms ahead of currentTime nothing happens until those 5000 ms elapse.
        if (openTime - currentTime < 0) {
            // Banned games are not reloaded
            if (gameData?.ban != 1) loadGameTime()
        }
    }

    fun reset() {
        gameTime = null
        stopTimer()
    }

    fun scheduleRetry() {
        if (retryJob?.isActive == true) return
        retryJob = viewModelScope.launch(Dispatchers.IO + DispatcherHolder.get()) {
            delay(3000)
            loadGameTime()
        }
    }

    fun startTimer() {
        // 確保定時器未運行
        val gameId =
            GameConfigManager.getGameDataByCode(GameConfigManager.lastGameCode)?.gameId.toString()
        // Starts only if no timer is running and the game is not a no-timer game.
        if (timerJob == null && !isNoTimerGameCode(gameId)) {
            timerJob = viewModelScope.launch(Dispatchers.Default + DispatcherHolder.get()) {
                // Runs until stopTimer cancels the job; delay is where the cancellation takes
                // effect.
                while (true) {
                    checkGameAndLoad()
                    delay(1000)
                }
            }
        }
    }

    fun stopTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    // Converts raw responses into RepoApiResult, parsing the error body when the call failed
    private class GameTimeMapper(private val source: Flow<Response<*>>) :
        Flow<RepoApiResult<*>> {
        override suspend fun collect(collector: FlowCollector<RepoApiResult<*>>) {
            source.collect { result ->
                val convertedResult = when {
                    // A successful HTTP status still yields an Error when the body is not a
                    // BaseResponseData or does not report success.
                    result.isSuccessful -> {
                        val baseData = result.body() as? BaseResponseData
                        if (baseData?.isSuccess() == true) {
                            RepoApiResult.Success(baseData)
                        } else {
                            RepoApiResult.Error(result.toErrorOutput(), baseData)
                        }
                    }

                    else -> {
                        // The error body is read once and parsed twice, as ErrorOutput and as
                        // GameTimeOutput. A blank or missing body gives a default ErrorOutput and
                        // no data.
                        val body = result.errorBody()?.string()
                        val erroroutput = if (!body.isNullOrBlank()) {
                            JsonUtils.fromJson(
                                body,
                                AppClassRegistry.moshi,
                                ErrorOutput::class.java
                            )
                        } else null
                        val gameTimeOutput = if (!body.isNullOrBlank()) {
                            JsonUtils.fromJson(
                                body,
                                AppClassRegistry.moshi,
                                GameTimeOutput::class.java
                            )
                        } else null
                        RepoApiResult.Error(
                            erroroutput ?: ErrorOutput(),
                            gameTimeOutput as? BaseResponseData
                        )
                    }
                }

                // One result is emitted for each source response, in the same order.
                collector.emit(convertedResult)
            }
        }
    }

}
