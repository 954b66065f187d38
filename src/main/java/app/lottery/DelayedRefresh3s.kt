/*
 * Waits three seconds, then has the view model reload the last lottery.
 */
package app.lottery

import kotlinx.coroutines.delay

internal suspend fun delayedRefresh3s(vm: LotteryViewModel) {
    delay(3000)
    vm.reloadLastLottery()
}
