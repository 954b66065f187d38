/*
 * Applies enabled third-party login channel settings from a config response to the app
 * configuration. Channel "1" sets the Google app id, while channel "2" stores the Facebook id and
 * client token and may initialize the Facebook SDK.
 */
package app.lottery

import app.registry.ThemeManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.GetThirdLoginChannelConfigOutput

class ThirdLoginConfigHandler {
    suspend fun invokeOutput(response: GetThirdLoginChannelConfigOutput) {
        // A null row list does nothing, and disabled rows are skipped.
        response.rows?.forEach { data ->
            if (!data.isEnable) return@forEach
            // Other channel codes are ignored.
            when (data.thirdChannel) {
                "1" -> AppConfigManager.googleAppId = data.appId
                "2" -> {
                    AppConfigManager.apply {
                        fbAppId = data.appId
                        fbClientToken = data.clientToken
                    }
                    val appId = data.appId
                    val clientToken = data.clientToken
                    // The values are stored even if empty, but the SDK is set up only when both
                    // are non-empty.
                    if (!appId.isNullOrEmpty() && !clientToken.isNullOrEmpty()) {
                        try {
                            com.facebook.FacebookSdk.setApplicationId(data.appId ?: "")
                            com.facebook.FacebookSdk.setClientToken(data.clientToken ?: "")
                            com.facebook.FacebookSdk.sdkInitialize(ThemeManager.AppContextHolder.getContext())
                        } catch (_: Exception) {
                        }
                    }
                }
            }
        }
    }
}
