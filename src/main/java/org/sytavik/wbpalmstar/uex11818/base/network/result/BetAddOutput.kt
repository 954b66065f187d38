package org.sytavik.wbpalmstar.uex11818.base.network.result

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Answer to a bet; [t] carries the odds each play was taken at when they moved since the bet
 * was built. [message] is the server's msg.
 */
class BetAddOutput : ApiOutput<BetAddOutput.Data>() {
    val message: String? get() = msg

    class Data(
        var playOddsList: List<PlayOddsData>? = null,
    )
}
