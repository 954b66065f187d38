/*
 * Loads the saved token and emits the server's check result for it, or null.
 */
package app.lottery

import kotlinx.coroutines.flow.FlowCollector
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput

class TokenCheckFlowLambda {
    suspend fun invoke(collector: FlowCollector<LoginOutput?>) {
        val token = LoginManager.loadToken()
        // A null, empty or whitespace-only token skips the network check and emits null.
        val output = if (token.isNullOrBlank()) {
            null
        } else {
            AppContainer.getInstance().accountRepo.checkToken(token)
        }
        collector.emit(output)
    }
}
