package net

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

/**
 * One request as a cold flow: [request] runs on the IO dispatcher, then [onSuccess] gets its
 * answer on the main thread; a failure goes to [onError] on the main thread instead.
 */
fun <T> requestFlow(
    onError: suspend (Throwable) -> Unit,
    request: suspend () -> T,
    onSuccess: suspend (T) -> Unit,
): Flow<T> = flow { emit(request()) }
    .flowOn(Dispatchers.IO)
    .onEach { withContext(Dispatchers.Main) { onSuccess(it) } }
    .catch { error -> withContext(Dispatchers.Main) { onError(error) } }
