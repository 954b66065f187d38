package app.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Collects [flow] while [observer] is at least started and returns a flow of its latest value,
 * published again every [intervalMillis] (so countdowns built from it tick) until the lifecycle
 * is destroyed. Nothing is published before [flow] gives its first value.
 */
fun <T> launchCollect(flow: Flow<T>, observer: Lifecycle, intervalMillis: Long): SharedFlow<T> {
    val ticks = MutableSharedFlow<T>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    observer.coroutineScope.launch {
        observer.repeatOnLifecycle(Lifecycle.State.STARTED) {
            var received = false
            var latest: T? = null
            launch {
                flow.collect {
                    latest = it
                    received = true
                    ticks.emit(it)
                }
            }
            while (true) {
                delay(intervalMillis)
                @Suppress("UNCHECKED_CAST")
                if (received) ticks.emit(latest as T)
            }
        }
    }
    return ticks
}
