/*
 * Pauses the current coroutine for delayMillis; it ends early if cancelled.
 */
package app.game.bet

import kotlinx.coroutines.delay

class PauseSuspend(private val delayMillis: Long) {
    suspend fun invoke() {
        delay(delayMillis)
    }
}
