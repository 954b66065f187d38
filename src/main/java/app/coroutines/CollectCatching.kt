package app.coroutines

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Collects this flow while [owner] is at least STARTED (again after each restart); a failure of the
 * flow or of [action] is logged and ends this collection instead of crashing the screen.
 */
fun <T> Flow<T>.collectCatching(owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            this@collectCatching
                .catch { Log.e("collectCatching", "flow failed", it) }
                .collect {
                    try {
                        action(it)
                    } catch (e: kotlinx.coroutines.CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Log.e("collectCatching", "collector failed", e)
                    }
                }
        }
    }
