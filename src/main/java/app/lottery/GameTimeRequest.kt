/*
 * Emits the game time repository result for one lottery id to this collector.
 */
package app.lottery

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.gameTimeRequest(
    vm: LotteryViewModel,
    lotteryId: String
) {
    emit(vm.getGameTimeRepository().gameTime(lotteryId))
}
