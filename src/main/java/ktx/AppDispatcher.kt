package ktx

import app.coroutines.DispatcherHolder
import kotlin.coroutines.CoroutineContext

/** The main dispatcher with the app's coroutine context (its error handler), for view launches. */
fun appDispatcher(): CoroutineContext = DispatcherHolder.mainDispatcher + DispatcherHolder.context
