/*
 * Parses a per-play odds and rebate record with Moshi and derives the odds and rebate a user sees.
 * Each derived value discounts a server base value using the user's rebate for a game category and
 * a global rebate ratio from app config. userOdds finds the category from gameCode and passes it
 * to getUserOdds, and getVariableOdds uses that same calculation as its fallback. Every result
 * depends on the current state of the shared manager singletons.
 */
package org.sytavik.wbpalmstar.uex11818.base.network.result.odd_and_quota

import android.util.Log
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PlayManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import app.util.AmountFormatter

@JsonClass(generateAdapter = true)
data class OddsAndQuotaDataPlayCom(
    @param:Json(name = "id") val id: Long? = null,
    @param:Json(name = "gameId") val gameId: Long? = null,
    @param:Json(name = "gameCode") val gameCode: String? = null,
    @param:Json(name = "comCateName") val comCateName: String? = null,
    @param:Json(name = "comPlayName") val comPlayName: String? = null,
    @param:Json(name = "plays") val plays: String? = null,
    @param:Json(name = "odds") val odds: Double? = null,
    @param:Json(name = "otherOdds") val otherOdds: Double? = null,
    @param:Json(name = "rebate") val rebate: Double? = null,
    @param:Json(name = "play") val play: String? = null,
    @param:Json(name = "platformId") val platformId: Long? = null,
    @param:Json(name = "maxReward") val maxReward: Double? = null,
    @param:Json(name = "multipleOdds") val multipleOdds: String? = null,
    @param:Json(name = "enableVariableOdds") val enableVariableOdds: String? = null,
) {
    /**
     * The odds are computed twice, once for the debug log and once for the return value; a null
     * result becomes 0.0.
     */
    val userOdds: Double
        get() {
            val cate = GameConfigManager.getGameDataByCode(gameCode)?.cate

            val (gameCode, cateId) = gameCode to cate
            val userOdds = getUserOdds(cateId)
            Log.d("賠率", "($gameCode,$cateId) -> $userOdds")

            return getUserOdds(cate) ?: 0.0
        }

    // 賠率 - (10 - 用戶反點數) × (系統反水比例 × 賠率 / 10)
    fun getUserOdds(cateId: Long?): Double? { // 計算用戶當前賠率
        try {
            val originOdds = odds ?: 0.0
            val userRebate = UserDataManager.getRebate(cateId)
            val rebateRatio = AppConfigManager.appConfig.rebateRatio?.toDouble() ?: 0.0

            val result = AmountFormatter.roundAmount(
                originOdds - AmountFormatter.roundAmount((10.0 - userRebate) * (rebateRatio * originOdds / 10.0))
            )
            return AmountFormatter.normalizeAmount(result)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Applies the same discount to otherOdds instead of odds.
     */
    fun getUserOtherOdds(cateId: Long?): Double? { // 計算用戶當前賠率
        try {
            val originOdds = otherOdds ?: 0.0
            val userRebate = UserDataManager.getRebate(cateId)
            val rebateRatio = AppConfigManager.appConfig.rebateRatio?.toDouble() ?: 0.0
            val result = AmountFormatter.roundAmount(
                originOdds - AmountFormatter.roundAmount((10.0 - userRebate) * (rebateRatio * originOdds / 10.0))
            )
            return AmountFormatter.normalizeAmount(result)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Uses the same discount on the rebate field, but matches the user's rebate by the game's cate
     * in userRebateList, using 0.0 if there is no match. The result is not rounded or normalized.
     * Example: with a user rebate of 10, the discount is zero.
     */
    fun getUserRebate(game: NavGameInfoOutput.Game): Double? {
        try {
            val originRebate = rebate ?: 0.0
            val rebate = UserDataManager.userInfo.userRebateList?.find { it.cateId == game.cate }
            val userRebate = rebate?.rebate ?: 0.0
            val rebateRatio = AppConfigManager.appConfig.rebateRatio?.toDouble() ?: 0.0
            return originRebate - (10.0 - userRebate) * (rebateRatio * originRebate / 10.0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getVariableOdds(
        cateId: Long?,
        play: String,
        isAdvancedVariableOdds: Boolean = false
    ): Double? {
        // Only the exact string "1" turns on variable odds; null or any other value falls back.
        if (enableVariableOdds != "1") return getUserOdds(cateId)

        var variableOdds: Double? = null
        // Advanced calls check betVariableOddsMap first. A miss there, or a plain call, reads
        // gameVariableOddsMap; both maps are keyed by gameId, then by play.
        if (isAdvancedVariableOdds) variableOdds = PlayManager.betVariableOddsMap[gameId]?.get(play)
        if (variableOdds == null) {
            variableOdds = PlayManager.gameVariableOddsMap[gameId]?.get(play)
        }
        // A value found in either map is returned as is, without the rebate discount.
        variableOdds?.let { return it }

        return getUserOdds(cateId)
    }
}
