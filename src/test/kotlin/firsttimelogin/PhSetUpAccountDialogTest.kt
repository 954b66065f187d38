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
 * First-time login: a Google sign-in no account holds answers "bind first"; the bind dialog binds it to an
 * account given with its password, which logs in and goes home; or the bind dialog's
 * set-up button opens the set-up sheet, whose new account the stand-in registers bound to that sign-in
 * (an account it holds already is refused), and the login dialog gives way to the home page.
 */
@RunWith(RobolectricTestRunner::class)
class PhSetUpAccountDialogTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        Identity.setStandInIdToken(null)
        AppConfigManager.googleAppId = null
        AppClassRegistry.auxFlag = false
        UserDataManager.loginData = LoginOutput.Data()
        currentDialog = null
        server.stop()
    }

    @Test
    fun aNewGoogleSignInSetsUpAnAccount() {
        val activity = openBindDialog("google-new-1")
        val login = { activity.loginDialog() }
        (bindDialog(activity) as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()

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
        // Set up and logged in: the sheet and the login dialog close and the home page opens
        waitUntil("the login dialog closes") { login() == null }
        assertTrue(activity.homeOpened())
    }

    @Test
    fun aNewGoogleSignInBoundToAnAccountLogsItIn() {
        server.users["carol"] = GameServerStandIn.User("carol", app.coroutines.HashUtils.md5("secret12"), 0.0, "carol")
        val activity = openBindDialog("google-new-2")
        val bind = bindDialog(activity) as AlertDialog
        val (account, password) = bind.window!!.decorView.editTexts()
        account.setText("carol")
        password.setText("secret12")
        bind.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitUntil("the bound account is logged in") { !UserDataManager.loginData.token.isNullOrEmpty() }
        assertEquals("carol", server.tokens[UserDataManager.loginData.token])
        assertEquals("carol", server.thirdAccounts["google:google-new-2"])
        waitUntil("the login dialog closes") { activity.loginDialog() == null }
        assertTrue(activity.homeOpened())
    }

    /** The login dialog's Google sign-in with [idToken], which no account holds: the stand-in asks to bind first. */
    private fun openBindDialog(idToken: String): FragmentActivity {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        UserDataManager.loginData = LoginOutput.Data()
        // The dialog opens here on a bare screen, whatever the server's switch
        AppClassRegistry.auxFlag = true
        currentDialog = null
        AppConfigManager.googleAppId = "standin-app"
        Identity.setStandInIdToken(idToken)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PopupManager.showLogin(activity)
        waitUntil("the login dialog shows") { activity.loginDialog()?.view != null }
        activity.loginDialog()!!.binding.ivGoogle.performClick()
        waitUntil("the Google sheet opens") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val signIn = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent)
        waitUntil("the stand-in asks to bind first") { bindDialog(activity)?.isShowing == true }
        return activity
    }

    /** The activities started (the Google sheet among them) hold the home page, opened after a login. */
    private fun FragmentActivity.homeOpened() = generateSequence { shadowOf(this).nextStartedActivity }.any {
        it.component?.className == AppClassRegistry.mainActivityClass.name && it.getBooleanExtra("is_login_extra", false)
    }

    private fun FragmentActivity.loginDialog() = supportFragmentManager.fragments.filterIsInstance<LoginRegisterDialog>().firstOrNull()

    private fun bindDialog(activity: FragmentActivity) =
        activity.loginDialog()?.childFragmentManager?.fragments?.filterIsInstance<ThirdLoginDialog>()?.firstOrNull()?.dialog

    private fun android.view.View.editTexts(): List<android.widget.EditText> = when (this) {
        is android.widget.EditText -> listOf(this)
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).editTexts() }
        else -> emptyList()
    }
}
