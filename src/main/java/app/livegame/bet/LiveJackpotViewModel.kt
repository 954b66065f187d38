/*
 * Keeps the jackpot amounts for the live page and the state of its jackpot history panel. refresh
 * copies JackpotBannerManager.showData into prizeList, once when the view model is made and again
 * on each call. getCurrentPrize matches the last played game against that copy. showHistory and
 * loadHistory both write historyState, which the page follows through historyStateFlow, so the
 * later write wins.
 */
package app.livegame.bet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lottery.AppContainer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.network.request.GetLotteryResultByPageRequest
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.JackpotBannerManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput.FloatingJackpot

/**
 * 奖池: 当前显示的各奖池(JackpotBannerManager 滚动中的金额)与当前游戏所属的奖池。
 */
class LiveJackpotViewModel : ViewModel() {
    /**
     * A snapshot: amounts here change only when refresh runs again.
     */
    private var prizeList: List<FloatingJackpot>? = null

    init {
        refresh()
    }

    /** 重新读取奖池当前金额(投注成功后调用) */
    fun refresh() {
        prizeList = JackpotBannerManager.showData.toList()
    }

    fun getPrizeList(): List<FloatingJackpot>? = prizeList

    /** 当前游戏的奖池: 先按厂商编码, 再按游戏分类匹配 */
    fun getCurrentPrize(): FloatingJackpot? {
        val game = GameConfigManager.getGameDataByCode(GameConfigManager.getLastGameCode()) ?: return null
        // A firm match wins over a category match, and entries with a null or empty code never
        // match. Example: jackpot A has firmCode "X" and B has cateCode "Y"; a game of firm "X" in
        // category "Y" gets A.
        return prizeList?.firstOrNull { !it.firmCode.isNullOrEmpty() && it.firmCode == game.firmCode }
            ?: prizeList?.firstOrNull { !it.cateCode.isNullOrEmpty() && it.cateCode == game.gameCateCode }
    }

    private val historyState = MutableStateFlow<HistoryState>(HistoryState.Idle)
    val historyStateFlow: StateFlow<HistoryState> = historyState

    /** Opens or closes the jackpot history panel. */
    fun showHistory(show: Boolean) {
        // The change is always animated.
        historyState.value = HistoryState.Loaded(show, true)
    }

    /** The jackpot winners of the current game's draws between [start] and [end]. */
    fun loadHistory(start: String, end: String) {
        // With no current game, nothing is asked and the state stays as it was.
        val gameId = GameConfigManager.getGameDataByCode(GameConfigManager.getLastGameCode())?.gameId ?: return
        viewModelScope.launch {
            // A failed call or a missing body leaves the state unchanged; no error state is set.
            val rows = runCatching {
                AppContainer.getInstance().lotteryRepository.getLotteryResultByPage(
                    GetLotteryResultByPageRequest(gameId.toString(), 1, 100, start, end, LoginManager.isLogin())
                ).body()?.rows
            }.getOrNull() ?: return@launch
            // The winners of every returned draw, flattened in order; draws without winners add
            // nothing, so the list can be empty.
            historyState.value = HistoryState.Winners(rows.flatMap { it.jackpotWinnerVOs.orEmpty() })
        }
    }
}
