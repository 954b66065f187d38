/*
 * Keeps a member's favorite games in step with the server. Local favorite data and the whole game
 * list are refreshed through FavoriteManager callbacks, and each finished refresh is announced on
 * updateTrigger. A toggle first updates the local state through FavoriteManager. It then puts the
 * add or remove request on an unlimited channel, and one coroutine at a time drains that channel
 * into API calls. favoriteListFlow carries the last toggled game and its requested state.
 */
package app.lottery

import androidx.lifecycle.viewModelScope
import app.coroutines.DispatcherHolder
import logging.AppLog
import app.registry.ThemeManager
import org.sytavik.wbpalmstar.uex11818.base.R
import app.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.manager.FavoriteManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.BaseGame
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.TeamRepository

/**
 * Favorite (我的最愛) related APIs:
 * - 取得會員最愛清單
 * - 加入會員最愛
 * - 移除會員最愛
 */
class FavoriteViewModel(
    private val favoriteRepository: TeamRepository
) : NetworkViewModel() {

    // ---------------------------------------------------------------------------------
    // ---- Custom Properties
    // ---------------------------------------------------------------------------------
    private val updateTriggerState = MutableStateFlow(Any())
    /**
     * Each emit pushes a fresh Any(), which never equals the previous value, so StateFlow's
     * equality conflation never swallows a notification.
     */
    val updateTrigger = updateTriggerState.asStateFlow()

    /**
     * Stays null until the first local toggle callback. After that it holds the game and whether
     * it was being added.
     */
    private val favoriteListState = MutableStateFlow<Pair<BaseGame, Boolean>?>(null)
    val favoriteListFlow = favoriteListState.asStateFlow()

    // 併發限制佇列
    private val favoriteChannel = Channel<Pair<BaseGame, Boolean>>(Channel.UNLIMITED)
    /**
     * Read and written only inside synchronized(this). It is set when a drain coroutine starts and
     * cleared to null under the same lock once the channel is found empty.
     */
    private var queueJob: kotlinx.coroutines.Job? = null

    // ---------------------------------------------------------------------------------
    // ---- Custom Methods
    // ---------------------------------------------------------------------------------
    /**
     * 同步最愛資料與遊戲列表
     */
    fun syncFavorites() {
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.get()) {
            // Runs in a fixed order: favorite data first, then every game's favorite flag, then
            // the trigger. Here null is passed instead of a fetched list.
            FavoriteManager.updateFavoriteData(null) {
                FavoriteManager.updateAllGameList {
                    // 0.5 通知最愛更新完成
                    viewModelScope.launch(Dispatchers.Default + DispatcherHolder.get()) {
                        // emit is a suspend call, so the callback starts a coroutine to run it.
                        updateTriggerState.emit(Any())
                    }
                }
            }
        }
    }

    /**
     * 取得會員最愛清單
     */
    fun fetchFavoriteList() {
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.get()) {
            // 登入才可以call
            if (LoginManager.isUserLogin()) {
                // Reached only for a logged-in user. A failed result falls through to the trailing
                // emit, so observers still refresh.
                val apiResult = favoriteRepository.getFavoriteList().getOrErrorOutput()
                if (apiResult is RepoApiResult.Success) {
                    val data = apiResult.data
                    // If the response body or its list is null, this returns without emitting the
                    // trigger.
                    val favoriteList = data?.t ?: return@launch
                    // 0-0. 更新最愛渲染資料
                    FavoriteManager.updateFavoriteData(favoriteList) {
                        // 0.3 更新所有遊戲的最愛狀態
                        FavoriteManager.updateAllGameList {
                            // 0.5 通知最愛更新完成
                            viewModelScope.launch(Dispatchers.Default + DispatcherHolder.get()) {
                                updateTriggerState.emit(Any())
                            }
                        }
                    }
                    // Skips the trailing emit, because the nested callbacks emit once all updates
                    // are done.
                    return@launch
                }
            }
            // 通知最愛更新完成
            updateTriggerState.emit(Any())
        }
    }

    /**
     * ### 加入會員最愛, 移除會員最愛
     *
     * @param game 遊戲資料
     * @param isAddFavorite true 為加入會員最愛, false 為移除會員最愛
     */
    fun sendFavoriteRequest(game: BaseGame, isAddFavorite: Boolean) {
        // The flow is cold, so the API call is made only when the flow is collected. The first
        // flowOn moves the request onto IO, and the second does the same for the getOrErrorOutput
        // mapping.
        val flow = flow {
            val req = game.toFavoriteBehaviorRequest()
            if (isAddFavorite) {
                // 呼叫 API 加入會員最愛
                emit(favoriteRepository.saveFavorite(req))
            } else {
                // 呼叫 API 移除會員最愛
                emit(favoriteRepository.removeFavorite(req))
            }
        }
            .flowOn(Dispatchers.IO) // IO 執行緒請求
            .map { it.getOrErrorOutput() }
            .flowOn(Dispatchers.IO) // IO 執行緒回應
        // Both outcomes only log. Success gets BaseResponseData?, and failure gets the
        // ErrorOutput's msg.
        next(
            flow = flow,
            onError = {
                onFavoriteError(isAddFavorite, it)
            },
            onSuccess = {
                onFavoriteSuccess(isAddFavorite, it)
            }
        )
    }

    /**
     * 加入最愛結果
     */
    private fun onFavoriteSuccess(isAddFavorite: Boolean, data: BaseResponseData?) {
        AppLog.debug("${if (isAddFavorite) "加入" else "移除"}我的最愛成功")
    }

    /**
     * 加入最愛錯誤
     */
    private fun onFavoriteError(isAddFavorite: Boolean, error: ErrorOutput) {
        AppLog.error("${if (isAddFavorite) "加入" else "移除"}我的最愛失敗 : ${error.msg}")
    }

    /**
     * 加入最愛請求 - 併發限制佇列
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun processFavoriteQueue() {
        // 查看 queueJob 是否存在且還在跑
        synchronized(this) {
            // isActive != true also covers a null job, so a new drainer starts when none exists or
            // the last one finished.
            if (queueJob?.isActive != true) {
                // 開始跑 coroutine
                queueJob = viewModelScope.launch(Dispatchers.Default + DispatcherHolder.get()) {
                    // 直到 channel 還有訊息都執行 sendRequest
                    while (true) {
                        // 當 channel 為空了，將 queueJob 清空 (same lock as the start check)
                        val (game, isFavorite) = synchronized(this@FavoriteViewModel) {
                            // tryReceive does not suspend. Clearing queueJob under the same lock
                            // as the start check means a request sent after the empty check gets a
                            // new drainer instead of being stranded.
                            favoriteChannel.tryReceive().getOrNull().also { if (it == null) queueJob = null }
                        } ?: break
                        // 送出請求
                        sendFavoriteRequest(game, isFavorite)
                    }
                }
            }
        }
    }

    /**
     * 使用 StateFlow 手動觸發 updateTrigger
     */
    fun notifyFavoriteChanged() {
        // Runs on viewModelScope's default dispatcher, not the Default + DispatcherHolder context
        // used elsewhere.
        viewModelScope.launch {
            // 1. 通知渲染更新
            updateTriggerState.emit(Any())
        }
    }

    /**
     * 點擊加入/移除會員最愛
     */
    fun toggleFavorite(game: BaseGame?, isAddFavorite: Boolean): Boolean {
        // ! 1. 查看用戶是不是有登入
        if (!LoginManager.isUserLogin()) {
            // Toasts must be shown on the main thread, so they are posted there while the method
            // returns at once.
            viewModelScope.launch(Dispatchers.Main) {
                ToastUtils.showShortToast(ThemeManager.context, ThemeManager.context.getString(R.string.favorite_add_failed))
            }
            return false
        }
        // ! 2. 查看是不是有傳入資料模型
        val data = game ?: return false
        // ! 3. 更新所有遊戲的最愛狀態
        val updateAllGame = FavoriteManager.toggleFavorite(data, isAddFavorite) { isSuccess ->
            viewModelScope.launch(Dispatchers.Default + DispatcherHolder.get()) {
                // The callback's isSuccess is ignored. The requested state is emitted either way.
                favoriteListState.emit(game to isAddFavorite)
            }
        }
        // FavoriteManager rejected the local toggle, so nothing is queued and no API call is made.
        if (!updateAllGame) {
            viewModelScope.launch(Dispatchers.Main) {
                ToastUtils.showShortToast(ThemeManager.context, ThemeManager.context.getString(R.string.favorite_no_add_failed))
            }
            return false
        }
        // ! 5. 將請求放入佇列
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.get()) {
            // Sending on an UNLIMITED channel never suspends. processFavoriteQueue then starts a
            // drainer if none is running.
            favoriteChannel.send(data to isAddFavorite)
            processFavoriteQueue()
        }
        // true means the local toggle succeeded and the request was queued, not that the server
        // accepted it.
        return true
    }
}
