package org.sytavik.wbpalmstar.uex11818.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines.DispatcherHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet.Bet
import org.sytavik.wbpalmstar.uex11818.model.data.LiveGameConfigData
import org.sytavik.wbpalmstar.uex11818.model.data.LiveGamePlayCateData
import org.sytavik.wbpalmstar.uex11818.model.data.LiveGamePlayData

/**
 * 直播游戏的玩法状态: 当前游戏的玩法配置、当前分类与玩法, 由玩法选择框、投注栏与投注弹窗共享(activity 范围)。
 */
class LiveGameViewModel : ViewModel() {
    @JvmField
    var gameConfig: LiveGameConfigData? = null
    /** 玩法选择框上次的滚动位置 */
    @JvmField
    var index: Int = 0
    @JvmField
    var currentPlayCate: LiveGamePlayCateData? = null
    @JvmField
    var currentPlay: LiveGamePlayData? = null
    /** 投注成功后是否上报 */
    @JvmField
    var isEnabled: Boolean = true

    /** 当前游戏: 用户最后打开的游戏 */
    val currentGame: NavGameInfoOutput.Game?
        @JvmName("currentGameValue")
        get() = GameConfigManager.getGameDataByCode(GameConfigManager.getLastGameCode())

    /** 当前分类的唯一标识, 无分类时为 "" */
    val currentUniqueId: String
        get() = currentPlayCate?.uniqueId ?: ""

    private val gameConfigFlow = MutableStateFlow<LiveGameConfigData?>(null)
    private val playFlow = MutableSharedFlow<LiveGamePlayData?>(extraBufferCapacity = 1)
    private val stateFlow = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    fun getGameConfigFlow(): StateFlow<LiveGameConfigData?> = gameConfigFlow
    fun getPlayFlow(): SharedFlow<LiveGamePlayData?> = playFlow
    fun getStateFlow(): SharedFlow<Any> = stateFlow

    fun getGameConfig(): LiveGameConfigData? = gameConfig
    fun getCurrentPlayCate(): LiveGamePlayCateData? = currentPlayCate
    fun getCurrentPlay(): LiveGamePlayData? = currentPlay
    fun getCurrentGame(): NavGameInfoOutput.Game? = currentGame
    fun getCurrentPlayCateUniqueId(): String = currentUniqueId

    /** 设置玩法配置, 默认选中第一个分类的第一个玩法 */
    fun setGameConfig(config: LiveGameConfigData?) {
        gameConfig = config
        currentPlayCate = config?.playCates?.getOrNull(0)
        currentPlay = currentPlayCate?.plays?.getOrNull(0)
        gameConfigFlow.value = config
        playFlow.tryEmit(currentPlay)
    }

    /** 玩法选择框选中了第 position 个分类中的玩法 (分类名, 玩法) */
    fun emitPlayPick(position: Int, pick: Pair<String, LiveGamePlayData>) {
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.context()) {
            currentPlay?.let { clearPlay(it) }
            currentPlayCate = gameConfig?.playCates?.getOrNull(position)
                ?: gameConfig?.playCates?.firstOrNull { pick.second in it.plays }
            currentPlay = pick.second
            playFlow.emit(currentPlay)
            stateFlow.emit(Any())
        }
    }

    /** 清空当前玩法的选择 */
    fun clearSelectedItems() {
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.context()) {
            currentPlay?.let { clearPlay(it) }
            playFlow.emit(currentPlay)
        }
    }

    /** 通知投注状态已变化(投注成功或清空后) */
    fun refreshBetState() {
        stateFlow.tryEmit(Any())
    }

    /** 投注成功后清空选择并刷新 */
    fun refreshDisplay() {
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.context()) {
            currentPlay?.let { clearPlay(it) }
            playFlow.emit(currentPlay)
            stateFlow.emit(Any())
        }
    }

    /** 按当前选择生成注单, 没有当前玩法时不回调 */
    fun buildBetItems(multiple: Int, betEndTime: Long, onDone: (List<Bet>) -> Unit) {
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.context()) {
            val play = currentPlay ?: return@launch
            val list = play.createBetDataList(multiple, currentPlayCate?.name ?: "", play.name, betEndTime)
            launch(Dispatchers.Main) { onDone(list) }
        }
    }

    private suspend fun clearPlay(play: LiveGamePlayData) {
        play.clearSelectedContents()
        play.updateBetInfo()
        play.updateDisplayInfo(currentGame?.cateCode != "obsanor")
        play.updateBetCount()
    }
}
