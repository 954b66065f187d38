package app.lottery

import kotlinx.coroutines.delay
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.BetUnsettleUserData

/**
 * Bets with a missing or non-numeric addTime are skipped and never added to the history.
 */
internal suspend fun unsettledBetTimeCheck(bet: BetUnsettleUserData, vm: LotteryViewModel) {
    val addTime = bet.addTime ?: return
    val time = addTime.toLongOrNull() ?: return
    // Delay by the bet's age (adjusted by the server time difference), then append it to the list
    delay(System.currentTimeMillis() - UserDataManager.diffTime - time)
    // Emits a new list copy instead of mutating the current value.
    vm.getHistoryState().emit(vm.getHistoryState().value.toMutableList().apply { add(bet) })
}
