package org.sytavik.wbpalmstar.uex11818.ui.money

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.lottery.AppContainer
import app.registry.AppContextHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import standin.GameServerStandIn
import testing.waitFor
import testing.waitUntil

/** The money tab (NavMoneyFragment) of a logged-in user, reached from the launcher and the bottom bar, against the game server stand-in. */
@RunWith(RobolectricTestRunner::class)
class NavMoneyFragmentTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    private var splash: ActivityController<SplashActivity>? = null
    private var main: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        splash?.pause()?.stop()?.destroy()
        AppContextHolder.setServerUrls(null)
        UserDataManager.loginData = null
        server.stop()
    }

    /** Starts the app at the launcher, logs in, opens the main screen it starts and presses the FUNDS tab. */
    private fun openMoneyTab(): View {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContextHolder.setServerUrls(listOf("${GameServerStandIn.HOST_DOMAIN}:${server.port}"))
        AppContainer.clearInstance()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).also { this.splash = it }.setup().get()
        var next: Intent? = null
        waitFor { shadowOf(splash).peekNextStartedActivity()?.also { next = it } != null }
        server.tokens["money-token"] = "demo"
        UserDataManager.loginData = LoginOutput.Data(token = "money-token", testFlag = 0)
        val controller = Robolectric.buildActivity(MainActivity::class.java, next).setup().also { this.main = it }
        val main = controller.get()
        var tab: ViewGroup? = null
        waitFor { main.window.decorView.findViewWithTag<ViewGroup>("FUNDS")?.also { tab = it } != null }
        tab!!.getChildAt(0).performClick()
        // The tab routes the main screen (singleTask: the same one) to its money page ("page_type")
        controller.newIntent(shadowOf(main).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.findFragmentByTag("NavMoneyFragment")!!.requireView()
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
        main!!.pause().resume()
        waitUntil("get removed") { get.visibility == View.GONE }
        assertEquals(2, server.requestLog.count { it == "GET /api/front/userwithdraw/getUwType" })
    }
}
