package app.lottery

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps upstream so every emitted value passes through LotteryResultPageMapper first.
 */
internal class LotteryResultPageFlow(
    private val upstream: Flow<Any?>,
    private val networkViewModel: NetworkViewModel
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(LotteryResultPageMapper(collector, networkViewModel))
    }
}
