/*
 * Maps each upstream Retrofit Response for a paged lottery-result call to a RepoApiResult and
 * emits it downstream, one result per response. Success needs both a 2xx status and a body whose
 * isSuccess() is true. All other responses become Error, with an ErrorOutput and, when possible, a
 * parsed GetLotteryResultByPageOutput.
 */
package app.lottery

import app.coroutines.JsonUtils
import app.registry.AppClassRegistry
import kotlinx.coroutines.flow.FlowCollector
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.network.result.lottery_result_by_page.GetLotteryResultByPageOutput
import retrofit2.Response

internal class LotteryResultPageMapper(
    private val downstream: FlowCollector<Any?>,
    private val networkViewModel: NetworkViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // If the value is not a Response, the cast throws and nothing reaches downstream.
        val result = (value as Response<*>).let { oldResult ->
            if (oldResult.isSuccessful) {
                // A null body, or one whose isSuccess() is false or null, is wrapped as Error
                // together with that body.
                val data = oldResult.body() as BaseResponseData?
                if (data != null && data.isSuccess() == true) {
                    RepoApiResult.Success(data)
                } else {
                    RepoApiResult.Error(oldResult.toErrorOutput(), data)
                }
            } else {
                // Failed response: parse the error body both as ErrorOutput and as the typed output
                val errorBody = oldResult.errorBody()?.string()
                // The error body string is kept so that it can be parsed twice. An absent or blank
                // body, or a null result from either parse, ends with a default ErrorOutput.
                val errorOutput = errorBody?.let { body ->
                    if (body.isBlank()) null else JsonUtils.fromJson(
                        body,
                        AppClassRegistry.getMoshi(),
                        ErrorOutput::class.java
                    )
                } ?: ErrorOutput()
                val data =
                    errorBody?.let { body ->
                        if (body.isBlank()) null else JsonUtils.fromJson(
                            body,
                            AppClassRegistry.getMoshi(),
                            GetLotteryResultByPageOutput::class.java
                        )
                    }
                // Here data is null when the body was missing or blank.
                RepoApiResult.Error(errorOutput, data)
            }
        }
        downstream.emit(result)
    }
}
