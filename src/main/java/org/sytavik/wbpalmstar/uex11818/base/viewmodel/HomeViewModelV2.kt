package org.sytavik.wbpalmstar.uex11818.base.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PromotionManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestInfoData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.TaskOverallStatus
import org.sytavik.wbpalmstar.uex11818.base.model.repository.GameRecordRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.PromotionRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.TaskRepository

/**
 * The home pages' shared state (activity scope): the game categories of the home configuration,
 * the floating buttons' refresh, and the mission notice that makes the home show the mission popup
 * (with the quests it offers) and the roulette of the start popups.
 */
class HomeViewModelV2(
    private val gameRecordRepository: GameRecordRepository,
    private val taskRepository: TaskRepository,
    private val promotionRepository: PromotionRepository
) : ViewModel() {

    private val fabRefresh = MutableStateFlow(0)

    /** Changes each time the home configuration is loaded; the floating buttons rebuild from it. */
    val fabFlow: StateFlow<Int> = fabRefresh.asStateFlow()

    /**
     * The game categories: those of the configuration already loaded, else loaded through the index
     * call (the user's own variant while logged in) and kept in GameConfigManager. An answer the
     * server marks failed gives no categories; a failed call throws to the caller's handler.
     */
    suspend fun loadCategories(): List<ZenvoDexOutput.GameCategory> {
        GameConfigManager.zenvoDexData?.gameCatList?.let { return it }
        val output = withContext(Dispatchers.IO) {
            gameRecordRepository.getHomeData(!UserDataManager.loginData.token.isNullOrEmpty())
        }
        val data = output.t
        if (!output.isSuccess() || data == null) return emptyList()
        GameConfigManager.zenvoDexData = data
        fabRefresh.value++
        return data.gameCatList.orEmpty()
    }

    private val notice = MutableStateFlow<QuestInfoData?>(null)

    /**
     * The mission info while the user has rewards to claim, else null; the home shows the mission
     * popup while it holds one.
     */
    val noticeFlow: StateFlow<QuestInfoData?> = notice.asStateFlow()
    val pendingNavigation: StateFlow<QuestInfoData?> get() = noticeFlow

    /**
     * Reloads the mission notice (logged-in users only; a guest or a failed call clears it) and the roulette;
     * returns the notice's load, null for a guest.
     */
    fun refreshNotice(): Job? {
        if (UserDataManager.loginData.token.isNullOrEmpty()) {
            notice.value = null
            return null
        }
        val load = viewModelScope.launch {
            notice.value = try {
                val info = withContext(Dispatchers.IO) { taskRepository.getQuestInfo() }.body()?.t
                // The mission popup offers the quests not yet finished (PromotionManager.missionPromotionList).
                PromotionManager.missionPromotionList.apply {
                    clear()
                    addAll(info?.t?.quests.orEmpty().filter { it.taskOverallStatusType !in FINISHED })
                }
                info?.takeIf { it.t?.rewards?.isNotEmpty() == true }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
        }
        viewModelScope.launch {
            runCatching { withContext(Dispatchers.IO) { promotionRepository.listActivityInfo() } }
                .onSuccess { PromotionManager.keepRoulette(it.t.orEmpty()) }
        }
        return load
    }

    init {
        refreshNotice()
    }

    private companion object {
        val FINISHED = setOf(TaskOverallStatus.COMPLETED, TaskOverallStatus.EXPIRED, TaskOverallStatus.REJECTED)
    }
}
