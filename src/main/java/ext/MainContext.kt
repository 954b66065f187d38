package ext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** The main thread, with the shared coroutine error handler so a failed UI job is logged. */
fun mainContext(): CoroutineContext = Dispatchers.Main + coroutineExceptionHandler()
