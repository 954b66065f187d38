package org.sytavik.wbpalmstar.uex11818.base.model.data.response

/**
 * The players' unsettled bets on one game (BetApi.getGameUnsettledUsers); other.turnNum is the
 * turn the rows belong to.
 */
data class BetUnsettleUserListData(
    val rows: List<BetUnsettleUserData>? = null,
    val other: Other? = null,
) {
    data class Other(
        val turnNum: String? = null,
    )
}
