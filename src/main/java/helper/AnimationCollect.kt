package helper

import androidx.lifecycle.LifecycleOwner
import app.coroutines.collectIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/** Collects this flow on [owner]'s lifecycle while it is started, as collectIn, running [action] on the main thread. */
fun <T> Flow<T>.animationCollect(owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
    collectIn(owner, action = action)
