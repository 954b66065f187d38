package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.rankings

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * A player's card on the rankings (ACTION_BET_USER_INFO): avatar, names, level and bet figures.
 */
class BetUserInfoOutput : ApiOutput<BetUserInfoOutput.Data>() {
    class Data(
        val iconUrl: String? = null,
        val nickName: String? = null,
        val userName: String? = null,
        val userLevelCode: String? = null,
        val betInfo: BetInfo? = null,
    )

    class BetInfo(
        val totalMoney: Double? = null,
        val likeGameIds: List<String>? = null,
    )
}
