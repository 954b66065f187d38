/*
 * Flow body that emits nothing and always throws, signalling that no token exists.
 */
package app.lottery

import kotlinx.coroutines.flow.FlowCollector
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput

class NoTokenFlowLambda {
    suspend fun invoke(collector: FlowCollector<LoginOutput?>) {
        throw Exception("No Token.")
    }
}
