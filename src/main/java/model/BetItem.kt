package model

import org.sytavik.wbpalmstar.uex11818.base.network.result.odd_and_quota.OddsAndQuotaDataPlayCom
import org.sytavik.wbpalmstar.uex11818.base.network.result.odd_and_quota.OddsAndQuotaDataPlayQuotaCom

/**
 * One play offered on a bet page: its group (rootPlayName) and play name as the server knows them,
 * their display texts, and the odds and stake limits loaded for it (null when the game has none).
 */
data class BetItem(
    val type: Int,
    val rootPlayNameDesc: String,
    val childPlayNameDesc: String,
    val odd: OddsAndQuotaDataPlayCom?,
    val quota: OddsAndQuotaDataPlayQuotaCom?,
    var isDefault: Boolean,
    val gameCode: String?,
    val cateCode: String?,
    val rootPlayName: String,
    val playName: String,
) {
    /** The key of this play in the selections (GardeLixManager.funBetMap) and in the odds tables. */
    val key: String
        get() = "$rootPlayName#$playName"
}
