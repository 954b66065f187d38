package ext

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** Runs [block] now and then every [periodMillis] until the calling coroutine is cancelled. */
suspend fun repeatEvery(periodMillis: Long, block: suspend () -> Unit) {
    while (currentCoroutineContext().isActive) {
        block()
        delay(periodMillis)
    }
}
