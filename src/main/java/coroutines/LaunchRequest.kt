package coroutines

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs [request] on the IO dispatcher in this owner's lifecycle scope and hands its result to
 * [onSuccess] on the main thread. A failure of either goes to [onError] (cancellation excepted).
 */
fun <T> LifecycleOwner.launchRequest(
    onError: suspend (Throwable) -> Unit,
    request: suspend () -> T,
    onSuccess: suspend (T) -> Unit,
): Job = lifecycleScope.launch(Dispatchers.Main) {
    try {
        val result = withContext(Dispatchers.IO) { request() }
        onSuccess(result)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        onError(e)
    }
}
