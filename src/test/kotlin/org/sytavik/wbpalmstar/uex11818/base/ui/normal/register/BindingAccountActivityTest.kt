/*
 * Opens BindingAccountActivity with the phone, invite code and super id extras, then fills in the
 * account and passwords and registers. The test checks three things: the server's records (the
 * token's owner and the stored password), the client's login data, and the result intent left for
 * the page that opened it. ApiUrl and AppContainer are reset before the activity is built;
 * tearDown empties the login data and stops the server.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.register

import android.content.Intent
import app.lottery.AppContainer
import app.registry.AppClassRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import standin.GameServerStandIn
import testing.waitUntil

/** The bind-account page after a verified phone: the account registers at the stand-in and is logged in. */
@RunWith(RobolectricTestRunner::class)
class BindingAccountActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        // An empty Data rather than null, so the next test's check of loginData.token starts from
        // no token.
        UserDataManager.loginData = LoginOutput.Data()
        server.stop()
    }

    @Test
    fun theNewAccountRegistersAndLogsIn() {
        // The base URL is set before AppContainer is cleared, so anything the container builds
        // afterwards is created fresh instead of being reused from an earlier test.
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        // Opened as the register page opens it once the phone's code is checked.
        val intent = Intent(RuntimeEnvironment.getApplication(), AppClassRegistry.getBindingAccountActivityClass())
            .putExtra("phone", "09171234567").putExtra("invite_code", "").putExtra("super_id", "")
        val controller = Robolectric.buildActivity(BindingAccountActivity::class.java, intent).setup()
        val page = controller.get()
        // The phone extra is shown unchanged.
        assertEquals("09171234567", page.binding.textPhone.text.toString())
        page.binding.editId.setContent("bobby1")
        page.binding.editPw.setContent("secret12")
        page.binding.editPwCheck.setContent("secret12")
        page.binding.btnRegister.performClick()

        // The request log is part of the message, so a timeout shows what was sent.
        waitUntil("registered: ${server.requestLog}") { !UserDataManager.loginData.token.isNullOrEmpty() }
        // The server maps each issued token to its account name.
        assertEquals("bobby1", server.tokens[UserDataManager.loginData.token])
        // The server stores the password as the lower-case hex MD5 of its text.
        assertEquals("secret12".md5Hex(), server.users["bobby1"]!!.password)
        waitUntil("closed") { page.isFinishing }
        assertTrue(page.isFinishing)
        // The register page that opened it reads the binding as done
        assertTrue(org.robolectric.Shadows.shadowOf(page).resultIntent.getBooleanExtra("bindingSuccessReturn", false))
    }

    /**
     * Each digest byte is formatted with %02x, so a byte of -1 prints as ff and the 16 bytes give
     * 32 characters.
     */
    private fun String.md5Hex() = java.security.MessageDigest.getInstance("MD5").digest(toByteArray())
        .joinToString("") { "%02x".format(it) }
}
