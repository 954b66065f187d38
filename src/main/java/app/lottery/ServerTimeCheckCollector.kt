/*
 * For each received string, requests the server time through the view model's host repository and
 * forwards the response only when it reports success.
 */
package app.lottery

import kotlinx.coroutines.flow.FlowCollector
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BaseOutput

class ServerTimeCheckCollector(
    private val collector: FlowCollector<BaseOutput>,
    private val viewModel: StartupViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val output: BaseOutput = try {
            StartupViewModel.getHostRepository(viewModel).time(value)
        } catch (e: Exception) {
            // A failed time request is ignored and nothing is emitted.
            return
        }
        // A null or false success flag drops the response without emitting anything.
        if (output.success == true) {
            collector.emit(output)
        }
    }
}
