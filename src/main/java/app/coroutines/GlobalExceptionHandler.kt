package app.coroutines

import kotlinx.coroutines.CoroutineExceptionHandler

/** The handler list and card coroutines run with: a failure is logged instead of crashing the app. */
val globalExceptionHandler: CoroutineExceptionHandler = defaultExceptionHandler()
