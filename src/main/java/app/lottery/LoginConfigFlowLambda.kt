/*
 * Flow body that collects the login flow and, through LoginConfigCollector, emits the stored
 * config once per login value. Errors from the login flow reach the caller.
 */
package app.lottery

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput

class LoginConfigFlowLambda(
    private val flow: Flow<LoginOutput>,
    private val configOutput: ConfigOutput
) {
    suspend fun invoke(collector: FlowCollector<ConfigOutput>) {
        val downstream = collector
        val configOutput = configOutput
        flow.collect(LoginConfigCollector(downstream, configOutput))
    }
}
