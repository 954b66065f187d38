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
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.CasinoGoodRoadType
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.CasinoLobbyGameType
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.CasinoLobbyGamingTableData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.CasinoRoadMapItemData
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.casino_lobby.CasinoLobbyCategoryAdapter.LobbyCategoryType
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.casino_lobby.CasinoLobbyGameCategoryAdapter.CasinoGameType

/**
 * The live casino lobby ("ONSEXY") service. The activities and the side menu start it when the
 * bottom navigation has the ONSEXY item (UserMessageService again when that firm's maintenance
 * state changes). While it runs it loads the lobby's gaming tables (ApiUrl.API_LIVE_LOBBY_GAME_TABLES)
 * at once and then every 10 s; after each successful load it keeps the tables' road maps in
 * [roadMapResultMap], tells the lobby screens through [updateLobbyCategoryFlow] that the lobby
 * changed and hands the tables of the selected category to [updateLobbyGamesFlow].
 */
class CasinoLobbyService : LifecycleService() {

    companion object {
        private const val TAG = "CasinoLobbyService"
        private const val REFRESH_INTERVAL = 10 * 1000L

        /** Shared by every instance, so a repeated start keeps the running loop. */
        private var job: Job? = null

        /** The tables of the last successful load, as the server listed them. */
        @Volatile
        private var gameTables: List<CasinoLobbyGamingTableData> = emptyList()

        /** The categories of the lobby's top strip, in their order. */
        val lobbyCategoryTypes: List<LobbyCategoryType> = LobbyCategoryType.entries

        /** The category the strip has selected; null until the first load selects the first one. */
        var currentLobbyCategoryType: LobbyCategoryType? = null

        /** The game kind selected under the GAME category. */
        var currentLiveGameType: CasinoGameType = CasinoGameType.ALL

        /** The good-road pattern selected under GOOD_ROAD; null shows every table with a good road. */
        var currentGoodRoadType: CasinoGoodRoadType? = null

        /** Each table's road map (by tableNo) from the last load; read for dealing tables. */
        @Volatile
        var roadMapResultMap: Map<String?, List<CasinoRoadMapItemData>> = emptyMap()
            private set

        // 大厅配置更新
        private val _updateLobbyCategoryFlow = MutableSharedFlow<Any>()
        val updateLobbyCategoryFlow = _updateLobbyCategoryFlow.asSharedFlow()

        // 游戏类别更新
        private val _updateCasinoGameCategoryFlow = MutableSharedFlow<Any>()
        val updateCasinoGameCategoryFlow = _updateCasinoGameCategoryFlow.asSharedFlow()

        // 大厅桌台
        private val _updateLobbyGamesFlow = MutableSharedFlow<List<CasinoLobbyGamingTableData>>()
        val updateLobbyGamesFlow = _updateLobbyGamesFlow.asSharedFlow()

        /** Hands the loaded tables of the selected category (and game kind / good road) to [updateLobbyGamesFlow]. */
        suspend fun refreshLobbyGames() {
            _updateLobbyGamesFlow.emit(gameTables.filter { it.belongsTo(currentLobbyCategoryType) })
        }

        /**
         * Loads the gaming tables once; on success stores them and their road maps, selects the
         * first category if none is, and emits the lobby update and the tables. A failed load is
         * logged and keeps the tables loaded before.
         */
        private suspend fun loadGameTables() {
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
            val tables = output.t.orEmpty()
            gameTables = tables
            roadMapResultMap = tables.filter { it.tableNo != null }
                .associate { it.tableNo to it.result?.roadMap.orEmpty() }
            if (currentLobbyCategoryType == null) currentLobbyCategoryType = lobbyCategoryTypes.firstOrNull()
            _updateLobbyCategoryFlow.emit(Any())
            _updateCasinoGameCategoryFlow.emit(Any())
            refreshLobbyGames()
        }

        /**
         * Whether a row is shown under [category]: GAME by the selected game kind (label rows
         * without a type only under ALL), GOOD_ROAD by its good road, the others by their table
         * types (HIGH_ODDS: the lucky games). With no category every row is shown.
         */
        private fun CasinoLobbyGamingTableData.belongsTo(category: LobbyCategoryType?): Boolean {
            val gameType = type
            return when (category) {
                null -> true
                LobbyCategoryType.GAME ->
                    if (gameType == null) currentLiveGameType == CasinoGameType.ALL
                    else gameType in currentLiveGameType.gameTypes
                LobbyCategoryType.GOOD_ROAD -> goodRoadCounter?.targetGoodRoadType?.let {
                    currentGoodRoadType == null || it == currentGoodRoadType
                } ?: false
                LobbyCategoryType.SOLAIRE -> gameType == CasinoLobbyGameType.SOLAIRE
                LobbyCategoryType.SEXY_BACCARAT -> gameType in setOf(
                    CasinoLobbyGameType.BACCARAT, CasinoLobbyGameType.VN_BACCARAT, CasinoLobbyGameType.LUCKY_BACCARAT
                )
                LobbyCategoryType.HIGH_ODDS -> gameType in setOf(
                    CasinoLobbyGameType.LUCKY_BACCARAT, CasinoLobbyGameType.LUCKY_COLOR_DISC, CasinoLobbyGameType.LUCKY_BIG_SMALL
                )
                LobbyCategoryType.COLOR_DISC -> gameType in setOf(
                    CasinoLobbyGameType.COLOR_DISC, CasinoLobbyGameType.LUCKY_COLOR_DISC
                )
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        Log.i(TAG, "==> onStartCommand()")

        if (job?.isActive != true) {
            job = lifecycleScope.launch(Dispatchers.Main) {
                while (true) {
                    loadGameTables()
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
