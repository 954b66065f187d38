package app.coroutines

import android.view.View
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

// The quest rows' names for the size/margin helpers (px; a null side stays as it is).

fun <T : View> T.layoutSize(width: Int? = null, height: Int? = null): T = setSize(width, height)

/** Sets both sides exactly. */
fun <T : View> T.sizeExactly(width: Int, height: Int): T = setSize(width, height)

fun <T : View> T.margins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null): T =
    setMargins(left, top, right, bottom)

/** Collects this flow while [owner] is started (see [collectIn]); the returned job stops it. */
fun <T> Flow<T>.launchCollecting(owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
    collectIn(owner, action = action)
