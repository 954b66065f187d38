package coroutines

import app.coroutines.DispatcherHolder
import kotlin.coroutines.CoroutineContext

/** The extra context the screens add to their launches (the app's coroutine error handler). */
fun defaultContext(): CoroutineContext = DispatcherHolder.context
