/*
 * Signs the user out on a flow error, then emits the held config.
 */
package app.lottery

import kotlinx.coroutines.flow.FlowCollector
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput

class LogoutOnErrorHandler(private val configOutput: ConfigOutput) {
    suspend fun invoke(collector: FlowCollector<ConfigOutput>, error: Throwable) {
        UserDataManager.clear()
        UserDataManager.loginData = null
        LoginManager.removeToken()
        // The error is neither logged nor rethrown, and the config is emitted as the result.
        collector.emit(configOutput)
    }
}
