package firsttimelogin

import androidx.fragment.app.FragmentActivity
import app.lottery.AppContainer
import app.ui.firsttimelogin.DialogStyler
import app.util.currentDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import standin.GameServerStandIn
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.overlappingTexts
import testing.waitUntil

/**
 * The first-time register dialog of the other skin (DialogStyler), hosted directly (nothing in the
 * app opens it): its fields titled in words; a mismatched confirmation is refused; a valid form registers an account bound to
 * the sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class DialogStylerTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = LoginOutput.Data()
        currentDialog = null
        server.stop()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theDialogRegistersAnAccountBoundToTheSignIn() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        UserDataManager.loginData = LoginOutput.Data()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = DialogStyler.create("facebook", "fb-new-2", null)
        dialog.show(activity.supportFragmentManager, null)
        waitUntil("the dialog shows") { dialog.view != null }
        // Its fields are titled in words, not with their resources' names
        with(dialog.binding) {
            assertEquals(
                listOf("Confirm password", "Date of birth", "Phone number", "Email address", "WeChat account", "QQ account",
                    "Zalo account", "Facebook account", "WhatsApp account", "Telegram account"),
                listOf(editRePw, editBirthday, editRegisterPhone, editRegisterMail, editRegisterWechat, editRegisterQq,
                    editRegisterZalo, editRegisterFacebook, editRegisterWhatsapp, editRegisterTelegram).map { it.title })
        }
        // Its box holds the fields, which scroll, with its buttons apart on a phone
        assertEquals(emptyList<String>(), overlappingTexts(dialog.dialog!!.window!!.decorView))

        dialog.binding.editId.setContent("newbie2")
        dialog.binding.editPw.setContent("secret12")
        dialog.binding.editPwConfirm.setContent("secret13")
        dialog.binding.btnRegister.performClick()
        assertNull(server.users["newbie2"])

        dialog.binding.editPwConfirm.setContent("secret12")
        dialog.binding.btnRegister.performClick()
        waitUntil("the new account is logged in") { !UserDataManager.loginData.token.isNullOrEmpty() }
        assertEquals("newbie2", server.tokens[UserDataManager.loginData.token])
        assertEquals("newbie2", server.thirdAccounts["facebook:fb-new-2"])
    }
}
