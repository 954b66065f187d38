/*
 * Logs a flow error and emits a default-constructed third-login channel config in its place, so
 * collection continues.
 */
package app.lottery

import kotlinx.coroutines.flow.FlowCollector
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.GetThirdLoginChannelConfigOutput

class NoTokenErrorHandler {
    suspend fun invoke(
        collector: FlowCollector<GetThirdLoginChannelConfigOutput>,
        error: Throwable
    ) {
        error.printStackTrace()
        collector.emit(GetThirdLoginChannelConfigOutput())
    }
}
