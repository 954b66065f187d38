/*
 * Hosts DialogStyler's first-time register dialog in a Robolectric FragmentActivity against a TLS
 * GameServerStandIn, with every optional field switched on through AppConfigManager. A single test
 * runs the whole flow in order: field titles, layout fit and scrolling, filling the form, typing a
 * real name and phone, and asking for an SMS code. It then taps Register once with mismatched
 * passwords, which is refused, and once with matching ones, which registers and logs in. tearDown
 * resets the UserDataManager, AppConfigManager and currentDialog singletons so later tests start
 * clean.
 */
package firsttimelogin

import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.lottery.AppContainer
import app.ui.firsttimelogin.DialogStyler
import app.util.currentDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomEditText
import standin.GameServerStandIn
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.contrastBehind
import testing.overlappingTexts
import testing.touch
import testing.waitUntil

/**
 * The first-time register dialog of the other skin (DialogStyler), hosted directly (nothing in the
 * app opens it), with every field the server switches on: its fields titled in words and scrolling within its box; a mismatched
 * confirmation is refused; a valid form registers an account bound to the sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class DialogStylerTest {
    /**
     * tls = true serves HTTPS; trustStandIn is called right after start, before any request is
     * made.
     */
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        // UserDataManager outlives the test, so the token set by the successful register is
        // cleared here.
        UserDataManager.loginData = LoginOutput.Data()
        AppConfigManager.setAppConfig(null)
        currentDialog = null
        server.stop()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theDialogRegistersAnAccountBoundToTheSignIn() {
        // The base URL is set and AppContainer cleared before the dialog is created, so its
        // requests go to this server.
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        UserDataManager.loginData = LoginOutput.Data()
        // Every enable flag is "1", so each optional field, the SMS code and the withdrawal boxes
        // are present; the test fills them all.
        AppConfigManager.setAppConfig(ConfigOutput.Data(thirdLoginRegisterInfo = "1", enableFullName = "1", dateOfBirth = "1",
            enableFundPwd = "1", enablePhone = "1", enableSmsValidCode = "1", enableEmail = "1", enableWechat = "1", enableQQ = "1",
            enableZalo = "1", enableFacebook = "1", enableWhatsApp = "1", enableTelegram = "1"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The provider and its id form the pair the server records as "facebook:fb-new-2" once the
        // account is made.
        val dialog = DialogStyler.create("facebook", "fb-new-2", null)
        dialog.show(activity.supportFragmentManager, null)
        // binding is read only after the dialog's view exists.
        waitUntil("the dialog shows") { dialog.view != null }
        // Its fields are titled in words, not with their resources' names
        with(dialog.binding) {
            // The displayed titles are compared, so a field showing a resource name instead of
            // words fails here.
            assertEquals(
                listOf("Confirm password", "Date of birth", "Phone number", "Email address", "WeChat account", "QQ account",
                    "Zalo account", "Facebook account", "WhatsApp account", "Telegram account"),
                listOf(editRePw, editBirthday, editRegisterPhone, editRegisterMail, editRegisterWechat, editRegisterQq,
                    editRegisterZalo, editRegisterFacebook, editRegisterWhatsapp, editRegisterTelegram).map { it.title })
        }
        // Its box holds the fields, which scroll, with its buttons apart on a phone
        assertEquals(emptyList<String>(), overlappingTexts(dialog.dialog!!.window!!.decorView))
        // The Register button's grandparent is taken to be the ScrollView; moving the button in
        // the layout breaks this cast.
        val scroll = dialog.binding.btnRegister.parent.parent as ScrollView
        // The scroll view ends inside the container, so fields that do not fit scroll instead of
        // spilling past the box.
        assertTrue(scroll.bottom <= dialog.binding.clContainer.height)

        with(dialog.binding) {
            editId.setContent("newbie2")
            editPw.setContent("secret12")
            // The confirmation differs from the password, so the first Register tap must be
            // refused.
            editPwConfirm.setContent("secret13")
            editRegisterPhoneCode.setContent("1234")
            editRegisterMail.setContent("newbie2@example.com")
            listOf(editRegisterWechat, editRegisterQq, editRegisterZalo, editRegisterFacebook, editRegisterWhatsapp, editRegisterTelegram)
                .forEach { it.setContent("newbie2") }
            // Each of the four withdrawal boxes gets one digit.
            listOf(editWithdrawalPwd1, editWithdrawalPwd2, editWithdrawalPwd3, editWithdrawalPwd4).forEach { it.setText("1") }
        }
        // Typed as a user types: a real name of two words keeps its space and passes; Get code sends the phone a code
        fun type(field: CustomEditText, text: String) = field.findViewById<EditText>(R.id.motionContent).run { requestFocus(); setText(text) }
        type(dialog.binding.editRealName, "Kestrel Amar")
        assertEquals("Kestrel Amar", dialog.binding.editRealName.getContent())
        assertTrue(dialog.binding.editRealName.validate())
        type(dialog.binding.editRegisterPhone, "0912345678")
        val getCode = dialog.binding.editRegisterPhoneCode.findViewById<View>(R.id.tvPhoneOtpBtn)
        // offsetDescendantRectToMyCoords turns the button's empty rect into scroll-content
        // coordinates; scrolling to 200 px above its top brings it into view before the touch.
        scroll.scrollTo(0, Rect().also { scroll.offsetDescendantRectToMyCoords(getCode, it) }.top - 200)
        touch(getCode)
        waitUntil("the code is sent") {
            // The toast is matched through its custom view's toastIconText against the smsCodeSent
            // string.
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastIconText)?.text == activity.getString(R.string.smsCodeSent)
        }
        // Register, at the foot of the fields, is scrolled to and tapped
        fun register() = touch(dialog.binding.btnRegister.also { scroll.scrollTo(0, scroll.getChildAt(0).height) })
        register()
        // With the confirmation mismatched, the server holds no user newbie2 after the tap.
        assertNull(server.users["newbie2"])
        // contrastBehind measures the button against what lies behind it; 4.5 is the WCAG AA
        // minimum ratio for normal text.
        assertTrue(contrastBehind(dialog.binding.btnRegister) >= 4.5)

        // Matching the confirmation to the password is the only change before the second tap.
        dialog.binding.editPwConfirm.setContent("secret12")
        register()
        // Polls until UserDataManager holds a non-empty token from the login that follows the
        // register.
        waitUntil("the new account is logged in") { !UserDataManager.loginData.token.isNullOrEmpty() }
        // The server maps the new token to newbie2 and binds the facebook id to the same account.
        assertEquals("newbie2", server.tokens[UserDataManager.loginData.token])
        assertEquals("newbie2", server.thirdAccounts["facebook:fb-new-2"])
    }
}
