package taldator.mapper

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.OtherTaldaTorSecondOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.settle.BetSettledOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record.data.TaldaTorCardData

/** The bet-record card mappers of this package, for the callers that name them through the object. */
object TaldaTorMapper {
    fun toOtherBetCards(output: OtherTaldaTorSecondOutput): List<TaldaTorCardData> = output.toOtherBetCards()

    fun toSettledCards(output: BetSettledOutput, settledType: Int): List<TaldaTorCardData> =
        output.toSettledCards(settledType)
}
