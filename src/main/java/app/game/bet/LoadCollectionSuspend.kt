/*
 * Waits delayMillis, then loads the collection; a cancelled wait skips loading.
 */
package app.game.bet

import kotlinx.coroutines.delay

class LoadCollectionSuspend(
    private val delayMillis: Long,
    private val fragment: FunnyGameBetBaseFragment<*>
) {
    suspend fun invoke() {
        delay(delayMillis)
        fragment.funnyGameViewModel.loadCollection()
    }
}
