/*
 * Holds the calling coroutine for delayMillis without blocking a thread.
 */
package app.game.bet

import kotlinx.coroutines.delay

class WaitSuspend(private val delayMillis: Long) {
    suspend fun invoke() {
        delay(delayMillis)
    }
}
