package app.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import ext.coroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlin.coroutines.CoroutineContext

/** The context element that reports a failed coroutine instead of crashing the app. */
fun errorHandlerContext(): CoroutineContext = coroutineExceptionHandler()

/**
 * This flow's latest value again every [periodMillis] (and on each new value) while [lifecycle] is
 * started, so countdown labels tick between updates; shared in the lifecycle's scope.
 */
fun <T> Flow<T>.withScheduleUpdate(lifecycle: Lifecycle, periodMillis: Long): SharedFlow<T> {
    val ticks = flow {
        while (true) {
            emit(Unit)
            delay(periodMillis)
        }
    }
    return combine(ticks) { value, _ -> value }
        .flowWithLifecycle(lifecycle)
        .shareIn(lifecycle.coroutineScope, SharingStarted.WhileSubscribed(), replay = 1)
}
