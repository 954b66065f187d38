package ext

import app.coroutines.coroutineErrorHandler
import kotlinx.coroutines.CoroutineExceptionHandler

/** Logs an uncaught coroutine failure instead of crashing the app. */
fun coroutineExceptionHandler(): CoroutineExceptionHandler = coroutineErrorHandler()

val coroutineExceptionHandler: CoroutineExceptionHandler get() = coroutineErrorHandler()
