package app.coroutines

import kotlin.coroutines.CoroutineContext

/** The shared coroutine context list work runs with (DispatcherHolder.context: the error handler). */
val dispatcher: CoroutineContext get() = DispatcherHolder.context

/** The same context, for the callers that ask for it by a call. */
fun dispatcher(): CoroutineContext = DispatcherHolder.context
