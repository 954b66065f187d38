package org.sytavik.wbpalmstar.uex11818.ui.money

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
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

/** The money tab (NavMoneyFragment) of a logged-in user, reached from the launcher and the bottom bar, against the game server stand-in. */
@RunWith(RobolectricTestRunner::class)
class NavMoneyFragmentTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    private var splash: ActivityController<SplashActivity>? = null
    private var main: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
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
        val menu = root.findViewById<RecyclerView>(R.id.rvMenu)
        waitUntil("the menu's rows") { menu.childCount == 6 }
        assertEquals(emptyList<String>(), overlappingTexts(main!!.get().window.decorView))
        val deposit = (0 until menu.childCount).map { menu.getChildAt(it).findViewById<TextView>(R.id.itemTitle) }.single { it.text == "Deposit" }
        touch(deposit)
        assertEquals(DepositActivity::class.java.name, shadowOf(main!!.get()).nextStartedActivity?.component?.className)
    }
}
