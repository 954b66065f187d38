package app.coroutines

import kotlin.coroutines.CoroutineContext

/** The shared coroutine context list work runs with (DispatcherHolder.context: the error handler). */
val dispatcher: CoroutineContext get() = DispatcherHolder.context
