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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.CasinoGoodRoadType
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.CasinoLobbyGamingTableData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.CasinoRoadMapItemData
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.casino_lobby.CasinoLobbyCategoryAdapter
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.casino_lobby.CasinoLobbyGameCategoryAdapter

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


        // ---- lobby page state (casino_lobby screens) ----

        /** The categories of the lobby's top strip. */
        val lobbyCategoryTypes: List<CasinoLobbyCategoryAdapter.LobbyCategoryType> =
            CasinoLobbyCategoryAdapter.LobbyCategoryType.entries

        /** The selected top category; null until the user picks one (then every table is shown). */
        var currentLobbyCategoryType: CasinoLobbyCategoryAdapter.LobbyCategoryType? = null

        /** The selected game kind under the GAME category. */
        var currentLiveGameType: CasinoLobbyGameCategoryAdapter.CasinoGameType =
            CasinoLobbyGameCategoryAdapter.CasinoGameType.ALL

        /** The selected good-road pattern under GOOD_ROAD; null shows every table with a good road. */
        var currentGoodRoadType: CasinoGoodRoadType? = null

        private val _updateCasinoGameCategoryFlow = MutableSharedFlow<Any>()
        val updateCasinoGameCategoryFlow = _updateCasinoGameCategoryFlow.asSharedFlow()

        private val _updateLobbyGamesFlow = MutableStateFlow<List<CasinoLobbyGamingTableData>>(emptyList())
        val updateLobbyGamesFlow: StateFlow<List<CasinoLobbyGamingTableData>> = _updateLobbyGamesFlow.asStateFlow()

        /** The road map of each table (by table number) from the last load. */
        val roadMapResultMap: MutableMap<String?, List<CasinoRoadMapItemData>> = HashMap()

        /** The tables of the last load, as rows of the lobby grid. */
        private fun tables(): List<CasinoLobbyGamingTableData> {
            val raw = gameTables ?: return emptyList()
            val gson = Gson()
            return runCatching {
                gson.fromJson<List<CasinoLobbyGamingTableData>>(
                    gson.toJsonTree(raw), object : TypeToken<List<CasinoLobbyGamingTableData>>() {}.type
                )
            }.getOrNull().orEmpty()
        }

        /** Filters the last load by the selected category / kind / pattern and publishes the rows. */
        private suspend fun publishLobbyGames() {
            val all = tables()
            all.forEach { table -> table.result?.roadMap?.let { roadMapResultMap[table.tableNo] = it } }
            val rows = when (currentLobbyCategoryType) {
                null -> all
                CasinoLobbyCategoryAdapter.LobbyCategoryType.GAME ->
                    all.filter { it.type in currentLiveGameType.gameTypes }
                CasinoLobbyCategoryAdapter.LobbyCategoryType.GOOD_ROAD -> all.filter {
                    val road = it.goodRoadCounter?.targetGoodRoadType
                    road != null && (currentGoodRoadType == null || road == currentGoodRoadType)
                }
                CasinoLobbyCategoryAdapter.LobbyCategoryType.SOLAIRE ->
                    all.filter { it.type == org.sytavik.wbpalmstar.uex11818.base.model.data.response.CasinoLobbyGameType.SOLAIRE }
                else -> all
            }
            _updateLobbyGamesFlow.value = rows
            _updateCasinoGameCategoryFlow.emit(Any())
        }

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
            publishLobbyGames()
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
