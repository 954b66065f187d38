/*
 * Keeps the quest centre's state for one screen: the last quest-info load as a RepoApiResult in a
 * StateFlow, and one-shot QuestEvents (loading, errors, claimed rewards, completed quests) on a
 * shared flow. reloadQuestInfo drives each load. It publishes Loading, fetches through the
 * repository, then publishes Success and rebuilds the task-type tabs and their labels via that and
 * selectTaskType, or publishes Error and an error event. The mark-completed actions flip the
 * delivered status of items inside the already loaded data in place, reload, then emit their
 * event. Several flow and collector wrappers map raw Retrofit responses to RepoApiResult by HTTP
 * status, body success and the parsed error body.
 */
package app.lottery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines.DispatcherHolder
import app.coroutines.JsonUtils
import app.registry.AppClassRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.DeliverStatus
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestInfoData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestInfoDetailData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestRewardData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.RewardType
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.TaskLabel
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.TaskType
import org.sytavik.wbpalmstar.uex11818.base.model.repository.TaskRepository
import org.sytavik.wbpalmstar.uex11818.base.viewmodel.TaskViewModel
import org.sytavik.wbpalmstar.uex11818.base.viewmodel.TaskViewModel.QuestEvent
import android.graphics.drawable.Drawable
import app.coroutines.loadDrawable
import app.registry.AppContextHolder
import kotlinx.coroutines.flow.first
import kotlin.coroutines.CoroutineContext
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput
import retrofit2.HttpException
import retrofit2.Response
import app.viewmodel2.BaseViewModel

/**
 * Nested action and flow classes get an instance of this class and reach its private members (req,
 * events, that, fetchSprite) through it, which Kotlin allows for nested classes.
 */
class FeatureFlags : ViewModel() {

    /**
     * Each view model instance makes its own repository.
     */
    private val taskRepository: TaskRepository = TaskRepository()

    /**
     * Idle until the first reload; every later write goes through the req alias.
     */
    private val _questInfoState = MutableStateFlow<RepoApiResult<QuestInfoData>>(RepoApiResult.Idle)
    private val questInfoState: StateFlow<RepoApiResult<QuestInfoData>> = _questInfoState.asStateFlow()

    /**
     * No replay and no buffer, so emit suspends until every current subscriber has taken the
     * event, and an event emitted while nobody collects is dropped.
     */
    private val events = MutableSharedFlow<QuestEvent>()

    /**
     * Marks one reward as completed in the loaded data, reloads, then reports whether anything is
     * left to claim.
     */
    class MarkRewardCompleted(
            private val flags: FeatureFlags,
            private val rewardId: String,
            private val reward: QuestRewardData,
    ) {
        suspend operator fun invoke() {
            // The marking only happens while the state is Success; in Idle, Loading or Error it is
            // skipped, but the reload still runs.
            val success = flags.questInfoState.value as? RepoApiResult.Success
            success?.data?.t?.rewards?.let {
                // Changes the object inside the current state's list in place, so the cached data
                // reads COMPLETED before the reload replaces it.
                findAndCompleteReward(it, rewardId)
            }
            // Passing a callback makes the reload call SuccessEmitAction with reselect false, so
            // the tabs are not reselected. The callback runs only on success. For example, a fresh
            // list with one CLAIMABLE reward gives 1, and the event's flag is false.
            flags.reloadQuestInfo {
                launchRewardEvent(flags, reward, it)
            }
        }

        companion object {
            /**
             * Only the first reward with that id is changed; null when no reward matches.
             */
            private fun findAndCompleteReward(list: List<QuestRewardData>, rewardId: String): QuestRewardData? {
                return list.firstOrNull { it.rewardIdV2 == rewardId }?.apply {
                    deliverStatus = DeliverStatus.COMPLETED.code
                }
            }

            /**
             * Launched in viewModelScope because the reload callback that calls it cannot suspend.
             * claimableCount 0 makes the event report that nothing is left to claim.
             */
            fun launchRewardEvent(flags: FeatureFlags, data: QuestRewardData, claimableCount: Int) {
                flags.viewModelScope.launch(Dispatchers.IO + DispatcherHolder.getDispatcher()) {
                    flags.events.emit(QuestEvent.RewardClaimedEvent(data, claimableCount == 0))
                }
            }
        }

    }

