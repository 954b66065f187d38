/*
 * Converts two network responses into TaldaTorCardData items for bet record lists. toOtherBetCards
 * copies firm and amount fields from each order in orderList.data and sets itemType to 2 on every
 * card. toSettledCards copies game, play and amount fields from each settled row and uses the
 * caller's settledType as itemType. Both keep the input order and return an empty list when the
 * nested list is null.
 */
package taldator.mapper

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.OtherTaldaTorSecondOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.settle.BetSettledOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record.data.TaldaTorCardData

fun OtherTaldaTorSecondOutput.toOtherBetCards(): List<TaldaTorCardData> {
    val list = ArrayList<TaldaTorCardData>()

    val orderList = this.orderList
    // When orderList or its data is null, the loop is skipped and an empty list is returned, never
    // null.
    if (orderList != null) {
        val data = orderList.data
        if (data != null) {
            for (item in data) {
                // Fields not named here take the defaults of TaldaTorCardData's constructor.
                val card = TaldaTorCardData(
                    firmName = item.firmName,
                    firmType = item.firmType,
                    orderNo = item.orderNo,
                    betAmount = item.betAmount,
                    netAmount = item.netAmount,
                    itemType = 2
                )
                list.add(card)
            }
        }
    }

    return list
}

fun BetSettledOutput.toSettledCards(settledType: Int): List<TaldaTorCardData> {
    val list = ArrayList<TaldaTorCardData>()

    val rows = this.rows
    if (rows != null) {
        for (item in rows) {
            // totalMoney is mapped to betAmount and rewardRebate to netAmount, so settled cards
            // fill the same amount fields as the other-bet cards.
            val card = TaldaTorCardData(
                gameId = item.gameId,
                gameName = item.gameName,
                gameCode = item.gameCode,
                gameCateCode = item.gameCateCode,
                orderNo = item.orderNo,
                turnNum = item.turnNum,
                betAmount = item.totalMoney,
                netAmount = item.rewardRebate,
                winnable = item.winnable,
                play = item.play,
                playName = item.playName,
                playCate = item.playCate,
                playCateName = item.playCateName,
                validBetAmount = item.validBetAmount,
                betInfoCode = item.betInfoCode,
                itemType = settledType
            )
            list.add(card)
        }
    }
    return list
}
