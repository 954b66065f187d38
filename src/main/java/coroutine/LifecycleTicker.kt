package coroutine

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Runs [action] and emits once every [periodMs] ms, for as long as it is collected. */
fun tickerFlow(periodMs: Long, action: suspend () -> Unit): Flow<Unit> = flow {
    while (true) {
        action()
        emit(Unit)
        delay(periodMs)
    }
}

/**
 * Runs [block] in this owner's scope (with [context]) while the owner is at least started: it is
 * cancelled when the owner stops and run again when it starts; the returned job ends it for good.
 */
fun LifecycleOwner.launchWithLifecycle(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit,
): Job = lifecycleScope.launch(context) {
    repeatOnLifecycle(Lifecycle.State.STARTED) { block() }
}
