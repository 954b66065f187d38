package login

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.lottery.AppContainer
import app.register.LoginRegisterDialog
import app.registry.AppClassRegistry
import org.junit.After
import org.junit.Ignore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.origin_c.view.home.HomeToolbarFragment
import standin.GameServerStandIn
import testing.waitFor

/** Log-in through the login dialog the home toolbar's user icon opens (the flavor's auth-dialog switch on). */
@RunWith(RobolectricTestRunner::class)
class LoginDialogTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        AppClassRegistry.isAuthDialogEnabled = false
        AppClassRegistry.auxFlagV0 = false
        UserDataManager.loginData = LoginOutput.Data()
        server.stop()
    }

    @Ignore("the dialog's pager also builds its register page (AppClassRegistry.registerFragmentClass): waits on BaseRegisterFragment / MoneyPasswordFragment")
    @Test
    fun accountAndPasswordLogInThroughTheDialog() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        UserDataManager.loginData = null
        server.users["alice"] = GameServerStandIn.User("alice", "secret1".md5Hex(), 0.0, "alice")
        AppClassRegistry.isAuthDialogEnabled = true
        AppClassRegistry.auxFlagV0 = true
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val toolbar = HomeToolbarFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, toolbar).commitNow()
        toolbar.requireView().findViewById<View>(R.id.iv_user).performClick()

        var page: LoginInputStyler? = null
        waitFor {
            val dialog = activity.supportFragmentManager.fragments.filterIsInstance<LoginRegisterDialog>().firstOrNull()
            page = dialog?.childFragmentManager?.fragments?.filterIsInstance<LoginInputStyler>()?.firstOrNull()
            page?.view != null
        }
        val form = page!!.binding
        form.editId.setContent("alice")
        form.editPw.setContent("secret1")
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<LoginRegisterDialog>().first()
        dialog.binding.btnLogin.performClick()

        waitFor { !UserDataManager.loginData?.token.isNullOrEmpty() }
        assertEquals("alice", server.tokens[UserDataManager.loginData?.token])
    }

    private fun String.md5Hex() = java.security.MessageDigest.getInstance("MD5").digest(toByteArray())
        .joinToString("") { "%02x".format(it) }
}
