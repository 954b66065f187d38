package org.sytavik.wbpalmstar.uex11818.base.network.result.settle

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * A page of bet records (settled or unsettled): the rows, and `other` with the page's totals.
 */
class BetSettledOutput : BaseResponseData() {
    var rows: List<Row>? = null

    var other: Other? = null

    var total: Int? = null

    class Row(
        val gameId: Int? = null,
        val gameName: String? = null,
        val gameCode: String? = null,
        val gameCateCode: String? = null,
        val orderNo: String? = null,
        val turnNum: String? = null,
        val totalMoney: Double? = null,
        val rewardRebate: Double? = null,
        val winnable: Double? = null,
        val play: String? = null,
        val playName: String? = null,
        val playCate: String? = null,
        val playCateName: String? = null,
        val validBetAmount: Double? = null,
        val betInfoCode: String? = null,
    )

    class Other(
        val totalMoney: Double? = null,
        val winnable: Double? = null,
        val validBetAmount: Double? = null,
        val rewardRebate: Double? = null,
    )
}
