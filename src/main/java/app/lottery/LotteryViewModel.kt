package app.lottery

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.BetUnsettleUserData
import org.sytavik.wbpalmstar.uex11818.base.model.repository.BetRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.GameTimeRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.LotteryRepository
import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryOutput
import retrofit2.Response

/**
 * The top info of a lottery game (TopInfoFragment): the current period ([turnInfoFlow]), the seconds
 * left to bet in it ([timeStateFlow], ticking once a second while polling), the last draw, and the
 * count of the period's unsettled bets ([historyFlow]). When a period's betting closes, the draw is
 * reloaded and the next period's time fetched.
 */
class LotteryViewModel(
    private val gameTimeRepository: GameTimeRepository,
    private val lotteryRepository: LotteryRepository,
    private val betRepository: BetRepository,
) : NetworkViewModel() {

    private val timeState = MutableStateFlow<Long?>(null)
    val timeStateFlow: StateFlow<Long?> = timeState.asStateFlow()

    private val turnInfo = MutableStateFlow<String?>(null)
    val turnInfoFlow: StateFlow<String?> = turnInfo.asStateFlow()

    private val historyState = MutableStateFlow<List<BetUnsettleUserData>>(emptyList())
    val historyFlow: Flow<Int?> = historyState.map { it.size }

    private val lastLotteryState = MutableStateFlow<RepoApiResult<LastLotteryOutput>?>(null)
    val lastLotteryFlow: StateFlow<RepoApiResult<LastLotteryOutput>?> = lastLotteryState.asStateFlow()

    /** The current period of the game; null until [fetchGameTime] loaded one. */
    var gameTime: GameTimeOutput? = null
        private set

    private var pollJob: Job? = null
    private var fetchJob: Job? = null
    private var reloadJob: Job? = null
    /** The checks of the last loaded period's unsettled bets, apart from [fetchJob]: when betting closes, the next period loads while they wait. */
    private var checksJob: Job? = null

    fun getGameTimeRepository(): GameTimeRepository = gameTimeRepository

    fun getLotteryRepository(): LotteryRepository = lotteryRepository

    fun getHistoryState(): MutableStateFlow<List<BetUnsettleUserData>> = historyState

    private fun gameId(): String = GameConfigManager.getGameIdByGameCode(GameConfigManager.lastGameCode)

    /** Loads the current period of the last game, then its unsettled bets. */
    fun fetchGameTime() {
        fetchJob?.cancel()
        checksJob?.cancel()
        fetchJob = viewModelScope.launch {
            val lotteryId = gameId()
            flow<Any?> { gameTimeRequest(this@LotteryViewModel, lotteryId) }.collect { value ->
                val response = value as Response<*>
                val output = response.body() as GameTimeOutput?
                if (response.isSuccessful && output?.isSuccess() == true) {
                    gameTime = output
                    turnInfo.value = output.t?.turnNum
                    tick()
                }
            }
            runCatching { betRepository.getGameUnsettledUsers(lotteryId).body() }.getOrNull()
                ?.takeIf { it.isSuccess() && it.other?.turnNum == turnInfo.value }
                ?.rows?.let { checksJob = viewModelScope.unsettledBetsFlow(it, this@LotteryViewModel) }
        }
    }

    /** The seconds left to bet in the current period; at the end the draw and the next period are loaded. */
    private fun tick() {
        val end = gameTime?.t?.betEndTime ?: run {
            if (fetchJob?.isActive != true) fetchGameTime()
            return
        }
        val left = (end - (System.currentTimeMillis() - UserDataManager.diffTime)) / 1000
        timeState.value = left.coerceAtLeast(0)
        if (left <= 0 && fetchJob?.isActive != true) {
            gameTime = null
            historyState.value = emptyList()
            reloadJob?.cancel()
            reloadJob = viewModelScope.launch { delayedRefresh3s(this@LotteryViewModel) }
            fetchGameTime()
        }
    }

    /** Starts the once-a-second countdown unless it runs already. */
    fun ensurePolling() {
        if (pollJob?.isActive == true) return
        pollJob = viewModelScope.launch {
            while (isActive) {
                tick()
                delay(1000)
            }
        }
    }

    fun cancelPollJob() {
        pollJob?.cancel()
        pollJob = null
    }

    /** Loads the last draw of the game into [lastLotteryFlow]. */
    suspend fun reloadLastLottery() {
        val lotteryId = gameId()
        LastLotteryFlow(flow { lastLotteryRequest(this@LotteryViewModel, lotteryId) }, this).collect {
            @Suppress("UNCHECKED_CAST")
            lastLotteryState.value = it as RepoApiResult<LastLotteryOutput>?
        }
    }

    /** Forgets the game's period, countdown, draw and bets (the game changed or the page closed). */
    fun reset() {
        cancelPollJob()
        fetchJob?.cancel()
        checksJob?.cancel()
        reloadJob?.cancel()
        gameTime = null
        timeState.value = null
        turnInfo.value = null
        historyState.value = emptyList()
        lastLotteryState.value = null
    }
}
