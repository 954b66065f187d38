/*
 * Launches the unsettled-bet checks in this scope and returns the Job without waiting for them.
 */
package app.lottery

import app.coroutines.DispatcherHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.BetUnsettleUserData

/**
 * When DispatcherHolder supplies a dispatcher, it replaces Dispatchers.IO, because the right-hand
 * element wins for the same context key.
 */
internal fun CoroutineScope.unsettledBetsFlow(
    bets: List<BetUnsettleUserData>,
    vm: LotteryViewModel
) = launch(Dispatchers.IO + DispatcherHolder.coroutineDispatcher()) {
    unsettledBetChecks(bets, vm)
}
