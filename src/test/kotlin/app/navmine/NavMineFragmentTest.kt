/*
 * Drives the mine page of MainActivity end to end under Robolectric against a GameServerStandIn.
 * Each test seeds the server's maps and starts the app through startMainActivity, either logged in
 * through logIn or as a visitor. It then opens the MINE tab and presses rows, bar views or
 * dialogs, and builds each page that is started from the captured intent with
 * Robolectric.buildActivity. Results are checked on screen and in the server's recorded state and
 * requestLog. Server answers arrive asynchronously, so checks poll with waitFor or waitUntil.
 * tearDown resets the static managers and the dialog holder that the app keeps between tests.
 */
package app.navmine

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.HashUtils
import app.coroutines.md5
import app.lottery.AppContainer
import app.register.LoginFragmentBase
import app.register.LoginRegisterDialog
import app.registry.AppClassRegistry
import app.registry.AppContextHolder
import app.util.currentDialog
import app.servicedialog.ActionSheetDialog
import app.servicedialog.RichMessageDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.overlappingTexts
import testing.touch
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.getGoToPageTypeOrNull
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.change_password.UpdatePWDActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.change_skin.SystemSettingsActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.feedback._history.FeedbackHistoryActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.feedback._submit.FeedbackSubmitActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.my_profile.MinePhoneVerifyActivity
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import org.sytavik.wbpalmstar.uex11818.ui.mine.bank.BankActivity
import org.sytavik.wbpalmstar.uex11818.ui.mine.feedback.FeedbackActivity
import standin.GameServerStandIn
import standin.VipStandIn
import testing.waitFor
import testing.waitUntil
import ui.vip.UserLevelBadgeView
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import testing.endStart
import testing.logIn
import testing.logInDemo
import testing.openMineTab
import testing.startMainActivity

/**
 * The mine page of a logged-in user, reached from the launcher and the bottom bar's MINE tab, against
 * the game server stand-in: avatar actions, feedback, the version page and the skin choice; a visitor's bank
 * row opens the login dialog where the server's switch is on.
 */
@RunWith(RobolectricTestRunner::class)
class NavMineFragmentTest {
    /**
     * Each test instance starts its own server with TLS on and calls trustStandIn as soon as the
     * server is up, before the app makes any request; tearDown hands the server to endStart.
     */
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    /**
     * Filled through startMainActivity's onSplash callback so that tearDown can pass the launcher
     * to endStart. It stays null if a test never reaches the launcher.
     */
    private var splash: ActivityController<SplashActivity>? = null
    /**
     * Kept so that a test can drive the main screen's controller later, as
     * versionRowOpensTheVersionPageThatOffersTheServersNewerVersion does with newIntent.
     */
    private var main: ActivityController<MainActivity>? = null

    /**
     * The managers and currentDialog are static and outlive a test. Clearing the login, user info,
     * app config and open dialog lets the next test start as a fresh visitor.
     */
    @After
    fun tearDown() {
        UserDataManager.loginData = null
        UserDataManager.userInfo = UserInfoOutput()
        AppConfigManager.setAppConfig(null)
        currentDialog = null
        endStart(server, splash)
    }

    /** Starts the app at the launcher, opens the main screen it starts and presses the MINE tab. */
    private fun openMine(): MainActivity {
        // The start drops a login kept from before; the user logs in before the main screen opens.
        val controller = startMainActivity(server, onSplash = { splash = it }) { logIn(server, "mine-token") }.also { this.main = it }
        // openMineTab presses the tab on the controller's activity and returns that activity. The
        // assertion on the next line fails early if the mine page did not become visible.
        val main = openMineTab(controller)
        assertTrue(main.mineComponent().isVisible)
        return main
    }