    /**
     * Marks the quest holding the reward as completed in every loaded group, reloads with tab
     * reselection, then emits the completed event.
     */
    class MarkQuestCompleted(
            private val flags: FeatureFlags,
            private val quest: QuestInfoDetailData,
            private val rewardId: String,
    ) {
        suspend operator fun invoke() {
            val success = flags.questInfoState.value as? RepoApiResult.Success
            success?.data?.t?.let { lists ->
                // The same reward may sit in any of the quest groups, so each one is updated.
                lists.basic?.let { findAndCompleteQuest(it, rewardId) }
                lists.daily?.let { findAndCompleteQuest(it, rewardId) }
                lists.weekly?.let { findAndCompleteQuest(it, rewardId) }
                lists.monthly?.let { findAndCompleteQuest(it, rewardId) }
                lists.limitedTime?.let { findAndCompleteQuest(it, rewardId) }
            }
            // No callback, so a successful reload rebuilds the tabs and labels. The
            // QuestCompletedEvent is emitted only after reloadQuestInfo returns.
            flags.reloadQuestInfo()
            flags.events.emit(QuestEvent.QuestCompletedEvent(quest))
        }

        companion object {
            /**
             * First match per list only; the returned quest is not used by invoke.
             */
            fun findAndCompleteQuest(list: List<QuestInfoDetailData>, rewardId: String): QuestInfoDetailData? {
                return list.firstOrNull { it.rewardIdV2 == rewardId }?.apply {
                    deliverStatus = DeliverStatus.COMPLETED.code
                }
            }
        }
    }

    /**
     * A null message becomes an empty string in the error event.
     */
    private inner class EmitErrorMessage(private val output: ErrorOutput) {
        suspend operator fun invoke() {
            events.emit(QuestEvent.ErrorEvent(output.msg ?: ""))
        }
    }

    /**
     * Emits the same ErrorEvent shape as EmitErrorMessage.
     */
    private inner class EmitFailureMessage(private val output: ErrorOutput) {
        suspend operator fun invoke() {
            events.emit(QuestEvent.ErrorEvent(output.msg ?: ""))
        }
    }

    /**
     * Cold flow: each collection makes a new repository call and emits its single response.
     * reloadQuestInfo takes it with first(), which stops collection after that value.
     */
    private inner class QuestInfoFlow: Flow<Response<out BaseResponseData>> {
        override suspend fun collect(collector: FlowCollector<Response<out BaseResponseData>>) {
            collector.emit(taskRepository.getQuestInfo())
        }
    }

    /**
     * Sets the state to Loading; emit on a MutableStateFlow only sets the value and never
     * suspends.
     */
    class LoadingEmitAction(private val vm: FeatureFlags) {
        suspend operator fun invoke() {
            vm.req.emit(RepoApiResult.Loading)
        }
    }

    /**
     * Publishes the loaded data and then runs the post-load tab logic.
     */
    class SuccessEmitAction(
        private val vm: FeatureFlags,
        private val data: QuestInfoData,
        private val value: Boolean
    ) {
        suspend operator fun invoke() {
            // Success must be in the state before that runs, because labelsFor reads the quests
            // from questInfoState, not from the data passed in.
            vm.req.emit(RepoApiResult.Success(data))
            vm.that(data, value)
        }
    }

    /**
     * Loads the diamond sprite from the task-centre static resource; null when the drawable cannot
     * be loaded.
     */
    class FetchDiamondSpriteAction(private val vm: FeatureFlags) {
        suspend operator fun invoke() =
            vm.fetchSprite(OnlineResourceManager.staticTaskCenter("sprite_diamond"))
    }

    /**
     * Same as the diamond action, for the treasure sprite.
     */
    class FetchTreasureSpriteAction(private val vm: FeatureFlags) {
        suspend operator fun invoke() =
            vm.fetchSprite(OnlineResourceManager.staticTaskCenter("sprite_treasure"))
    }

