package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.bet_result

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.lottery.AppContainer
import extensions.exceptionHandler
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lottery.category.isCk3ByGameId
import lottery.category.isFt10ByGameId
import lottery.category.isKl8ByGameId
import lottery.category.isLhcByGameId
import lottery.category.isPk10ByGameId
import lottery.category.isPl3ByGameId
import lottery.category.isSscByGameId
import lottery.category.isSyxwByGameId
import lottery.category.isXy28ByGameId
import lottery.category.isYdhByGameId
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryByPageOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryOutputData
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.view.GameBetResultListView

/**
 * The draw results of one lottery game between two days (the lottery results page's list): the
 * game's result pages (LotteryRepository.lastLotteryByPage) whose draw time falls in the range,
 * newest first, in the detailed Chinese result list (GameBetResultListView, without its own
 * header): the game's category picks the rows (PK10, SSC, CK3 ...: balls with their sums,
 * big/small and odd/even as the result rules give them), the page's option buttons the show type.
 */
class GameVietnamLotteryResultFragment : Fragment() {

    private var gameId: Long? = null
    private var cateCode: String? = null
    private var startDate = ""
    private var endDate = ""
    private var displayType = TYPE_NUMBER
    private var selectedType = TYPE_NUMBER
    private var showNumberGroup = false
    private var results: List<LastLotteryOutputData> = emptyList()
    private var loadJob: Job? = null
    /** The result page the shown rows reach to. */
    private var page = 1

    private var resultView: GameBetResultListView? = null
    private var emptyView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        resultView = GameBetResultListView(inflater.context).apply {
            hideResultUrlLayout()
            showDetail()
            setInteractionListener(object : GameBetResultListView.OnViewInteractionListener {
                override fun onScrollToBottom() = loadMore()
            })
        }
        root.addView(resultView)
        emptyView = TextView(inflater.context).apply {
            id = R.id.tvLotteryResultEmpty
            setText(R.string.no_more_data)
            gravity = Gravity.CENTER
            visibility = View.GONE
        }
        root.addView(emptyView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return root
    }

    /** Shows the results of game [gameId] between [start] and [end] (yyyy-MM-dd or dd-MM-yyyy, both days included). */
    fun updateQuery(gameId: Long?, cateCode: String?, start: String, end: String) {
        this.gameId = gameId
        this.cateCode = cateCode
        startDate = start
        endDate = end
        resultView?.run {
            when {
                isPk10ByGameId(gameId) -> setPk10Result()
                isFt10ByGameId(gameId) -> setFt10Result()
                isSscByGameId(gameId) -> setSscResult()
                isLhcByGameId(gameId) -> setLhcResult()
                isCk3ByGameId(gameId) -> setCk3Result()
                isXy28ByGameId(gameId) -> setXy28Result()
                isPl3ByGameId(gameId) -> setPl3Result()
                isKl8ByGameId(gameId) -> setKl8Result()
                isYdhByGameId(gameId) -> setYdhResult()
                isSyxwByGameId(gameId) -> setSyxwResult()
                else -> switchBetResultType("")
            }
        }
        load()
    }

    /** The date picker's new range, for the same game. */
    fun onDateRangeChanged(start: String, end: String) {
        startDate = start
        endDate = end
        load()
    }

    /** The option button the user checked ("号码", "大小", "单双" or "总和"). */
    fun setSelectedType(type: String) {
        selectedType = type
    }

    /** Shows the results as [type] ("号码" numbers, "大小" big/small, "单双" odd/even, "总和" sum); [reload] fetches them again. */
    fun setDisplayType(type: String, reload: Boolean) {
        displayType = type
        if (reload) load() else show()
    }

    /** Whether the game's numbers are grouped (Mark Six): the numbers are then always shown as numbers. */
    fun setShowNumberGroup(show: Boolean) {
        showNumberGroup = show
        show()
    }

    /** Back to the numbers, as the page shows them at first. */
    fun resetFilters() {
        selectedType = TYPE_NUMBER
        displayType = TYPE_NUMBER
        show()
    }

    private fun load() {
        val id = gameId ?: return
        val days = days() ?: return
        loadJob?.cancel()
        page = 1
        loadJob = lifecycleScope.launch(Dispatchers.Main + exceptionHandler) {
            var rows = fetch(id, 1)
            results = inRange(rows, days)
            // The range lies further back than the fetched pages: the next pages until it is reached.
            while (results.isEmpty() && rows.isNotEmpty() && rows.all { (it.openTime ?: 0L) > days.last }) {
                rows = fetch(id, page + 1)
                if (rows.isNotEmpty()) page++
                results = inRange(rows, days)
            }
            show()
        }
    }

    /** The list reached its bottom: the next result page's rows in the range go after the shown ones. */
    private fun loadMore() {
        val id = gameId ?: return
        val days = days() ?: return
        // The list reports its bottom on every scroll state change there: one page at a time.
        if (loadJob?.isActive == true) return
        loadJob = lifecycleScope.launch(Dispatchers.Main + exceptionHandler) {
            val rows = fetch(id, page + 1)
            if (rows.isEmpty()) return@launch
            page++
            val more = inRange(rows, days)
            results = results + more
            resultView?.updateList(LastLotteryByPageOutput(rows = more))
            emptyView?.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private suspend fun fetch(id: Long, page: Int): List<LastLotteryOutputData> = withContext(Dispatchers.IO) {
        AppContainer.getInstance().lotteryRepository.lastLotteryByPage(id.toString(), page, PAGE_SIZE).body()
    }?.takeIf { it.isSuccess() }?.rows.orEmpty()

    /** The chosen days, from the first one's start to the last one's end (null while a date is unset). */
    private fun days(): LongRange? {
        val from = dayStart(startDate) ?: return null
        val to = dayStart(endDate)?.plus(DAY_MILLIS - 1) ?: return null
        return from..to
    }

    private fun inRange(rows: List<LastLotteryOutputData>, days: LongRange): List<LastLotteryOutputData> =
        rows.filter { (it.openTime ?: 0L) in days }.sortedByDescending { it.openTime ?: 0L }

    private fun show() {
        resultView?.setBetResultShowType(if (showNumberGroup) TYPE_NUMBER else displayType)
        resultView?.refreshList(LastLotteryByPageOutput(rows = results))
        emptyView?.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun dayStart(date: String): Long? {
        val pattern = if (Regex("\\d{2}-\\d{2}-\\d{4}").matches(date)) "dd-MM-yyyy" else "yyyy-MM-dd"
        return runCatching { SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(date)?.time }.getOrNull()
    }

    companion object {
        const val TYPE_NUMBER = "号码"
        const val TYPE_BIG_SMALL = "大小"
        const val TYPE_ODD_EVEN = "单双"
        const val TYPE_SUM = "总和"
        private const val PAGE_SIZE = 100
        private const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    }
}
