package org.sytavik.wbpalmstar.uex11818.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lottery.repoCall
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.model.repository.TaskRepository
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.DeliverStatus
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestInfoData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestInfoDetailData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestRewardData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.RewardType
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.TaskLabel
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.TaskType
import retrofit2.Response
import retrofit2.HttpException

/**
 * The mission centre and its popup: the quest info (quests, rewards, blocked flag) loaded through
 * the quest call, the number of rewards left to claim, the selected task type, and the reward
 * claims with their outcome as [QuestEvent]s.
 */
class TaskViewModel(private val taskRepository: TaskRepository) : ViewModel() {

    /**
     * A claim's progress. The screens (and app.lottery.FeatureFlags) name the same outcomes
     * differently, so each name is a subclass of the other or the same object: IdleEvent/Loading
     * (running), RewardDone/QuestDetailEvent/QuestCompletedEvent (a quest's reward claimed, with the
     * quest), Failed/ErrorEvent (with the server's or the local message); RewardClaimedEvent and
     * RewardEvent are the reward page's single and total claims.
     */
    sealed class QuestEvent {
        object IdleEvent : QuestEvent()
        open class RewardDone(val data: QuestInfoDetailData) : QuestEvent()
        open class QuestDetailEvent(data: QuestInfoDetailData) : RewardDone(data)
        class QuestCompletedEvent(quest: QuestInfoDetailData) : QuestDetailEvent(quest)
        open class Failed(val message: String?) : QuestEvent()
        class ErrorEvent(message: String?) : Failed(message)
        class RewardClaimedEvent(val data: QuestRewardData, val isDialogClose: Boolean) : QuestEvent()
        class RewardEvent(val rewardType: RewardType, val awardAmount: Double?, val bonusAmount: Double?, val isDialogClose: Boolean) : QuestEvent()

        companion object {
            val Loading: QuestEvent get() = IdleEvent
        }
    }

    private val info = MutableStateFlow<RepoApiResult<QuestInfoData>>(RepoApiResult.Idle)

    /** The quest info: Loading, Success with the answer, or Error. */
    fun questInfo(): StateFlow<RepoApiResult<QuestInfoData>> = info.asStateFlow()

    private val remain = MutableStateFlow(0)

    /** The rewards of the loaded quest info still to claim. */
    fun remainCount(): StateFlow<Int> = remain.asStateFlow()

    /** Loads the quest info again (every screen's refresh names the same load). */
    fun reload() {
        viewModelScope.launch {
            info.value = RepoApiResult.Loading
            val result = repoCall { body(taskRepository.getQuestInfo()) }
            info.value = when (result) {
                is RepoApiResult.Success -> RepoApiResult.Success(result.data.t ?: QuestInfoData())
                is RepoApiResult.Error -> RepoApiResult.Error(result.error)
                RepoApiResult.Loading -> RepoApiResult.Loading
            }
            when (val loaded = info.value) {
                is RepoApiResult.Success -> {
                    val list = loaded.data.t?.rewards.orEmpty()
                    remain.value = list.count { it.deliverStatusEnum == DeliverStatus.CLAIMABLE }
                    questRewards.value = list
                    isMissionTaskFaed.value = true
                    updateMissionRedPoint(loaded.data.t)
                    // The screen lays out its task type tabs (cleared when a load fails) for the loaded quests;
                    // with none chosen, the first tab that has quests is shown. Set on each load, as other
                    // screens' loads mark their own tab (TaskType.isSelected is one flag for all).
                    selectedTaskType = selectedTaskType ?: defaultTabs().firstOrNull { type -> loaded.data.t?.quests.orEmpty().any { it.taskType == type } }
                    categories.tryEmit(selectedTaskType ?: defaultTabs().first())
                }
                is RepoApiResult.Error -> missionCenterErrorEvent.value = loaded
                RepoApiResult.Loading -> Unit
            }
        }
    }

    fun loadInitial() = reload()
    fun initialize() = reload()
    fun refreshTasks() = reload()
    fun getQuestRewardList() = reload()
    fun refresh(force: Boolean) {
        if (force || info.value !is RepoApiResult.Success) reload()
    }

    /** The task type the screen shows (its tab drawn chosen); the one it was opened with until a tab is chosen. */
    var selectedTaskType: TaskType? = null
        private set(value) {
            field = value
            selectedType.value = value
            TaskType.entries.forEach { it.isSelected = it == value }
        }