    // Marks the selected rewards as delivered, refreshes, then reports the claimed amounts.
    private fun CoroutineScope.rewardSelection(
        rewards: List<QuestRewardData>,
        selectedIds: List<String>?,
        allRewards: List<QuestRewardData>
    ) {
        // A null selectedIds selects nothing; rewards are matched on rewardIdV2.
        val selected = rewards.filter { selectedIds?.contains(it.rewardIdV2) == true }
        // Example: selected AWARD rewards of 5.0 and 2.5 and no BONUS give (7.5, null).
        val (awardAmount, bonusAmount) = calculateRewardTotals(selected)
        
        // This child coroutine and the reward event launched below run independently, so the
        // Loading event and the reward event have no fixed order.
        launch(Dispatchers.Main + DispatcherHolder.io() as CoroutineContext) {
            selected.forEach { reward ->
                val rewardList = ((questInfoState().value as? RepoApiResult.Success<*>)?.data as QuestInfoData?)?.t?.rewards
                rewardList?.let { list -> markRewardDelivered(list, reward.rewardIdV2) }
            }
            // Emits QuestEvent.Loading on the event stream; the request state itself is not
            // changed.
            setLoading()
        }
        
        when {
            (awardAmount ?: 0.0) > 0.0 && (bonusAmount ?: 0.0) > 0.0 -> viewModelScope.launch(DispatcherHolder.io()) {
                emitBothRewards(awardAmount to bonusAmount, allRewards, selectedIds)
            }
            (awardAmount ?: 0.0) > 0.0 -> viewModelScope.launch(DispatcherHolder.io()) {
                emitAwardRewards(awardAmount to bonusAmount, allRewards, selectedIds)
            }
            (bonusAmount ?: 0.0) > 0.0 -> viewModelScope.launch(DispatcherHolder.io()) {
                emitBonusRewards(awardAmount to bonusAmount, allRewards, selectedIds)
            }
        }
    }

    /**
     * Same first-match marking as findAndCompleteReward; a null id matches only a reward whose
     * rewardIdV2 is null.
     */
    private fun markRewardDelivered(rewards: List<QuestRewardData>, rewardId: String?): QuestRewardData? =
        rewards.find { it.rewardIdV2 == rewardId }?.also { it.deliverStatus = DeliverStatus.COMPLETED.code }

    /**
     * The last flag compares counts only: 4 rewards and 4 selected ids give true, whichever ids
     * they are.
     */
    private suspend fun emitBothRewards(
        amounts: Pair<Double?, Double?>,
        allRewards: List<QuestRewardData>,
        selectedIds: List<String>?
    ) {
        rewardCollector().emit(
            QuestEvent.RewardEvent(
                RewardType.BOTH,
                amounts.first,
                amounts.second,
                selectedIds != null && allRewards.size == selectedIds.size
            )
        )
    }

    /**
     * The bonus amount is sent as null; this branch is reached only when the bonus total is not
     * positive.
     */
    private suspend fun emitAwardRewards(
        amounts: Pair<Double?, Double?>,
        allRewards: List<QuestRewardData>,
        selectedIds: List<String>?
    ) {
        rewardCollector().emit(
            QuestEvent.RewardEvent(
                RewardType.AWARD,
                amounts.first,
                null,
                selectedIds != null && allRewards.size == selectedIds.size
            )
        )
    }

    /**
     * The award amount is sent as null; this branch is reached only when the award total is not
     * positive.
     */
    private suspend fun emitBonusRewards(
        amounts: Pair<Double?, Double?>,
        allRewards: List<QuestRewardData>,
        selectedIds: List<String>?
    ) {
        rewardCollector().emit(
            QuestEvent.RewardEvent(
                RewardType.BONUS,
                null,
                amounts.second,
                selectedIds != null && allRewards.size == selectedIds.size
            )
        )
    }

    /**
     * Reports an error with an empty message on the shared event stream.
     */
    private suspend fun emitEmptyState() {
        rewardCollector().emit(QuestEvent.ErrorEvent(""))
    }

