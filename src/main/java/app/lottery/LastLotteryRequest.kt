/*
 * Emits the lottery repository's last-lottery response for one lottery id to this collector.
 */
package app.lottery

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.lastLotteryRequest(
    vm: LotteryViewModel,
    lotteryId: String
) {
    emit(vm.getLotteryRepository().lastLottery(lotteryId))
}
