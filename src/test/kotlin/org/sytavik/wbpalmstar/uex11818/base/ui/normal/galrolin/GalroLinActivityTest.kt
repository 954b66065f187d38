package org.sytavik.wbpalmstar.uex11818.base.ui.normal.galrolin

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import standin.GameServerStandIn
import testing.PromotionStart
import testing.pressMineRow
import testing.touch
import testing.waitFor
import testing.waitUntil

/** The rebate page, opened from the start as the app's rebate entries open it, lists the user's open rebates by firm and claims them into the balance. */
@RunWith(RobolectricTestRunner::class)
class GalroLinActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private val start = PromotionStart(server)

    @After
    fun tearDown() {
        start.close()
        UserDataManager.loginData = null
        server.stop()
    }

    /** The logged-in user "demo" opens the rebate page from the start: the mine page's rebate row, which the served config's realTimeRebate shows. */
    private fun openRebatePage(): GalroLinActivity {
        server.realTimeRebate = "1"
        val main = start.openMine("rebate-token")
        pressMineRow(start.main, main.getString(R.string.v2_mine_menu_item_sports_rebate))
        val open = shadowOf(main).nextStartedActivity
        assertEquals(GalroLinActivity::class.java.name, open.component?.className)
        return Robolectric.buildActivity(GalroLinActivity::class.java, open).setup().get()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theOpenRebatesAreListedThenClaimed() {
        server.users["demo"]!!.balance = 100.0
        server.rebate.open["demo"] = mutableMapOf("AG" to BigDecimal("12.5"), "PG" to BigDecimal("7.5"))
        val activity = openRebatePage()
        val back = activity.findViewById<ImageView>(R.id.backButton)
        assertTrue("the back shows a picture", back.isShown && back.drawable != null)
        val claim = activity.findViewById<View>(R.id.claimButton)
        // The content shows centred on the page, where a touch reaches Claim
        touch(claim)
        val list = activity.findViewById<RecyclerView>(R.id.rvRebate)
        waitUntil("the rows laid out") { list.childCount == 4 }
        assertEquals(4, list.adapter?.itemCount) // header, two firms, total
        assertEquals(GalroLinActivity.RebateInfoUI.EXPAND, activity.infoState)

        touch(claim)
        waitFor { activity.supportFragmentManager.fragments.any { it is RebateSuccessDialog } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<RebateSuccessDialog>().single()
        assertEquals("20.0", dialog.rebate)
        assertEquals(120.0, server.users["demo"]!!.balance, 0.001)
        assertNull(server.rebate.open["demo"])
        assertEquals("20.0", server.rebate.claimed["demo"]!!.toPlainString())
        // The prompt's submit closes it; the page loads the claim status again and collapses
        dialog.requireDialog().window!!.decorView.findViewById<View>(R.id.ivSubmit).performClick()
        waitFor { !dialog.isAdded }
        assertEquals(GalroLinActivity.RebateInfoUI.CONTRACT, activity.infoState)
        // No wait before the next claim: the claimed rebate shows
        waitUntil("the claimed rebate") { activity.findViewById<TextView>(R.id.rebateAmountText).text.toString() == "20.00" }
    }

    @Test
    fun withNothingOpenThePageShowsNoDataAndClaimsNothing() {
        server.users["demo"]!!.balance = 100.0
        val activity = openRebatePage()
        val claim = activity.findViewById<View>(R.id.claimButton)
        claim.performClick()
        waitFor { activity.findViewById<View>(R.id.noDataGroup).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.noDataGroup).visibility)

        // Not expanded: a second press loads the list again, it claims nothing
        claim.performClick()
        waitFor { server.requestLog.count { it.endsWith("/api/front/rebate/getThirdDebate") } == 2 }
        assertEquals(0, server.requestLog.count { it.endsWith("/api/front/rebate/thirdDebateClaim") })
        assertEquals(100.0, server.users["demo"]!!.balance, 0.001)
    }
}
