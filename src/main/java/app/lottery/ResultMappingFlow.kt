/*
 * Turns a flow of raw network results into repository results, mapping each upstream value as it
 * arrives and passing it downstream in order. A response counts as Success only when it succeeded
 * at transport level and its body is a BaseResponseData that reports success. Every other case
 * becomes Error, which carries parsed error details and whatever body data exists.
 */
package app.lottery

import app.coroutines.JsonUtils
import network.ApiResult
import app.registry.AppClassRegistry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeOutput

class ResultMappingFlow(
    private val upstream: Flow<ApiResult<*>>,
    private val dialogHelper: NetworkViewModel
) : Flow<RepoApiResult<*>> {

    override suspend fun collect(collector: FlowCollector<RepoApiResult<*>>) {
        // Each collection creates a fresh collector around the caller's collector, so collections
        // share no state.
        upstream.collect(
            ResultMappingCollector(
                collector,
                dialogHelper
            )
        )
    }

    private class ResultMappingCollector(
        private val downstream: FlowCollector<RepoApiResult<*>>,
        private val dialogHelper: NetworkViewModel
    ) : FlowCollector<ApiResult<*>> {

        override suspend fun emit(value: ApiResult<*>) {
            val mapped = if (value.isSuccessful()) {
                // A non-null body of any other type makes this cast throw ClassCastException.
                val data = value.body() as BaseResponseData?
                if (data != null && data.isSuccess()) {
                    RepoApiResult.Success(data)
                } else {
                    RepoApiResult.Error(value.toErrorOutput(), data)
                }
            } else {
                // The raw error body is parsed both as an error description and as game time data
                val raw = value.errorBody()?.string()
                val errorOutput = if (raw.isNullOrBlank()) {
                    null
                } else {
                    JsonUtils.fromJson(
                        raw,
                        AppClassRegistry.getMoshi(),
                        ErrorOutput::class.java
                    )
                } ?: ErrorOutput()
                val fallback = if (raw.isNullOrBlank()) {
                    null
                } else {
                    JsonUtils.fromJson(
                        raw,
                        AppClassRegistry.getMoshi(),
                        GameTimeOutput::class.java
                    )
                } as BaseResponseData?
                RepoApiResult.Error(errorOutput, fallback)
            }
            // Emits inside the upstream's emit, so upstream waits until downstream has handled
            // each value.
            downstream.emit(mapped)
        }
    }
}
