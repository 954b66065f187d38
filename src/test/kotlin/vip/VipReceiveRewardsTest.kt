package vip

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.lottery.AppContainer
import app.lottery.AppViewModelFactory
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
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip.VipActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip.vip_receive_rewards.VipReceiveRewardsActivity
import standin.GameServerStandIn
import standin.VipStandIn
import testing.waitFor

/** From the VIP page's receive button, a claimable award is claimed: the stand-in marks it claimed and pays it. */
@RunWith(RobolectricTestRunner::class)
class VipReceiveRewardsTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        UserDataManager.vipData = null
        server.stop()
    }

    @Test
    fun aClaimableAwardIsClaimedAndPaid() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        server.tokens["vip-token"] = "demo"
        server.vip.awards["demo"] = mutableListOf(VipStandIn.Award(id = 7, vipLevel = 1, amount = 20.0, status = 1, current = true))
        server.vip.states["demo"] = VipStandIn.State(vipLevel = 1)
        UserDataManager.loginData = LoginOutput.Data(token = "vip-token", testFlag = 0)
        configure()
        AppConfigManager.setAppConfig(ConfigOutput.Data(vipFlag = "1"))
        AppViewModelFactory.getInstance().create(VipViewModel::class.java).loadVipInfo()
        waitFor { UserDataManager.vipData != null }

        // The VIP page's receive button opens the rewards page.
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        vip.findViewById<View>(R.id.btnUpgrade).performClick()
        val intent = shadowOf(vip).nextStartedActivity
        assertEquals(VipReceiveRewardsActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(VipReceiveRewardsActivity::class.java, intent).setup().get()
        waitFor { activity.findViewById<RecyclerView>(R.id.viewRewards)?.findViewHolderForAdapterPosition(0) != null }
        activity.findViewById<RecyclerView>(R.id.viewRewards).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.tvStatus).performClick()
        waitFor { server.vip.awards["demo"]!![0].status == 2 }
        assertEquals(2, server.vip.awards["demo"]!![0].status)
        assertEquals(1020.0, server.users["demo"]!!.balance, 0.001)
    }
}
