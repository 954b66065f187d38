/*
 * Waits one second, then has the view model reload the last lottery.
 */
package app.lottery

import kotlinx.coroutines.delay

internal suspend fun delayedRefresh1s(vm: LotteryViewModel) {
    delay(1000)
    vm.reloadLastLottery()
}
