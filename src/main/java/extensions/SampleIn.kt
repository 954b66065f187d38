package extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.sample

/**
 * This flow while [lifecycle] is at least started, thinned to its latest value once every
 * [periodMs] ms (values in between are dropped), shared in [lifecycle]'s scope by every collector
 * (the latest value is replayed to a new one).
 */
@OptIn(FlowPreview::class)
fun <T> Flow<T>.sampleIn(lifecycle: Lifecycle, periodMs: Long): SharedFlow<T> =
    flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).sample(periodMs)
        .shareIn(lifecycle.coroutineScope, SharingStarted.WhileSubscribed(), replay = 1)
