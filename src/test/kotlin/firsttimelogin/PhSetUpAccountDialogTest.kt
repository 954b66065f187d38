package firsttimelogin

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.lottery.AppContainer
import app.password.ThirdLoginDialog
import app.register.LoginRegisterDialog
import app.registry.AppClassRegistry
import app.util.PopupManager
import app.util.currentDialog
import com.google.android.gms.auth.api.identity.Identity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import standin.GameServerStandIn
import testing.waitUntil

/**
 * First-time login: a Google sign-in no account holds answers "bind first"; the bind dialog's
 * set-up button opens the set-up sheet, whose new account the stand-in registers bound to that sign-in
 * (an account it holds already is refused).
 */
@RunWith(RobolectricTestRunner::class)
class PhSetUpAccountDialogTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        Identity.setStandInIdToken(null)
        AppConfigManager.googleAppId = null
        AppClassRegistry.isAuthDialogEnabled = false
        UserDataManager.loginData = LoginOutput.Data()
        currentDialog = null
        server.stop()
    }

    @Test
    fun aNewGoogleSignInSetsUpAnAccount() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        UserDataManager.loginData = LoginOutput.Data()
        AppClassRegistry.isAuthDialogEnabled = true
        currentDialog = null
        AppConfigManager.googleAppId = "standin-app"
        Identity.setStandInIdToken("google-new-1")

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PopupManager.showLogin(activity)
        val login = { activity.supportFragmentManager.fragments.filterIsInstance<LoginRegisterDialog>().firstOrNull() }
        waitUntil("the login dialog shows") { login()?.view != null }
        login()!!.binding.ivGoogle.performClick()
        waitUntil("the Google sheet opens") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val signIn = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent)

        val bind = { login()!!.childFragmentManager.fragments.filterIsInstance<ThirdLoginDialog>().firstOrNull() }
        waitUntil("the stand-in asks to bind first") { bind()?.dialog?.isShowing == true }
        (bind()!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()

        val setUp = { login()?.childFragmentManager?.fragments?.filterIsInstance<PhSetUpAccountDialog>()?.firstOrNull() }
        waitUntil("the set-up sheet shows") { setUp()?.view != null }
        // An account the server holds already is refused with the server's message
        setUp()!!.binding.inputUserName.setContent("demo")
        setUp()!!.binding.inputPassword.setContent("secret12")
        setUp()!!.binding.btnRegister.performClick()
        waitUntil("the refusal shows") { ShadowToast.getTextOfLatestToast() == "account exists" }
        assertTrue(UserDataManager.loginData.token.isNullOrEmpty())

        setUp()!!.binding.inputUserName.setContent("newbie1")
        setUp()!!.binding.inputPassword.setContent("secret12")
        setUp()!!.binding.btnRegister.performClick()

        waitUntil("the new account is logged in") { !UserDataManager.loginData.token.isNullOrEmpty() }
        assertEquals("newbie1", server.tokens[UserDataManager.loginData.token])
        assertEquals("newbie1", server.thirdAccounts["google:google-new-1"])
    }
}
