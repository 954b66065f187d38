package app.register

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.captcha.CaptchaDialog
import app.coroutines.HashUtils
import app.binding.FragmentRegisterBinding
import app.servicedialog.RichMessageDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.my_profile.MinePhoneVerifyActivity
import app.lottery.AppContainer
import app.registry.AppClassRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import app.util.PopupManager
import app.promotion.remote.GameRecordApi
import app.net.ApiClient
import kotlinx.coroutines.runBlocking
import org.sytavik.wbpalmstar.uex11818.base.model.repository.GameRecordRepository
import app.util.currentDialog
import standin.GameServerStandIn
import testing.overlappingTexts
import testing.touch
import testing.waitUntil
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The login/register dialog (PopupManager's auth dialog): the log-in entry opens it on the login
 * form, whose account (or phone with its SMS code) logs in and the dialog closes onto the home page
 * (remember password fills its next login form);
 * its guest button logs the device's guest account in; the register entry (a mission's register redirect) opens it on the register form (the
 * registry's MoneyPasswordFragment), whose account the stand-in registers and logs in; with the
 * image code on, the form's refresh shows a new code; where the server asks for the register captcha,
 * the captcha dialog's passed check lets the account register; back from the phone check the dialog builds its pages again.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterDialogTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @Before
    fun setUp() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        UserDataManager.loginData = LoginOutput.Data()
        // The dialog opens here on a bare screen, whatever the server's switch
        AppClassRegistry.auxFlag = true
        // An earlier test's popup, never closed, would hold the app-wide popup lock
        currentDialog = null
    }

    @After
    fun tearDown() {
        AppClassRegistry.auxFlag = false
        UserDataManager.loginData = LoginOutput.Data()
        AppConfigManager.setAppConfig(null)
        currentDialog = null
        server.stop()
    }

    private fun FragmentActivity.dialog() =
        supportFragmentManager.fragments.filterIsInstance<LoginRegisterDialog>().firstOrNull()

    @Test
    fun logInThroughTheDialogsLoginForm() {
        server.users["alice"] = GameServerStandIn.User("alice", HashUtils.md5("secret1"), 0.0, "alice")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PopupManager.showLogin(activity)
        waitUntil("the login form shows") {
            activity.dialog()?.childFragmentManager?.fragments?.any { it is LoginFragmentBase && it.view != null } == true
        }
        assertEquals(0, activity.dialog()!!.binding.viewPager.currentItem)
        // The dialog's button submits its login page: the account logs in, the dialog closes and the home page opens
        val form = activity.dialog()!!.childFragmentManager.fragments.filterIsInstance<LoginFragmentBase>().single().binding
        form.editId.setContent("alice")
        form.editPw.setContent("secret1")
        if (!form.cbRememberPw.isChecked) form.cbRememberPw.performClick()
        activity.dialog()!!.binding.btnLogin.performClick()
        waitUntil("logged in: ${server.requestLog}") { !UserDataManager.loginData.token.isNullOrEmpty() }
        assertEquals("alice", server.tokens[UserDataManager.loginData.token])
        waitUntil("the dialog closes") { activity.dialog() == null }
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(AppClassRegistry.mainActivityClass.name, home.component?.className)
        assertEquals(true, home.getBooleanExtra("is_login_extra", false))

        // With remember password on, the dialog's next login form comes filled in
        PopupManager.showLogin(activity)
        val next = { activity.dialog()?.childFragmentManager?.fragments?.filterIsInstance<LoginFragmentBase>()?.firstOrNull() }
        waitUntil("the login form shows again") { next()?.view != null }
        assertEquals(true, next()!!.binding.cbRememberPw.isChecked)
        assertEquals("alice", next()!!.binding.editId.getContent())
        assertEquals("secret1", next()!!.binding.editPw.getContent())
    }

    @Test
    fun phoneLogInThroughTheDialogsLoginForm() {
        server.users["alice"] = GameServerStandIn.User("alice", HashUtils.md5("secret1"), 0.0, "alice")
        server.account.phones["9171234567"] = "alice"
        server.account.smsCodes["9171234567"] = "4321"
        // Where phones are checked, the form's switch turns it to the phone login
        AppConfigManager.setAppConfig(ConfigOutput.Data(enableValidPhone = "1"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PopupManager.showLogin(activity)
        val page = { activity.dialog()?.childFragmentManager?.fragments?.filterIsInstance<LoginFragmentBase>()?.firstOrNull() }
        waitUntil("the login form shows") { page()?.view != null }
        val form = page()!!.binding
        form.tvSwitchLoginMode.performClick()
        waitUntil("the phone login shows") { form.llFastLoginLayout.visibility == android.view.View.VISIBLE }
        form.editVerifyPhone.setContent("9171234567")
        form.editVerifyPhoneOtp.setContent("4321")
        activity.dialog()!!.binding.btnLogin.performClick()
        waitUntil("logged in by phone: ${server.requestLog}") { !UserDataManager.loginData.token.isNullOrEmpty() }
        assertEquals("alice", server.tokens[UserDataManager.loginData.token])
        waitUntil("the dialog closes") { activity.dialog() == null }
    }

    @Test
    fun guestLogInFromTheDialogsGuestButton() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PopupManager.showLogin(activity)
        waitUntil("the dialog shows") { activity.dialog()?.view != null }
        activity.dialog()!!.binding.ivGuest.performClick()
        // The device's guest account logs in (a guest login, not an account's) and the dialog closes
        waitUntil("logged in as a guest: ${server.requestLog}") { !UserDataManager.loginData.token.isNullOrEmpty() }
        assertEquals(server.account.guests.values.single(), server.tokens[UserDataManager.loginData.token])
        assertEquals(true, LoginManager.isGuestLogin())
        waitUntil("the dialog closes") { activity.dialog() == null }
    }

    @Test
    fun registerWithAMoneyPasswordFromTheRegisterDialog() {
        // The server's switch for the withdrawal (money) password at register, as its config serves it
        server.enableFundPwd = "1"
        AppConfigManager.setAppConfig(standInConfig())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        register(activity) { form ->
            listOf(form.etMoneyPw1, form.etMoneyPw2, form.etMoneyPw3, form.etMoneyPw4).forEachIndexed { i, box -> box.setText("${i + 1}") }
        }
        waitUntil("the dialog closes") { activity.dialog() == null }
        assertEquals(HashUtils.md5("1234"), server.money.withdrawInfo.getValue("bobby")["fundPwd"])
    }

    @Test
    fun registerThenThePhoneCheckWhereTheServerAsksForIt() {
        AppConfigManager.setAppConfig(ConfigOutput.Data(enableValidPhone = "1"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        register(activity) {}
        var prompt: RichMessageDialog? = null
        waitUntil("the phone check is offered") { prompt = ShadowDialog.getLatestDialog() as? RichMessageDialog; prompt?.isShowing == true }
        prompt!!.findViewById<android.view.View>(R.id.btnPositive)!!.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MinePhoneVerifyActivity::class.java.name, started.component?.className)
        assertEquals(1468, started.getIntExtra("phoneVerifyFromType", 0))

        // Back from the phone check, the page's reload has the dialog build its pages again
        val pages = { activity.dialog()!!.childFragmentManager.fragments.filterIsInstance<BaseRegisterFragment>() }
        val page = pages().single()
        shadowOf(activity).receiveResult(started, android.app.Activity.RESULT_OK, android.content.Intent())
        waitUntil("the register page is built again") { pages().singleOrNull().let { it != null && it !== page && it.view != null } }
        assertEquals("", pages().single().binding.editAccount.content)
    }

    @Test
    fun theRegisterCaptchaIsPassedBeforeTheAccountRegisters() {
        // The server asks every register for a passed captcha (the system captcha of the config)
        server.enableRegCaptcha = "1"
        server.enableSystemCaptcha = "1"
        AppConfigManager.setAppConfig(standInConfig())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        register(activity, afterSubmit = { dialog ->
            var captcha: CaptchaDialog? = null
            waitUntil("the captcha shows") {
                captcha = dialog.childFragmentManager.findFragmentByTag("CaptchaDialog") as CaptchaDialog?
                captcha?.view != null
            }
            assertEquals(null, server.users["bobby"])
            // The captcha widget's answer, as its script hands it to the dialog's bridge
            val bridge = shadowOf(captcha!!.view as WebView).getJavascriptInterface("captchaBridge")
            bridge.javaClass.getMethod("onResult", String::class.java).apply { isAccessible = true }
                .invoke(bridge, """{"ret":0,"ticket":"t-1","randstr":"r-1"}""")
        }) {}
        assertEquals(true, server.requestLog.contains("POST /api/v1/captcha/verify"))
    }

    /** The stand-in's config, as the app's start reads it. */
    private fun standInConfig() = runBlocking { GameRecordRepository(ApiClient.createService(GameRecordApi::class.java)).getConfig(server.hostUrl) }.t

    /**
     * The register entry opens the dialog on the registry's register page; [fill] adds to the account
     * form, [afterSubmit] answers what the submit asks for.
     */
    private fun register(activity: FragmentActivity, afterSubmit: (LoginRegisterDialog) -> Unit = {}, fill: (FragmentRegisterBinding) -> Unit) {
        PopupManager.openRegisterPage(activity)
        waitUntil("the register form shows") {
            activity.dialog()?.childFragmentManager?.fragments?.any { it is BaseRegisterFragment && it.view != null } == true
        }
        val dialog = activity.dialog()!!
        assertEquals(1, dialog.binding.viewPager.currentItem)
        val page = dialog.childFragmentManager.fragments.filterIsInstance<BaseRegisterFragment>().single()
        assertEquals(login.MoneyPasswordFragment::class.java, page.javaClass)
        val form = page.binding
        form.editAccount.setContent("bobby")
        form.editPw.setContent("secret12")
        form.editPwCheck.setContent("secret12")
        form.editRegisterAccount.setContent("bobby")
        form.editRegisterPassword.setContent("secret12")
        fill(form)
        dialog.binding.btnLogin.performClick()
        afterSubmit(dialog)

        waitUntil("the account is registered and logged in") { !UserDataManager.loginData.token.isNullOrEmpty() }
        assertEquals("bobby", server.tokens[UserDataManager.loginData.token])
    }

    @Test
    fun theImageCodeRefreshesAndTheAccountRegistersWithIt() {
        // The config asks for the image code on the register form
        server.enableRegValidCode = "1"
        AppConfigManager.setAppConfig(standInConfig())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PopupManager.openRegisterPage(activity)
        waitUntil("the register form shows") {
            activity.dialog()?.childFragmentManager?.fragments?.any { it is BaseRegisterFragment && it.view != null } == true
        }
        val form = activity.dialog()!!.childFragmentManager.fragments.filterIsInstance<BaseRegisterFragment>().single().binding
        waitUntil("the first code shows") { server.account.imageCodes.size == 1 && form.ivVerifyCode.drawable != null }
        val first = server.account.imageCodes.keys.single()
        val firstImage = form.ivVerifyCode.drawable

        form.ivRefreshVerificationCode.performClick()
        // The new code replaces the one shown (its identity sent along), and its image is shown
        waitUntil("a new code replaces it") { server.account.imageCodes.keys.singleOrNull().let { it != null && it != first } }
        waitUntil("the new image shows") { form.ivVerifyCode.drawable.let { it != null && it !== firstImage } }

        // The account registers with the code shown
        form.editAccount.setContent("carol")
        form.editPw.setContent("secret12")
        form.editPwCheck.setContent("secret12")
        form.editRegisterAccount.setContent("carol")
        form.editRegisterPassword.setContent("secret12")
        form.editVerificationCode.setContent(server.account.imageCodes.values.single())
        activity.dialog()!!.binding.btnLogin.performClick()
        waitUntil("registered with the code: ${server.requestLog}") { !UserDataManager.loginData.token.isNullOrEmpty() }
        assertEquals("carol", server.tokens[UserDataManager.loginData.token])
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aUserRegistersFromTheFormOnAPhoneByTouch() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PopupManager.openRegisterPage(activity)
        val page = { activity.dialog()?.childFragmentManager?.fragments?.filterIsInstance<BaseRegisterFragment>()?.firstOrNull() }
        waitUntil("the register form shows") { page()?.view != null }
        val dialog = activity.dialog()!!
        val form = page()!!.binding
        // The form scrolls in sv, each field at full width with its title, apart from the Register button
        assertEquals(form.sv, form.layoutRegister.parent.parent)
        assertEquals(form.sv.width, form.editPwCheck.width)
        assertEquals(emptyList<String>(), overlappingTexts(dialog.dialog!!.window!!.decorView))

        // What a user types in the fields shown registers the account
        form.editAccount.setContent("dora1")
        form.editPw.setContent("secret12")
        form.editPwCheck.setContent("secret12")
        touch(dialog.binding.btnLogin)
        waitUntil("registered: ${server.requestLog}") { !UserDataManager.loginData.token.isNullOrEmpty() }
        assertEquals("dora1", server.tokens[UserDataManager.loginData.token])
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theQuickRegisterShowsItsFieldAndButtonsAndTheSwitchTakesATouch() {
        // Where the quick register is on, the login entry's register tab opens it
        server.enableQuickRegister = "1"
        AppConfigManager.setAppConfig(standInConfig())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PopupManager.showLogin(activity)
        waitUntil("the dialog shows") { activity.dialog()?.view != null }
        val dialog = activity.dialog()!!
        touch(dialog.binding.tabView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvTabs).getChildAt(1))
        val page = { dialog.childFragmentManager.fragments.filterIsInstance<BaseRegisterFragment>().firstOrNull() }
        waitUntil("the quick register shows") { page()?.binding?.layoutFastRegister?.isShown == true }
        val form = page()!!.binding
        assertEquals(form.sv.width, form.editFastRegisterPhone.width)
        assertEquals(listOf("Send code", "Register", "Close"), listOf(form.sendCodeButton, form.verifyButton, form.closeButton).map { it.text.toString() })
        assertEquals(emptyList<String>(), overlappingTexts(dialog.dialog!!.window!!.decorView))
        // A touch on the mode switch switches the dialog's mode
        val fast = dialog.fastMode
        touch(dialog.binding.ivModeSwitch)
        waitUntil("the mode switched") { dialog.fastMode != fast }
    }
}