    /**
     * Sends IdleEvent on the same stream as every other event.
     */
    private suspend fun emitRefresh() {
        refreshCollector().emit(QuestEvent.IdleEvent)
    }

    /**
     * Does nothing when the type is null or not among the loaded types. Otherwise it sets the flag
     * on every loaded type so that only the chosen one is true, queues each for a tab refresh,
     * then emits the selection signal, the type with its labels and bypass flag, and finally the
     * selected type.
     */
    private suspend fun selectTaskType(type: TaskType?, bypass: Boolean) {
        val types = taskTypeState.types
        if (type == null || !types.contains(type)) return
        types.forEach {
            it.selected = it == type
            refreshTaskType(it)
        }
        // A new object each time, so every selection is delivered as a distinct signal.
        selectionCollector().emit(Any())
        val labels = labelsFor(type)
        // Both this emit and the one above suspend until every subscriber has taken the value,
        // because those flows have no buffer.
        taskTypeCollector().emit(Triple(type, labels, bypass))
        updateState(type)
    }

    /**
     * Orders labels by sort, ascending; with compareValues a null sort comes before any value.
     */
    class TaskLabelSortComparator : Comparator<TaskLabel> {
        override fun compare(o1: TaskLabel, o2: TaskLabel): Int {
            return compareValues(o1.sort, o2.sort)
        }
    }

    /**
     * Cold flow: each collection calls claimReward again and emits its raw result.
     */
    private fun claimReward(taskId: String): Flow<Any?> = flow {
        emit(taskRepository().claimReward(taskId))
    }

    /**
     * Maps every response of the source through ApiResponseMapper as it is collected.
     */
    @Suppress("UNCHECKED_CAST")
    class ApiResultFlow<T>(
        private val source: Flow<Response<T>>,
        private val viewModel: NetworkViewModel
    ) : Flow<RepoApiResult<BaseResponseData>> {
        override suspend fun collect(collector: FlowCollector<RepoApiResult<BaseResponseData>>) {
            source.collect(ApiResponseMapper(collector, viewModel))
        }
    }

    // Maps a raw HTTP response to a repository result, parsing the error body when the call failed.
    class ApiResponseMapper<T>(
        private val downstream: FlowCollector<RepoApiResult<BaseResponseData>>,
        private val viewModel: NetworkViewModel
    ) : FlowCollector<Response<T>> {
        /**
         * Three cases. A 2xx response whose body is non-null and isSuccess gives Success. A 2xx
         * response with a null or unsuccessful body gives Error with toErrorOutput and the body.
         * Any other status gives Error from the parsed error body.
         */
        override suspend fun emit(value: Response<T>) {
            val mapped = if (value.isSuccessful()) {
                val body = value.body() as BaseResponseData?
                if (body != null && body.isSuccess()) {
                    RepoApiResult.Success(body)
                } else {
                    RepoApiResult.Error(value.toErrorOutput(), body)
                }
            } else {
                // string() consumes the OkHttp body, which can be read only once, so the text is
                // kept and parsed twice.
                val errorRaw = value.errorBody()?.string()
                // A null or blank error body gives a default ErrorOutput() and null data.
                val errorOutput = errorRaw?.takeIf { it.isNotBlank() }?.let {
                    JsonUtils.fromJson(it, AppClassRegistry.getMoshi(), ErrorOutput::class.java)
                } ?: ErrorOutput()
                val baseData = errorRaw?.takeIf { it.isNotBlank() }?.let {
                    JsonUtils.fromJson(it, AppClassRegistry.getMoshi(), BaseResponseData::class.java)
                }
                RepoApiResult.Error(errorOutput, baseData)
            }
            downstream.emit(mapped)
        }
    }

    // The request state the emit actions publish into: the quest info state itself.
    private val req: MutableStateFlow<RepoApiResult<QuestInfoData>> get() = _questInfoState

    /**
     * Read-only view of the request state, used by rewardSelection.
     */
    private fun questInfoState(): StateFlow<RepoApiResult<QuestInfoData>> = questInfoState

    private fun taskRepository(): TaskRepository = taskRepository

    // Reward claims, refreshes and errors all go out as the one QuestEvent stream.
    private fun rewardCollector(): MutableSharedFlow<QuestEvent> = events

