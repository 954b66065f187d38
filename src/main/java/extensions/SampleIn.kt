package extensions

import androidx.lifecycle.Lifecycle
import app.ext.withScheduleUpdate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * This flow's latest value while [lifecycle] is at least started, on each new value and again once
 * every [periodMs] ms (withScheduleUpdate), shared in [lifecycle]'s scope by every collector (the
 * latest value is replayed to a new one): the home's game cards work out their time left on each
 * value, so their countdowns tick between the game-time polls.
 */
fun <T> Flow<T>.sampleIn(lifecycle: Lifecycle, periodMs: Long): SharedFlow<T> = withScheduleUpdate(lifecycle, periodMs)
