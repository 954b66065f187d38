/*
 * Turns failed network results and thrown exceptions into ErrorOutput objects. Both the result
 * path and the HttpException path first try to parse a non-blank error body as a JSON ErrorOutput
 * with the app's shared Moshi instance. Any parse failure is logged and swallowed, and the code
 * falls back to a localized request_failed message tagged with the HTTP code. Timeouts and all
 * other exceptions skip parsing and get code -1 with their own localized messages.
 */
@file:JvmName("ErrorOutputKt")

package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import android.util.Log
import app.coroutines.JsonUtils
import app.registry.AppClassRegistry
import app.registry.AppContextHolder
import network.ApiResult
import res.StringRes
import retrofit2.HttpException
import java.net.SocketTimeoutException

fun ApiResult<*>.toErrorOutput(): ErrorOutput {
    var errorOutput: ErrorOutput? =
        runCatching {
            this.errorBody()?.string()?.takeIf { it.isNotBlank() }
                ?.let {
                    JsonUtils.fromJson<ErrorOutput>(
                        it,
                        AppClassRegistry.moshi,
                        ErrorOutput::class.java,
                    )
                }
        }.onFailure {
            Log.e(ErrorOutput::class.java.simpleName, "Response:${this}, Parse Error:${it}")
        }.getOrNull()
    // Reached when the body is blank or absent as well as when parsing fails. For example, code
    // 404 yields the request_failed text followed by 【404】.
    if (errorOutput == null) {
        errorOutput =
            ErrorOutput().apply {
                statusCode = this@toErrorOutput.code()
                msg = AppContextHolder.context.getString(StringRes.request_failed) + "【${this@toErrorOutput.code()}】"
            }
    }
    return errorOutput
}

fun Throwable.toErrorOutput(): ErrorOutput {
    printStackTrace()
    return when (this) {
        is SocketTimeoutException -> {
            ErrorOutput().apply {
                code = -1
                msg = AppContextHolder.context.getString(StringRes.request_timeout)
            }
        }

        is HttpException -> {
            var errorOutput: ErrorOutput? =
                runCatching {
                    // string() reads the whole body, which can only be read once, and runCatching
                    // also catches I/O errors raised while reading it. A parsed body then has its
                    // statusCode overwritten with the HTTP code.
                    response()
                        ?.errorBody()?.string()?.takeIf { it.isNotBlank() }
                        ?.let { JsonUtils.fromJson<ErrorOutput>(it, AppClassRegistry.moshi, ErrorOutput::class.java) }
                        ?.apply {
                            statusCode = this@toErrorOutput.code()
                        }
                }.onFailure {
                    Log.e(ErrorOutput::class.java.simpleName, "Exception:${this}, Parse Error:${it}")
                }.getOrNull()
            if (errorOutput == null) {
                errorOutput =
                    ErrorOutput().apply {
                        statusCode = this@toErrorOutput.code()
                        msg = AppContextHolder.context.getString(StringRes.request_failed) + "【${this@toErrorOutput.code()}】"
                    }
            }
            errorOutput
        }

        else -> {
            ErrorOutput().apply {
                code = -1
                msg = AppContextHolder.context.getString(StringRes.network_error)
            }
        }
    }
}
