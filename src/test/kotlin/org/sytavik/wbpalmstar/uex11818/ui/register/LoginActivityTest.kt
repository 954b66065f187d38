package org.sytavik.wbpalmstar.uex11818.ui.register

import android.content.Intent
import android.os.Looper
import app.lottery.AppContainer
import app.registry.AppClassRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import standin.GameServerStandIn

/**
 * Account log-in on the login page: the token the stand-in hands out is the one the app stores, and the
 * home page opens; a phone with quick login logs its account in with the SMS code; with
 * remember password on, the next log-in page comes filled in.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        AppConfigManager.setAppConfig(null)
        UserDataManager.loginData = LoginOutput.Data()
        server.stop()
    }

    @Test
    fun accountAndPasswordLogInAndStoreTheToken() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        server.users["alice"] = GameServerStandIn.User("alice", "secret1".md5Hex(), 0.0, "alice")

        @Suppress("UNCHECKED_CAST")
        val page = AppClassRegistry.loginActivityClass as Class<LoginActivity>
        val intent = Intent(RuntimeEnvironment.getApplication(), page).putExtra("is_normal_auth_type", true)
        val activity = Robolectric.buildActivity(page, intent).setup().get()
        activity.binding.editId.setContent("alice")
        activity.binding.editPw.setContent("secret1")
        activity.binding.btnLogin.performClick()

        val deadline = System.currentTimeMillis() + 15_000
        while (UserDataManager.loginData.token.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val token = UserDataManager.loginData.token
        assertEquals("alice", server.tokens[token])
        // Logged in, the page opens the home page
        testing.waitUntil("the home page opens") { shadowOf(activity).peekNextStartedActivity() != null }
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(AppClassRegistry.mainActivityClass.name, home.component?.className)
        assertEquals(true, home.getBooleanExtra("is_login_extra", false))
    }

    @Test
    fun rememberedPasswordFillsTheNextLogIn() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        server.users["alice"] = GameServerStandIn.User("alice", "secret1".md5Hex(), 0.0, "alice")
        @Suppress("UNCHECKED_CAST")
        val page = AppClassRegistry.loginActivityClass as Class<LoginActivity>
        val intent = Intent(RuntimeEnvironment.getApplication(), page).putExtra("is_normal_auth_type", true)
        val first = Robolectric.buildActivity(page, intent).setup().get()
        if (!first.binding.cbRememberPassword.isChecked) first.binding.cbRememberPassword.performClick()
        first.binding.editId.setContent("alice")
        first.binding.editPw.setContent("secret1")
        first.binding.btnLogin.performClick()
        testing.waitUntil("logged in") { !UserDataManager.loginData.token.isNullOrEmpty() }

        // The next log-in page comes filled in
        val next = Robolectric.buildActivity(page, intent).setup().get()
        assertEquals(true, next.binding.cbRememberPassword.isChecked)
        assertEquals("alice", next.binding.editId.getContent())
        assertEquals("secret1", next.binding.editPw.getContent())
    }

    @Test
    fun phoneLoginWithTheSmsCode() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        server.users["alice"] = GameServerStandIn.User("alice", "secret1".md5Hex(), 0.0, "alice")
        server.account.phones["9171234567"] = "alice"
        server.account.smsCodes["9171234567"] = "4321"
        // With quick register on, the page opens on the phone login
        AppConfigManager.setAppConfig(ConfigOutput.Data(enableQuickRegister = "1"))
        @Suppress("UNCHECKED_CAST")
        val page = AppClassRegistry.loginActivityClass as Class<LoginActivity>
        val activity = Robolectric.buildActivity(page, Intent(RuntimeEnvironment.getApplication(), page)).setup().get()
        activity.binding.editVerifyPhone.setContent("9171234567")
        activity.binding.editVerifyPhoneOtp.setContent("4321")
        activity.binding.btnLogin.performClick()

        testing.waitUntil("logged in by phone: ${server.requestLog}") { !UserDataManager.loginData.token.isNullOrEmpty() }
        assertEquals("alice", server.tokens[UserDataManager.loginData.token])
    }

    private fun String.md5Hex() = java.security.MessageDigest.getInstance("MD5").digest(toByteArray())
        .joinToString("") { "%02x".format(it) }
}
