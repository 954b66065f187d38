package start

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.lottery.AppContainer
import app.registry.AppContextHolder
import app.ui.VersionDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import kotlin.math.abs
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.HostManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import standin.GameServerStandIn
import testing.endStart
import testing.pressTab

/** The launcher as the app starts it (App, configure()), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SplashStartTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private var splash: ActivityController<SplashActivity>? = null

    @After
    fun tearDown() {
        // Ends the splash's view-model work before the stand-in stops (it would clear the saved host).
        endStart(server, splash)
        AppConfigManager.diffTimeWithServer = 0
    }

    /**
     * Starts SplashActivity with the saved [host] and the server lines (time, host list, update file) on
     * the stand-in and idles until it starts another activity or shows a dialog (60 s at most).
     */
    private fun start(host: String = server.hostUrl): Intent? {
        ApiUrl.setBaseUrl(host)
        AppContextHolder.setServerUrls(listOf("${GameServerStandIn.HOST_DOMAIN}:${server.port}"))
        AppContainer.clearInstance()
        Robolectric.buildActivity(SplashActivity::class.java).also { this.splash = it }.setup()
        return next()
    }

    /** Idles until the splash starts another activity or shows a dialog (60 s at most). */
    private fun next(): Intent? {
        val splash = splash!!.get()
        val deadline = System.currentTimeMillis() + 60_000L
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(splash).peekNextStartedActivity()?.let { return it }
            if (ShadowDialog.getLatestDialog()?.isShowing == true) return null
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun startWithoutUpdateOpensMain() {
        // A clock difference from before: the start asks the server's time and keeps its own
        AppConfigManager.diffTimeWithServer = 3_600_000
        val next = start()
        assertEquals("requests: ${server.requestLog}", MainActivity::class.java.name, next?.component?.className)
        assertTrue(server.requestLog.toString(), server.requestLog.any { it.endsWith("/version-Android.json") })
        assertTrue(server.requestLog.toString(), "GET /api/front/time" in server.requestLog)
        assertTrue("${AppConfigManager.diffTimeWithServer}", abs(AppConfigManager.diffTimeWithServer) < 60_000)
    }

    @Test
    fun aDeadSavedHostIsClearedAndTheRetryFindsTheHostAndOpensMain() {
        val deadPort = java.net.ServerSocket(0).use { it.localPort }
        assertNull(start("https://www.${GameServerStandIn.HOST_DOMAIN}:$deadPort"))
        assertEquals("", HostManager.loadHostUrl())
        // The error dialog's retry: the server lines' host list names the stand-in
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.btnPositive).performClick()
        assertEquals("requests: ${server.requestLog}", MainActivity::class.java.name, next()?.component?.className)
        assertTrue(server.requestLog.toString(), "GET /api/front/domainconfig/appdomain" in server.requestLog)
        assertEquals(server.hostUrl, HostManager.loadHostUrl())
    }

    @Test
    fun mainShowsTheStandInsGamesOnTheHomePage() {
        val next = start()!!
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val name = server.start.gameName(server.gameIds.first())
        val deadline = System.currentTimeMillis() + 60_000L
        while (System.currentTimeMillis() < deadline && texts(main.window.decorView).none { it == name }) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("requests: ${server.requestLog}", name in texts(main.window.decorView))
        // The splash is done; the main screen keeps the crash handler
        splash!!.pause().stop().destroy()
        splash = null
        assertTrue("${Thread.getDefaultUncaughtExceptionHandler()}", Thread.getDefaultUncaughtExceptionHandler() is crash.CrashHandler)
    }

    @Test
    fun bottomBarTabsSwitchTheMainPages() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, start()!!).setup()
        val main = controller.get()
        pressTab(controller, "FUNDS")
        val money = main.supportFragmentManager.findFragmentByTag("NavMoneyFragment")
        assertTrue(money?.isVisible == true)
        assertFalse(main.homeComponent().isVisible)
        pressTab(controller, "HOME")
        assertTrue(main.homeComponent().isVisible)
        assertFalse(money!!.isVisible)
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun requiredUpdateHoldsTheStartAtTheUpdatePrompt() {
        server.appVersion = "2_2.0.0"
        assertNull(start())
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue("$dialog; requests: ${server.requestLog}", dialog is VersionDialog && dialog.isShowing)
        // A new major version is forced: no "later" button leads past it.
        assertFalse(dialog!!.findViewById<View>(org.sytavik.wbpalmstar.uex11818.base.R.id.btnSecondary).isShown)
    }
}
