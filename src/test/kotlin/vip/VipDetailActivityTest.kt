package vip

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.lottery.AppContainer
import app.lottery.AppViewModelFactory
import app.registry.AppClassRegistry
import app.res.configure
import app.ui.withdraw.VipViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip.vip_details.VipDetailActivity
import standin.GameServerStandIn

/** A guest's VIP details: the bonus tab lists the open bonus games the stand-in sends, the rewards tab one card per level. */
@RunWith(RobolectricTestRunner::class)
class VipDetailActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.vipData = null
        AppConfigManager.setAppConfig(null)
        server.stop()
    }

    @Test
    fun theBonusTabListsOpenGamesAndTheRewardsTabEachLevel() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        configure()
        AppConfigManager.setAppConfig(ConfigOutput.Data(vipFlag = "1"))
        AppViewModelFactory.getInstance().create(VipViewModel::class.java).loadVipInfo()
        val deadline = System.currentTimeMillis() + 15_000
        while (UserDataManager.vipData == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(AppClassRegistry.vipDetailActivityClass as Class<VipDetailActivity>).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The "Lottery" header and its one open game; the closed game is left out.
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rv).adapter?.itemCount)
        assertEquals(listOf("GET /api/front/vip/queryConfig"), server.requestLog.filter { it.contains("/vip/") })

        activity.findViewById<View>(R.id.rightTabText).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val rewards = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.view as RecyclerView
        assertEquals(5, rewards.adapter?.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivRightTabBackground).visibility)
    }
}
