/*
 * Wraps each Retrofit answer so that a non-2xx status reaches the caller as a value. Retrofit sees
 * a service's `suspend fun x(): ApiResult<O>` as returning `Call<ApiResult<O>>`.
 * CallAdapterFactory matches that shape, tells the converter to parse the body as O, and adapts
 * the call into ApiResultCall. ApiResultCall then hands every response on as a successful
 * `Response<ApiResult<O>>`. Transport failures still pass to onFailure unchanged.
 */
package network

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * The HTTP answer of one service call: the status, the parsed body on a 2xx status, and the
 * unread error body otherwise. Services declare `suspend fun x(): ApiResult<Output>`;
 * [CallAdapterFactory] hands them every answer, whatever its status. A call that does not reach
 * the server still throws its IOException.
 */
class ApiResult<T>(private val response: Response<T>) {

    /**
     * Both the property and isSuccessful() would compile to the JVM method isSuccessful(), so the
     * getter gets its own name to avoid the clash.
     */
    @get:JvmName("successful")
    val isSuccessful: Boolean
        get() = response.isSuccessful

    fun isSuccessful(): Boolean = response.isSuccessful

    fun isSuccess(): Boolean = response.isSuccessful

    /**
     * Same clash as above: this getter and isSuccess() would both be isSuccess() on the JVM.
     */
    @get:JvmName("successValue")
    val isSuccess: Boolean
        get() = response.isSuccessful

    val body: T?
        get() = response.body()

    fun body(): T? = response.body()

    fun data(): T? = response.body()

    val data: T?
        get() = response.body()

    fun value(): T? = response.body()

    val errorBody: ResponseBody?
        get() = response.errorBody()

    fun errorBody(): ResponseBody? = response.errorBody()

    fun code(): Int = response.code()

    fun message(): String = response.message()

    override fun toString(): String = response.toString()

    /** Lets Retrofit services return ApiResult<T> from suspend functions and from Call<ApiResult<T>>. */
    object CallAdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // Retrofit asks every factory about every return type, and returning null passes types
            // of another shape on to the next factory.
            if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
            val resultType = getParameterUpperBound(0, returnType)
            if (getRawType(resultType) != ApiResult::class.java || resultType !is ParameterizedType) return null
            // The type the converter parses; for `ApiResult<UwTypeOutput>` it is UwTypeOutput.
            val bodyType = getParameterUpperBound(0, resultType)
            return object : CallAdapter<Any, Call<ApiResult<Any>>> {
                override fun responseType(): Type = bodyType
                override fun adapt(call: Call<Any>): Call<ApiResult<Any>> = ApiResultCall(call)
            }
        }
    }

    private class ApiResultCall<T>(private val delegate: Call<T>) : Call<ApiResult<T>> {
        override fun enqueue(callback: Callback<ApiResult<T>>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // A 4xx or 5xx response is also wrapped in Response.success, so Retrofit's
                    // suspend await returns it rather than throwing HttpException.
                    callback.onResponse(this@ApiResultCall, Response.success(ApiResult(response)))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    callback.onFailure(this@ApiResultCall, t)
                }
            })
        }

        @Throws(IOException::class)
        override fun execute(): Response<ApiResult<T>> = Response.success(ApiResult(delegate.execute()))

        override fun isExecuted(): Boolean = delegate.isExecuted

        override fun cancel() = delegate.cancel()

        override fun isCanceled(): Boolean = delegate.isCanceled

        /**
         * The copy wraps a clone of the delegate, so it adapts its answers the same way.
         */
        override fun clone(): Call<ApiResult<T>> = ApiResultCall(delegate.clone())

        override fun request(): Request = delegate.request()

        override fun timeout(): Timeout = delegate.timeout()
    }
}