    /**
     * Flattens a view tree depth first: the view itself, then each child's whole subtree in child
     * order. A view that is not a ViewGroup yields only itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Returns the text of every TextView in the tree in the order views gives. Buttons and
     * EditTexts are TextViews, so their text is included too, which keeps the indexes aligned with
     * views(...).filterIsInstance<TextView>().
     */
    private fun texts(view: View): List<String> = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    /** Presses the menu row of the mine page that shows [label]. */
    private fun pressRow(main: MainActivity, label: String) {
        // Only the rows the RecyclerView has currently attached are searched, so a row scrolled
        // out of view is not found.
        val menu = main.mineComponent().requireView().findViewById<RecyclerView>(R.id.rvMenu)
        var row: View? = null
        // The predicate stores the first attached row whose texts contain label as a side effect.
        // The wait goes on until the menu's rows, filled from server answers, hold that row.
        waitFor { (0 until menu.childCount).map { menu.getChildAt(it) }.firstOrNull { label in texts(it) }?.also { row = it } != null }
        // row was set by the predicate that ended the wait.
        row!!.performClick()
        // Idling runs the work the click posted, so that nextStartedActivity holds the page it
        // opened.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The fixed screen size and density, together with native graphics, give real layout and
     * drawing for overlappingTexts, boxOnScreen-style checks and touch.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theAgentEntryOpensTheAgentPage() {
        // The stand-in's site has agents (allAgentFlag 1): the entry shows the server's picture. The login's user name is the nickname
        val controller = startMainActivity(server, onSplash = { splash = it }) { logIn(server, "mine-token"); UserDataManager.loginData.userName = "demo" }
        // The extra assignment after logIn sets loginData's userName, which the existing comment
        // says the page shows as the nickname.
        val main = openMineTab(controller.also { this.main = it })
        val enter = main.mineComponent().requireView().findViewById<View>(R.id.ivAgentEnter)
        // A height above zero is taken as the sign that the server's picture was loaded. The
        // failure message lists the static-file requests so that a missing fetch shows up.
        waitUntil("the entry's picture loaded: ${server.requestLog.filter { "static" in it }}") { enter.height > 0 }
        assertEquals(emptyList<String>(), overlappingTexts(main.window.decorView))
        touch(enter)
        // nextStartedActivity removes one intent per call and returns null when none is left, so
        // the sequence drains every started page. any stops at the first intent naming the
        // registry's agent activity.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.any { it.component?.className == AppClassRegistry.agentActivityClass.name })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theProfileBarsBadgeReadsTheUsersLevel() {
        // A VIP level of 3 on the server is expected to read "LV 3" on the badge.
        server.vip.states["demo"] = VipStandIn.State(vipLevel = 3)
        val bar = openMine().mineComponent().bannerFragment.requireView()
        // The badge is taken as the container's first child; the cast fails if another view comes
        // first.
        val badge = bar.findViewById<ViewGroup>(R.id.viewUserIdentityContainer).getChildAt(0) as UserLevelBadgeView
        waitUntil("the badge reads ${badge.identityText.text}") { badge.identityText.text.toString() == "LV 3" }
        assertTrue(badge.identityText.isShown)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aVisitorsNicknameAsksToLogIn() {
        // Without a logIn block the app runs as a visitor, so the nickname shows the please_login
        // text.
        val main = openMineTab(startMainActivity(server, onSplash = { splash = it }).also { this.main = it })
        val nickname = main.mineComponent().bannerFragment.requireView().findViewById<TextView>(R.id.tvNickname)
        assertEquals(main.getString(R.string.please_login), nickname.text.toString())
        touch(nickname)
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.any { it.component?.className == AppClassRegistry.loginActivityClass.name })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun avatarOpensTheActionSheetAndFeedbackReachesTheServer() {
        // A balance of 4321.0 on the server is expected with a grouping separator, starting
        // "4,321".
        server.users["demo"]!!.balance = 4321.0
        val main = openMine()
        val bar = main.mineComponent().bannerFragment
        // The profile bar's refresh shows the account's balance from the server.
        touch(bar.requireView().findViewById<View>(R.id.ivRefresh))
        val balance = bar.requireView().findViewById<TextView>(R.id.tvBalance)
        // waitFor polls until the refresh's answer is shown; the assertion after it repeats the
        // check with the text as its message.
        waitFor { balance.text.startsWith("4,321") }
        assertTrue(balance.text.toString(), balance.text.startsWith("4,321"))
        touch(bar.requireView().findViewById<View>(R.id.ivAvatar))
        shadowOf(Looper.getMainLooper()).idle()
        // The action sheet is a dialog fragment added to the bar's own child fragment manager, not
        // to the activity's.
        assertTrue(bar.childFragmentManager.fragments.any { it is ActionSheetDialog })

        pressRow(main, main.getString(R.string.v2_mine_menu_item_feedback))
        val feedbackIntent = shadowOf(main).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, feedbackIntent.component?.className)
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, feedbackIntent).setup().get()
        // The third type button is expected to reach the server as type 3, which is checked after
        // the form is sent.
        feedback.binding.submitType3Button.performClick()
        val submitIntent = shadowOf(feedback).nextStartedActivity
        assertEquals(FeedbackSubmitActivity::class.java.name, submitIntent.component?.className)
        val submit = Robolectric.buildActivity(FeedbackSubmitActivity::class.java, submitIntent).setup().get()
        // The submit and history pages have the profile pages' bar: the page's title, and back
        assertEquals(submit.getString(R.string.feedback_type_3), submit.findViewById<TextView>(R.id.title).text.toString())
        // single() on the EditTexts and Buttons of the whole window fails if the form holds
        // anything other than exactly one of each.
        val form = views(submit.window.decorView)
        form.filterIsInstance<EditText>().single().setText("The lobby is slow")
        form.filterIsInstance<Button>().single().performClick()
        // The page finishing is the sign that the server accepted the feedback.
        waitFor { submit.isFinishing }
        assertEquals("The lobby is slow", server.profile.feedbacks["demo"]!!.single()["content"])
        // The stored type is read as Number and converted with toInt, so the check holds whether
        // the parsed value is an integer or a double.
        assertEquals(3, (server.profile.feedbacks["demo"]!!.single()["type"] as Number).toInt())
        touch(feedback.binding.historyButton)
        val history = Robolectric.buildActivity(FeedbackHistoryActivity::class.java, shadowOf(feedback).nextStartedActivity).setup().get()
        // The history row's text is only required to end with the content; it may carry a prefix.
        waitFor { texts(history.window.decorView).any { it.endsWith("The lobby is slow") } }
        assertEquals(history.getString(R.string.feedback_history), history.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(emptyList<String>(), overlappingTexts(history.window.decorView))
        // The title bar's back view is expected to finish the history page.
        touch(history.findViewById(R.id.back))
        assertTrue(history.isFinishing)
    }

    @Test
    fun avatarFromTheAlbumBecomesTheUsersIcon() {
        val main = openMine()
        val bar = main.mineComponent().bannerFragment
        // This test has no native graphics mode, so it clicks with performClick instead of touch.
        bar.requireView().findViewById<View>(R.id.ivAvatar).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = bar.childFragmentManager.fragments.filterIsInstance<ActionSheetDialog>().single()
        // The sheet's views are searched in its dialog window, and the album entry is picked by
        // its string resource.
        views(sheet.requireDialog().window!!.decorView).filterIsInstance<TextView>()
            .single { it.text == main.getString(R.string.w10_avatar_album) }.performClick()
        // The sheet's album choice opens the picture picker, which hands back the picked file.
        assertTrue(shadowOf(main).nextStartedActivity.component!!.className.startsWith("com.luck.picture.lib"))
        // Counts the user info requests. The snapshot taken before the pick lets the final wait
        // prove that a new fetch happened after the icon changed.
        fun infoCalls() = server.requestLog.count { it.endsWith("/api/front/user/info") }
        val infoBefore = infoCalls()
        // The file's bytes are arbitrary; the test only compares the icon the server stored with
        // what it recorded as uploaded.
        val picked = java.io.File.createTempFile("avatar", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Calls the picker's result listener directly with the temporary file, as the picker would
        // when it returns.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(LocalMedia().apply { realPath = picked.path }))
        waitUntil("icon changed") { server.profile.icons["demo"] != null }
        // The icon saved for the user must equal the second element of the single upload the chat
        // service recorded for that user.
        assertEquals(server.chat.uploads.single { it.first == "demo" }.second, server.profile.icons["demo"])
        // The bar then fetches the user info again.
        waitUntil("user info fetched again") { infoCalls() > infoBefore }
    }

    @Test
    fun bankRowListsTheWithdrawalCardsOfAUserWithRealNameAndFundPassword() {
        // The fund password is held as the md5 of its digits, the same form the later test checks
        // after setting one.
        server.money.withdrawInfo["demo"] = mutableMapOf("fullName" to "Nguyen Van A", "fundPwd" to "1234".md5())
        server.bankCards["demo"] = mutableListOf(mutableMapOf("id" to 1, "bankName" to "VCB", "cardNo" to "0123456789", "isDefault" to 1))
        val main = openMine()
        // As these tests show, updatePayPw reads 0 once the server holds a fund password and 1
        // when it holds none. This user therefore goes straight to the card list.
        waitUntil("user info read") { UserDataManager.userInfo.fullName == "Nguyen Van A" && UserDataManager.userInfo.updatePayPw == 0 }
        pressRow(main, main.getString(R.string.v2_mine_menu_item_bank))
        val started = shadowOf(main).nextStartedActivity
        assertEquals(BankActivity::class.java.name, started.component?.className)
        val page = Robolectric.buildActivity(BankActivity::class.java, started).setup().get()
        val cards = page.findViewById<ViewGroup>(R.id.llCards)
        waitUntil("card listed") { cards.childCount == 1 }
        // Card number 0123456789 is expected as six stars followed by its last four digits, after
        // the bank name and two spaces.
        assertEquals("VCB  ******6789", (cards.getChildAt(0) as TextView).text.toString())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun bankRowOfAUserWithoutRealNameAsksItAndTheWithdrawalPasswordFirst() {
        val main = openMine()
        // The answer read, not just the request sent: the form shows the password fields only for a user without one
        waitUntil("user info read") { UserDataManager.userInfo.updatePayPw == 1 }
        pressRow(main, main.getString(R.string.v2_mine_menu_item_bank))
        val started = shadowOf(main).nextStartedActivity
        // Without a real name or fund password, the bank row opens the registry's user info
        // setting page instead of the card list.
        assertEquals(AppClassRegistry.userInfoSettingClass.name, started.component?.className)
        // The registry's class is cast so that buildActivity can take it; the started intent
        // carries its extras to the page.
        val page = Robolectric.buildActivity(AppClassRegistry.userInfoSettingClass as Class<androidx.fragment.app.FragmentActivity>, started).setup().get()
        // Idling lets the page's posted work settle before it is touched.
        shadowOf(Looper.getMainLooper()).idle()
        // A touch on Start leaves the intro for the form
        touch(page.findViewById(R.id.btnStartSet))
        assertTrue(page.findViewById<View>(R.id.editNameSet).isShown)
        assertEquals(emptyList<String>(), overlappingTexts(page.window.decorView))
        page.findViewById<EditText>(R.id.editNameSet).setText("Nguyen Van A")
        // The four single-digit fields together make the fund password "7777", which the server
        // keeps as its md5.
        listOf(R.id.editPw1, R.id.editPw2, R.id.editPw3, R.id.editPw4).forEach { page.findViewById<EditText>(it).setText("7") }
        page.findViewById<View>(R.id.btnConfirm).performClick()
        // The page finishes once the server has taken the name and password, and then it starts
        // the card list.
        waitUntil("data taken") { page.isFinishing }
        assertEquals("7777".md5(), server.money.withdrawInfo["demo"]!!["fundPwd"])
        // Completed, the page goes on to the card list
        assertEquals(BankActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }

    @Test
    fun aVisitorsBankRowOpensTheLoginDialogWhereTheServerSwitchesItOn() {
        // "1" turns on the server's switch for the login and register prompt window.
        server.loginAndRegisterPromptWindowSwitch = "1"
        // The server stores passwords as md5 hashes, so the user is seeded with the hash of the
        // password typed below.
        server.users["alice"] = GameServerStandIn.User("alice", HashUtils.md5("secret1"), 0.0, "alice")
        // Clearing this first means the wait below sees this run's home load, not a value left in
        // the static manager.
        GameConfigManager.zenvoDexData = null
        val controller = startMainActivity(server, onSplash = { splash = it }).also { main = it }
        // The home's load starts the popups, whose visitor step sets the register dialog's delayed prompt; the tab cancels it
        waitUntil("the home loaded") { GameConfigManager.zenvoDexData != null }
        val main = openMineTab(controller)
        pressRow(main, main.getString(R.string.v2_mine_menu_item_bank))
        // Both lookups are lambdas so that every poll reads the fragment managers afresh, since
        // the dialog and its form are added after the click.
        val dialog = { main.supportFragmentManager.fragments.filterIsInstance<LoginRegisterDialog>().firstOrNull() }
        val form = { dialog()?.childFragmentManager?.fragments?.filterIsInstance<LoginFragmentBase>()?.firstOrNull() }
        waitUntil("the login dialog shows") { form()?.view != null }
        // The dialog is expected to open on its first page, the one holding the login form.
        assertEquals(0, dialog()!!.binding.viewPager.currentItem)
        form()!!.binding.editId.setContent("alice")
        form()!!.binding.editPw.setContent("secret1")
        dialog()!!.binding.btnLogin.performClick()
        waitUntil("logged in: ${server.requestLog}") { !UserDataManager.loginData.token.isNullOrEmpty() }
        // server.tokens maps each issued token to a user name, which ties the app's new token to
        // the account that logged in.
        assertEquals("alice", server.tokens[UserDataManager.loginData.token])
        // The login's user id, which the mine page's header shows
        assertEquals("${server.users["alice"]!!.userId}", UserDataManager.loginData.userId)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun versionRowOpensTheVersionPageThatOffersTheServersNewerVersion() {
        // The app is started before the version changes, because the existing comment notes that a
        // newer version at the start holds the app at the update prompt.
        val main = openMine()
        // A newer major version, offered after the start (at the start it holds the app at the update prompt)
        server.appVersion = "2_2.0.0"
        // The version row is found by the app's version name, which it shows as its label.
        pressRow(main, main.mineComponent().getAppVersionName())
        val route = shadowOf(main).nextStartedActivity
        // The row does not open a page itself. It starts a routing intent that carries a
        // NavPage.Others.VersionUpdate.
        assertTrue(route.getGoToPageTypeOrNull() is NavPage.Others.VersionUpdate)
        // The main screen opens the version page the registry names for it.
        this.main!!.newIntent(route)
        val open = shadowOf(main).nextStartedActivity
        assertEquals(AppClassRegistry.appVersionUpdateActivityClass.name, open.component?.className)
        val page = Robolectric.buildActivity(AppClassRegistry.appVersionUpdateActivityClass as Class<android.app.Activity>, open).setup().get()
        val status = page.findViewById<TextView>(R.id.tvUpdateStatus)
        waitFor { status.text.contains("v2.0.0") }
        assertTrue(status.text.toString(), status.text.contains("v2.0.0"))
        // The internal download button appears only when an update is offered; compare the GONE
        // check in the last test.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.btnInternalDownload).visibility)
        assertEquals(emptyList<String>(), overlappingTexts(page.window.decorView))
    }

    @Test
    fun settingsRowSwitchesTheSkin() {
        val main = openMine()
        pressRow(main, main.getString(R.string.v2_mine_menu_item_settings))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SystemSettingsActivity::class.java.name, intent.component?.className)
        val settings = Robolectric.buildActivity(SystemSettingsActivity::class.java, intent).setup().get()
        val skins = settings.findViewById<RadioGroup>(R.id.rgSkins)
        // Picks the first radio button whose label differs from the current skin, ignoring case.
        // Clicking it must therefore change the setting.
        val other = (0 until skins.childCount).map { skins.getChildAt(it) as RadioButton }
            .first { !it.text.toString().equals(SystemSettingsManager.getSkinStyle(), ignoreCase = true) }
        other.performClick()
        // The comparison after the click is exact, so the stored style must equal the button's
        // label character for character.
        assertEquals(other.text.toString(), SystemSettingsManager.getSkinStyle())
    }

    @Test
    fun changePasswordRowChangesTheLoginPasswordOnlyWithTheRightCurrentOne() {
        val main = openMine()
        pressRow(main, main.getString(R.string.v2_mine_menu_item_change_password))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(UpdatePWDActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(UpdatePWDActivity::class.java, intent).setup().get()
        // The stored hash is kept so that the wrong attempt can be shown to leave it unchanged.
        val before = server.users["demo"]!!.password
        fun submit(old: String) {
            page.findViewById<EditText>(R.id.etOldPassword).setText(old)
            page.findViewById<EditText>(R.id.etNewPassword).setText("654321")
            page.findViewById<EditText>(R.id.etConfirmPassword).setText("654321")
            page.findViewById<View>(R.id.btnSubmit).performClick()
        }
        // "000000" is not the current password, so the server refuses it and the page stays open.
        submit("000000")
        waitFor { ShadowToast.getTextOfLatestToast() == "wrong current password" }
        assertEquals("wrong current password", ShadowToast.getTextOfLatestToast())
        assertEquals(before, server.users["demo"]!!.password)
        assertTrue(!page.isFinishing)

        // "123456" is the password the server accepts for this user; a success finishes the page.
        submit("123456")
        waitFor { page.isFinishing }
        // The server stores the new password as its md5.
        assertEquals(HashUtils.md5("654321"), server.users["demo"]!!.password)
    }

    @Test
    fun changePasswordRowAsksForAVerifiedPhoneFirstAndBindsIt() {
        // "1" makes the change-password row require a verified phone.
        server.enableValidPhone = "1"
        // A "ph" site: its phone field takes digits (other sites check it as a name).
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // The country code is read from the application's metadata, so it is written into the
        // package info before AppContextHolder.init reads it again.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
            android.os.Bundle().apply { putString(AppContextHolder.META_COUNTRY_CODE, "ph") }
        AppContextHolder.init(app)
        val main = openMine()
        pressRow(main, main.getString(R.string.v2_mine_menu_item_change_password))
        // The user has no verified phone: the dialog sends them to the phone verification page.
        val dialog = ShadowDialog.getLatestDialog() as RichMessageDialog
        dialog.findViewById<View>(R.id.btnPositive)!!.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MinePhoneVerifyActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(MinePhoneVerifyActivity::class.java, intent).setup().get()
        page.binding.editVerifyPhone.content = "9171234567"
        // texts and the TextViews from views come from the same traversal, so the index of the
        // "get code" label also picks the view to click.
        texts(page.binding.editPhoneOtp).indexOf(page.getString(R.string.get_verification_code)).let {
            views(page.binding.editPhoneOtp).filterIsInstance<TextView>()[it].performClick()
        }
        // The server records each code it sends by phone number; waiting on it shows the request
        // arrived.
        waitFor { server.account.smsCodes["9171234567"] != null }
        // Uses "0000" unless that happens to be the real code, and "1111" in that case, so the
        // first try is always wrong.
        page.binding.editPhoneOtp.content = "0000".takeIf { it != server.account.smsCodes["9171234567"] } ?: "1111"
        page.binding.btnConfirm.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "wrong verification code" }
        // A wrong code must leave the phone unbound on the server.
        assertEquals(null, server.account.phones["9171234567"])
        page.binding.editPhoneOtp.content = server.account.smsCodes["9171234567"]!!
        page.binding.btnConfirm.performClick()
        waitFor { page.isFinishing }
        // After the right code, the server maps the phone number to the user's name.
        assertEquals("demo", server.account.phones["9171234567"])
    }

    @Test
    fun emptyFeedbackIsNotSent() {
        // Logs in without the launcher and builds the submit page directly from an intent that
        // names feedback type 4.
        logInDemo(server, "mine-token")
        val intent = Intent().putExtra("feedback_type", 4)
        val submit = Robolectric.buildActivity(FeedbackSubmitActivity::class.java, intent).setup().get()
        // The page's only button is pressed with the content left empty.
        views(submit.window.decorView).filterIsInstance<Button>().single().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The refusal is expected as a toast repeating the content hint, with no request sent and
        // the page left open.
        assertEquals(submit.getString(R.string.feedback_content_hint), ShadowToast.getTextOfLatestToast())
        assertTrue(server.requestLog.none { it.contains("/feedback/save") })
        assertTrue(!submit.isFinishing)
    }

    @Test
    fun malformedServerVersionOffersNoUpdate() {
        // A version string without the form the other version test uses, which the page is
        // expected to reject.
        server.appVersion = "2.0.0"
        // With no launcher run, the base URL and server list are pointed at this server by hand.
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContextHolder.setServerUrls(listOf("${GameServerStandIn.HOST_DOMAIN}:${server.port}"))
        // Clearing the container's instance before the page is built keeps the page from picking
        // up one made in an earlier test with other URLs.
        AppContainer.clearInstance()
        val page = Robolectric.buildActivity(AppClassRegistry.appVersionUpdateActivityClass as Class<android.app.Activity>).setup().get()
        val status = page.findViewById<TextView>(R.id.tvUpdateStatus)
        // Waits for both the version file request and some status text, so the check reads the
        // outcome of the request, not the empty start.
        waitFor { server.requestLog.any { it.endsWith("/version-Android.json") } && status.text.isNotEmpty() }
        // The check failed: the page says so, not that the app is up to date
        assertEquals(page.getString(R.string.request_error), status.text.toString())
        // A failed check offers no download.
        assertEquals(View.GONE, page.findViewById<View>(R.id.btnInternalDownload).visibility)
    }
}
