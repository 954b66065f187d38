package app.galrolin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import retrofit2.Response

/**
 * A reply of base type [I] read as its output class [O]: a 2xx reply whose body is an [O] marked
 * successful gives that body; any other reply gives a failure carrying its ErrorOutput.
 */
inline fun <I : org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData, reified O : I>
        Flow<Response<out I>>.parseBaseOutput(): Flow<Result<O>> = map { response ->
    val body = response.body()
    if (response.isSuccessful && body is O && body.isSuccess()) {
        Result.success(body)
    } else {
        Result.failure(BaseOutputException(response.toErrorOutput()))
    }
}

/** The ErrorOutput of a reply that [parseBaseOutput] did not accept. */
class BaseOutputException(val errorOutput: ErrorOutput) : Exception(errorOutput.toString())

/** Collects the parsed replies off the caller's scope; the callbacks choose where their results go. */
private val parsedOutputScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

/**
 * Collects the parsed replies: onStart before the first one, then onSuccess with each accepted output
 * or onError with the ErrorOutput of each failure, also of an exception thrown upstream.
 */
fun <O> Flow<Result<O>>.next(
    onStart: (() -> Unit)? = null,
    onSuccess: (O) -> Unit,
    onError: ((ErrorOutput) -> Unit)? = null,
): Job = onStart { onStart?.invoke() }
    .onEach { result ->
        result.fold(
            onSuccess = onSuccess,
            onFailure = { onError?.invoke((it as? BaseOutputException)?.errorOutput ?: it.toErrorOutput()) }
        )
    }
    .catch { onError?.invoke(it.toErrorOutput()) }
    .launchIn(parsedOutputScope)