    fun setTargetTaskType(type: TaskType?) {
        selectedTaskType = type
        if (type != null) scrolls.tryEmit(ScrollEvent(defaultTabs().indexOf(type).coerceAtLeast(0)))
    }

    private val categories = MutableSharedFlow<TaskType>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** Each choice of a task type tab, and each load of the quests (the last one kept for a screen that starts later). */
    fun categorySelection(): SharedFlow<TaskType> = categories.asSharedFlow()

    /** A tab was chosen; [byUser] is false when the screen selects it itself. */
    fun selectTaskType(type: TaskType, byUser: Boolean) {
        selectedTaskType = type
        if (byUser) categories.tryEmit(type) else scrolls.tryEmit(ScrollEvent(defaultTabs().indexOf(type)))
    }

    private val toasts = MutableSharedFlow<String>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val redirectQuests = MutableSharedFlow<QuestInfoDetailData>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val reloads = MutableStateFlow<Long?>(null)

    /** Messages of failed quest joins. */
    fun toastMessages(): SharedFlow<String> = toasts.asSharedFlow()
    fun dialogMessages(): SharedFlow<String> = toastMessages()

    /** A joined quest: the screen takes the user to where it is done. */
    fun redirectEvents(): SharedFlow<QuestInfoDetailData> = redirectQuests.asSharedFlow()
    fun redirects(): SharedFlow<QuestInfoDetailData> = redirectEvents()

    /** Set (to the time of the change) each time the quest list changed on the server and is to be loaded again. */
    fun reloadEvents(): StateFlow<Long?> = reloads.asStateFlow()

    /** Joins the quest; then the list is to be reloaded and the user taken to it. */
    fun startTask(quest: QuestInfoDetailData) {
        viewModelScope.launch {
            when (val result = repoCall { body(taskRepository.joinQuest(quest.questId?.toString() ?: "")) }) {
                is RepoApiResult.Success -> {
                    reloads.value = System.currentTimeMillis()
                    redirectQuests.emit(quest)
                }
                is RepoApiResult.Error -> toasts.emit(result.error.msg.orEmpty())
                RepoApiResult.Loading -> Unit
            }
        }
    }

