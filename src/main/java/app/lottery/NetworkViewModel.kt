package app.lottery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines.JsonUtils
import app.registry.AppClassRegistry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import retrofit2.Response

open class NetworkViewModel: ViewModel() {

    inline fun <reified T: BaseResponseData> doNetwork( dispatcher: CoroutineDispatcher  = Dispatchers.IO, crossinline apiFun: suspend () -> Response<T>): Flow<Response<T>>{
        return flow { emit(apiFun.invoke()) }.flowOn(dispatcher)
    }

    inline fun <reified T: BaseResponseData>  Flow<Response<T>>.toApiResult( dispatcher: CoroutineDispatcher  = Dispatchers.IO): Flow<RepoApiResult<T>> {
        return map { it.toApiResult() }
            .flowOn(dispatcher)
    }

    inline fun <reified T: BaseResponseData> MutableSharedFlow<RepoApiResult<T>>.collectApiResultWithResponse(
        noinline onData: (suspend (T?) -> Unit)? = null,
        crossinline block: suspend () -> Response<T>
    ): Job {

        // Loading is sent to the receiver flow, not to the downstream collector
        val responseFlow = flow {
            emit(block.invoke())
        }.onStart {
            emit(RepoApiResult.Loading)
        }
        val flow = responseFlow.map { it.toApiResult() }.flowOn(Dispatchers.Default)
            val resultFlow =  flow.onEach {
            // onData only sees successes with non-null data; every result is still passed to the
            // receiver.
            if (it is RepoApiResult.Success && it.data != null) {
                onData?.invoke(it.data)
            }
            this.emit(it)
        }.catch {
            this@collectApiResultWithResponse.emit(RepoApiResult.Error(it.toErrorOutput()))
        }.flowOn(Dispatchers.IO)
       return  resultFlow.launchIn(this@NetworkViewModel.viewModelScope)

    }


    fun <T>  MutableSharedFlow<RepoApiResult<T>>.collectApiResult(
                                  onData:(suspend (T?) -> Unit)? = null,
                                  block: suspend () -> T
    ): Job {

        // Loading, results and errors are all sent to the receiver flow
        val resultFlow= flow {
            emit(block.invoke())
        }.onStart {
            emit(RepoApiResult.Loading)
        }
            .onEach {

            // onData runs before Success is emitted, even for a null result.
            onData?.invoke(it)
            this.emit(RepoApiResult.Success(it))
        }.catch {
             this@collectApiResult.emit(RepoApiResult.Error(it.toErrorOutput()))
        }
            .flowOn(Dispatchers.IO)
            return  resultFlow.launchIn(this@NetworkViewModel.viewModelScope)
    }


    /**
     * The receiver form for a nullable state flow (null until the request starts): Loading, then
     * Success or Error, is written into the receiver.
     */
    @JvmName("collectApiResultIntoNullable")
    fun <T> MutableSharedFlow<in RepoApiResult<T>?>.collectApiResult(block: suspend () -> T): Job =
        collectApiResult(this, block)

    /**
     * The same as the receiver form above, for view models that keep a nullable state flow (null
     * until the request starts): Loading, then Success or Error, is written into state.
     */
    fun <T> collectApiResult(
        state: MutableSharedFlow<in RepoApiResult<T>>,
        block: suspend () -> T
    ): Job = flow { emit(block.invoke()) }
        .onStart { state.emit(RepoApiResult.Loading) }
        .onEach { state.emit(RepoApiResult.Success(it)) }
        .catch { state.emit(RepoApiResult.Error(it.toErrorOutput())) }
        .flowOn(Dispatchers.IO)
        .launchIn(viewModelScope)