    /**
     * Same shared stream as rewardCollector.
     */
    private fun refreshCollector(): MutableSharedFlow<QuestEvent> = events

    /**
     * Loading as an event, separate from the Loading value in the request state.
     */
    private suspend fun setLoading() {
        events.emit(QuestEvent.Loading)
    }

    /**
     * Loads the quest info again: Loading, then Success (and [that]) or Error with its message.
     * [onLoaded] then gets the number of rewards still to claim.
     */
    suspend fun reloadQuestInfo(onLoaded: ((Int) -> Unit)? = null) {
        // Loading goes into the state before the request, so observers see it for the whole fetch.
        LoadingEmitAction(this)()
        @Suppress("UNCHECKED_CAST")
        val result = repoCall {
            val response = QuestInfoFlow().first()
            (response.body() ?: throw HttpException(response)) as ApiOutput<QuestInfoData>
        }
        when (result) {
            is RepoApiResult.Success -> {
                // A missing payload becomes an empty QuestInfoData, so the state is still Success
                // with no quests.
                val data = result.data.t ?: QuestInfoData()
                // reselect is true only when no callback was given.
                SuccessEmitAction(this, data, onLoaded == null)()
                // Counts the CLAIMABLE rewards in the fresh data. For example, statuses CLAIMABLE,
                // COMPLETED and CLAIMABLE give 2.
                onLoaded?.invoke(data.t?.rewards.orEmpty().count { it.deliverStatusEnum == DeliverStatus.CLAIMABLE })
            }
            is RepoApiResult.Error -> {
                // The Error state keeps only the error output; no data is attached.
                req.emit(RepoApiResult.Error(result.error))
                EmitErrorMessage(result.error)()
            }
            RepoApiResult.Loading -> Unit
        }
    }

    // The task types of the loaded quests, and the one selected.
    private class TaskTypeState(var types: List<TaskType> = emptyList(), var current: TaskType? = null)

    /**
     * One per view model; types is set by that, and current is kept by the selected setter.
     */
    private val taskTypeState = TaskTypeState()

    // The tab's own flag (TaskType.isSelected), kept in step with the state's current type.
    private var TaskType.selected: Boolean
        get() = isSelected
        set(value) {
            // TaskType has entries, so it is an enum. isSelected and hasAvailableRewards live on
            // shared enum singletons, not on this view model.
            isSelected = value
            // Setting true makes the type current. Setting false clears current only when that
            // type was current.
            if (value) taskTypeState.current = this else if (taskTypeState.current == this) taskTypeState.current = null
        }

    /**
     * One buffer slot per enum entry, so a single pass of tryEmit over all loaded types fits while
     * subscribers are slow.
     */
    private val taskTypeRefresh = MutableSharedFlow<TaskType>(extraBufferCapacity = TaskType.entries.size)
    /**
     * No buffer: emit suspends until all subscribers receive the signal.
     */
    private val selections = MutableSharedFlow<Any>()
    private val taskTypes = MutableSharedFlow<Triple<TaskType, List<TaskLabel>, Boolean>>()
    /**
     * The last type chosen by selectTaskType; null until the first selection.
     */
    private val selectedType = MutableStateFlow<TaskType?>(null)

    /**
     * tryEmit does not suspend; when the buffer is full the type is not queued and the false
     * result is not checked.
     */
    private fun refreshTaskType(type: TaskType) {
        taskTypeRefresh.tryEmit(type)
    }

    private fun selectionCollector(): MutableSharedFlow<Any> = selections

    private fun taskTypeCollector(): MutableSharedFlow<Triple<TaskType, List<TaskLabel>, Boolean>> = taskTypes

    private fun updateState(type: TaskType) {
        selectedType.value = type
    }

