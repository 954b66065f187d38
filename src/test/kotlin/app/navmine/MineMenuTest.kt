package app.navmine

import android.content.Intent
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.servicedialog.RichMessageDialog
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import testing.overlappingTexts
import testing.boxOnScreen
import testing.touch
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.profile_bar.ChangeNicknameActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.my_profile.PersonalInformationActivity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.menu.MenuFragment
import org.junit.After
import org.junit.Before
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.LocaleType
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record.TaldaTorV2Activity
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.bet_result.GameVietnamLotteryResultActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.chase_record.ChaseRecordActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.chase_record_detail.ChaseRecordDetailActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.not_settle_up_yet.GameUnsettleUpActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import standin.GameServerStandIn
import testing.openMineSideMenu
import testing.openMineTab
import testing.startMainActivity
import testing.waitUntil
import testing.logIn
import testing.endStart

/**
 * The menu of the mine page (the profile bar's menu button opens the drawer with the registry's
 * MenuFragment), reached from the launcher and the MINE tab: the language switch, the lottery
 * results, the bet records, the unsettled bets and the chase records with a plan's details; and the
 * profile bar's profile button: the personal information page and its nickname row.
 */
@RunWith(RobolectricTestRunner::class)
class MineMenuTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private var splash: ActivityController<SplashActivity>? = null
    private var main: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        UserDataManager.userInfo = UserInfoOutput()
        GameConfigManager.navGameInfoData = null
        AppConfigManager.newLang = LocaleType.VN
        AppConfigManager.xLang = LocaleType.VN.langCode
        endStart(server, splash)
    }

    @Before
    fun freeEventBusPoster() {
        // EventBus's main-thread poster stays "active" when a test ends with a post queued (Robolectric drops the
        // main looper's messages), and then no post from another thread (the menu's figures) reaches the main thread.
        val poster = EventBus::class.java.getDeclaredField("mainThreadPoster").apply { isAccessible = true }.get(EventBus.getDefault())
        poster.javaClass.getDeclaredField("handlerActive").apply { isAccessible = true }.setBoolean(poster, false)
    }

    /** Starts the app at the launcher and opens the MINE tab of a logged-in user. */
    private fun openMine(): MainActivity {
        val controller = startMainActivity(server, onSplash = { splash = it }) { logIn(server, "menu-token") }.also { this.main = it }
        return openMineTab(controller)
    }

    /** [openMine], then its menu through the profile bar's menu button; answers the menu. */
    private fun openMenu(): Pair<MainActivity, View> {
        val main = openMine()
        val mine = main.mineComponent()
        mine.bannerFragment.requireView().findViewById<View>(R.id.ivPrimaryAction).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = mine.childFragmentManager.fragments.filterIsInstance<MenuFragment>().single()
        return main to menu.requireView()
    }

    /** Presses the menu item [id] and answers the page it starts. */
    private fun press(main: MainActivity, menu: View, id: Int): Intent {
        menu.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(main).nextStartedActivity
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMenuButtonsSideMenuLogsOut() {
        val main = openMine()
        val menu = openMineSideMenu(main).binding
        // A logged-in user is offered no log-in; the menu's entries lie apart on its own background
        assertFalse(menu.btnLogin.isShown || menu.btnRegister.isShown)
        assertEquals(emptyList<String>(), overlappingTexts(menu.root))
        // Log out stands at the end of the column, which scrolls to it
        (menu.root.getChildAt(1) as NestedScrollView).scrollTo(0, menu.menuOut.bottom)
        assertEquals(emptyList<String>(), overlappingTexts(menu.root))
        touch(menu.menuOut)
        val confirm = ShadowDialog.getLatestDialog() as RichMessageDialog
        assertEquals(emptyList<String>(), overlappingTexts(confirm.window!!.decorView))
        touch(confirm.findViewById(R.id.btnPositive)!!)
        waitUntil("logged out") { !LoginManager.isLogin() }
        assertEquals(View.VISIBLE, menu.blockLogin.visibility)
    }

    @Test
    fun theLanguageItemSwitchesTheLanguageOfTheNextRequests() {
        val (main, menu) = openMenu()
        menu.findViewById<View>(R.id.menuLanguageEn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LocaleType.EN, AppConfigManager.newLang)
        waitUntil("language kept") { AppConfigManager.getLangCode(main) == LocaleType.EN }
        // The profile bar's refresh asks the server in the chosen language.
        main.mineComponent().bannerFragment.requireView().findViewById<View>(R.id.ivRefresh).performClick()
        waitUntil("a request in English: ${server.headerLog}") { server.headerLog.toList().any { it["x-lang"] == "en" } }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun touchingThaiStartsTheMainScreenInThaiWithEachPageOnceAndTheMinePageAlone() {
        val menu = openMineSideMenu(openMine()).binding
        (menu.root.getChildAt(1) as NestedScrollView).scrollTo(0, menu.menuLanguageTh.top)
        touch(menu.menuLanguageTh)
        // The main screen starts afresh (its task cleared) on the mine page, each tab page and its parts added once (a
        // page by its class and tag: the home's category pages are of one class)
        val fresh = Robolectric.buildActivity(MainActivity::class.java, shadowOf(main!!.get()).nextStartedActivity).setup().get()
        waitUntil("the mine page shows alone") { fresh.mineComponent().isVisible && !fresh.homeComponent().isVisible }
        fun pages(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + pages(it.childFragmentManager) }
        assertEquals(emptyMap<String, Int>(), pages(fresh.supportFragmentManager).groupingBy { "${it.javaClass.simpleName} ${it.tag}" }.eachCount().filterValues { it > 1 })
        // Its resources are read in Thai (attachBaseContext: the stored language)
        assertEquals("th", fresh.resources.configuration.locales[0].language)
    }

    @Test
    fun theLotteryResultsListTheDrawsOfTheLastGame() {
        // The game the user last played: the stand-in's navigation game 1 ("vn1"), loaded at the start.
        GameConfigManager.lastGameCode = "vn1"
        val (main, menu) = openMenu()
        val intent = press(main, menu, R.id.menuLotteryResult)
        assertEquals(GameVietnamLotteryResultActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(GameVietnamLotteryResultActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvResult)
        waitUntil("draws listed") { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(server.start.gameName(1), page.findViewById<TextView>(R.id.gameNameText).text.toString())
        assertTrue(server.requestLog.toString(), server.requestLog.any { it.startsWith("GET /api/front/lottery/getLotteryResultByPage") })
    }

    @Test
    fun theBetHistoryListsTheDaysSettledBets() {
        server.betRecords.settle(server.betRecords.place("demo", 1, "Fast 3", "202601010001", 10.0).orderNo, 25.0)
        val (main, menu) = openMenu()
        // The opened menu shows today's payout.
        val today = menu.findViewById<TextView>(R.id.tvTodayWin)
        waitUntil("today's payout on the menu: ${today.text}") { today.text.startsWith("25") }
        val intent = press(main, menu, R.id.menuBetHistory)
        assertEquals(TaldaTorV2Activity::class.java.name, intent.component?.className)
        // The refresh header finds the support library's FragmentActivity (no NoClassDefFoundError, which it catches and prints)
        val stderr = System.err
        val printed = java.io.ByteArrayOutputStream().also { System.setErr(java.io.PrintStream(it, true)) }
        val page = try {
            Robolectric.buildActivity(TaldaTorV2Activity::class.java, intent).setup().get()
        } finally {
            System.setErr(stderr)
        }
        assertFalse(printed.toString(), printed.toString().contains("android/support/v4/app/FragmentActivity"))
        // The game filter: all games, then the games the start loaded
        val games = page.findViewById<android.widget.Spinner>(R.id.spGame)
        waitUntil("the game filter") { games.adapter.count == 2 }
        assertEquals(page.getString(R.string.bet_record_all_games), page.findViewById<TextView>(R.id.tvSpGame).text.toString())
        assertEquals(server.start.gameName(1), (games.adapter.getItem(1) as Pair<*, *>).first)
        page.findViewById<View>(R.id.tvSearch).performClick()
        val totalWin = page.findViewById<TextView>(R.id.tvBottomFourthText)
        waitUntil("the day's payout: ${totalWin.text}") { totalWin.text.contains("25") }
        assertTrue(server.requestLog.toString(), server.requestLog.contains("POST /api/front/bet/settlelist/game/date"))
    }

    @Test
    fun theUnsettledBetsListTheOpenBets() {
        server.betRecords.place("demo", 1, "Fast 3", "202601010003", 18.0)
        val newest = server.betRecords.place("demo", 2, "Fast 5", "202601010004", 14.52)
        val (main, menu) = openMenu()
        // The opened menu shows the unsettled stakes of all games, to the cent (as doubles they add up to 32.519999…).
        val unsettled = menu.findViewById<TextView>(R.id.tvUnsettled)
        waitUntil("unsettled total on the menu: ${unsettled.text}") { unsettled.text.toString() == "32.52" }
        // on the "Unsettled bets" row, after its words
        val (row, figure) = listOf(menu.findViewById<View>(R.id.menuUnsettled), unsettled).map(::boxOnScreen)
        assertTrue("$row / $figure", figure.top >= row.top && figure.bottom <= row.bottom && figure.left >= row.right)
        val intent = press(main, menu, R.id.menuUnsettled)
        assertEquals(GameUnsettleUpActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(GameUnsettleUpActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvTaldaTor)
        // The two open bets, newest first, and the list's footer.
        waitUntil("the open bets listed") { list.adapter?.itemCount == 3 && list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(newest.orderNo, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvOrderNo).text.toString())
    }

    @Test
    fun theChaseRecordsOpenAPlansDetails() {
        val plan = server.betRecords.addChase("demo", "Fast 3", 3, 30.0)
        val (main, menu) = openMenu()
        val intent = press(main, menu, R.id.menuChaseRecord)
        assertEquals(ChaseRecordActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(ChaseRecordActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvChaseRecord)
        waitUntil("the plan listed") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layoutItem).performClick()
        val detailIntent = shadowOf(page).nextStartedActivity
        assertEquals(ChaseRecordDetailActivity::class.java.name, detailIntent.component?.className)
        val detail = Robolectric.buildActivity(ChaseRecordDetailActivity::class.java, detailIntent).setup().get()
        val periods = detail.findViewById<RecyclerView>(R.id.rvChaseRecord)
        waitUntil("the plan's periods") { periods.adapter?.itemCount == 3 && periods.findViewHolderForAdapterPosition(0) != null }
        assertEquals(plan.orderNo, periods.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvOrderNo).text.toString())
    }

    @Test
    fun theProfileButtonOpensThePersonalInformationWhoseNicknameRowChangesTheNickname() {
        // What the profile pages saved before (email and phone through setWdUserInfo, the birthday), as the user info brings it
        server.money.withdrawInfo["demo"] = mutableMapOf("email" to "demo@example.com", "phone" to "9171234567")
        server.profile.birthdays["demo"] = "1990-05-17"
        val main = openMine()
        main.mineComponent().bannerFragment.requireView().findViewById<View>(R.id.btnSecondaryAction).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PersonalInformationActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(PersonalInformationActivity::class.java, intent).setup()
        val page = controller.get()
        page.findViewById<View>(R.id.itemNickname).performClick()
        val nickIntent = shadowOf(page).nextStartedActivity
        assertEquals(ChangeNicknameActivity::class.java.name, nickIntent.component?.className)
        val nickname = Robolectric.buildActivity(ChangeNicknameActivity::class.java, nickIntent).setup().get()
        nickname.binding.nicknameInput.setText("Lucky Star")
        nickname.binding.confirmButton.performClick()
        fun answer() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.findViewById<TextView>(android.R.id.message)?.text == "Saved." }
        waitUntil("the server's answer") { answer() != null }
        answer()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Lucky Star", server.users["demo"]!!.nickName)
        // Back on the page, its nickname row shows the new one, the other rows what the user info holds.
        waitUntil("the user info read") { UserDataManager.userInfo.email != null }
        controller.pause().resume()
        fun shows(id: Int, text: String) = page.findViewById<ViewGroup>(id).let { row -> (0 until row.childCount).any { (row.getChildAt(it) as? TextView)?.text == text } }
        assertTrue(shows(R.id.itemNickname, "Lucky Star"))
        assertTrue(shows(R.id.itemEmail, "demo@example.com") && shows(R.id.itemPhone, "9171234567") && shows(R.id.itemBirthday, "1990-05-17"))
    }
}
