package org.sytavik.wbpalmstar.uex11818.base.ui.normal.register

import android.content.Intent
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
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.ui.register.LoginActivity
import standin.GameServerStandIn
import testing.waitUntil

/** Register from the login page's "register now": the new account exists on the server and is logged in. */
@RunWith(RobolectricTestRunner::class)
class RegisterNewActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = LoginOutput.Data()
        server.stop()
    }

    @Test
    fun registerFromTheLoginPageLogsTheNewAccountIn() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        @Suppress("UNCHECKED_CAST")
        val loginPage = AppClassRegistry.loginActivityClass as Class<LoginActivity>
        val login = Robolectric.buildActivity(loginPage, Intent(RuntimeEnvironment.getApplication(), loginPage)).setup().get()
        login.binding.btnRegisterNow.performClick()

        val opened = shadowOf(login).nextStartedActivity
        assertEquals(RegisterNewActivity::class.java.name, opened.component?.className)
        val page = Robolectric.buildActivity(RegisterNewActivity::class.java, opened).setup().get()
        page.binding.editAccount.setContent("carol88")
        page.binding.editPw.setContent("pass1234")
        page.binding.editPwCheck.setContent("pass1234")
        page.binding.btnRegister.performClick()

        waitUntil("registered and logged in") { !UserDataManager.loginData.token.isNullOrEmpty() }
        assertEquals("carol88", server.tokens[UserDataManager.loginData.token])
        assertEquals("pass1234".md5Hex(), server.users["carol88"]?.password)
    }

    private fun String.md5Hex() = java.security.MessageDigest.getInstance("MD5").digest(toByteArray())
        .joinToString("") { "%02x".format(it) }
}