    // "ALL" first, then each label the type's quests carry, in the chips' order.
    private fun labelsFor(type: TaskType): List<TaskLabel> {
        // Reads the published state, so it must run after Success is set; in any other state the
        // labels are only ALL.
        val quests = (questInfoState.value as? RepoApiResult.Success)?.data?.t?.quests.orEmpty()
        // Distinct labels of that type's quests; quests without a label are dropped.
        val names = quests.filter { it.taskType == type }.mapNotNull { it.questLabel }.distinct()
        // The sort key is the label's index in LABEL_ORDER, and unknown names get LABEL_ORDER.size
        // (11). ALL uses -1 so it comes first. Example: CP, XYZ, SP give keys 5, 11, 0 and sort as
        // ALL, SP, CP, XYZ; sortedWith is stable, so unknown labels keep their order among
        // themselves.
        return (listOf(TaskLabel("ALL", -1, true)) + names.map { TaskLabel(it, LABEL_ORDER.indexOf(it).takeIf { i -> i >= 0 } ?: LABEL_ORDER.size) })
            .sortedWith(TaskLabelSortComparator())
    }

    // The award and bonus totals of the rewards; null when none of that type is among them.
    private fun calculateRewardTotals(rewards: List<QuestRewardData>): Pair<Double?, Double?> {
        // A reward of another type counts in neither total.
        val award = rewards.filter { it.rewardTypeEnum == RewardType.AWARD }
        val bonus = rewards.filter { it.rewardTypeEnum == RewardType.BONUS }
        // A null rewardValue counts as 0.0. Example: AWARD values 3.0 and null give 3.0, and no
        // BONUS rewards give null.
        return award.takeIf { it.isNotEmpty() }?.sumOf { it.rewardValue ?: 0.0 } to
            bonus.takeIf { it.isNotEmpty() }?.sumOf { it.rewardValue ?: 0.0 }
    }

    /**
     * After a load: the task types the quests have, the mission red point, and, when [reselect],
     * the selected type (or the first) chosen again so its labels are rebuilt.
     */
    private suspend fun that(data: QuestInfoData, reselect: Boolean) {
        val quests = data.t?.quests.orEmpty()
        // Types in enum declaration order, keeping only those with at least one quest.
        taskTypeState.types = TaskType.entries.filter { type -> quests.any { it.taskType == type } }
        taskTypeState.types.forEach { type ->
            type.hasAvailableRewards = quests.any { it.taskType == type && it.deliverStatusEnum == DeliverStatus.CLAIMABLE }
        }
        TaskViewModel.updateMissionRedPoint(data.t)
        // Keeps the current type when it is still loaded, else takes the first. With no types the
        // value is null and selectTaskType returns at once.
        if (reselect) selectTaskType(taskTypeState.current?.takeIf { it in taskTypeState.types } ?: taskTypeState.types.firstOrNull(), false)
    }

    // The task centre's sprite sheet, downloaded (and cached) ahead of its first use.
    private suspend fun fetchSprite(url: String): Drawable? = AppContextHolder.getContext().loadDrawable(url)

    /**
     * Cold flow: each collection posts one claim for the id and emits the raw response.
     */
    private inner class ClaimRewardFlow(private val rewardId: String): Flow<Response<BaseResponseData>> {
        override suspend fun collect(collector: FlowCollector<Response<BaseResponseData>>) {
            collector.emit(taskRepository.claimReward(rewardId))
        }
    }

    /**
     * Sends IdleEvent on the shared event stream.
     */
    private inner class EmitIdleState {
        suspend operator fun invoke() {
            events.emit(QuestEvent.IdleEvent)
        }
    }

