/*
 * Builds a paged lottery-result request and emits the repository response to this collector.
 */
package app.lottery

import kotlinx.coroutines.flow.FlowCollector
import org.sytavik.wbpalmstar.uex11818.base.network.request.GetLotteryResultByPageRequest

internal suspend fun FlowCollector<Any?>.lotteryResultPageRequest(
    vm: LotteryViewModel,
    lotteryId: String
) {
    // Only lotteryId changes between calls; every other argument is fixed.
    val request = GetLotteryResultByPageRequest(lotteryId, 1, 10, "", "", true)
    emit(vm.getLotteryRepository().getLotteryResultByPage(request))
}
