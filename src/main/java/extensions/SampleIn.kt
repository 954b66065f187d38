package extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.sample

/**
 * This flow while [lifecycle] is at least started, thinned to its latest value once every
 * [periodMs] ms (values in between are dropped).
 */
@OptIn(FlowPreview::class)
fun <T> Flow<T>.sampleIn(lifecycle: Lifecycle, periodMs: Long): Flow<T> =
    flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).sample(periodMs)
