/*
 * Waits delayMillis, then loads the list; a cancelled wait skips loading.
 */
package app.game.bet

import kotlinx.coroutines.delay

class LoadListSuspend(
    private val delayMillis: Long,
    private val fragment: FunnyGameBetBaseFragment<*>
) {
    suspend fun invoke() {
        delay(delayMillis)
        fragment.funnyGameViewModel.loadList()
    }
}
