/*
 * Drives the forgot-password dialog through its three pages against a local TLS game server: phone
 * and image code, then the SMS code the server recorded, then a new password. The test ends by
 * checking that the server now stores that password's MD5 hex. The server's user and phone mapping
 * must be in place before the dialog is shown. Each submit click is followed by a wait whose
 * condition idles the main looper, so the page fades can finish.
 */
package notices

import android.os.Looper
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.lottery.AppContainer
import app.registry.AppClassRegistry
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import standin.GameServerStandIn
import testing.waitUntil

/**
 * Forgot password through the registry's forgot-password dialog (LoginFormStyler): the phone and
 * image code, the SMS code the stand-in sent, then a new password the stand-in keeps.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFormStylerTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own started server, and
     * tearDown stops it.
     */
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() = server.stop()

    @Test
    fun phoneCodeThenNewPassword() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        // The password is kept as an MD5 hex string, the same form the final assertion compares
        // against, and PHONE is mapped to "bob" so the reset reaches that user.
        server.users["bob"] = GameServerStandIn.User("bob", "old1pass".md5Hex(), 0.0, "bob")
        server.account.phones[PHONE] = "bob"
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The class comes from the registry and is built through its no-argument constructor; if
        // it is not a LoginFormStyler, the cast throws ClassCastException.
        val dialog = AppClassRegistry.forgotPasswordDialogClass.getConstructor().newInstance() as LoginFormStyler
        dialog.show(activity.supportFragmentManager, null)
        // binding is read only once the dialog's view exists.
        waitUntil("the dialog shows") { dialog.view != null }
        val form = dialog.binding

        form.etPhone.setContent(PHONE)
        form.etVerificationCode.setContent("1234")
        form.submitButton.performClick()
        // The looper is advanced 100 ms on each check, so a 300 ms fade needs about three checks
        // before the code field shows.
        waitUntil("the SMS code is sent and the code page shows") { animate(); form.etCode.isVisible }

        // getValue throws NoSuchElementException if the server recorded no SMS code for PHONE.
        form.etCode.setContent(server.account.smsCodes.getValue(PHONE))
        form.submitButton.performClick()
        waitUntil("the new password page shows") { animate(); form.etPassword.isShown }

        form.etPassword.setContent("new2pass")
        form.etConfirmPassword.setContent("new2pass")
        form.submitButton.performClick()
        // The dialog counts as finished once it is no longer added to the fragment manager.
        waitUntil("the password is reset") { animate(); !dialog.isAdded }
        assertEquals("new2pass".md5Hex(), server.users.getValue("bob").password)
    }

    // The dialog swaps its pages in 300 ms fades
    private fun animate() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private companion object {
        // The phone field takes the regional name rules (letters), as ForgotPasswordActivityTest's
        const val PHONE = "bobsphone"
    }

    /**
     * Each digest byte becomes two lowercase hex digits, so a negative byte such as -1 prints
     * "ff", and the 16 MD5 bytes give 32 characters.
     */
    private fun String.md5Hex() = java.security.MessageDigest.getInstance("MD5").digest(toByteArray())
        .joinToString("") { "%02x".format(it) }
}
