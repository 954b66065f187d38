package org.sytavik.wbpalmstar.uex11818.base.data.service

import android.content.Intent
import android.util.Log
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import app.lottery.AppViewModelFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The live casino lobby ("ONSEXY") service. The activities and the side menu start it when the
 * bottom navigation has the ONSEXY item (UserMessageService again when that firm's maintenance
 * state changes). While it runs it loads the lobby's gaming tables (ApiUrl.API_LIVE_LOBBY_GAME_TABLES)
 * at once and then every 10 s, and after each successful load tells the lobby screens through
 * [updateLobbyCategoryFlow] that the lobby changed.
 */
class CasinoLobbyService : LifecycleService() {

    companion object {
        private const val TAG = "CasinoLobbyService"
        private const val REFRESH_INTERVAL = 10 * 1000L

        /** Shared by every instance, so a repeated start keeps the running loop. */
        private var job: Job? = null

        /** The payload of the last successful tables reply; null until one arrived. */
        var gameTables: Any? = null
            private set

        // 大厅配置更新
        private val _updateLobbyCategoryFlow = MutableSharedFlow<Any>()
        val updateLobbyCategoryFlow = _updateLobbyCategoryFlow.asSharedFlow()

        /**
         * Loads the gaming tables once and, on success, stores them and emits on
         * [updateLobbyCategoryFlow]. A failed load is logged and keeps the tables loaded before.
         */
        suspend fun refreshLobbyGames() {
            val output = try {
                withContext(Dispatchers.IO) {
                    AppViewModelFactory.instance.casinoLobbyRepo.getGameTables()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e(TAG, "获取 大厅桌台 失败", e)
                return
            }
            if (output.success != true) {
                Log.e(TAG, "获取 大厅桌台 失败: ${output.code} ${output.msg}")
                return
            }
            gameTables = output.t
            _updateLobbyCategoryFlow.emit(Any())
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        Log.i(TAG, "==> onStartCommand()")

        if (job?.isActive != true) {
            job = lifecycleScope.launch(Dispatchers.Main) {
                while (true) {
                    refreshLobbyGames()
                    delay(REFRESH_INTERVAL)
                }
            }
        }
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "==> onDestroy()")

        job?.cancel()
        job = null
    }
}
