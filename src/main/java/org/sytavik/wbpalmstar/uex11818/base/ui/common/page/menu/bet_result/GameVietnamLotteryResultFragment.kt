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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lottery.AppContainer
import extensions.exceptionHandler
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lottery.LotteryResultAdapter
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryOutputData

/**
 * The draw results of one lottery game between two days (the lottery results page's list): the
 * game's result pages (LotteryRepository.lastLotteryByPage) whose draw time falls in the range,
 * newest first, shown as numbers, big/small, odd/even or sums as the page's option buttons choose.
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

    private val adapter = LotteryResultAdapter { }
    private var emptyView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        root.addView(RecyclerView(inflater.context).apply {
            id = R.id.rvLotteryResult
            layoutManager = LinearLayoutManager(context)
            adapter = this@GameVietnamLotteryResultFragment.adapter
        })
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
        val from = dayStart(startDate) ?: return
        val to = dayStart(endDate)?.plus(DAY_MILLIS - 1) ?: return
        loadJob?.cancel()
        loadJob = lifecycleScope.launch(Dispatchers.Main + exceptionHandler) {
            val rows = withContext(Dispatchers.IO) {
                AppContainer.getInstance().lotteryRepository.lastLotteryByPage(id.toString(), 1, PAGE_SIZE).body()
            }?.takeIf { it.isSuccess() }?.rows.orEmpty()
            results = rows.filter { (it.openTime ?: 0L) in from..to }.sortedByDescending { it.openTime ?: 0L }
            show()
        }
    }

    private fun show() {
        val type = if (showNumberGroup) TYPE_NUMBER else displayType
        adapter.setData(results.map { display(it, type) })
        emptyView?.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
    }

    /** The draw with its numbers as [type] shows them. */
    private fun display(item: LastLotteryOutputData, type: String): LastLotteryOutputData {
        val numbers = item.openNum?.split(",")?.mapNotNull { it.trim().toIntOrNull() } ?: return item
        if (numbers.isEmpty()) return item
        // Big is the upper half of the game's number range, told by its largest number: 0-9, 1-11, 1-49, 1-80.
        val max = numbers.maxOrNull() ?: 0
        val bigFrom = when {
            max <= 9 -> 5
            max <= 11 -> 6
            max <= 49 -> 25
            else -> 41
        }
        val shown = when (type) {
            TYPE_BIG_SMALL -> numbers.joinToString(",") { if (it >= bigFrom) "大" else "小" }
            TYPE_ODD_EVEN -> numbers.joinToString(",") { if (it % 2 == 1) "单" else "双" }
            TYPE_SUM -> numbers.sum().toString()
            else -> return item
        }
        return LastLotteryOutputData(
            id = item.id, turnNum = item.turnNum, openNum = shown, detail = item.detail, openTime = item.openTime,
            gameId = item.gameId, status = item.status, jackpotWinner = item.jackpotWinner, winPlays = item.winPlays
        )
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
