/*
 * Waits delayMillis, then loads chips; if cancelled during the wait, nothing loads.
 */
package app.game.bet

import kotlinx.coroutines.delay

class LoadChipsSuspend(
    private val delayMillis: Long,
    private val fragment: FunnyGameBetBaseFragment<*>
) {
    suspend fun invoke() {
        delay(delayMillis)
        fragment.funnyGameViewModel.loadChips()
    }
}
