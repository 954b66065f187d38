package vip

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.registry.AppClassRegistry
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip.vip_details.VipDetailActivity
import standin.GameServerStandIn
import testing.loadVip
import testing.overlappingTexts
import testing.touch

/** A guest's VIP details: the bonus tab lists the open bonus games the stand-in sends, the rewards tab one card per level. */
@RunWith(RobolectricTestRunner::class)
class VipDetailActivityTest {
    /**
     * Started and trusted as each test instance is made, so every test method gets its own server,
     * which tearDown stops.
     */
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        // These managers are process-wide, so clearing them keeps one test's VIP data and config
        // out of the next.
        UserDataManager.vipData = null
        AppConfigManager.setAppConfig(null)
        server.stop()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theBonusTabListsOpenGamesAndTheRewardsTabEachLevel() {
        loadVip(server, null)

        // The registry hands back an untyped Class, so this unchecked cast is what lets
        // buildActivity return a VipDetailActivity.
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(AppClassRegistry.vipDetailActivityClass as Class<VipDetailActivity>).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The "Lottery" header and its one open game; the closed game is left out.
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rv).adapter?.itemCount)
        // Only paths containing /vip/ are compared, so opening the screen must make exactly one
        // VIP call, the config query.
        assertEquals(listOf("GET /api/front/vip/queryConfig"), server.requestLog.filter { it.contains("/vip/") })

        // The tabs stand in a row, apart
        assertEquals(activity.findViewById<View>(R.id.leftTabText).top, activity.findViewById<View>(R.id.rightTabText).top)
        // An empty list means no two texts in the window's view tree overlap.
        assertEquals(emptyList<String>(), overlappingTexts(activity.window.decorView))
        touch(activity.findViewById(R.id.rightTabText))
        // The rewards content is the view of the fragment in fragment_container after the touch;
        // the !! and the cast fail the test if there is none or it is not a RecyclerView.
        val rewards = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.view as RecyclerView
        assertEquals(5, rewards.adapter?.itemCount)
        // The right tab's background shows once that tab is the selected one.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivRightTabBackground).visibility)
    }
}
