/*
 * Suspends the calling coroutine for delayMillis without blocking its thread.
 */
package app.game.bet

import kotlinx.coroutines.delay

class DelaySuspend(private val delayMillis: Long) {
    suspend fun invoke() {
        delay(delayMillis)
    }
}
