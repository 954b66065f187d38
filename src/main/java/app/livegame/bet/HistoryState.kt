package app.livegame.bet

import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.JackpotWinnerVOs

/** The jackpot history panel of the live page (LiveJackpotViewModel.historyStateFlow). */
sealed class HistoryState {
    /** Nothing asked yet. */
    object Idle : HistoryState()

    /** The panel is opened ([hasItems]) or closed; [items] tells whether the change is animated. */
    data class Loaded(val hasItems: Boolean, val items: Boolean) : HistoryState()

    /** The jackpot winners of the draws in the range the last loadHistory asked for. */
    data class Winners(val list: List<JackpotWinnerVOs>) : HistoryState()
}
