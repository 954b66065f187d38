package app.lottery

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines.DispatcherHolder
import app.coroutines.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.DeliverStatus
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestInfoData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestInfoDetailData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestRewardData
import org.sytavik.wbpalmstar.uex11818.base.model.repository.TaskRepository
import app.registry.AppClassRegistry
import retrofit2.Response

class FeatureFlags(
    application: Application,
    private val taskRepository: TaskRepository = TaskRepository()
) : AndroidViewModel(application) {

    private val _questInfoState = MutableStateFlow<RepoApiResult<QuestInfoData>>(RepoApiResult.Idle)
    private val questInfoState: StateFlow<RepoApiResult<QuestInfoData>> = _questInfoState.asStateFlow()

    /**
     * No replay and no buffer, so an event emitted while nothing collects is dropped. With
     * collectors present, emit suspends until each one receives it.
     */
    private val events = MutableSharedFlow<QuestEvent>()

    class MarkRewardCompleted(
            private val flags: FeatureFlags,
            private val rewardId: String,
            private val reward: QuestRewardData,
    ) {
        suspend operator fun invoke() {
            // The cached list is patched only while the last load succeeded; the reload below runs
            // in every case.
            val success = flags.questInfoState.value as? RepoApiResult.Success
            success?.data?.t?.rewards?.let {
                findAndCompleteReward(it, rewardId)
            }
            // The event's flag is true only when the Int passed to this callback is 0.
            flags.reloadQuestInfo {
                launchRewardEvent(flags, reward, it)
            }
        }

        companion object {
            private fun findAndCompleteReward(list: List<QuestRewardData>, rewardId: String): QuestRewardData? {
                // Only the first matching reward is changed, in place. The state flow does not
                // emit for this, because it still holds the same instance.
                return list.firstOrNull { it.rewardIdV2 == rewardId }?.apply {
                    deliverStatus = DeliverStatus.COMPLETED.code
                }
            }

            fun launchRewardEvent(flags: FeatureFlags, data: QuestRewardData, i: Int) {
                // Launched separately so that invoke does not wait for collectors. If
                // getDispatcher returns a dispatcher, it replaces IO in the combined context.
                flags.viewModelScope.launch(Dispatchers.IO + DispatcherHolder.getDispatcher()) {
                    flags.events.emit(QuestEvent.RewardClaimedEvent(data, i == 0))
                }
            }
        }

    }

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
            // The reload is requested before the completion event is sent.
            flags.reloadQuestInfo()
            flags.events.emit(QuestEvent.QuestCompletedEvent(quest))
        }

        companion object {
            fun findAndCompleteQuest(list: List<QuestInfoDetailData>, rewardId: String): QuestInfoDetailData? {
                // Only the first match in each list is marked. A list without a match is left
                // unchanged.
                return list.firstOrNull { it.rewardIdV2 == rewardId }?.apply {
                    deliverStatus = DeliverStatus.COMPLETED.code
                }
            }
        }
    }

    /**
     * Cold flow: every collection makes a new claimReward call.
     */
    private inner class ClaimRewardFlow(private val rewardId: String): Flow<Response<BaseResponseData<Any?>>> {
        override suspend fun collect(collector: FlowCollector<Response<BaseResponseData<Any?>>>) {
            collector.emit(taskRepository.claimReward(rewardId))
        }
    }

    private inner class EmitIdleState {
        suspend operator fun invoke() {
            events.emit(QuestEvent.IdleEvent)
        }
    }

    private inner class EmitErrorMessage(private val output: ErrorOutput) {
        suspend operator fun invoke() {
            // A missing message is sent as an empty string.
            events.emit(QuestEvent.ErrorEvent(output.msg ?: ""))
        }
    }

    private inner class EmitFailureMessage(private val output: ErrorOutput) {
        suspend operator fun invoke() {
            events.emit(QuestEvent.ErrorEvent(output.msg ?: ""))
        }
    }

    private inner class QuestInfoFlow: Flow<Response<BaseResponseData<*>>> {
        override suspend fun collect(collector: FlowCollector<Response<BaseResponseData<*>>>) {
            collector.emit(taskRepository.getQuestInfo())
        }
    }

    // Turns each raw response into a repository result; on a failed call the error body is parsed
    // both as an error description and as response data.
    private class ResultMappedFlow(
            private val upstream: Flow<Response<BaseResponseData<Any?>>>,
            private val viewModel: BaseViewModel
    ): Flow<RepoApiResult<BaseResponseData<Any?>>> {
        override suspend fun collect(collector: FlowCollector<RepoApiResult<BaseResponseData<Any?>>>) {
            upstream.collect { wrapper ->
                collector.emit(
                        if (wrapper.isSuccessful) {
                            val data = wrapper.body()
                            // A 2xx response with no body, or one whose isSuccess is false, still
                            // becomes an Error and keeps the body.
                            if (data?.isSuccess() == true) {
                                RepoApiResult.Success(data)
                            } else {
                                RepoApiResult.Error(wrapper.toErrorOutput(), data)
                            }
                        } else {
                            // string() consumes the error body, so it is read once and the text is
                            // reused for both parses below.
                            val payload = wrapper.errorBody()?.string()
                            // A blank body, or a parse that yields null, falls back to a default
                            // ErrorOutput.
                            val errorOutput = payload
                                    ?.takeIf { it.isNotBlank() }
                                    ?.let {
                                        JsonUtils.fromJson(it, AppClassRegistry.getMoshi(), ErrorOutput::class.java)
                                    } ?: ErrorOutput()

                            val errorData = payload
                                    ?.takeUnless { it.isBlank() }
                                    ?.let {
                                        // The type argument is erased at runtime, so this cast is
                                        // unchecked.
                                        JsonUtils.fromJson(it, AppClassRegistry.getMoshi(), BaseResponseData::class.java) as BaseResponseData<Any?>?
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

}