    // Turns each raw response into a repository result; on a failed call the error body is parsed
    // both as an error description and as response data.
    private class ResultMappedFlow(
            private val upstream: Flow<Response<BaseResponseData>>,
            private val viewModel: BaseViewModel
    ): Flow<RepoApiResult<BaseResponseData>> {
        /**
         * Applies the same three-way mapping as ApiResponseMapper, but reads the body without a
         * cast.
         */
        override suspend fun collect(collector: FlowCollector<RepoApiResult<BaseResponseData>>) {
            upstream.collect { wrapper ->
                collector.emit(
                        if (wrapper.isSuccessful) {
                            val data = wrapper.body()
                            if (data?.isSuccess() == true) {
                                RepoApiResult.Success(data)
                            } else {
                                RepoApiResult.Error(wrapper.toErrorOutput(), data)
                            }
                        } else {
                            // The error body is consumed once here and the kept text is used for
                            // both parses.
                            val payload = wrapper.errorBody()?.string()
                            val errorOutput = payload
                                    ?.takeIf { it.isNotBlank() }
                                    ?.let {
                                        JsonUtils.fromJson(it, AppClassRegistry.getMoshi(), ErrorOutput::class.java)
                                    } ?: ErrorOutput()

                            val errorData = payload
                                    ?.takeUnless { it.isBlank() }
                                    ?.let {
                                        // Null when the body is blank or missing; the error output
                                        // falls back to a default ErrorOutput().
                                        JsonUtils.fromJson(it, AppClassRegistry.getMoshi(), BaseResponseData::class.java) as BaseResponseData?
                                    }

                            RepoApiResult.Error(
                                    output = errorOutput,
                                    data = errorData
                            )
                        }
                )
            }
        }

    }

    // Maps each raw HTTP response of the upstream flow to a RepoApiResult.
    private class CollectWrapper(
        private val origin: Flow<Any?>,
        private val handler: NetworkViewModel
    ) : Flow<Any?> {
        /**
         * Each upstream value is mapped by ResultMappingCollector before it reaches dst.
         */
        override suspend fun collect(dst: FlowCollector<Any?>) {
            origin.collect(ResultMappingCollector(dst, handler))
        }

        private class ResultMappingCollector(
            private val dst: FlowCollector<Any?>,
            private val handler: NetworkViewModel
        ) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // The upstream must emit Response objects; any other value fails this cast with a
                // ClassCastException.
                val result = (value as Response<*>)
                val output =
                    if (result.isSuccessful) {
                        val data = result.body() as BaseResponseData?
                        if (data != null && data.isSuccess()) {
                            RepoApiResult.Success(data)
                        } else {
                            val errObj = result.toErrorOutput()
                            RepoApiResult.Error(errObj, data)
                        }
                    } else {
                        val body = result.errorBody()?.string()
                        val errObj = body?.takeIf { it.isNotBlank() }?.let {
                            JsonUtils.fromJson(
                                it,
                                AppClassRegistry.getMoshi(),
                                ErrorOutput::class.java
                            )
                        } ?: ErrorOutput()

                        // Unlike the other mappers, the error body is parsed as QuestInfoData
                        // here.
                        val questData = body?.takeIf { it.isNotBlank() }?.let {
                            JsonUtils.fromJson(
                                it,
                                AppClassRegistry.getMoshi(),
                                QuestInfoData::class.java
                            )
                        }
                        // The result is typed for QuestInfoData, carrying the parsed error and any
                        // parsed data.
                        RepoApiResult.Error<QuestInfoData>(errObj, questData)
                    }
                dst.emit(output)
            }
        }
    }

    companion object {
        /**
         * A label's position here is its chip sort key; labels not listed sort after all of these.
         */
        private val LABEL_ORDER = listOf("SP", "DZ", "LIVE", "MINI", "QP", "CP", "BY", "DJ", "ES", "RECHARGE", "OTHER")

        /**
         * The quest cards' newer style (one flat fill for every status); off, the cards keep their
         * status gradients.
         */
        val newCardStyle = CardStyle()

        /**
         * Lives in the companion, so one mutable switch is shared by every instance in the
         * process.
         */
        class CardStyle(var isEnabled: Boolean = false)

        /**
         * Reads the shared card-style switch.
         */
        fun isEnabled(): Boolean = newCardStyle.isEnabled

        /** The quest red point: shown while the quest info left something to claim. */
        fun changesFlow(): Flow<Boolean> = TaskViewModel.missionRedPointFlow()

        /**
         * Forwards the red-point state kept by TaskViewModel, which that refreshes on each
         * successful load.
         */
        fun current(): Boolean = TaskViewModel.hasMissionRedPoint()

        /**
         * Same value as current().
         */
        fun showQuestRedDot(): Boolean = current()

        /**
         * Same flow as changesFlow().
         */
        fun questRedDotFlow(): Flow<Boolean> = changesFlow()
    }
}
