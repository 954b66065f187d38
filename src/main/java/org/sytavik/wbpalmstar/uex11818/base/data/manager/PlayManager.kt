/*
 * Holds, process-wide, the odds and quota table from the server and answers per-game, per-play
 * lookups into it. updateUpdateOddAndQuotaData installs a new table, optionally overlays the
 * user's own quota limits onto it, and drops every derived cache. The odds and quota maps are then
 * rebuilt lazily on the next lookup. Lookup keys are OddKey(gameCode, "cate#play"), one for each
 * comma-separated entry in a record's plays field. Live odds pushed per game are kept in two side
 * maps, and only changes to the game-level one are announced through valreRaChangedFlow.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.manager

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.sytavik.wbpalmstar.uex11818.base.network.result.PlayOddsData
import org.sytavik.wbpalmstar.uex11818.base.network.result.odd_and_quota.OddsAndQuotaData
import org.sytavik.wbpalmstar.uex11818.base.network.result.odd_and_quota.OddsAndQuotaDataPlayCom
import org.sytavik.wbpalmstar.uex11818.base.network.result.odd_and_quota.OddsAndQuotaDataPlayQuotaCom
import org.sytavik.wbpalmstar.uex11818.base.network.result.odd_and_quota.OddsAndQuotaDataPlayQuotaComUser
import app.util.formatAmount
import util.roundAmount
import util.stripClear

object PlayManager {
    private const val TAG = "PlayManager"
    
    /**
     * Replaced only by setMOddsAndQuotaData or updateUpdateOddAndQuotaData; its quota records may
     * also be edited in place by usePlayQuotaComUserList.
     */
    private var oddsAndQuotaData: OddsAndQuotaData? = null
    /**
     * Lazy cache built from all of playQuotaComList; null means not built, so setting it to null
     * forces a rebuild on the next quota lookup.
     */
    private var playQuotaComDataMap: MutableMap<OddKey, OddsAndQuotaDataPlayQuotaCom>? = null
    /**
     * Filled per gameCode on the first getOddDataByGameName call for that game.
     */
    val gameOddsMap = mutableMapOf<String, Map<OddKey, OddsAndQuotaDataPlayCom>>()
    /**
     * Keyed by game id, then by "playCate#play", holding the odds pushed through
     * updateGameVariableOdds.
     */
    val gameVariableOddsMap = mutableMapOf<Long?, MutableMap<String, Double>>()
    val betVariableOddsMap = mutableMapOf<Long?, MutableMap<String, Double>>()
    

    private val _valreRaChangedFlow = MutableSharedFlow<Any>()
    /**
     * The JvmName keeps this property's generated getter from clashing on the JVM with the
     * explicit getValreRaChangedFlow() function.
     */
    @get:JvmName("valreRaChangedFlowValue")
    val valreRaChangedFlow = _valreRaChangedFlow.asSharedFlow()
    
    /**
     * 是不是应该重新请求赔率和额度
     */
    private var isNeedUpdateOdds = false
    
    /**
     * 实时的属相
     */
    private var liveZodiac = ""

    /** The live zodiac as a property (the same value as getMLiveZodiac() / setMLiveZodiac()). */
    var mLiveZodiac: String
        /**
         * The JvmNames keep these accessors from clashing on the JVM with the explicit
         * getMLiveZodiac() and setMLiveZodiac() functions; both paths read and write liveZodiac.
         */
        @JvmName("mLiveZodiacValue") get() = liveZodiac
        @JvmName("setMLiveZodiacValue") set(value) { liveZodiac = value }

    fun setMLiveZodiac(mLiveZodiac: String) {
        liveZodiac = mLiveZodiac
    }

    fun setMPlayQuotaComDataMap(mPlayQuotaComDataMap: MutableMap<OddKey, OddsAndQuotaDataPlayQuotaCom>?) {
        playQuotaComDataMap = mPlayQuotaComDataMap
    }

    fun getMPlayQuotaComDataMap(): Map<OddKey, OddsAndQuotaDataPlayQuotaCom>? {
        return playQuotaComDataMap
    }

    fun getMOddsAndQuotaData(): OddsAndQuotaData? {
        return oddsAndQuotaData
    }

    /** The odds and quota table in use, as a property (the same value as getMOddsAndQuotaData()). */
    val mOddsAndQuotaData: OddsAndQuotaData?
        @JvmName("mOddsAndQuotaDataValue") get() = oddsAndQuotaData

    fun getMLiveZodiac(): String {
        return liveZodiac
    }

    fun setMOddsAndQuotaData(mOddsAndQuotaData: OddsAndQuotaData?) {
        oddsAndQuotaData = mOddsAndQuotaData
    }

    fun setNeedUpdateOdds(needUpdateOdds: Boolean) {
        isNeedUpdateOdds = needUpdateOdds
    }

    fun isNeedUpdateOdds(): Boolean {
        return isNeedUpdateOdds
    }


    fun updateUpdateOddAndQuotaData(
        data: OddsAndQuotaData,
        isLogin: Boolean
    ) {
        oddsAndQuotaData = data
        if (isLogin) {
            // The overlay runs after the new table is installed, because it edits that table's
            // quota records.
            usePlayQuotaComUserList()
        }
        // 清空缓存
        playQuotaComDataMap = null
        // These caches were built from the previous table, so they are emptied here and rebuilt
        // lazily from the new one.
        gameOddsMap.clear()
        gameVariableOddsMap.clear()
        betVariableOddsMap.clear()
    }

    fun usePlayQuotaComUserList() {
        // Each user entry picks the quota record with the same gameId whose id equals its
        // quotaComId, then overwrites that record's min, max and max-turn amounts in place;
        // entries with no match are skipped.
        if (oddsAndQuotaData?.playQuotaComUserList?.isNotEmpty() == true) {
            for (userQuotaCom in oddsAndQuotaData?.playQuotaComUserList ?: emptyList()) {
                val playQuotaComByGameId =
                    oddsAndQuotaData?.playQuotaComList
                        ?.filter {
                            it.gameId == userQuotaCom.gameId
                        }?.firstOrNull {
                            it.id == userQuotaCom.quotaComId
                        }
                playQuotaComByGameId?.minMoney = userQuotaCom.minMoney
                playQuotaComByGameId?.maxMoney = userQuotaCom.maxMoney
                playQuotaComByGameId?.maxTurnMoney = userQuotaCom.maxTurnMoney
            }
        }
    }

    /**
     * Maps each plays entry of every record with this gameCode to that record. When two records
     * list the same play, the later one wins. With no table loaded, it returns an empty map.
     */
    private fun getOddsMap(gameCode: String): HashMap<OddKey, OddsAndQuotaDataPlayCom> {
        val map = HashMap<OddKey, OddsAndQuotaDataPlayCom>()
        val comListByGameCode =
            oddsAndQuotaData?.playComList?.filter {
                it.gameCode == gameCode
            }
        comListByGameCode?.forEach { com ->
            val plays = com.plays?.split(",")
            plays?.forEach { play ->
                val key = OddKey(com.gameCode, play)
                map[key] = com
            }
        }
        return map
    }

    fun getOddDataByGameName(
        gameCode: String,
        cateName: String?,
        subPlayName: String?
    ): OddsAndQuotaDataPlayCom? {
        // getOrPut also caches an empty map, so a game looked up before a table is set stays empty
        // until the caches are cleared. Example: cateName "A" and subPlayName "B" look up play
        // "A#B", and a null part becomes the text "null".
        val map = gameOddsMap.getOrPut(gameCode) { getOddsMap(gameCode) }
        val key = OddKey(gameCode, "$cateName#$subPlayName")
        return map[key]
    }

    
    /**
     * Covers every game in playQuotaComList at once and stores the result itself. With no table,
     * it still yields an empty, non-null map.
     */
    private fun getPlayQuotaComListByGameCode(): MutableMap<OddKey, OddsAndQuotaDataPlayQuotaCom>? {
        val result = mutableMapOf<OddKey, OddsAndQuotaDataPlayQuotaCom>()
        oddsAndQuotaData?.playQuotaComList?.forEach { quotaCom ->
            val plays = quotaCom.plays?.split(",")
            plays?.forEach { play ->
                val key = OddKey(quotaCom.gameCode, play)
                result[key] = quotaCom
            }
        }
        playQuotaComDataMap = result
        return playQuotaComDataMap
    }

    fun getPlayQuotaComDataByGameCode(
        gameCode: String?,
        cateName: String?,
        subPlayName: String?
    ): OddsAndQuotaDataPlayQuotaCom? {
        // Once built, the map is kept even when empty; only a reset to null rebuilds it.
        if (playQuotaComDataMap == null) {
            playQuotaComDataMap = getPlayQuotaComListByGameCode()
        }
        playQuotaComDataMap?.let { map ->
            return map[OddKey(gameCode, "$cateName#$subPlayName")]
        }
        return null
    }

    fun getOdds(
        ownOdds: Int,
        baseOdds: Int,
        odds: Double
    ): String {
        val rebateRatio = AppConfigManager.appConfig.rebateRatio?.toDouble() ?: 0.0
        // 计算自己的返水
        val extraOdds = rebateRatio / ownOdds.toDouble() * odds
        val pendingOdds = odds - ((ownOdds - baseOdds) * extraOdds).stripClear()

        return pendingOdds.roundAmount().formatAmount()
    }




    /**
     * Data-class equality lets a freshly built key with the same gameCode and playName text find a
     * stored entry; changing a key's fields after it is put in a map would stop it being found.
     */
    data class OddKey(
        var gameCode: String?,
        var playName: String?
    )

     suspend fun updateGameVariableOdds(list: List<PlayOddsData>) {
        /**
         * A later item with the same game id, category and play overwrites earlier odds. The flow
         * emits once after the whole list, and emit suspends until current subscribers have taken
         * the value.
         */
        list.forEach { oddsData ->
            gameVariableOddsMap.getOrPut(oddsData.gameId) { mutableMapOf() }
            gameVariableOddsMap[oddsData.gameId]?.put("${oddsData.playCate}#${oddsData.play}", oddsData.odds)
        }
        _valreRaChangedFlow.emit(Any())
    }

    suspend fun clearGameVariableOdds(gameId: Long?) {
        // The inner map is emptied but kept, and the change is announced even when gameId has no
        // map.
        gameVariableOddsMap[gameId]?.clear()
        _valreRaChangedFlow.emit(Any())

    }

    suspend fun updateBetVariableOdds(list: List<PlayOddsData>?) {
        // Unlike the game-level map, bet-level updates and clears emit nothing on
        // valreRaChangedFlow; a null list changes nothing.
        list?.forEach { oddsData ->
            betVariableOddsMap.getOrPut(oddsData.gameId) { mutableMapOf() }
            betVariableOddsMap[oddsData.gameId]?.put("${oddsData.playCate}#${oddsData.play}", oddsData.odds)
        }
    }

    suspend fun clearBetVariableOdds(gameId: Long?) {
         betVariableOddsMap[gameId]?.clear()
    }

    fun getValreRaChangedFlow(): SharedFlow<Any> {
        return valreRaChangedFlow

    }

}
