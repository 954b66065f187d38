package org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * The last draw of a game (LastLotteryApi), with the user's winning plays of that draw.
 */
class LastLotteryOutput : ApiOutput<LastLotteryOutputData>()
