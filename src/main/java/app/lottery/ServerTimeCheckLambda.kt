/*
 * Flow body that runs every string from the source flow through ServerTimeCheckCollector. Only
 * successful time responses are emitted downstream, and failed or unsuccessful requests produce no
 * emission.
 */
package app.lottery

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BaseOutput

class ServerTimeCheckLambda(
    private val flow: Flow<String>,
    private val viewModel: StartupViewModel
) {
    suspend fun invoke(collector: FlowCollector<BaseOutput>) {
        val downstream = collector
        val viewModel = viewModel
        flow.collect(ServerTimeCheckCollector(downstream, viewModel))
    }
}
