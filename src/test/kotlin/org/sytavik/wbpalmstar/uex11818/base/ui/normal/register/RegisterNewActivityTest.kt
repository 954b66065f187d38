/*
 * Exercises RegisterNewActivity against a TLS GameServerStandIn through five flows: registering by
 * account, refusing a taken account, requiring the real name, registering by phone through an SMS
 * code and the binding page, and guest login. Each test points ApiUrl at the server and clears
 * AppContainer before building a page. Tests that need a field switched on set the app config
 * before building the page, and tearDown clears the config, the login data and the server.
 * Refusals are proven by the absence of "POST /api/front/index/register" in the server's request
 * log. findText finds a view by its exact text; md5Hex reproduces the server's stored password
 * form.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.register

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.ui.base.dialog.BaseOtpVerifyDialog
import org.sytavik.wbpalmstar.uex11818.ui.register.LoginActivity
import standin.GameServerStandIn
import testing.touch
import testing.waitUntil

/**
 * Register from the login page's "register now": the new account exists on the server and is logged in; an
 * account the server has already is refused;
 * register by phone: the SMS code is checked, then the binding page opens for the phone, and once it has
 * registered the account the register page goes home logged in; the page's guest
 * login logs the device's guest account in.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterNewActivityTest {
    /**
     * Started when each test instance is built; trustStandIn runs right after start, before any
     * request is made.
     */
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        // Drops the enableFullName or enableQuickRegister flags that a test set.
        AppConfigManager.setAppConfig(null)
        UserDataManager.loginData = LoginOutput.Data()
        server.stop()
    }

    @Test
    fun registerFromTheLoginPageLogsTheNewAccountIn() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        // The registry gives a Class of unknown type; the cast lets buildActivity return a
        // LoginActivity with its binding.
        @Suppress("UNCHECKED_CAST")
        val loginPage = AppClassRegistry.loginActivityClass as Class<LoginActivity>
        val login = Robolectric.buildActivity(loginPage, Intent(RuntimeEnvironment.getApplication(), loginPage)).setup().get()
        login.binding.btnRegisterNow.performClick()

        // nextStartedActivity takes the intent that the "register now" click recorded.
        val opened = shadowOf(login).nextStartedActivity
        assertEquals(RegisterNewActivity::class.java.name, opened.component?.className)
        val page = Robolectric.buildActivity(RegisterNewActivity::class.java, opened).setup().get()
        page.binding.editAccount.setContent("carol88")
        page.binding.editPw.setContent("pass1234")
        page.binding.editPwCheck.setContent("pass1234")
        page.binding.btnRegister.performClick()

        // Registration alone is not enough; the wait ends only once the page has also logged in
        // and stored a token.
        waitUntil("registered and logged in") { !UserDataManager.loginData.token.isNullOrEmpty() }
        assertEquals("carol88", server.tokens[UserDataManager.loginData.token])
        // Comparing with md5Hex confirms the server received the digest and not the plain text.
        assertEquals("pass1234".md5Hex(), server.users["carol88"]?.password)
    }

    @Test
    fun aTakenAccountIsRefusedWithoutRegistering() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        // Built without an intent, since this flow needs no extras.
        val page = Robolectric.buildActivity(RegisterNewActivity::class.java).setup().get()
        page.binding.editAccount.setContent("demo")
        // Focus enters the account field and then moves to the password field; the wait below
        // expects the account check to have run once the account field lost focus.
        page.binding.editAccount.editText.requestFocus()
        page.binding.editPw.editText.requestFocus()
        // hasError turns true once the server has reported demo as taken.
        waitUntil("the account check found demo taken") { page.binding.editAccount.hasError() }
        page.binding.editPw.setContent("pass1234")
        page.binding.editPwCheck.setContent("pass1234")
        page.binding.btnRegister.performClick()
        // Runs the click's queued main-thread work before the log is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(server.requestLog.contains("POST /api/front/index/register"))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun anEmptyRealNameIsRefusedWithItsMessage() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        // Only enableFullName is set; every other flag keeps the Data default.
        AppConfigManager.setAppConfig(ConfigOutput.Data(enableFullName = "1"))
        val page = Robolectric.buildActivity(RegisterNewActivity::class.java).setup().get()
        page.binding.editAccount.setContent("carol88")
        page.binding.editPw.setContent("pass1234")
        page.binding.editPwCheck.setContent("pass1234")
        // Brings the button into the scroll view's visible area before touch acts on it.
        page.binding.scrollView.scrollTo(0, page.binding.btnRegister.top)
        touch(page.binding.btnRegister)
        // isShown is true only if the message view and every ancestor are visible, so a message
        // that exists but is hidden does not count.
        waitUntil("the real name's message shows") {
            page.binding.editRealName.findText(page.getString(R.string.fieldRequired))?.isShown == true
        }
        assertFalse(server.requestLog.contains("POST /api/front/index/register"))
    }

    @Test
    fun phoneRegisterChecksTheSmsCodeAndOpensTheBindingPage() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        // Switches the page to its phone fields.
        AppConfigManager.setAppConfig(ConfigOutput.Data(enableQuickRegister = "1"))
        val page = Robolectric.buildActivity(RegisterNewActivity::class.java).setup().get()
        // The same ten digits serve as the server's SMS key and as the binding page's phone extra.
        val phone = "9171234567"
        page.binding.editFastRegisterPhone.setContent(phone)
        // The "get OTP" label inside the code field is what gets clicked; !! fails the test if it
        // is missing.
        page.binding.editFastRegisterPhoneOtp.findText(page.getString(R.string.get_otp))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Asking for the code first opens this dialog; its submit is what sends the SMS request.
        val otpDialog = page.supportFragmentManager.fragments.filterIsInstance<BaseOtpVerifyDialog>().single()
        otpDialog.requireView().findViewById<View>(R.id.submit).performClick()
        // The server records each code it sends, keyed by phone.
        waitUntil("SMS code sent") { server.account.smsCodes[phone] != null }

        // The code is read back from the server, so the check succeeds only with the code that was
        // actually sent.
        page.binding.editFastRegisterPhoneOtp.setContent(server.account.smsCodes[phone]!!)
        page.binding.btnRegister.performClick()
        // peek leaves the intent in place for nextStartedActivity on the next line.
        waitUntil("binding page opened") { shadowOf(page).peekNextStartedActivity() != null }
        val binding = shadowOf(page).nextStartedActivity
        assertEquals(BindingAccountActivity::class.java.name, binding.component?.className)
        assertEquals(phone, binding.getStringExtra("phone"))

        // The binding page registers the account; its result brings the register page to the home page, logged in
        val bindPage = Robolectric.buildActivity(BindingAccountActivity::class.java, binding).setup().get()
        bindPage.binding.editId.setContent("dave77")
        bindPage.binding.editPw.setContent("pass1234")
        bindPage.binding.editPwCheck.setContent("pass1234")
        bindPage.binding.btnRegister.performClick()
        waitUntil("the binding page closed") { bindPage.isFinishing }
        // Hands the binding page's result code and intent back to the register page under the same
        // intent it started.
        shadowOf(page).receiveResult(binding, shadowOf(bindPage).resultCode, shadowOf(bindPage).resultIntent)
        // Runs the result's handling, which records the start of the home page.
        shadowOf(Looper.getMainLooper()).idle()
        val home = shadowOf(page).nextStartedActivity
        assertEquals(AppClassRegistry.mainActivityClass.name, home.component?.className)
        // The page type extra selects the home tab of the main activity.
        assertTrue(home.getSerializableExtra("page_type") is NavPage.Main.Home)
        assertTrue(home.getBooleanExtra("is_login_extra", false))
        // The session now belongs to the account created on the binding page.
        assertEquals("dave77", server.tokens[UserDataManager.loginData.token])
    }

    @Test
    fun guestLoginLogsTheDevicesGuestAccountIn() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        val page = Robolectric.buildActivity(RegisterNewActivity::class.java).setup().get()
        page.binding.btnGuestLogin.performClick()

        waitUntil("guest logged in") { !UserDataManager.loginData.token.isNullOrEmpty() }
        // single() also proves that exactly one guest account was created; the token must belong
        // to it.
        assertEquals(server.account.guests.values.single(), server.tokens[UserDataManager.loginData.token])
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals the given string, or
     * null if the tree has none.
     */
    private fun View.findText(text: String): View? = when {
        this is TextView && this.text == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    /**
     * Formats each digest byte as two lower-case hex digits, so the 16 bytes give 32 characters.
     */
    private fun String.md5Hex() = java.security.MessageDigest.getInstance("MD5").digest(toByteArray())
        .joinToString("") { "%02x".format(it) }
}
