package utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Flow collection bound to a lifecycle. */
object FlowUtils {

    /**
     * Collects [flow] with [action] while [owner] is at least STARTED; collection stops when it goes
     * below and restarts when it comes back, and ends when the owner is destroyed.
     */
    fun <T> collectWithLifecycle(
        flow: Flow<T>,
        owner: LifecycleOwner,
        state: Lifecycle.State = Lifecycle.State.STARTED,
        action: suspend (T) -> Unit,
    ): Job = owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(state) {
            flow.collect { action(it) }
        }
    }
}
