package app.lottery

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import retrofit2.HttpException

private val errorAdapter: JsonAdapter<ErrorOutput> by lazy {
    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ErrorOutput::class.java)
}

/**
 * One repository call of the shared view models, on the IO dispatcher: Success with the answer the
 * server marked successful, Error with the server's code and msg (from the answer, or from the
 * error body of a failed HTTP call, with its status), or with the local message of a failed call.
 */
internal suspend fun <T : BaseResponseData> repoCall(block: suspend () -> T): RepoApiResult<T> = try {
    val output = withContext(Dispatchers.IO) { block() }
    if (output.isSuccess()) RepoApiResult.Success(output)
    else RepoApiResult.Error(ErrorOutput(output.msg, output.code), output)
} catch (e: CancellationException) {
    throw e
} catch (e: HttpException) {
    val body = runCatching { e.response()?.errorBody()?.string() }.getOrNull()
    val parsed = body?.takeIf { it.isNotBlank() }?.let { runCatching { errorAdapter.fromJson(it) }.getOrNull() }
    RepoApiResult.Error((parsed ?: ErrorOutput(e.message(), e.code())).apply { statusCode = e.code() })
} catch (e: Exception) {
    RepoApiResult.Error(ErrorOutput(e.message))
}
