package extensions

import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.coroutineScope
import app.coroutines.collectIn
import app.util.display.applyTypefaceWeight
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.shareIn

/** Observes this live data while [owner] is alive; a null value is passed on as it is. */
fun <T> LiveData<T>.observeSafe(owner: LifecycleOwner, observer: (T) -> Unit) = observe(owner) { observer(it) }

/** Collects this flow while [owner] is started ([collectIn]). */
fun <T> Flow<T>.observeSafe(owner: LifecycleOwner, action: suspend (T) -> Unit): Job = collectIn(owner, action = action)

/**
 * A tick every [interval] ms, started again by each value of this flow (a page coming back), while
 * the [lifecycle]'s scope lives; shared, so every row sees the same ticks (countdowns).
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> Flow<T>.observeWithAutoRefresh(lifecycle: Lifecycle, interval: Long): SharedFlow<Long> =
    flatMapLatest {
        flow {
            while (true) {
                emit(System.currentTimeMillis())
                delay(interval)
            }
        }
    }.shareIn(lifecycle.coroutineScope, SharingStarted.WhileSubscribed())

/** Gives the text the app's bold face at [weight] (700 unless told). */
fun TextView.applyBoldFont(weight: Int = 700) = applyTypefaceWeight(weight)
