package app.navmine

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.lottery.MainViewModel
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
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip.VipActivity
import standin.GameServerStandIn
import standin.VipStandIn
import testing.overlappingTexts
import testing.touch
import testing.waitUntil
import testing.vipSite

/** The mine page's profile bar loads the user's VIP state itself: its card shows the level and opens the VIP page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileBarVipTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        UserDataManager.vipData = null
        AppConfigManager.setAppConfig(ConfigOutput.Data())
        server.stop()
    }

    @Test
    fun theProfileBarShowsTheServersVipLevelAndOpensTheVipPage() {
        server.vip.states["demo"] = VipStandIn.State(vipLevel = 2, vipGrowth = 1500)
        vipSite(server, "bar-token")
        // The login's user name, which the bar shows as the nickname
        UserDataManager.loginData.userName = "demo"

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The main screen marks itself in the foreground on resume (BaseActivity2); the tab pages refresh then.
        ViewModelProvider(host)[MainViewModel::class.java].setForeground(true)
        val bar = ProfileBarFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, bar).commitNow()
        val level = bar.requireView().findViewById<TextView>(R.id.tvVipLevel)
        waitUntil("vip level shown: ${level.text}") { level.text.toString() == "2" }
        assertTrue(server.requestLog.toString(), server.requestLog.any { it.endsWith("/api/front/vip/queryVipInfo") })

        // The level reads whole on its tag, and the bar's texts lie apart on the screen
        val tag = bar.requireView().findViewById<android.view.View>(R.id.vipLevelBackground)
        assertTrue("${level.width} / ${tag.width}", level.width >= level.paint.measureText("2") && tag.width == level.width)
        assertEquals(emptyList<String>(), overlappingTexts(host.window.decorView))

        touch(bar.requireView().findViewById(R.id.vipCardLayout))
        assertEquals(VipActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
    }
}
