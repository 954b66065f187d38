package ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn

/**
 * Passes on at most one value per [periodMs]: a value that comes within [periodMs] of the last one
 * passed on is dropped. The throttled flow is shared in the [lifecycle]'s scope, so every collector
 * sees the same ticks.
 */
fun <T> Flow<T>.throttle(lifecycle: Lifecycle, periodMs: Long): SharedFlow<T> = flow {
    var last = 0L
    collect { value ->
        val now = System.currentTimeMillis()
        if (last == 0L || now - last >= periodMs) {
            last = now
            emit(value)
        }
    }
}.shareIn(lifecycle.coroutineScope, SharingStarted.Eagerly)
