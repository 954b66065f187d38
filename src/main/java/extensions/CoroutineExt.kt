package extensions

import androidx.lifecycle.LifecycleOwner
import app.coroutines.collectIn
import app.coroutines.coroutineErrorHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

// Flow collection and error handling for the screens that import them here (see app.coroutines.FlowExt).

/**
 * Collects this flow while [owner] is at least started; see collectIn. A null value (a state with
 * no result yet) is skipped.
 */
fun <T : Any> Flow<T?>.launch(owner: LifecycleOwner, onEach: suspend (T) -> Unit): Job =
    filterNotNull().collectIn(owner, action = onEach)

/** Collects this flow while [activity] (any lifecycle owner) is at least started; see collectIn. */
fun <T> Flow<T>.collect(activity: LifecycleOwner, action: suspend (T) -> Unit): Job =
    collectIn(activity, action = action)

/** Logs an uncaught coroutine failure instead of crashing the app. */
fun exceptionHandler(): CoroutineExceptionHandler = coroutineErrorHandler()

/** The same handler as a value, for the launches that add it to their context. */
val exceptionHandler: CoroutineExceptionHandler get() = coroutineErrorHandler()
