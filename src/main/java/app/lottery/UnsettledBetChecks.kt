/*
 * Runs unsettledBetTimeCheck for all bets at the same time in this scope. It returns once every
 * check finishes, and returns at once for an empty list.
 */
package app.lottery

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.BetUnsettleUserData

internal suspend fun CoroutineScope.unsettledBetChecks(bets: List<BetUnsettleUserData>, vm: LotteryViewModel) {
    bets.map { bet -> async { unsettledBetTimeCheck(bet, vm) } }.awaitAll()
}
