package extensions

import androidx.lifecycle.LifecycleOwner
import app.coroutines.collectIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/** Launches the collection of this flow in [owner]'s scope, collecting while it is started ([collectIn]). */
fun <T> Flow<T>.collectLaunchIn(owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
    collectIn(owner, action = action)
