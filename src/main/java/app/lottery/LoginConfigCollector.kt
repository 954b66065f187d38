/*
 * Maps every login value to the held config and passes that config downstream.
 */
package app.lottery

import kotlinx.coroutines.flow.FlowCollector
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput

class LoginConfigCollector(
    private val collector: FlowCollector<ConfigOutput>,
    private val configOutput: ConfigOutput
) : FlowCollector<LoginOutput> {
    /**
     * Each login value yields one config emission, whatever it contains.
     */
    override suspend fun emit(value: LoginOutput) {
        collector.emit(configOutput)
    }
}
