package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.rankings

/**
 * The recent winners (ACTION_GET_USERS_WIN_LIST), the payload of the answer the rankings page lists:
 * each winner's [Winner.userId] opens the player's card (RankUserInfoActivity, KEY_USER_ID).
 */
class BetWinOutput(var list: List<Winner>? = null) {
    class Winner(
        var userId: Long? = null,
        var nickName: String? = null,
        var winMoney: Double? = null,
    )
}
