package org.sytavik.wbpalmstar.uex11818.base.model.data.response

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * The answer of BetApi.getGameUnsettledUsers: the unsettled bets of the current game (rows) and,
 * in other, the turn they belong to.
 */
class BetUnsettleUserListData(
    var rows: List<BetUnsettleUserData>? = null,
    var other: Other? = null,
) : BaseResponseData() {

    class Other(var turnNum: String? = null)
}
