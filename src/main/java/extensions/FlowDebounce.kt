package extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.shareIn

/**
 * Values that come within [debounceTimeMs] of each other collapse into the last one, passed on once
 * [debounceTimeMs] went by without a newer one. Shared in the [lifecycle]'s scope, so every collector
 * sees the same values.
 */
@OptIn(FlowPreview::class)
fun <T> Flow<T>.debounce(lifecycle: Lifecycle, debounceTimeMs: Long): SharedFlow<T> =
    debounce(debounceTimeMs).shareIn(lifecycle.coroutineScope, SharingStarted.Eagerly)
