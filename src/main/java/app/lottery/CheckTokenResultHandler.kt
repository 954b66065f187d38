/*
 * Checks a login result and stores its payload as the current login data.
 */
package app.lottery

import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput

class CheckTokenResultHandler {
    suspend fun invokeOutput(output: LoginOutput) {
        // A failed flag or a null payload both throw.
        if (!output.isSuccess || output.t == null) {
            throw Exception("Check Token Failed.")
        }
        UserDataManager.loginData = output.t
    }
}
