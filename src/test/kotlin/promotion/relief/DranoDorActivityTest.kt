/*
 * Sets the relief state per user on the server's dranoDor data, adds the activity with type "9",
 * opens it through PromotionStart.openRecommended and builds DranoDorActivity from the returned
 * intent. The first test claims with a real touch, checks that the loading dialog or the claimed
 * label covers every moment until the final state, then checks the server's status and balance and
 * that a second touch sends no second apply request. The second test changes the server's status
 * after the page has loaded, so the claim is refused, and checks the shown message and the
 * unchanged balance.
 */
package promotion.relief

import android.content.Intent
import android.widget.TextView
import dialog.LoadingDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.relief_fund.DranoDorActivity
import standin.GameServerStandIn
import testing.PromotionStart
import testing.contrastBehind
import testing.touch
import testing.waitFor
import testing.waitUntil

/**
 * The relief fund from the start (the promotion page's recommended relief fund, PopupManager.openDranoDor): the last period's
 * relief is offered from the stand-in, and the claim button claims it once (the amount goes to the
 * balance and the button turns "claimed").
 */
@RunWith(RobolectricTestRunner::class)
class DranoDorActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private val start = PromotionStart(server)

    @After
    fun tearDown() {
        start.close()
        UserDataManager.loginData = null
        server.stop()
    }

    /**
     * The screen size and native graphics are needed because contrastBehind draws the window and
     * reads a real pixel.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun claimsTheReliefOfThePeriod() {
        // With status 1 the page offers the claim; after a claim the server holds 2, which the
        // second test uses to make the server refuse.
        server.dranoDor.drawStatus["demo"] = 1
        server.dranoDor.netAmount["demo"] = -1200.0
        server.promotion.addActivity(server.dranoDor.activityId, "Relief fund", type = "9")
        // Read before the claim so the later balance check is relative: a balance of 100.0 must
        // become 150.0.
        val balance = server.users["demo"]!!.balance

        // From the start: the promotion page's recommended relief fund
        val started: Intent = start.openRecommended("relief-token")
        assertEquals(DranoDorActivity::class.java.name, started.component?.className)
        val activity = Robolectric.buildActivity(DranoDorActivity::class.java, started).setup().get()

        val claim = activity.findViewById<TextView>(R.id.tvClaim)
        // The page loads its status asynchronously, so the button is polled until it is enabled
        // and reads claim.
        waitFor { claim.isEnabled && claim.text.toString() == activity.getString(R.string.claim) }
        assertEquals(activity.getString(R.string.claim), claim.text.toString())
        // Its words stand apart from the button
        assertTrue(contrastBehind(claim) >= 3.0)

        // held() is true while the label reads claimed or a LoadingDialogFragment is attached;
        // asserting it inside the next wait makes every poll fail if there is a gap between the
        // two.
        fun held() = claim.text.toString() == activity.getString(R.string.claimed) || activity.supportFragmentManager.fragments.any { it is LoadingDialogFragment }
        touch(claim)
        // Until the reload shows the claim, the loading dialog holds the page
        waitUntil("the loading shows") { held() }
        waitUntil("the claim shown, the page free") {
            assertTrue("the page held until the claim shows", held())
            // The empty fragment list means the loading dialog has been dismissed.
            claim.text.toString() == activity.getString(R.string.claimed) && activity.supportFragmentManager.fragments.isEmpty()
        }
        assertEquals(2, server.dranoDor.drawStatus["demo"])
        assertEquals(balance + 50.0, server.users["demo"]!!.balance, 0.001)
        assertEquals(activity.getString(R.string.claimed), claim.text.toString())
        assertFalse(claim.isEnabled)
        // The button is disabled by now, so this touch must not add a second apply request to the
        // log.
        touch(claim)
        assertEquals(1, server.requestLog.count { it.endsWith("/api/front/activity/rescueFund/apply") })
    }

    @Test
    fun aClaimTheServerRefusesShowsItsMessage() {
        server.dranoDor.drawStatus["demo"] = 1
        server.promotion.addActivity(server.dranoDor.activityId, "Relief fund", type = "9")
        val balance = server.users["demo"]!!.balance

        // The same recommended-route intent as in the first test, built inline.
        val activity = Robolectric.buildActivity(DranoDorActivity::class.java, start.openRecommended("relief-token")).setup().get()
        val claim = activity.findViewById<TextView>(R.id.tvClaim)
        waitFor { claim.isEnabled }

        // Claimed meanwhile (another device): the server refuses this claim.
        server.dranoDor.drawStatus["demo"] = 2
        // The page still shows the claim enabled from its earlier load, while the server now
        // refuses it.
        claim.performClick()
        // getLatestDialog answers the most recently shown dialog; android.R.id.message is the
        // platform alert's message view, polled until filled.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.isNotEmpty() == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals("nothing to claim", message.text.toString())
        // The refusal must leave the balance as it was, within 0.001.
        assertEquals(balance, server.users["demo"]!!.balance, 0.001)
    }
}
