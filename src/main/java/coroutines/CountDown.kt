package coroutines

import kotlinx.coroutines.delay

/**
 * Counts [count] ticks down, one a second: [onTick] gets count - 1, count - 2 ... 0 (nothing when
 * [count] is 0 or less). Cancelling the calling coroutine stops it.
 */
suspend fun countDown(count: Int, onTick: suspend (Int) -> Unit) {
    for (left in count - 1 downTo 0) {
        onTick(left)
        if (left > 0) delay(1000L)
    }
}