     /**
      * Callbacks run on dispatcher, IO by default, not the main thread; the Job is cancelled with
      * viewModelScope.
      */
     fun <T> Flow<RepoApiResult<T>>.next(
                                  dispatcher: CoroutineDispatcher  = Dispatchers.IO,
                                  onLoading:(() -> Unit)? = null,
                                  onError:((ErrorOutput) -> Unit)? = null,
                                  onErrorWithData:((ErrorOutput, T?) -> Unit)? = null,
                                  onSuccess: (data: T?) -> Unit,
    ): Job {
         // Loading is prepended, so onLoading runs before any upstream value, and again if
         // upstream emits its own Loading.
         val resultFlow = this.onStart {
            emit(RepoApiResult.Loading)
        }.onEach {
            when (it) {
                is RepoApiResult.Loading -> {
                    onLoading?.invoke()
                }
                is RepoApiResult.Success -> {
                    onSuccess(it.data)

                }
                is RepoApiResult.Error -> {
                    // onErrorWithData is used only when both it and data are present; otherwise
                    // onError gets the error alone.
                    if (it.data != null && onErrorWithData != null) {
                        onErrorWithData(it.error, it.data)
                    } else {
                        onError?.invoke(it.error)
                    }
                }
            }
        }.catch {
            // Exceptions from upstream or from any callback end collection and reach onError once.
            onError?.invoke(it.toErrorOutput())
        }.flowOn(dispatcher)

        return resultFlow.launchIn(this@NetworkViewModel.viewModelScope)
    }

    /**
     * For a state flow that keeps the server's answer itself (null until the first answer): the
     * answer is written into the state; a call that throws leaves the state as it was.
     */
    fun <T> MutableStateFlow<ApiOutput<T>?>.collectApiResult(block: suspend () -> ApiOutput<T>): Job {
        val state = this
        return flow { emit(block.invoke()) }
            .onEach { state.value = it }
            .catch { it.printStackTrace() }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    /** The same as [next] above, with the flow as the first argument. */
    @JvmName("nextOf")
    fun <T> next(
        flow: Flow<RepoApiResult<T>>,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        onLoading: (() -> Unit)? = null,
        onError: ((ErrorOutput) -> Unit)? = null,
        onErrorWithData: ((ErrorOutput, T?) -> Unit)? = null,
        onSuccess: (data: T) -> Unit,
    ): Job = flow.next(dispatcher, onLoading, onError, onErrorWithData) {
        // Success always carries the flow's data, so it is passed on as T.
        @Suppress("UNCHECKED_CAST")
        onSuccess(it as T)
    }

    inline fun <reified T: BaseResponseData> Response<T>.toApiResult(): RepoApiResult<T> {
        return when {
            isSuccessful -> {
                val currentData = body()
                // A 2xx reply whose body is null or whose isSuccess() is not true still becomes an
                // Error, carrying that body as data.
                if (currentData?.isSuccess() == true) {
                    RepoApiResult.Success<T>(currentData)
                } else {
                    val errorOutput = this.toErrorOutput()
                    RepoApiResult.Error(errorOutput, currentData)
                }
            }
            else -> {

                // the error body can only be read once
                val errorString = errorBody()?.string()
                // A missing or blank error body falls back to a default ErrorOutput instead of
                // failing.
                val errorOutput = errorString?.takeIf { it.isNotBlank() }?.let { str ->
                    JsonUtils.fromJson(str, AppClassRegistry.moshi, ErrorOutput::class.java )
                } ?: ErrorOutput()
                // The same text is parsed again as T so the error can carry typed data; a blank
                // body leaves it null.
                val errorData = errorString?.takeIf { it.isNotBlank() }?.let { str ->
                    JsonUtils.fromJson(str, AppClassRegistry.moshi, T::class.java)
                }

                RepoApiResult.Error(errorOutput, errorData)

            }
        }
    }

    /**
     * [next] for a flow passed as an argument: error gets the error (a default ErrorOutput when
     * there is none), success the data.
     */
    fun <T: BaseResponseData> next(
        flow: Flow<RepoApiResult<T>>,
        error: (ErrorOutput) -> Unit,
        success: (data: T?) -> Unit,
    ): Job = flow.next(onError = { error(it ?: ErrorOutput()) }, onSuccess = success)

    /**
     * One call as a flow of its result, for [next]: the reply becomes Success, or Error as in
     * [toApiResult]; the call runs on dispatcher, IO by default.
     */
    /** [request] under the name some view models use: one call as a flow of its result. */
    inline fun <reified T : BaseResponseData> repoFlow(
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        crossinline apiFun: suspend () -> Response<T>,
    ): Flow<RepoApiResult<T>> = request(dispatcher, apiFun)

    inline fun <reified T : BaseResponseData> request(
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        crossinline apiFun: suspend () -> Response<T>,
    ): Flow<RepoApiResult<T>> = doNetwork(dispatcher, apiFun).toApiResult(dispatcher)
}
