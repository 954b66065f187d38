package org.sytavik.wbpalmstar.uex11818.ui.money

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.money.DepositActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import standin.GameServerStandIn
import testing.waitUntil
import testing.endStart
import testing.logIn
import testing.overlappingTexts
import testing.pressTab
import testing.startMainActivity
import testing.touch
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.net.URL

/** The money tab (NavMoneyFragment) of a logged-in user, reached from the launcher and the bottom bar, against the game server stand-in. */
@RunWith(RobolectricTestRunner::class)
class NavMoneyFragmentTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    private var splash: ActivityController<SplashActivity>? = null
    private var main: ActivityController<MainActivity>? = null
    private val pages = mutableListOf<ActivityController<Activity>>()

    @After
    fun tearDown() {
        pages.forEach { it.pause().stop().destroy() }
        UserDataManager.loginData = null
        endStart(server, splash)
    }

    /** Starts the app at the launcher, logs in, opens the main screen it starts and presses the FUNDS tab. */
    private fun openMoneyTab(): View {
        val controller = startMainActivity(server, onSplash = { splash = it }) { logIn(server, "money-token") }.also { this.main = it }
        // The tab routes the main screen (singleTask: the same one) to its money page ("page_type")
        pressTab(controller, "FUNDS")
        return controller.get().supportFragmentManager.findFragmentByTag("NavMoneyFragment")!!.requireView()
    }

    /** Touches the menu row titled [title] of the money tab [root] and answers what it started. */
    private fun touchRow(root: View, title: String): Intent {
        val menu = root.findViewById<RecyclerView>(R.id.rvMenu)
        waitUntil("the menu's rows") { menu.childCount == 6 }
        touch((0 until menu.childCount).map { menu.getChildAt(it).findViewById<TextView>(R.id.itemTitle) }.single { it.text == title })
        return shadowOf(main!!.get()).nextStartedActivity
    }

    /** Touches the row titled [title] and opens the record page it starts. */
    @Suppress("UNCHECKED_CAST")
    private fun openRecords(root: View, title: String): Activity {
        val started = touchRow(root, title)
        return Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).also { pages += it }.setup().get()
    }

    /** Calls the stand-in as the app does for the logged-in user ([path] with its query) and answers the status. */
    private fun ask(method: String, path: String): Int = (URL(ApiUrl.getBaseUrl() + path).openConnection() as HttpURLConnection).run {
        requestMethod = method
        setRequestProperty("x-session-token", "money-token")
        responseCode
    }

    /** A deposit of 500 (the money tab's channel 7) and a timed red envelope of 8 opened. */
    private fun depositAndOpenAnEnvelope() {
        server.timedRedEnvelope.waiting["demo"] = 8.0
        assertEquals(200, ask("GET", "/api/front/userrech/onlinepay?rechCfgId=7&depositMoney=500&x-session-token=money-token"))
        assertEquals(200, ask("POST", "/api/front/rewardlog/applyAward/scheduledRedEnvelope"))
    }

    /** What the record rows of [page] show first on each row (what it was). */
    private fun rowNames(page: Activity): List<String> = page.findViewById<RecyclerView>(R.id.rvFundRecords).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvFundName).text.toString() }
    }

    @Test
    fun theFirstOpeningAndARefreshShowTheServerBalance() {
        server.users["demo"]!!.balance = 1234.5
        val root = openMoneyTab()
        val balance = root.findViewById<TextView>(R.id.tvBalance)
        waitUntil("balance shown: ${balance.text}") { balance.text.startsWith("1,234") }
        server.users["demo"]!!.balance = 99.0
        root.findViewById<View>(R.id.btnRefresh).performClick()
        waitUntil("balance refreshed: ${balance.text}") { balance.text.startsWith("99") }
        assertTrue(server.requestLog.contains("GET /api/front/user/money"))
    }

    @Test
    fun getButtonFollowsTheWithdrawalChannels() {
        val root = openMoneyTab()
        val get = root.findViewById<View>(R.id.btnMoneyGet)
        waitUntil("getUwType asked") { server.requestLog.contains("GET /api/front/userwithdraw/getUwType") }
        waitUntil("get shown") { get.visibility == View.VISIBLE }

        // Back on the tab after withdrawal closed: the button goes
        server.money.uwTypes.clear()
        main!!.pause().resume()
        waitUntil("get removed") { get.visibility == View.GONE }
        assertEquals(2, server.requestLog.count { it == "GET /api/front/userwithdraw/getUwType" })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTouchOnTheDepositRowOpensTheDepositPage() {
        val root = openMoneyTab()
        waitUntil("the menu's rows") { root.findViewById<RecyclerView>(R.id.rvMenu).childCount == 6 }
        assertEquals(emptyList<String>(), overlappingTexts(main!!.get().window.decorView))
        assertEquals(DepositActivity::class.java.name, touchRow(root, "Deposit").component?.className)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theRecordRowsOpenTheUsersRecordsOfTheirKind() {
        val root = openMoneyTab()
        depositAndOpenAnEnvelope()
        server.rebate.open["demo"] = mutableMapOf("AG" to BigDecimal("12.5"))
        assertEquals(200, ask("POST", "/api/front/rebate/thirdDebateClaim"))
        // Each row's page: its title, then only the rewards of its kind (no transfers were made)
        for ((row, records) in listOf("Red envelope" to listOf("Timed red envelope"), "Rebate" to listOf("Rebate AG"), "Transfer" to emptyList())) {
            val page = openRecords(root, row)
            val empty = page.findViewById<View>(R.id.tvFundRecordsEmpty)
            waitUntil("$row: ${rowNames(page)}") { rowNames(page) == records && (records.isNotEmpty() || empty.isShown) }
            assertEquals(row, page.findViewById<TextView>(R.id.tvFundRecordsTitle).text.toString())
            assertEquals(emptyList<String>(), overlappingTexts(page.window.decorView))
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun fundingDetailsListTheBillsAndAPickedKindOnly() {
        val root = openMoneyTab()
        depositAndOpenAnEnvelope()
        val page = openRecords(root, "Funding details")
        waitUntil("the bills: ${rowNames(page)}") { rowNames(page) == listOf("Red envelope", "Deposit") }
        val list = page.findViewById<RecyclerView>(R.id.rvFundRecords)
        assertEquals("Balance: 1,508.00", list.getChildAt(0).findViewById<TextView>(R.id.tvFundExtra).text.toString())
        assertEquals(emptyList<String>(), overlappingTexts(page.window.decorView))
        val kinds = page.findViewById<LinearLayout>(R.id.llFundTypes)
        touch((0 until kinds.childCount).map { kinds.getChildAt(it) as TextView }.single { it.text == "Deposit" })
        waitUntil("the deposits only: ${rowNames(page)}") { rowNames(page) == listOf("Deposit") }
        assertEquals("+500.00", list.getChildAt(0).findViewById<TextView>(R.id.tvFundAmount).text.toString())
    }
}
