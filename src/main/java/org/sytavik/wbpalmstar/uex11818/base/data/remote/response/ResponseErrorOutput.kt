package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import network.ApiResult
import retrofit2.Response

/**
 * The ErrorOutput of a raw Retrofit answer, by the same rule as [ApiResult.toErrorOutput]: the
 * error body parsed as ErrorOutput, else the generic request_failed message with the status.
 */
fun Response<*>.toErrorOutput(): ErrorOutput = ApiResult(this).toErrorOutput()
