package coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.coroutines.collectIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/**
 * Collects this flow while [owner] is at least started: collection stops when the owner falls below
 * started and restarts when it comes back, and ends when the owner is destroyed.
 */
fun <T> Flow<T>.collectWhenStarted(owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
    collectIn(owner, Lifecycle.State.STARTED, action = action)
