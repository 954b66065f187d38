package org.sytavik.wbpalmstar.uex11818.ui.register

import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.menu.MenuFragment
import app.servicedialog.RichMessageDialog
import app.captcha.CaptchaDialog
import app.lottery.AppContainer
import app.registry.AppClassRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import standin.GameServerStandIn

/**
 * Account log-in on the login page: the token the stand-in hands out is the one the app stores, and the
 * home page opens; a phone with quick login logs its account in with the SMS code; with
 * remember password on, the next log-in page comes filled in; its guest button logs the device's
 * guest account in; where the server asks for the login
 * captcha, the captcha dialog's passed check is what lets the log-in through; the menu's log-out,
 * confirmed, ends the session. Once the server's top picture and logo show, the account field and Login
 * are still on a phone's first screen.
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
        val activity = logIn(openLoginPage())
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
        val first = openLoginPage()
        if (!first.binding.cbRememberPassword.isChecked) first.binding.cbRememberPassword.performClick()
        logIn(first)

        // The next log-in page comes filled in
        val next = openLoginPage()
        assertEquals(true, next.binding.cbRememberPassword.isChecked)
        assertEquals("alice", next.binding.editId.getContent())
        assertEquals("secret1", next.binding.editPw.getContent())
    }

    @Test
    fun theLoginCaptchaIsPassedBeforeTheLogIn() {
        // The server asks every login for a passed captcha (the system captcha of the config)
        server.enableLoginCaptcha = "1"
        AppConfigManager.setAppConfig(ConfigOutput.Data(enableSystemCaptcha = "1", enableLoginCaptcha = "1"))
        val page = openLoginPage()
        page.binding.editId.setContent("alice")
        page.binding.editPw.setContent("secret1")
        page.binding.btnLogin.performClick()
        var captcha: CaptchaDialog? = null
        testing.waitUntil("the captcha shows") {
            captcha = page.supportFragmentManager.findFragmentByTag("CaptchaDialog") as CaptchaDialog?
            captcha?.view != null
        }
        assertTrue(UserDataManager.loginData.token.isNullOrEmpty())

        // The captcha widget's answer, as its script hands it to the dialog's bridge
        val bridge = shadowOf(captcha!!.view as WebView).getJavascriptInterface("captchaBridge")
        bridge.javaClass.getMethod("onResult", String::class.java).apply { isAccessible = true }
            .invoke(bridge, """{"ret":0,"ticket":"t-1","randstr":"r-1"}""")
        testing.waitUntil("logged in with the captcha's token: ${server.requestLog}") { !UserDataManager.loginData.token.isNullOrEmpty() }
        assertEquals("alice", server.tokens[UserDataManager.loginData.token])
        assertTrue(server.requestLog.contains("POST /api/v1/captcha/verify"))
    }

    @Test
    fun theCaptchaStaysWhenItsPageIsRecreated() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        CaptchaDialog("app-1", "en").show(host.get().supportFragmentManager, "CaptchaDialog")
        shadowOf(android.os.Looper.getMainLooper()).idle()

        host.recreate()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val webView = host.get().supportFragmentManager.findFragmentByTag("CaptchaDialog")!!.view as WebView
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("\"app-1\""))
    }

    @Test
    fun guestLoginLogsTheDevicesGuestAccountInAndOpensHome() {
        val page = openLoginPage()
        page.binding.btnGuestLogin.performClick()
        testing.waitUntil("logged in as a guest: ${server.requestLog}") { !UserDataManager.loginData.token.isNullOrEmpty() }
        assertEquals(server.account.guests.values.single(), server.tokens[UserDataManager.loginData.token])
        assertTrue(LoginManager.isGuestLogin())
        testing.waitUntil("the home page opens") { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals(AppClassRegistry.mainActivityClass.name, shadowOf(page).nextStartedActivity.component?.className)
    }

    @Test
    fun logOutFromThePagesMenuEndsTheSession() {
        logIn(openLoginPage())
        // A page with the menu panel (ToolbarPanel: the registry's menu), here the messages page
        @Suppress("UNCHECKED_CAST")
        val page = Robolectric.buildActivity(AppClassRegistry.myMessageActivityClass as Class<FragmentActivity>).setup().get()
        val menu = page.supportFragmentManager.fragments.filterIsInstance<MenuFragment>().single()
        testing.waitUntil("the menu offers the log-out") { menu.view != null && menu.binding.menuOut.isVisible }

        // The log-out item asks first; its confirmation ends the session and the menu offers the log-in
        menu.binding.menuOut.performClick()
        val confirm = ShadowDialog.getLatestDialog() as RichMessageDialog
        confirm.findViewById<View>(R.id.btnPositive)!!.performClick()
        testing.waitUntil("logged out") { !LoginManager.isLogin() }
        assertTrue(menu.binding.blockLogin.isVisible)
        assertFalse(menu.binding.menuOut.isVisible)
    }

    @Test
    fun phoneLoginWithTheSmsCode() {
        server.account.phones["9171234567"] = "alice"
        server.account.smsCodes["9171234567"] = "4321"
        // With quick register on, the page opens on the phone login
        AppConfigManager.setAppConfig(ConfigOutput.Data(enableQuickRegister = "1"))
        val activity = openLoginPage(normalAuth = false)
        activity.binding.editVerifyPhone.setContent("9171234567")
        activity.binding.editVerifyPhoneOtp.setContent("4321")
        activity.binding.btnLogin.performClick()

        testing.waitUntil("logged in by phone: ${server.requestLog}") { !UserDataManager.loginData.token.isNullOrEmpty() }
        assertEquals("alice", server.tokens[UserDataManager.loginData.token])
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theAccountFieldAndLoginStayOnTheFirstScreenUnderTheServersPictures() {
        val page = openLoginPage()
        testing.waitUntil("the top picture and logo shown") {
            page.binding.ivTopBg.drawable != null && page.binding.ivLogo.drawable != null && !page.binding.ivTopBg.isLayoutRequested
        }
        listOf(page.binding.editId, page.binding.btnLogin).forEach {
            val top = IntArray(2).also { at -> it.getLocationInWindow(at) }[1]
            assertTrue("${it.id} at $top", top + it.height <= page.window.decorView.height)
        }
    }

    /** The registry's login page, as navigate(NavPage.Auth.Login) opens it; [normalAuth] asks for the account login. */
    private fun openLoginPage(normalAuth: Boolean = true): LoginActivity {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        server.users["alice"] = GameServerStandIn.User("alice", "secret1".md5Hex(), 0.0, "alice")
        @Suppress("UNCHECKED_CAST")
        val page = AppClassRegistry.loginActivityClass as Class<LoginActivity>
        val intent = Intent(RuntimeEnvironment.getApplication(), page).putExtra("is_normal_auth_type", normalAuth)
        return Robolectric.buildActivity(page, intent).setup().get()
    }

    /** Types alice's account and password on [page], taps log in and waits for the stored token. */
    private fun logIn(page: LoginActivity): LoginActivity {
        page.binding.editId.setContent("alice")
        page.binding.editPw.setContent("secret1")
        page.binding.btnLogin.performClick()
        testing.waitUntil("logged in: ${server.requestLog}") { !UserDataManager.loginData.token.isNullOrEmpty() }
        return page
    }

    private fun String.md5Hex() = java.security.MessageDigest.getInstance("MD5").digest(toByteArray())
        .joinToString("") { "%02x".format(it) }
}
