package org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/** One page of a game's draw results, newest first (ApiUrl.LOTTERY_RESULT_PAGE_BY_GAME_ID). */
class LastLotteryByPageOutput(
    var rows: List<LastLotteryOutputData>? = null,
    var total: Int? = null,
) : BaseResponseData()
