package promotion.roulette

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lottery.repoCall
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PromotionManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RouletteAwardRecordListOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RouletteOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RoulettePrizeOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RouletteRewardListOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RouletteWinningListOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ScheduledRedEnvelopeGetCycleOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.RouletteRepository

/**
 * The roulette view model: AppContainer gives it the roulette repository. The constructor is the
 * one AppContainer.create calls; the members the roulette screens read are added with them.
 */
class RouletteViewModel(
    private val rouletteRepository: RouletteRepository
) : ViewModel() {

    private val roulette = MutableStateFlow<RepoApiResult<RouletteOutput>>(RepoApiResult.Idle)

    /** The logged-in user's roulette as [refresh] last loaded it. */
    val rouletteFlow: StateFlow<RepoApiResult<RouletteOutput>> = roulette.asStateFlow()

    /**
     * Reloads the logged-in user's roulette (its state and chances) from the server into
     * PromotionManager, where the start popups' roulette step reads them.
     */
    fun refresh() {
        roulette.value = RepoApiResult.Loading
        loadRoulette()
    }

    private val redEnvelopeCycle =
        MutableStateFlow<RepoApiResult<ScheduledRedEnvelopeGetCycleOutput>>(RepoApiResult.Idle)

    /** The scheduled red envelope's days of the month, as the last fetch below loaded them. */
    fun scheduledRedEnvelopeCycleFlow(): StateFlow<RepoApiResult<ScheduledRedEnvelopeGetCycleOutput>> =
        redEnvelopeCycle.asStateFlow()

    /** The logged-in user's cycle. */
    fun fetchScheduledRedEnvelopeCycle() {
        viewModelScope.launch {
            redEnvelopeCycle.value = RepoApiResult.Loading
            redEnvelopeCycle.value = repoCall { rouletteRepository.scheduledRedEnvelopeGetUserCycle() }
        }
    }

    /** The cycle shown to a visitor who is not logged in. */
    fun fetchGuestScheduledRedEnvelopeCycle() {
        viewModelScope.launch {
            redEnvelopeCycle.value = RepoApiResult.Loading
            redEnvelopeCycle.value = repoCall { rouletteRepository.scheduledRedEnvelopeGetCycle() }
        }
    }

    /** Called when a red envelope day is reached: loads the next cycle of the logged-in user. */
    fun refreshForLoggedInUser() = fetchScheduledRedEnvelopeCycle()

    /** The same for a visitor. */
    fun refreshForGuest() = fetchGuestScheduledRedEnvelopeCycle()

    /** The reward total the dialog shows, and the total before the last win (its count-up start). */
    var rewardMoney: Float = 0f
    var previousRewardMoney: Float = 0f

    private val drawTimesFlow = MutableSharedFlow<Long>(replay = 1, extraBufferCapacity = 1)

    /** The draws the user has left, each time they are known anew. */
    val drawTimes: SharedFlow<Long> = drawTimesFlow

    private val drawResultFlow = MutableSharedFlow<Pair<Int, Double?>>(extraBufferCapacity = 1)

    /**
     * Each draw's result: the index in [prizes] the wheel stops at (-1: the draw failed, the wheel
     * stops where it is) and the amount won (null: nothing won).
     */
    val drawResult: SharedFlow<Pair<Int, Double?>> = drawResultFlow

    private val prizesFlow = MutableStateFlow<List<RoulettePrizeOutput.Data>>(emptyList())

    /** The wheel's prizes in segment order (empty until loaded). */
    val prizes: StateFlow<List<RoulettePrizeOutput.Data>> = prizesFlow.asStateFlow()

    private val winningListFlow = MutableStateFlow<List<RouletteWinningListOutput.Data>>(emptyList())

    /** The latest winners of the roulette. */
    val winningList: StateFlow<List<RouletteWinningListOutput.Data>> = winningListFlow.asStateFlow()

    private val progressFlow = MutableStateFlow(0)

    /** How far the reward total is towards its limit, in percent (0..100). */
    val progress: StateFlow<Int> = progressFlow.asStateFlow()

    /** Loads the roulette state, the prizes and the winners list. */
    fun loadData() {
        loadRoulette()
        viewModelScope.launch {
            val result = repoCall { rouletteRepository.getRoulettePrize() }
            if (result is RepoApiResult.Success) prizesFlow.value = result.data.t.orEmpty()
        }
        viewModelScope.launch {
            val result = repoCall { rouletteRepository.getRouletteWinningList() }
            if (result is RepoApiResult.Success) {
                PromotionManager.rouletteWinningList = result.data.rows
                winningListFlow.value = result.data.rows
            }
        }
    }

    private fun loadRoulette() {
        viewModelScope.launch {
            val result = repoCall { rouletteRepository.getRoulette() }
            roulette.value = result
            val data = (result as? RepoApiResult.Success)?.data?.t ?: return@launch
            PromotionManager.rouletteData = data
            // The popup's draws go to this activity (postRouletteLuckyDraw reads the id)
            data.id?.let { PromotionManager.rouletteActivityID = it.toString() }
            data.rewardMoneyLimit?.let { PromotionManager.rewardMoneyLimit = it }
            data.drawTimes?.let {
                PromotionManager.drawTimes = it
                drawTimesFlow.tryEmit(it)
            }
            updateProgress(data.rewardMoney ?: 0.0)
        }
    }

    private fun updateProgress(money: Double) {
        val limit = PromotionManager.getRouletteData()?.rewardMoneyLimit ?: PromotionManager.rewardMoneyLimit
        progressFlow.value = if (limit == null || limit <= 0.0) 0 else (money * 100 / limit).toInt().coerceIn(0, 100)
    }

    /** Draws once; the result arrives on [drawResult]. */
    fun draw() {
        viewModelScope.launch {
            val result = repoCall { rouletteRepository.postRouletteLuckyDraw() }
            val data = (result as? RepoApiResult.Success)?.data?.t
            if (data == null) {
                drawResultFlow.emit(-1 to null)
                return@launch
            }
            val index = prizesFlow.value.indexOfFirst { it.id != null && it.id == data.prizeId }
            drawResultFlow.emit(index to data.rewardMoney?.takeIf { it > 0.0 })
        }
    }

    /** A draw result reached the screen: one draw is used up. */
    fun onDrawResult() {
        val left = PromotionManager.getDrawTimes() ?: return
        if (left > 0L) PromotionManager.drawTimes = left - 1
    }

    /** The wheel stopped: the roulette state (reward total, progress, draws left) is reloaded. */
    fun finishDraw() {
        updateProgress(rewardMoney.toDouble())
        loadRoulette()
    }

    private val withdrawState = MutableSharedFlow<LoadState>(extraBufferCapacity = 1)

    /** The withdraw request: Loading while it runs, then Success telling whether it went through. */
    fun stateFlow(): SharedFlow<LoadState> = withdrawState

    private val dismiss = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Emits when the open roulette dialogs are to close (a new round was started by [reset]). */
    fun dismissFlow(): SharedFlow<Unit> = dismiss

    private val rewards = mutableListOf<RouletteRewardListOutput.Data>()

    /** The rewards of the current activity period, as [loadRouletteDetail] last loaded them. */
    fun rewardList(): MutableList<RouletteRewardListOutput.Data> = rewards

    /** Loads the rewards of the roulette activity [id] into [rewardList]. */
    fun loadRouletteDetail(id: Long) {
        viewModelScope.launch {
            val result = repoCall { rouletteRepository.getRouletteRewardList(id) }
            if (result is RepoApiResult.Success) {
                rewards.clear()
                rewards.addAll(result.data.t.orEmpty())
                rollFinishedEvents.emit(Unit)
            }
        }
    }

    private var step = 1

    /** The roulette page's step: 1 is the wheel, the later steps the reward pages. */
    fun setStep(step: Int) {
        this.step = step
    }

    /** Withdraws the roulette reward to the balance (receives the prize). */
    fun requestWithdraw() {
        viewModelScope.launch {
            withdrawState.emit(LoadState.Loading)
            val result = repoCall { rouletteRepository.receiveRoulettePrize() }
            withdrawState.emit(LoadState.Success(result is RepoApiResult.Success))
        }
    }

    /** The reward was withdrawn: the shown reward totals start again from 0 and the state is reloaded. */
    fun withdraw() {
        rewardMoney = 0f
        previousRewardMoney = 0f
        progressFlow.value = 0
        loadRoulette()
    }

    /** Ends the current round: back to the wheel step, its rewards cleared, open dialogs closed. */
    fun reset() {
        step = 1
        rewards.clear()
        dismiss.tryEmit(Unit)
    }

    /** Starts the next round: the roulette state, prizes and winners are loaded anew. */
    fun spin() = loadData()

    // The roulette detail page: its refreshes, its draw and the lists of its three tabs.

    private val rouletteDataEvents = MutableSharedFlow<RouletteOutput.Data>(extraBufferCapacity = 1)

    /** The roulette activity, each time [refreshPrizes] loaded it. */
    val rouletteDataFlow: SharedFlow<RouletteOutput.Data> = rouletteDataEvents

    private val rollEvents = MutableSharedFlow<List<RoulettePrizeOutput.Data>>(extraBufferCapacity = 1)

    /** The wheel's prizes, each time [refreshPrizes] loaded them. */
    val rollEventFlow: SharedFlow<List<RoulettePrizeOutput.Data>> = rollEvents

    private val rewardEvents = MutableSharedFlow<Pair<Long?, Double?>>(extraBufferCapacity = 1)

    /** Each draw of [startRoll]: the id of the prize the wheel stops at and the amount won. */
    val rewardFlow: SharedFlow<Pair<Long?, Double?>> = rewardEvents

    private val activityInformationEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Emits when [refreshWinningList] loaded the winners anew (PromotionManager.rouletteWinningList). */
    val activityInformationFlow: SharedFlow<Unit> = activityInformationEvents

    private val rollFinishedEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Emits when the rewards ([rewardList]) or a page of [awardRecordList] were loaded anew. */
    val rollFinishedFlow: SharedFlow<Unit> = rollFinishedEvents

    private val rollErrorEvents = MutableSharedFlow<Pair<ErrorOutput?, Boolean>>(extraBufferCapacity = 1)

    /**
     * A failed load of the activity or a failed draw: the error and whether the page is to go back
     * home (the activity itself could not be loaded).
     */
    val rollErrorFlow: SharedFlow<Pair<ErrorOutput?, Boolean>> = rollErrorEvents

    /** The rewards of the current activity period, as [loadRouletteDetail] last loaded them. */
    val rewardList: MutableList<RouletteRewardListOutput.Data> get() = rewards

    private val awardRecords = mutableListOf<RouletteAwardRecordListOutput.Data>()

    /** The user's award records, as far as [loadMore] has paged them in since [refreshAwardRecords]. */
    val awardRecordList: List<RouletteAwardRecordListOutput.Data> get() = awardRecords

    private var awardPage = 0
    private var awardHasMore = true
    private var awardJob: Job? = null

    /**
     * Loads the activity (the user's own, or the visitors' one when no user is logged in) and the
     * wheel's prizes; the activity arrives on [rouletteDataFlow], a failure on [rollErrorFlow].
     */
    fun refreshPrizes() {
        viewModelScope.launch {
            val result = repoCall {
                if (LoginManager.isUserLogin()) rouletteRepository.getRoulette() else rouletteRepository.getRouletteGuest()
            }
            when (result) {
                is RepoApiResult.Success -> {
                    val data = result.data.t
                    if (data == null) {
                        rollErrorEvents.emit(ErrorOutput(result.data.msg, result.data.code) to true)
                    } else {
                        PromotionManager.rouletteData = data
                        data.id?.let { PromotionManager.rouletteActivityID = it.toString() }
                        data.rewardMoneyLimit?.let { PromotionManager.rewardMoneyLimit = it }
                        PromotionManager.drawTimes = data.drawTimes
                        rouletteDataEvents.emit(data)
                    }
                }

                is RepoApiResult.Error -> rollErrorEvents.emit(result.error to true)
                else -> Unit
            }
        }
        viewModelScope.launch {
            val result = repoCall { rouletteRepository.getRoulettePrize() }
            if (result is RepoApiResult.Success) {
                val list = result.data.t.orEmpty()
                prizesFlow.value = list
                rollEvents.emit(list)
            }
        }
    }

    /** Loads the latest winners into PromotionManager.rouletteWinningList. */
    fun refreshWinningList() {
        viewModelScope.launch {
            val result = repoCall { rouletteRepository.getRouletteWinningList() }
            if (result is RepoApiResult.Success) {
                PromotionManager.rouletteWinningList = result.data.rows
                winningListFlow.value = result.data.rows
                activityInformationEvents.emit(Unit)
            }
        }
    }

    /** Starts the award records again from their first page (which [loadMore] then loads). */
    fun refreshAwardRecords() {
        awardJob?.cancel()
        awardJob = null
        awardPage = 0
        awardHasMore = true
        awardRecords.clear()
    }

    /** Loads the next page of the award records, unless one is loading or the last was loaded. */
    fun loadMore() {
        if (awardJob?.isActive == true || !awardHasMore) return
        val page = awardPage + 1
        awardJob = viewModelScope.launch {
            val result = repoCall { rouletteRepository.getRouletteAwardRecordList(page, AWARD_PAGE_SIZE) }
            if (result is RepoApiResult.Success) {
                val list = result.data.t.orEmpty()
                awardRecords.addAll(list)
                awardPage = page
                awardHasMore = list.size >= AWARD_PAGE_SIZE
                rollFinishedEvents.emit(Unit)
            }
        }
    }

    /** Draws once: the result arrives on [rewardFlow], a failure on [rollErrorFlow]. */
    fun startRoll() {
        viewModelScope.launch {
            when (val result = repoCall { rouletteRepository.postRouletteLuckyDraw() }) {
                is RepoApiResult.Success -> {
                    val data = result.data.t
                    rewardEvents.emit(data?.prizeId to data?.rewardMoney)
                }

                is RepoApiResult.Error -> rollErrorEvents.emit(result.error to false)
                else -> Unit
            }
        }
    }

    private val collectBonusEvents = MutableSharedFlow<RepoApiResult<BaseResponseData>>(extraBufferCapacity = 1)

    /** Each timed red envelope collection's answer. */
    fun collectBonusResult(): SharedFlow<RepoApiResult<BaseResponseData>> = collectBonusEvents

    /** Collects the timed red envelope (the scheduled red envelope's award); the answer comes on [collectBonusResult]. */
    fun collectBonus() {
        viewModelScope.launch {
            collectBonusEvents.emit(repoCall { rouletteRepository.scheduledRedEnvelopeApplyAward() })
        }
    }

    private companion object {
        const val AWARD_PAGE_SIZE = 20
    }
}
