package vip

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip.VipActivity
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip.vip_receive_rewards.VipReceiveRewardsActivity
import standin.GameServerStandIn
import standin.VipStandIn
import testing.PromotionStart
import testing.waitFor
import testing.waitUntil

/**
 * The rewards page from the start (the mine page's VIP card, the VIP page's receive button): a claimable award is claimed (the stand-in marks it
 * claimed and pays it), a refused claim shows the server's message; the promotion and monthly tabs list their own
 * awards in their order.
 */
@RunWith(RobolectricTestRunner::class)
class VipReceiveRewardsTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private val start = PromotionStart(server)

    @After
    fun tearDown() {
        start.close()
        UserDataManager.loginData = null
        UserDataManager.vipData = null
        server.stop()
    }

    /** Opens the rewards page from the start (the MINE tab's VIP card, then the VIP page's receive button), with [awards] as the user's. */
    private fun openRewards(awards: List<VipStandIn.Award>): VipReceiveRewardsActivity {
        server.vip.awards["demo"] = awards.toMutableList()
        server.vip.states["demo"] = VipStandIn.State(vipLevel = 1)
        val main = start.openMine("vip-token")
        main.mineComponent().bannerFragment.requireView().findViewById<View>(R.id.vipCardLayout).performClick()
        val vip = Robolectric.buildActivity(VipActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitUntil("the VIP page's state") { vip.findViewById<View>(R.id.btnUpgrade).let { it.isEnabled && it.hasOnClickListeners() } }
        vip.findViewById<View>(R.id.btnUpgrade).performClick()
        val intent = shadowOf(vip).nextStartedActivity
        assertEquals(VipReceiveRewardsActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(VipReceiveRewardsActivity::class.java, intent).setup().get()
    }

    private fun rows(activity: VipReceiveRewardsActivity) = activity.findViewById<RecyclerView>(R.id.viewRewards)

    @Test
    fun aClaimableAwardIsClaimedAndPaid() {
        val activity = openRewards(listOf(VipStandIn.Award(id = 7, vipLevel = 1, amount = 20.0, status = 1, current = true)))
        waitFor { rows(activity)?.findViewHolderForAdapterPosition(0) != null }
        rows(activity).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.tvStatus).performClick()
        // The app's answer, not only the server's state: an answer still on its way shows its "Done." in the next test
        waitUntil("the claim's answer") { ShadowToast.getTextOfLatestToast() == "Done." }
        assertEquals(2, server.vip.awards["demo"]!![0].status)
        assertEquals(1020.0, server.users["demo"]!!.balance, 0.001)
    }

    /** A claim the server refuses (the award was taken meanwhile) shows the server's message and pays nothing. */
    @Test
    fun aRefusedClaimShowsTheServersMessage() {
        val activity = openRewards(listOf(VipStandIn.Award(id = 7, vipLevel = 1, amount = 20.0, status = 1)))
        waitFor { rows(activity)?.findViewHolderForAdapterPosition(0) != null }
        server.vip.awards["demo"]!![0].status = 2
        rows(activity).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tvStatus).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("award not claimable", ShadowToast.getTextOfLatestToast())
        assertEquals(1000.0, server.users["demo"]!!.balance, 0.001)
    }

    /** The first tab (PromotionRewardsFragment) lists the promotion awards alone, the highest VIP level first. */
    @Test
    fun thePromotionTabListsThePromotionAwardsHighestLevelFirst() {
        val activity = openRewards(
            listOf(
                VipStandIn.Award(id = 1, vipLevel = 1, amount = 10.0, status = 2),
                VipStandIn.Award(id = 2, vipLevel = 3, amount = 30.0, status = 1),
                VipStandIn.Award(id = 3, vipLevel = 5, amount = 8.0, status = 1, kind = "month"),
            )
        )
        waitFor { rows(activity)?.findViewHolderForAdapterPosition(1) != null }
        // The two promotion awards and the footer
        assertEquals(3, rows(activity).adapter!!.itemCount)
        val levels = (0..1).map {
            rows(activity).findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvVipLevel).text.toString()
        }
        assertEquals(listOf("3", "1"), levels)
    }

    /** The right tab (VipReceiveRewardsFragment) shows at most three monthly records, the current month on top against the month's growth requirement. */
    @Test
    fun theMonthlyTabShowsTheCurrentMonthFirstAndAtMostThree() {
        val activity = openRewards(
            listOf(
                VipStandIn.Award(id = 1, vipLevel = 1, amount = 10.0, status = 2),
                VipStandIn.Award(id = 11, vipLevel = 1, amount = 8.0, status = 2, kind = "month", growth = 100),
                VipStandIn.Award(id = 12, vipLevel = 1, amount = 8.0, status = 2, kind = "month", growth = 200),
                VipStandIn.Award(id = 13, vipLevel = 1, amount = 8.0, status = 2, kind = "month", growth = 300),
                VipStandIn.Award(id = 14, vipLevel = 1, amount = 0.0, status = 0, current = true, kind = "month", growth = 1500),
            )
        )
        waitFor { rows(activity)?.findViewHolderForAdapterPosition(0) != null }
        activity.findViewById<View>(R.id.tabRightText).performClick()
        waitFor { rows(activity)?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvGrowthValueNumerator) != null }
        // The current month as the header, two more months and the footer
        assertEquals(4, rows(activity).adapter!!.itemCount)
        val header = rows(activity).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("1,500", header.findViewById<TextView>(R.id.tvGrowthValueNumerator).text.toString())
        // Against the month's salary requirement of level 1, in the award's month
        assertEquals("/ 400", header.findViewById<TextView>(R.id.tvGrowthValueDenominator).text.toString())
        assertEquals(TimeUtil.formatTime(server.vip.awards["demo"]!![4].statDate, "yyyy/MM"), header.findViewById<TextView>(R.id.tvDate).text.toString())
    }
}
