package extensions

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler

/** An exception handler that logs a failed coroutine instead of crashing the app. */
fun coroutineHandler(): CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
    Log.e("coroutineHandler", "coroutine failed", throwable)
}
