package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * A page of the bonuses the user can collect (API_BONUS_COLLECT): its rows and the server's total
 * row count, which tells the list when the last page is in.
 */
class BonusCollectOutput : BaseResponseData() {
    var rows: MutableList<BonusCollectActivity>? = null
    var total: Int = 0
}
