package app.coroutines

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.AppLog

/** The lifecycle scope of the owner this view is attached to; null while it has none. */
fun View.lifecycleScopeOrNull(): LifecycleCoroutineScope? = findLifecycleScope()

/** Logs a coroutine's failure instead of letting it crash the app. */
fun defaultExceptionHandler(): CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
    AppLog.e("Coroutine failed: ${throwable.message}")
}