    private val rewards = MutableSharedFlow<QuestEvent>(extraBufferCapacity = 4, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun rewardEvents(): SharedFlow<QuestEvent> = rewards.asSharedFlow()

    /** Claims the quest's reward; on success the quest info is loaded again. */
    fun claimReward(quest: QuestInfoDetailData) {
        viewModelScope.launch {
            rewards.emit(QuestEvent.Loading)
            when (val result = repoCall { body(taskRepository.claimReward(quest.rewardIdV2 ?: "")) }) {
                is RepoApiResult.Success -> {
                    rewards.emit(QuestEvent.QuestCompletedEvent(quest))
                    reload()
                }
                is RepoApiResult.Error -> rewards.emit(QuestEvent.ErrorEvent(result.error.msg))
                RepoApiResult.Loading -> Unit
            }
        }
    }

    /** The quests of the selected task type and the labels they carry ("ALL" first, selected). */
    class TaskTab(val quests: List<QuestInfoDetailData>, val labels: List<TaskLabel>)

    private val selectedType = MutableStateFlow<TaskType?>(null)

    /** The selected tab's quests and labels, again on each quest info load and each tab choice. */
    fun taskTabs(): Flow<TaskTab> = combine(info, selectedType) { result, type ->
        val all = (result as? RepoApiResult.Success)?.data?.t?.quests.orEmpty()
        val quests = if (type == null) all else all.filter { it.taskType == type }
        val labels = listOf(TaskLabel(questLabel = "ALL", sort = 0, isSelected = true)) +
            quests.mapNotNull { it.questLabel }.distinct().mapIndexed { index, label -> TaskLabel(label, index + 1) }
        TaskTab(quests, labels)
    }

    /** Set each time the quest list is to be loaded again (a joined quest, a mission notification). */
    fun refreshEvents(): StateFlow<Long?> = reloadEvents()

    /** A mission notification came in: the quest list is loaded again. */
    fun showMissionNotify(result: Any?) {
        if (result != null) reloads.value = System.currentTimeMillis()
        // The poll sends the quests it found as one list; a single quest is taken as well.
        val quests = when (result) {
            is TimelineOutput.QuestCompleteVO -> listOf(result)
            is List<*> -> result.filterIsInstance<TimelineOutput.QuestCompleteVO>()
            else -> emptyList()
        }
        if (quests.isNotEmpty()) completedQuests.value = completedQuests.value.orEmpty() + quests
    }

    private val completedQuests = MutableStateFlow<List<TimelineOutput.QuestCompleteVO>?>(null)

    /** The quests the user-message poll reported completed since the screen opened, oldest first; null before the first. */
    fun timeline(): StateFlow<List<TimelineOutput.QuestCompleteVO>?> = completedQuests.asStateFlow()

    private val popupQuests = mutableListOf<QuestInfoDetailData>()

    /** A quest the mission popup shows; its countdown is watched by [startMonitoringCountdown]. */
    fun addQuest(quest: QuestInfoDetailData) {
        if (popupQuests.none { it === quest }) popupQuests.add(quest)
    }

    /** Whether the popup's quests are in place (set once it has listed them). */
    var isLoaded: Boolean = false
        private set

    fun markLoaded(loaded: Boolean) {
        isLoaded = loaded
    }

    private val countdowns = mutableMapOf<Int, Job>()

    /**
     * Watches the limited-time quest shown at [index]: when its end date (by the server's clock,
     * UserDataManager.diffTime) passes, the quest list is to be loaded again ([reloadEvents]). A
     * new call for the same index replaces the previous watch; other quests are not watched.
     */
    fun startMonitoringCountdown(quest: QuestInfoDetailData, index: Int) {
        countdowns.remove(index)?.cancel()
        val end = quest.endDate ?: return
        if (quest.taskType != TaskType.LIMITED_TIME) return
        countdowns[index] = viewModelScope.launch {
            val left = end - UserDataManager.diffTime - System.currentTimeMillis()
            if (left > 0) delay(left)
            reloads.value = System.currentTimeMillis()
        }
    }

    /** The position of a tab the screen selected itself, to scroll the tab row to. */
    class ScrollEvent(val position: Int)

    private val scrolls = MutableSharedFlow<ScrollEvent>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun scrollEvents(): SharedFlow<ScrollEvent> = scrolls.asSharedFlow()

    private val detail = MutableStateFlow<QuestInfoDetailData?>(null)
    private var currentQuest: QuestInfoDetailData? = null

    /** The quest whose detail card is shown; null hides the card. */
    fun questDetail(): StateFlow<QuestInfoDetailData?> = detail.asStateFlow()

    /** The mission centre starts [quest] (its submit): the card shows it and it is joined ([startTask]). */
    fun openQuest(quest: QuestInfoDetailData?) {
        detail.value = quest
        if (quest != null) startTask(quest)
    }

    /** The quest the detail card is bound to. */
    fun setCurrentQuest(quest: QuestInfoDetailData?) {
        currentQuest = quest
    }

    fun getCurrentQuest(): QuestInfoDetailData? = currentQuest

    companion object {
        /** The reward page's claim buttons are off: set by the page's view model each time its reward list changes. */
        @Volatile
        private var claimDisabled = true

        /** Whether the reward page's claim buttons are off (no reward to claim), as its view model last found. */
        fun isClaimDisabled(): Boolean = claimDisabled

        /** The task type tabs of the mission centre, in their order. */
        fun defaultTabs(): List<TaskType> = TaskType.entries.toList()

        private val missionRedPoint = MutableStateFlow(false)

        /** The mission red point: shown while the last quest info load left a reward or quest to claim. */
        fun missionRedPointFlow(): StateFlow<Boolean> = missionRedPoint.asStateFlow()

        fun hasMissionRedPoint(): Boolean = missionRedPoint.value

        /** Sets the red point from loaded quest info: something claimable among its rewards or quests. */
        fun updateMissionRedPoint(data: QuestInfoData.Data?) {
            missionRedPoint.value = data?.rewards.orEmpty().any { it.deliverStatusEnum == DeliverStatus.CLAIMABLE } ||
                data?.quests.orEmpty().any { it.deliverStatusEnum == DeliverStatus.CLAIMABLE }
        }
    }

    /** The reward page's outcomes: a claim running, one reward claimed, all claimed (with the totals), or a failure. */
    sealed class Event {
        object Loading : Event()
        class RewardClaimed(val rewardData: QuestRewardData, val isDialogClose: Boolean) : Event()
        class Award(val awardAmount: Double?, val bonusAmount: Double?, val rewardType: RewardType, val isDialogClose: Boolean) : Event()
        class Error(val message: String?) : Event()
    }

    /** The rewards of the loaded quest info. */
    val questRewards = MutableLiveData<List<QuestRewardData>>()

    /** Set once the quest info has loaded; the page then reads the totals (getRewardAndBonus). */
    val isMissionTaskFaed = MutableLiveData<Boolean?>()

    /** The failed loads of the quest info. */
    val missionCenterErrorEvent = MutableLiveData<RepoApiResult<QuestInfoData>>()

    /** The award and bonus still to claim (sums of the claimable rewards' values). */
    val missionTotals = MutableLiveData<Pair<Double?, Double?>?>()

    val rewardClaimedEvent = MutableLiveData<Event>()
    val dialogEvent = MutableLiveData<Event>()

    private var hasNoData = true

    fun setHasData(empty: Boolean) {
        hasNoData = empty
        claimDisabled = isClaimDisabled()
    }

    private val rewardTimers = mutableMapOf<String, Job>()

    /**
     * Watches the reward's expiry (by the server's clock, UserDataManager.diffTime): when it passes,
     * the quest info is loaded again, so the expired reward leaves the page. A reward without a
     * future expiry is not watched; a reward already watched keeps its watch.
     */
    fun checkAndStartTimer(item: QuestRewardData) {
        val key = item.rewardIdV2 ?: return
        val expired = item.expiredDate ?: return
        val left = expired - UserDataManager.diffTime - System.currentTimeMillis()
        if (left <= 0 || rewardTimers[key]?.isActive == true) return
        rewardTimers[key] = viewModelScope.launch {
            delay(left)
            rewardTimers.remove(key)
            reload()
        }
    }

    /** The claim-all button is off while there is no reward to claim. */
    fun isClaimDisabled(): Boolean = hasNoData || claimable().isEmpty()

    private fun claimable(): List<QuestRewardData> =
        questRewards.value.orEmpty().filter { it.deliverStatusEnum == DeliverStatus.CLAIMABLE }

    private fun List<QuestRewardData>.sumOf(type: RewardType): Double =
        filter { it.rewardTypeEnum == type }.sumOf { it.rewardValue ?: 0.0 }

    fun getRewardAndBonus() {
        val list = claimable()
        missionTotals.value = list.sumOf(RewardType.AWARD) to list.sumOf(RewardType.BONUS)
    }

    /** Claims one reward; the page may close once no other reward is left to claim. */
    fun crewardClick(item: QuestRewardData) {
        viewModelScope.launch {
            rewardClaimedEvent.value = Event.Loading
            when (val result = repoCall { body(taskRepository.claimReward(item.rewardIdV2 ?: "")) }) {
                is RepoApiResult.Success -> {
                    val left = claimable().count { it.rewardIdV2 != item.rewardIdV2 }
                    rewardClaimedEvent.value = Event.RewardClaimed(item, left == 0)
                    reload()
                }
                is RepoApiResult.Error -> rewardClaimedEvent.value = Event.Error(result.error.msg)
                RepoApiResult.Loading -> Unit
            }
        }
    }

    /** Claims every claimable reward of [items] at once; the dialog shows their totals. */
    fun crewardAllClick(items: List<QuestRewardData>) {
        val list = items.filter { it.deliverStatusEnum == DeliverStatus.CLAIMABLE }
        if (list.isEmpty()) return
        viewModelScope.launch {
            dialogEvent.value = Event.Loading
            when (val result = repoCall { body(taskRepository.claimAllReward()) }) {
                is RepoApiResult.Success -> {
                    val award = list.sumOf(RewardType.AWARD)
                    val bonus = list.sumOf(RewardType.BONUS)
                    val type = when {
                        award > 0 && bonus > 0 -> RewardType.BOTH
                        bonus > 0 -> RewardType.BONUS
                        else -> RewardType.AWARD
                    }
                    dialogEvent.value = Event.Award(award, bonus, type, true)
                    reload()
                }
                is RepoApiResult.Error -> dialogEvent.value = Event.Error(result.error.msg)
                RepoApiResult.Loading -> Unit
            }
        }
    }

    // The body of a successful HTTP answer; a failed one goes to repoCall as its HttpException
    private fun <T : BaseResponseData> body(response: Response<T>): T =
        if (response.isSuccessful) response.body() ?: throw HttpException(response) else throw HttpException(response)
}
