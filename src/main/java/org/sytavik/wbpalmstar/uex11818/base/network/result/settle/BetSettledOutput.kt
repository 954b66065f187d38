package org.sytavik.wbpalmstar.uex11818.base.network.result.settle

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * A page of bet records (settled or unsettled): the rows, and `other` with the page's totals.
 */
class BetSettledOutput : BaseResponseData() {
    var rows: List<Row>? = null

    var other: Other? = null

    var total: Int? = null

    /** The page's bet total and its payout (won) total, from [other]. */
    val totalBetAmount: Double? get() = other?.totalMoney
    val totalWinAmount: Double? get() = other?.rewardRebate

    /** The server's message ([msg]), as the bet-record screen reads it. */
    val message: String? get() = msg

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
