package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * The orders of a third-party game house: orderList.data holds one row per order.
 */
class OtherTaldaTorSecondOutput : BaseOutput() {
    var orderList: OrderList? = null

    /** The page's totals: valid bet, win/loss, order count and bet amount. */
    var totalBet: Double? = null
    var totalWin: Double? = null
    var totalCount: Int? = null
    var totalBetAmount: Double? = null

    /** The win/loss total, as the bet-record summary names it. */
    val totalWinAmount: Double? get() = totalWin

    class OrderList(val data: List<Order>? = null)

    class Order(
        val firmName: String? = null,
        val firmType: String? = null,
        val orderNo: String? = null,
        val betAmount: Double? = null,
        val netAmount: Double? = null,
    )
}
