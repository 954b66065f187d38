package app.lottery

import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryOutputData

/** The draw results list of TopInfoViewModel: the rows of a page, with its paging figures. */
sealed class ListState {
    data class Success(
        val rows: List<LastLotteryOutputData>,
        val delay: Double = 0.0,
        val pageNum: Int = 1,
        val pageSize: Int = 1,
        val total: Int = 1,
    ) : ListState()
}
