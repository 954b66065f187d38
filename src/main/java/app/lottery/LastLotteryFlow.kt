/*
 * Wraps an upstream flow so that each collection sends every emitted value through a new
 * LastLotteryResultMapper before the collector sees it.
 */
package app.lottery

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LastLotteryFlow(
    private val upstream: Flow<Any?>,
    private val networkViewModel: NetworkViewModel
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(LastLotteryResultMapper(collector, networkViewModel))
    }
}
