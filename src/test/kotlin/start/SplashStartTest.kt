package start

import android.content.Intent
import android.os.Looper
import app.lottery.AppContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import standin.GameServerStandIn

/** The launcher as the app starts it (App, configure()), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SplashStartTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() = server.stop()

    /** Starts SplashActivity and idles until it starts another activity (60 s at most). */
    private fun start(): Intent? {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 60_000L
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(splash).peekNextStartedActivity()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun startWithoutUpdateOpensMain() {
        val next = start()
        assertEquals("requests: ${server.requestLog}", MainActivity::class.java.name, next?.component?.className)
    }
}
