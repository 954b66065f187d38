/*
 * Drives a lottery page's top info area for the game last picked in GameConfigManager.
 * fetchGameTime loads the current period and then runs updateCountdown and getLastLottery in turn;
 * the countdown calls fetchGameTime again once the open time has passed. The latest draw feeds the
 * turn, jackpot and last-lottery flows. Other loaders fill the result list, the bet-submit state
 * and a cached list of draws, whose first 20, 50 and 100 entries are counted per number or per
 * position. Pages watch StateFlows for state and SharedFlows for one-shot events, and the Job
 * fields stop retries, the timer and polling from running twice.
 */
package lottery

import android.graphics.drawable.Drawable
import androidx.lifecycle.viewModelScope
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record.TaldaTorFragment
import lottery.category.isLhcByGameId
import category.isPollExcluded
import app.registry.AppContextHolder
import app.coroutines.CoroutineLauncher
import app.coroutines.DispatcherHolder
import app.coroutines.loadDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import app.network.ApiServices
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.BetUnsettleUserData
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AppLog
import org.greenrobot.eventbus.EventBus
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.GameVietnamBetResultEntity
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.ErrorMsgEvent
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.GameTimeRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.LotteryRepository
import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.JackpotWinnerVOs
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryOutputData
import org.sytavik.wbpalmstar.uex11818.base.network.result.lottery_result_by_page.GetLotteryResultByPageOutput
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil

/**
 * The two repositories supply draw results and period times. Unsettled bets are read directly from
 * ApiServices instead.
 */
