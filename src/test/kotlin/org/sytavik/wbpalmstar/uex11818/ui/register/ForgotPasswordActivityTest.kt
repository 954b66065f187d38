package org.sytavik.wbpalmstar.uex11818.ui.register

import android.content.Intent
import android.widget.Button
import androidx.core.view.allViews
import app.lottery.AppContainer
import app.password.OtpVerifyDialog
import app.registry.AppClassRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.edittext.CustomRegisterEditText
import standin.GameServerStandIn
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.overlappingTexts
import testing.touch
import testing.waitFor

/** Forgot password from the login page: the phone's SMS code (a wrong one refused first), then a new password the stand-in keeps. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        AppConfigManager.setAppConfig(null)
        server.stop()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun smsCodeThenNewPassword() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        server.users["bob"] = GameServerStandIn.User("bob", "old1pass".md5Hex(), 0.0, "bob")
        server.account.phones[PHONE] = "bob"
        // The server's switch for the password reset by phone
        AppConfigManager.setAppConfig(ConfigOutput.Data(enableValidPhone = "1"))

        @Suppress("UNCHECKED_CAST")
        val loginPage = AppClassRegistry.loginActivityClass as Class<LoginActivity>
        val intent = Intent(RuntimeEnvironment.getApplication(), loginPage).putExtra("is_normal_auth_type", true)
        val login = Robolectric.buildActivity(loginPage, intent).setup().get()
        login.binding.btnForgotPassword.performClick()
        val started = shadowOf(login).nextStartedActivity
        assertEquals(ForgotPasswordActivity::class.java.name, started.component?.className)

        val page = Robolectric.buildActivity(ForgotPasswordActivity::class.java, started).setup().get()
        val phone = page.findViewById<CustomRegisterEditText>(R.id.editPhone)
        val code = page.findViewById<CustomRegisterEditText>(R.id.editPhoneOtp)
        phone.content = PHONE
        code.content = "0"
        var dialog: OtpVerifyDialog? = null
        waitFor {
            dialog = page.supportFragmentManager.fragments.filterIsInstance<OtpVerifyDialog>().firstOrNull()
            dialog?.view != null
        }
        dialog!!.requireView().findViewById<Button>(R.id.submit).performClick()
        waitFor { server.account.smsCodes[PHONE] != null && page.findViewById<android.widget.TextView>(R.id.btnNext).isEnabled }
        // Emptying the phone field while the code's countdown runs leaves the send-code button off
        val send = code.allViews.filterIsInstance<android.widget.TextView>().single { it.text.matches(Regex("\\d+s")) }
        phone.content = ""
        assertEquals(false, send.isEnabled)
        phone.content = PHONE

        // A wrong code is refused; the right one then leads on to the new password's form
        code.content = "0000"
        touch(page.findViewById(R.id.btnNext))
        waitFor { server.requestLog.count { it.endsWith("/forget/checkOtp") } == 1 && code.content.isEmpty() }
        code.content = server.account.smsCodes.getValue(PHONE)
        touch(page.findViewById(R.id.btnNext))
        val newPassword = page.findViewById<CustomRegisterEditText>(R.id.editPw)
        waitFor { newPassword.isShown }
        assertEquals(false, phone.isShown)
        // The field's title and hint ask for the new password
        assertEquals("New password" to "(Enter your new password)", newPassword.title to newPassword.editText.hint.toString())
        assertEquals(emptyList<String>(), overlappingTexts(page.window.decorView))
        newPassword.content = "new2pass"
        // A mistyped confirmation is refused; once corrected, the reset goes through
        val check = page.findViewById<CustomRegisterEditText>(R.id.editPwCheck)
        check.content = "new2pas"
        touch(page.findViewById(R.id.btnResetPassword))
        check.content = "new2pass"
        touch(page.findViewById(R.id.btnResetPassword))
        waitFor { page.isFinishing }
        assertEquals("new2pass".md5Hex(), server.users.getValue("bob").password)
    }

    private companion object {
        // The phone field of this build (login type "vi") takes the regional name rules (letters):
        // see ForgotPasswordActivity.initPhone
        const val PHONE = "bobsphone"
    }

    private fun String.md5Hex() = java.security.MessageDigest.getInstance("MD5").digest(toByteArray())
        .joinToString("") { "%02x".format(it) }
}
