package org.sytavik.wbpalmstar.uex11818.base.network.result.lottery_result_by_page

import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryByPageOutput

/** One page of a game's draw results (getLotteryResultByPage): the rows, newest first. */
typealias GetLotteryResultByPageOutput = LastLotteryByPageOutput
