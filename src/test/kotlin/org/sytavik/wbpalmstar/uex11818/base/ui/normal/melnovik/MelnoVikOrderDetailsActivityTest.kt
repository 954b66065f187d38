/*
 * Logs in, seeds two redeem records for the user "demo", opens the reward history, then opens each
 * row's order details and checks its progress track. The ITEM record with status 0 must show the
 * centre circle, with "to be delivered" in the middle and "delivered" on the right. The FUND
 * record with status 1 must hide the centre circle and read "completed" on the right. The
 * class-level Config and GraphicsMode give every test a phone-sized screen with native drawing.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import testing.waitFor
import testing.logInDemo
import testing.overlappingTexts

/**
 * Order progress: a redeem record opened from the reward history shows its progress track — an item
 * waiting for review three steps with delivery still ahead, a fund already approved two steps done.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MelnoVikOrderDetailsActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test starts its own server and trusts it
     * before any request.
     */
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        // Clearing the login leaves the next test logged out.
        UserDataManager.loginData = null
        server.stop()
    }

    @Test
    fun theRecordOpensItsProgressTrack() {
        logInDemo(server, "order-token")
        val now = System.currentTimeMillis()
        // Times are relative to now, with the fund record 1000 ms newer than the umbrella, which
        // fixes the row order the test relies on.
        server.pointMall.redeems["demo"] = CopyOnWriteArrayList(listOf(
            mapOf("id" to 1, "productId" to 1, "productName" to "Umbrella", "points" to "100", "status" to 0, "addTime" to now - 2000, "productType" to "ITEM"),
            mapOf("id" to 2, "productId" to 3, "productName" to "Bonus 10", "points" to "300", "status" to 1, "addTime" to now - 1000, "productType" to "FUND"),
        ))
        val history = Robolectric.buildActivity(PointsRewardHistoryActivity::class.java).setup().get()
        val records = history.findViewById<RecyclerView>(R.id.rvRecord)
        // Both counts are needed: rows must exist as laid-out children before getChildAt can click
        // them.
        waitFor { records.adapter?.itemCount == 2 && records.childCount == 2 }

        // Follows the intent the row click started, so the details page is built with that
        // record's extras.
        fun open(row: Int): MelnoVikOrderDetailsActivity {
            records.getChildAt(row).performClick()
            val started = shadowOf(history).nextStartedActivity
            return Robolectric.buildActivity(MelnoVikOrderDetailsActivity::class.java, started).setup().get()
        }

        val itemPage = open(1) // newest first: the umbrella is the second row
        val item = itemPage.progress
        // The steps' labels stand apart on the screen
        assertEquals(emptyList<String>(), overlappingTexts(itemPage.window.decorView))
        assertTrue(item.vCenterCircle.isVisible)
        assertEquals(history.getString(R.string.pm_order_ocw_to_be_delivered), item.tvCenterStatus.text.toString())
        assertEquals(history.getString(R.string.pm_order_delivered), item.tvRightStatus.text.toString())

        // Row 0 is the newer FUND record.
        val fund = open(0).progress
        assertFalse(fund.vCenterCircle.isVisible)
        assertEquals(history.getString(R.string.pm_order_completed), fund.tvRightStatus.text.toString())
    }
}
