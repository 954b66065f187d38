package ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Collects this flow's values in [owner]'s lifecycle scope while it is at least started; a new
 * value cancels the [action] still running for the previous one. A null (a state flow's value
 * before its first request) is skipped.
 */
fun <T : Any> Flow<T?>.launchInCollectLatestLifecycleScope(owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) { filterNotNull().collectLatest(action) }
    }

/**
 * Collects this flow in [owner]'s lifecycle scope while it is at least started; a new value
 * cancels the [action] still running for the previous one.
 */
fun <T> Flow<T>.launchAndCollectLatestWithLifecycle(owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) { collectLatest(action) }
    }
