package org.sytavik.wbpalmstar.uex11818.ui.money

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.lottery.AppContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import standin.GameServerStandIn
import testing.waitUntil

/** The money tab (NavMoneyFragment) of a logged-in user against the game server stand-in. */
@RunWith(RobolectricTestRunner::class)
class NavMoneyFragmentTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        server.stop()
    }

    private val controller by lazy { Robolectric.buildActivity(FragmentActivity::class.java) }

    private fun openMoneyTab(): View {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        server.tokens["money-token"] = "demo"
        UserDataManager.loginData = LoginOutput.Data(token = "money-token", testFlag = 0)
        val activity = controller.setup().get()
        val fragment = NavMoneyFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    @Test
    fun refreshShowsTheServerBalance() {
        server.users["demo"]!!.balance = 1234.5
        val root = openMoneyTab()
        root.findViewById<View>(R.id.btnRefresh).performClick()
        val balance = root.findViewById<TextView>(R.id.tvBalance)
        waitUntil("balance shown: ${balance.text}") { balance.text.startsWith("1,234") }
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
        controller.pause().resume()
        waitUntil("get removed") { get.visibility == View.GONE }
        assertEquals(2, server.requestLog.count { it == "GET /api/front/userwithdraw/getUwType" })
    }
}