class TopInfoViewModel(
    private val lotteryRepository: LotteryRepository,
    private val gameTimeRepository: GameTimeRepository
) : NetworkViewModel() {

    /**
     * Set only by scheduleRetry; while it is active, further retry requests are ignored, so at
     * most one delayed fetchGameTime is pending.
     */
    private var retryJob: Job? = null
    /**
     * Replaced on each startDelayedCheck and cleared by cancelJobs, so only the latest delayed
     * check stays scheduled.
     */
    private var timeoutJob: Job? = null
    private var pendingJob: Job? = null
    /**
     * Null is the condition ensurePolling checks before starting. The field keeps the finished job
     * until cancelPollJob clears it, so polling is not started again before that.
     */
    private var pollJob: Job? = null
    /**
     * The JVM getter is renamed because the explicit getGameTime() below would otherwise clash
     * with this property's generated getter of the same signature.
     */
    @get:JvmName("gameTimeValue")
    var gameTime: GameTimeOutput? = null
        private set
    /**
     * The latest draw from getLastLottery. emitLotteryList puts it at the head of the cached list
     * and does nothing while it is null.
     */
    var lastLottery: LastLotteryOutputData? = null
        private set

    /**
     * While true, every snapshot launched by emitStats or emitNestedStats waits in 200 ms steps
     * and is emitted once this is cleared.
     */
    var paused = false

    /** Whether the page holds back the draw updates (see [paused]). */
    val isPaused: Boolean get() = paused
    /**
     * Keyed by digit 0-9. It stays empty until the init preload has loaded all ten icons, so early
     * readers may find no entry.
     */
    val iconCache: MutableMap<Int, Drawable> = mutableMapOf()
    /**
     * Fed by fetchLast10Lottery. The collector in init turns each result into listState.
     */
    private val refreshEvents = MutableSharedFlow<RepoApiResult<GetLotteryResultByPageOutput>>()

    sealed class StatusState { object Idle : StatusState() }
    private val loadingState = MutableStateFlow<StatusState>(StatusState.Idle)
    private val loadingFlow: StateFlow<StatusState> = loadingState

    /**
     * In Lottery, showJackpotIcon is true for any non-zero jackpotWinner. openTime is set only by
     * getLastLottery for Lhc games and is 0 everywhere else. Empty is set when submitBet fails.
     */
    sealed class TurnState {
        object Idle : TurnState()
        object Empty : TurnState()
        data class Lottery(
            val turn: String,
            val showJackpotIcon: Boolean,
            val lotteryNumbers: List<String>,
            val openTime: Long
        ) : TurnState()
    }
    private val turnState = MutableStateFlow<TurnState>(TurnState.Idle)
    val turnStateFlow: StateFlow<TurnState> = turnState

    sealed class ListState {
        object Idle : ListState()
        object Loading : ListState()
        object Error : ListState()
        data class Success(val lotteryData: List<LastLotteryOutputData>) : ListState()
    }
    private val listState = MutableStateFlow<ListState>(ListState.Idle)
    val listStateFlow: StateFlow<ListState> = listState

    /**
     * RefreshTime holds the countdown text split at each ':'. Expired means the bet end time has
     * passed.
     */
    sealed class TimeState {
        object Idle : TimeState()
        data class RefreshTime(val time: List<String>) : TimeState()
        object Expired : TimeState()
    }
    private val timeState = MutableStateFlow<TimeState>(TimeState.Idle)
    val timeStateFlow: StateFlow<TimeState> = timeState

    /**
     * Turn is not a data class, so equality is by identity. Every assignment emits to collectors,
     * even when the turn number is unchanged.
     */
    sealed class TurnInfoState {
        object Idle : TurnInfoState()
        class Turn(val turn: String) : TurnInfoState()
    }
    private val turnInfoState = MutableStateFlow<TurnInfoState>(TurnInfoState.Idle)
    val turnInfoStateFlow: StateFlow<TurnInfoState> = turnInfoState

    /**
     * Written only by submitBet, and only when silentMode is false.
     */
    sealed class SubmitState {
        object Idle : SubmitState()
        data class Success(
            val lotteryData: LastLotteryOutputData?,
            val totalCost: String,
            val totalWinnableMoney: String
        ) : SubmitState()
    }
    private val submitState = MutableStateFlow<SubmitState>(SubmitState.Idle)
    val submitStateFlow: StateFlow<SubmitState> = submitState

    /**
     * Starts as an empty object rather than null, so the first response goes through the turn
     * comparison in getLastLottery. It is exposed only as a SharedFlow, which still replays the
     * current value to new collectors.
     */
    private val lastLotteryState = MutableStateFlow<LastLotteryOutputData?>(LastLotteryOutputData())
    val lastLotteryFlow = lastLotteryState.asSharedFlow()

    sealed class JackpotState {
        object Empty : JackpotState()
        data class Success(
            val turnNum: String,
            val lotteryData: List<JackpotWinnerVOs>
        ) : JackpotState()
    }
    private val jackpotState = MutableStateFlow<JackpotState>(JackpotState.Empty)
    val jackpotStateFlow: StateFlow<JackpotState> = jackpotState

    /**
     * A cache of home lotteries. Once it is non-empty, fetchLotteries reuses it instead of asking
     * the repository again.
     */
    private val lotteryListState = MutableStateFlow<List<LastLotteryOutputData>>(mutableListOf())
    val lotteryListFlow = lotteryListState.asStateFlow()

    /**
     * A data class, so emitHeight with the same three heights as before delivers nothing new to
     * StateFlow collectors.
     */
    data class SetCoverTopHeight(val toolbarHeight: Int, val topInfoHeight: Int, val lastLotteryHeight: Int)
    private val heightState = MutableStateFlow(SetCoverTopHeight(0, 0, 0))
    val heightStateFlow = heightState.asStateFlow()

    private var pastResultsState = MutableStateFlow<List<LastLotteryOutputData>>(emptyList())
    val pastResultsStateFlow = pastResultsState.asStateFlow()

    init {
        // The Loading and Error results set the matching list states, and any other result variant
        // leaves listState unchanged.
        refreshEvents.onEach { result ->
            when (result) {
                is RepoApiResult.Loading -> listState.value = ListState.Loading
                is RepoApiResult.Error -> listState.value = ListState.Error
                is RepoApiResult.Success -> {
                    val data = result.data
                    // A successful call with a failed body, a null body or no rows shows Error, so
                    // an empty page never appears as Success.
                    listState.value = if (data != null && data.isSuccess() && !data.rows.isNullOrEmpty()) {
                        ListState.Success(data.rows ?: emptyList())
                    } else {
                        ListState.Error
                    }
                }
                else -> Unit
            }
        }.launchIn(viewModelScope)

        // Preload the icons for the numbers 0-9 into the cache
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.launchContext()) {
            // All ten icons load before putAll runs. A null drawable throws at !! first, so the
            // cache gets all ten entries or none.
            iconCache.putAll((0..9).associateWith { index ->
                AppContextHolder.context.loadDrawable(
                    OnlineResourceManager.staticObsanor("ic_open_lottery_$index")
                )!!
            })
        }
    }

    /**
     * Maps each drawn number to how many times it came out in the window. Only
     * processObsanorResults writes these, through emitStats.
     */
    private val numberStats20 = MutableStateFlow<Map<Int, Int>>(emptyMap())
    val numberStats20Flow = numberStats20.asStateFlow()
    private val numberStats50 = MutableStateFlow<Map<Int, Int>>(emptyMap())
    val numberStats50Flow = numberStats50.asStateFlow()
    private val numberStats100 = MutableStateFlow<Map<Int, Int>>(emptyMap())
    val numberStats100Flow = numberStats100.asStateFlow()

    /** The counts of the last 20 / 50 / 100 draws as the Obsanor probability page reads them. */
    @JvmName("numberStats20FlowOf") fun getNumberStats20Flow() = numberStats20Flow
    /**
     * Renamed on the JVM because the property numberStats50Flow already compiles to a getter named
     * getNumberStats50Flow. The same applies to the lines around it.
     */
    @JvmName("numberStats50FlowOf") fun getNumberStats50Flow() = numberStats50Flow
    @JvmName("numberStats100FlowOf") fun getNumberStats100Flow() = numberStats100Flow

    /**
     * Maps a position index (0-5) to counts per face value (1-6). Only countYdhStats writes these.
     */
    private val digitStats20 = MutableStateFlow<Map<Int, Map<Int, Int>>>(emptyMap())
    val digitStats20Flow = digitStats20.asStateFlow()
    private val digitStats50 = MutableStateFlow<Map<Int, Map<Int, Int>>>(emptyMap())
    val digitStats50Flow = digitStats50.asStateFlow()
    private val digitStats100 = MutableStateFlow<Map<Int, Map<Int, Int>>>(emptyMap())
    val digitStats100Flow = digitStats100.asStateFlow()

    /**
     * The last list written by emitLotteryList through persistLotteries.
     */
    private val historyState = MutableStateFlow<List<LastLotteryOutputData>>(emptyList())
    val historyFlow = historyState.asStateFlow()

    /**
     * These event flows have no replay and no buffer. A value emitted while nobody collects is
     * dropped, and emit suspends until every current collector has taken it.
     */
    private val toggleEvents = MutableSharedFlow<Boolean>()
    val toggleEventsFlow = toggleEvents.asSharedFlow()

    private val numbersEvents = MutableSharedFlow<List<Int>>()
    val numbersFlow = numbersEvents.asSharedFlow()

    private val betResultEvents = MutableSharedFlow<GameVietnamBetResultEntity>()
    val betResultFlow = betResultEvents.asSharedFlow()

    private val messageEvents = MutableSharedFlow<TaldaTorFragment>()
    val messageFlow = messageEvents.asSharedFlow()

    sealed class PlaceholderState {
        object Idle : PlaceholderState()
    }
    private val statusState = MutableStateFlow<PlaceholderState>(PlaceholderState.Idle)
    val statusFlow: StateFlow<PlaceholderState> = statusState

    private val gameChangeEvents = MutableSharedFlow<Any>()
    val gameChangeFlow = gameChangeEvents.asSharedFlow()

    /** The period loaded last ([gameTime]), as the play pages read it. */
    fun getGameTime(): GameTimeOutput? = gameTime
    val gameTimeOutput: GameTimeOutput? get() = gameTime

    /** The turn of the period loaded last, as the live bet dialog follows it. */
    val turnInfoFlow: StateFlow<TurnInfoState> get() = turnInfoStateFlow

    /** A bet placed on the live page: the draw of the game is loaded and shown with the bet's figures. */
    fun reportBet(gameId: String, totalCost: String, totalWinnableMoney: String) =
        submitBet(gameId, totalCost, totalWinnableMoney)

    sealed class GameTimeState {
        object Idle : GameTimeState()
        /** A period loaded: each load is a new state, so the countdown restarts with every period. */
        class Success(val time: GameTimeOutput?) : GameTimeState()
    }
    private val gameTimeStateValue = MutableStateFlow<GameTimeState>(GameTimeState.Idle)
    val gameTimeState: StateFlow<GameTimeState> = gameTimeStateValue

    /** Betting while the period's bet time runs, Drawing once it has ended until the next period. */
    enum class DrawState { Betting, Drawing }
    /**
     * Derived from timeState on each countdown tick; Idle also counts as Betting.
     */
    private val drawStateValue = MutableStateFlow(DrawState.Betting)
    val drawState: StateFlow<DrawState> = drawStateValue

    /** The user's unsettled bets of the current period (loaded with each period while the timer runs). */
    private val unsettledOrders = MutableStateFlow<List<BetUnsettleUserData>>(emptyList())
    val unsettledOrdersFlow: StateFlow<List<BetUnsettleUserData>> = unsettledOrders
    /**
     * Both flows are cold and recomputed for each collector.
     */
    val betCountFlow: Flow<Int> = unsettledOrders.map { it.size }
    /**
     * A null totalMoney counts as 0.0, and the sum is printed as a Double. For example, rows of
     * 10.0 and 5.5 give "15.5", and no rows give "0.0".
     */
    val betAmountFlow: Flow<String> = unsettledOrders.map { rows -> rows.sumOf { it.totalMoney ?: 0.0 }.toString() }

    /** How many last draws the play page's hot/cold figures count: 20, 50 or 100 (its turn options). */
    val hotColdTurns = MutableStateFlow(20)

    /** How often each number ("0".."9") came out in the last [hotColdTurns] draws ([fetchLotteries]); null before any. */
    val hotColdFlow: StateFlow<Map<String, Int>?> = combine(hotColdTurns, numberStats20, numberStats50, numberStats100) { turns, s20, s50, s100 ->
        when (turns) { 50 -> s50; 100 -> s100; else -> s20 }.takeIf { it.isNotEmpty() }?.mapKeys { it.key.toString() }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * A non-null value also lets fetchGameTime load unsettled orders, so those load only between
     * startTimer and stopTimer.
     */
    private var timerJob: Job? = null

    /** Runs the period's countdown once a second (loading the period when there is none). */
    fun startTimer() {
        // Without this guard, a second call would start a second loop, and the countdown would
        // tick twice a second.
        if (timerJob?.isActive == true) return
        timerJob = viewModelScope.launch(DispatcherHolder.launchContext()) {
            // The delay can be cancelled, so stopTimer ends the loop at its next pause.
            while (isActive) {
                updateCountdown()
                delay(1000)
            }
        }
    }

    fun stopTimer() {
        timerJob?.cancel()
        // Cleared so that startTimer can start again and fetchGameTime stops loading unsettled
        // orders.
        timerJob = null
    }

    private fun loadUnsettledOrders(gameId: String, turnNum: String?) {
        viewModelScope.launch(Dispatchers.IO + DispatcherHolder.launchContext()) {
            // Any thrown failure becomes null, which empties the list just as an unsuccessful
            // answer does.
            val body = runCatching { ApiServices.commonApi.getGameUnsettledUsers(gameId).body() }.getOrNull()
            // Only the rows of the period shown count; another period's answer clears the list.
            unsettledOrders.value = body?.takeIf { it.isSuccess() && it.other?.turnNum == turnNum }?.rows ?: emptyList()
        }
    }

    private fun updateCountdown() {
        try {
            // Current time corrected by UserDataManager.diffTime, so it can be compared with the
            // period times.
            val now = System.currentTimeMillis() - UserDataManager.diffTime
            // A missing time counts as 0. With no period loaded, openRemaining is negative, so
            // each tick calls fetchGameTime; this is how the timer loads the first period.
            val betRemaining = (gameTime?.t?.betEndTime ?: 0L) - now
            val openRemaining = (gameTime?.t?.openTime ?: 0L) - now
            timeState.value = when {
                gameTime?.t == null -> TimeState.Idle
                // A bet end 1 ms away still shows a countdown, and exactly 0 also counts as
                // betting; below 0 the state turns Expired.
                betRemaining >= 0 -> TimeState.RefreshTime(TimeUtil.formatCountdown(betRemaining).split(":"))
                else -> TimeState.Expired
            }
            drawStateValue.value = if (timeState.value == TimeState.Expired) DrawState.Drawing else DrawState.Betting
            // Until a period with a later open time arrives, every tick issues another
            // fetchGameTime.
            if (openRemaining < 0) fetchGameTime()
        } catch (e: Exception) {
            // Any failure in the tick is handed to the single pending retry.
            scheduleRetry()
        }
    }

    /**
     * cancelPollJob also drops gameTime. If the timer is running, its next tick sees no period and
     * fetches one again.
     */
    fun reset() {
        timeState.value = TimeState.Idle
        turnState.value = TurnState.Idle
        jackpotState.value = JackpotState.Empty
        cancelPollJob()
    }

    /**
     * Every position from 0 to 5 starts with faces 1-6 at zero, so faces that never came out still
     * show a count of 0.
     */
    private suspend fun countYdhStats(entries: List<LastLotteryOutputData>) {
        val counters = mutableMapOf<Int, MutableMap<Int, Int>>()
        for (i in 0..5) {
            val inner = mutableMapOf<Int, Int>()
            for (j in 1..6) {
                inner[j] = 0
            }
            counters[i] = inner
        }

        // Counts build up over the list. The 20-window is copied after the 20th entry and the
        // 50-window after the 50th. When the list ends earlier, the remaining windows get the
        // totals so far; with 30 entries, for example, digitStats50 and digitStats100 both hold 30
        // draws.
        for ((index, entry) in entries.withIndex()) {
            if (index >= 100) return
            // An entry with no openNum adds nothing, but it still counts toward the window
            // boundaries.
            val numbers = entry.openNum?.trim()?.split(",")
            if (numbers != null) {
                for ((idx, num) in numbers.withIndex()) {
                    // A piece that is not a number ends the whole count, so windows not yet
                    // emitted keep their earlier values.
                    val number = num.toIntOrNull() ?: return
                    // A position outside 0-5 gets a fresh map that is not stored in counters, so
                    // its numbers are not counted.
                    val counter = counters.getOrDefault(idx, mutableMapOf())
                    counter[number] = counter.getOrDefault(number, 0) + 1
                }
            }
            when (index + 1) {
                20 -> emitNestedStats(digitStats20, counters)
                50 -> emitNestedStats(digitStats50, counters)
                100 -> emitNestedStats(digitStats100, counters)
            }
            if (index == entries.lastIndex) {
                when {
                    entries.size < 20 -> {
                        emitNestedStats(digitStats20, counters)
                        emitNestedStats(digitStats50, counters)
                        emitNestedStats(digitStats100, counters)
                    }
                    entries.size < 50 -> {
                        emitNestedStats(digitStats50, counters)
                        emitNestedStats(digitStats100, counters)
                    }
                    entries.size < 100 -> {
                        emitNestedStats(digitStats100, counters)
                    }
                }
            }
        }
    }

    /**
     * Loads the latest draw for the last picked game. If the game or its id is missing, nothing is
     * requested.
     */
    private fun getLastLottery() {
        val game = GameConfigManager.getGameDataByCode(GameConfigManager.lastGameCode)
        val gameId = game?.gameId?.toString() ?: ""
        if (gameId.isEmpty()) return

        repoFlow {
            lotteryRepository.getLastLottery(gameId)
        }
        .flowOn(Dispatchers.IO)
        .next(
            onError = {
                viewModelScope.launch(Dispatchers.IO + DispatcherHolder.launchContext()) {
                    // A failed load is retried every 3 s, with no limit on attempts.
                    delay(3000)
                    getLastLottery()
                }
            },
            onSuccess = { response ->
                val last = lastLotteryState.value
                if (last != null) {
                    // The held value is replaced when its turn number (possibly still unset)
                    // differs from the response. Otherwise only turnNum is copied onto the held
                    // object, which changes no StateFlow value and emits nothing.
                    if (last.turnNum != response?.t?.turnNum) {
                        lastLotteryState.value = response?.t
                    } else {
                        lastLotteryState.value?.turnNum = response?.t?.turnNum
                    }
                } else {
                    lastLotteryState.value = response?.t
                }
                lastLottery = response?.t
                val turn = (response?.t?.turnNum) ?: ""
                val jackpotWinner: Int = (response?.t?.jackpotWinner) ?: 0
                val numbers = (response?.t?.openNum)?.split(",") ?: emptyList()
                val isLhc = isLhcByGameId(gameId.toLongOrNull())
                val openTime = if (isLhc && response?.t?.openTime != null) {
                    // Only Lhc games carry the open time into TurnState; all other games use 0.
                    response.t?.openTime ?: 0L
                } else 0L
                turnState.value = TurnState.Lottery(turn, jackpotWinner != 0, numbers, openTime)
                if (response?.t?.jackpotWinnerVOs == null) {
                    jackpotState.value = JackpotState.Empty
                } else {
                    jackpotState.value = JackpotState.Success(
                        response.t?.turnNum ?: "",
                        response.t?.jackpotWinnerVOs!!
                    )
                }
                if (gameTime?.t?.lastTurnNum != response?.t?.turnNum && !(gameTime?.t?.lastTurnNum.isNullOrEmpty())) {
                    viewModelScope.launch(Dispatchers.IO + DispatcherHolder.launchContext()) {
                        delay(1000)
                        getLastLottery()
                    }
                }
            }
        )
    }

    /**
     * Loads the results page for gameId and shows its first row as the latest draw. The bet's cost
     * and winnable amount pass through unchanged.
     */
    fun submitBet(
        gameId: String,
        totalCost: String,
        totalWinnableMoney: String,
        silentMode: Boolean = false
    ) {
        repoFlow {
            lotteryRepository.getLotteryResultByPage(gameId)
        }
            .flowOn(Dispatchers.IO)
            .next(
                onLoading = { listState.value = ListState.Loading },
                onSuccess = {
                    if (it?.rows?.isEmpty() == true) {
                        // An empty row list is raised as an exception rather than shown as an
                        // empty result.
                        throw Exception("No lottery data.")
                    }
                    val row = it?.rows?.get(0)
                    val numbers = row?.openNum?.let { on ->
                        if (on.contains(",")) on.split(",") else on.map { n -> n.toString() }
                    } ?: listOf()
                    if (!silentMode) {
                        // In silentMode the turn and list still update, but submitState keeps its
                        // previous value.
                        submitState.value = SubmitState.Success(
                            lotteryData = row,
                            totalCost = totalCost,
                            totalWinnableMoney = totalWinnableMoney
                        )
                    }
                    turnState.value = TurnState.Lottery(
                        row?.turnNum ?: "",
                        (row?.jackpotWinner ?: 0) != 0,
                        numbers,
                        0
                    )
                    listState.value = ListState.Success(it?.rows ?: listOf())
                },
                onError = {
                    turnState.value = TurnState.Empty
                    listState.value = ListState.Error
                }
            )
    }

    /**
     * On success the order matters. gameTime is stored before updateCountdown so the tick reads
     * the new period. getLastLottery runs last so its turn check sees the new lastTurnNum.
     */
    fun fetchGameTime() {
        val game = GameConfigManager.getGameDataByCode(GameConfigManager.lastGameCode)
        val gameId = game?.gameId?.toString() ?: ""
        if (gameId.isEmpty()) return

        repoFlow {
            gameTimeRepository.getGameTime(gameId)
        }
        .flowOn(Dispatchers.IO)
        .next(
            onError = { error ->
                if (error.code == 401) {
                    val event = ErrorMsgEvent()
                    event.error = error
                    EventBus.getDefault().post(event)
                }
                scheduleRetry()
            },
            onSuccess = {
                gameTime = it
                gameTimeStateValue.value = GameTimeState.Success(it)
                if (timerJob != null) loadUnsettledOrders(gameId, it?.t?.turnNum)
                updateCountdown()
                turnInfoState.value = TurnInfoState.Turn(it?.t?.turnNum ?: "")
                getLastLottery()
            }
        )
    }

    /**
     * Waits 3 s and then calls fetchGameTime again. Calls made while one is pending are ignored.
     */
    fun scheduleRetry() {
        if (retryJob?.isActive == true) return
        retryJob = viewModelScope.launch(Dispatchers.IO + DispatcherHolder.launchContext()) {
            delay(3000)
            fetchGameTime()
        }
    }

    fun fetchLast10Lottery() {
        // The collector set up in init maps whatever arrives in refreshEvents into listState.
        refreshEvents.collectApiResult {
            val game = GameConfigManager.getGameDataByCode(GameConfigManager.lastGameCode)
            val gameId = game?.gameId.toString()
            lotteryRepository.last10Lottery(gameId).data
        }
    }

    /**
     * Maps a play title to position indexes. With the defaults (2, 6), "DI" gives [5], "DU" gives
     * [4], "DDDB" gives [0, 1], and an unlisted title gives 4..6, which is [4, 5, 6].
     */
    fun emitNumbersForGame(gameTitle: String, luPntCount: Int = 2, amPntCount: Int = 6) {
        viewModelScope.launch(DispatcherHolder.launchContext()) {
            val numbers = when(gameTitle) {
                "DI" -> listOf(amPntCount - 1)
                "DU" -> listOf(amPntCount - 2)
                "3CD", "DDU", "DG7", "DGN", "STG", "3CGN", "DDGN", "1DR4P", "2DY4P" -> listOf()
                "DDDB", "L2SD" -> (0 until luPntCount).toList()
                "vnmg_ym", "vnmg_quick_number_selection" -> (0..6).toList()
                "vnmg_b1" -> listOf(0)
                "vnmg_b2" -> listOf(1)
                "vnmg_b3" -> listOf(2)
                "vnmg_b4" -> listOf(3)
                "vnmg_b5" -> listOf(4)
                "vnmg_b6" -> listOf(5)
                else -> (amPntCount - luPntCount..amPntCount).toList()
            }
            numbersEvents.emit(numbers)
        }
    }

    fun emitBetResult(entity: GameVietnamBetResultEntity) {
        viewModelScope.launch(DispatcherHolder.launchContext()) { betResultEvents.emit(entity) }
    }

    fun emitMessage(event: TaldaTorFragment) {
        viewModelScope.launch(DispatcherHolder.launchContext()) { messageEvents.emit(event) }
    }

    /**
     * The StateFlow equality check means repeated identical heights are not delivered again.
     */
    fun emitHeight(toolbarHeight: Int, topInfoHeight: Int, lastLotteryHeight: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            heightState.emit(SetCoverTopHeight(toolbarHeight, topInfoHeight, lastLotteryHeight))
        }
    }

    fun emitToggle(toggle: Boolean) {
        viewModelScope.launch(DispatcherHolder.launchContext()) { toggleEvents.emit(toggle) }
    }

    /**
     * Starts only when no poll job is held and the game is not excluded from polling. The
     * countdown update is handed to CoroutineLauncher.runAfter with 1000 ms.
     */
    fun ensurePolling() {
        val game = GameConfigManager.getGameDataByCode(GameConfigManager.lastGameCode)
        if (pollJob == null && !isPollExcluded(game?.gameId.toString())) {
            pollJob?.cancel()
            pollJob = viewModelScope.launch(Dispatchers.Default + DispatcherHolder.launchContext()) {
                CoroutineLauncher.runAfter(1000L) {
                    updateCountdown()
                }
            }
        }
    }

    fun startDelayedCheck() {
        val game = GameConfigManager.getGameDataByCode(GameConfigManager.lastGameCode)
        // A banned game (ban == 1) cancels the pending delayed jobs and schedules nothing new.
        if (game?.ban == 1) {
            cancelJobs()
            return
        }
        // Any earlier check is cancelled first, so only the most recent call reaches
        // getLastLottery after 5000 ms.
        timeoutJob?.cancel()
        timeoutJob = viewModelScope.launch(Dispatchers.IO + DispatcherHolder.launchContext()) {
            CoroutineLauncher.runAfter(5000L) {
                getLastLottery()
            }
        }
    }

    /**
     * Also clears gameTime, so the next countdown tick shows Idle and fetches the period again.
     */
    fun cancelPollJob() {
        pollJob?.cancel()
        pollJob = null
        gameTime = null
    }

    /**
     * Leaves the timer, the retry and the poll job running.
     */
    fun cancelJobs() {
        timeoutJob?.cancel()
        timeoutJob = null
        pendingJob?.cancel()
        pendingJob = null
    }

    /**
     * The category is read when the coroutine runs, from the last picked game. Only "obsanor" and
     * "ydh" produce statistics.
     */
    private fun processLotteries(lotteries: List<LastLotteryOutputData>) {
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.launchContext()) {
            val game = GameConfigManager.getGameDataByCode(GameConfigManager.lastGameCode)
            // Only obsanor and ydh categories produce stats; other categories are ignored.
            when (game?.cateCode) {
                "obsanor" -> processObsanorResults(lotteries)
                "ydh" -> countYdhStats(lotteries)
            }
        }
    }

    /**
     * Cache first. Once lotteryListState holds rows, later calls reuse it and do not call the
     * repository. On error, the current list, possibly empty, is still passed on.
     */
    fun fetchLotteries(size: Int = 100, isRandom: Boolean = true) {
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.launchContext()) {
            if (lotteryListState.value.isNotEmpty()) {
                emitLotteryList(isRandom)
                return@launch
            }

            repoFlow {
                lotteryRepository.getGameMallHomeLotteries(size)
            }
            .flowOn(Dispatchers.IO)
            .next(
                onError = {
                    AppLog.e(it.toString())
                    viewModelScope.launch(Dispatchers.IO + DispatcherHolder.launchContext()) {
                        emitLotteryList(isRandom)
                    }
                },
                onSuccess = {
                    viewModelScope.launch(Dispatchers.IO + DispatcherHolder.launchContext()) {
                        // The rows are stored before emitLotteryList runs, so that call works on
                        // the fresh list.
                        lotteryListState.emit(it?.rows ?: emptyList())
                        emitLotteryList(isRandom)
                    }
                }
            )
        }
    }

    fun emitLotteryList(isRandom: Boolean) {
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.launchContext()) {
            // Works on a copy, so the cached list is changed only by the emit at the end.
            val lotteries = lotteryListState.value.toMutableList()
            val latest = lastLottery ?: return@launch
            // The latest result is prepended to a copy unless it already heads the list, so the
            // copy written back below does not grow with repeated calls.
            if (lotteries.firstOrNull()?.turnNum != latest.turnNum) lotteries.add(0, latest)
            // The history is written in a child coroutine, separate from the statistics and the
            // list write below.
            launch(Dispatchers.Default + DispatcherHolder.launchContext()) { persistLotteries(lotteries) }
            // The statistics count the list with the latest draw already at its head.
            if (isRandom) processLotteries(lotteries)
            lotteryListState.emit(lotteries)
        }
    }

    companion object

    /**
     * Each openNum must be a single integer. Numbers 0-9 start at zero, and any other value is
     * added as a new key.
     */
    private suspend fun processObsanorResults(lotteries: List<LastLotteryOutputData>) {
        val map = mutableMapOf<Int, Int>()
        for (i in 0..9) {
            map[i] = 0
        }
        // The windows work as in countYdhStats: 20, 50 and 100 draws are copied at their
        // boundaries. With 12 draws, for example, all three flows receive the same 12-draw counts.
        for ((idx, lottery) in lotteries.withIndex()) {
            if (idx >= 100) return
            // A missing or non-numeric openNum ends the count, so windows not yet emitted keep
            // their earlier values.
            val value = lottery.openNum?.toIntOrNull() ?: return
            map[value] = map.getOrDefault(value, 0) + 1
            when (idx + 1) {
                20 -> emitStats(numberStats20, map)
                50 -> emitStats(numberStats50, map)
                100 -> emitStats(numberStats100, map)
            }
            if (idx == lotteries.lastIndex) {
                when {
                    lotteries.size < 20 -> {
                        emitStats(numberStats20, map)
                        emitStats(numberStats50, map)
                        emitStats(numberStats100, map)
                    }
                    lotteries.size < 50 -> {
                        emitStats(numberStats50, map)
                        emitStats(numberStats100, map)
                    }
                    lotteries.size < 100 -> {
                        emitStats(numberStats100, map)
                    }
                }
            }
        }
    }

    private suspend fun persistLotteries(lotteries: List<LastLotteryOutputData>) {
        coroutineScope {
            // StateFlow emit does not suspend, so this only replaces historyFlow's value.
            historyState.emit(lotteries)
        }
    }

    private fun emitNestedStats(flow: MutableStateFlow<Map<Int, Map<Int, Int>>>, source: Map<Int, Map<Int, Int>>) {
        // The inner maps are copied before the launch because the caller keeps adding to the same
        // counters. Without the copy, counts from later draws would appear in a smaller window.
        val map = source.mapValues { it.value.toMap() }
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.launchContext()) {
            // Each snapshot waits in its own coroutine, so writes to different windows do not wait
            // on each other.
            while (paused) delay(200)
            flow.emit(map)
        }
    }

    private fun emitStats(flow: MutableStateFlow<Map<Int, Int>>, map: Map<Int, Int>) {
        // Copied for the same reason as in emitNestedStats: the caller keeps adding to map after
        // this returns.
        val copy = map.toMap()
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.launchContext()) {
            while (paused) delay(200)
            flow.emit(copy)
        }
    }
}
