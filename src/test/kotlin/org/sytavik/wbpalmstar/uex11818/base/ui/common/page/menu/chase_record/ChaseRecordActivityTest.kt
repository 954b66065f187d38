/*
 * Runs the chase record page against a TLS server started for each test and trusted before use,
 * with the demo user logged in. A plan is placed on the server before the page is built, so the
 * list's first row is that plan and its second is the footer. The test opens the details page from
 * the intent the row's button started, then cancels from the list row and polls until both the
 * server's plan and the row's button have changed. Tear-down clears the shared login and stops the
 * server, so the next test starts with no session.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.chase_record

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.overlappingTexts
import testing.touch
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.chase_record_detail.ChaseRecordDetailActivity
import standin.GameServerStandIn
import testing.waitFor
import testing.logInDemo

/**
 * The chase records list the user's plans from the stand-in; a plan's details button opens its details with its
 * periods; stopping a plan still chasing ends it there and on the list.
 */
@RunWith(RobolectricTestRunner::class)
class ChaseRecordActivityTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own started server,
     * trusted right after start because it speaks TLS.
     */
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        // The login lives in a shared manager that outlives the activity, so it is reset here or a
        // later test would start logged in.
        UserDataManager.loginData = null
        server.stop()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun stoppingAChasingPlanEndsIt() {
        // Placed before login and before the page is built, so the page's first request already
        // returns it; the details page is later expected to list 10 periods, matching the 10
        // passed here.
        val plan = server.betRecords.addChase("demo", "Fast 3", 10, 100.0)
        logInDemo(server, "chase-token")

        val activity = Robolectric.buildActivity(ChaseRecordActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvChaseRecord)
        // The plan and the footer.
        waitFor { list.adapter?.itemCount == 2 && list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(plan.orderNo, row.findViewById<TextView>(R.id.tvOrderNo).text.toString())
        // The cancel button shows while the plan is still chasing; after the stop below the same
        // button is expected to be GONE.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.btnCancelOrder).visibility)

        // The check runs on the laid-out page, so an empty result means no text overlaps another
        // in this layout.
        assertEquals(emptyList<String>(), overlappingTexts(activity.window.decorView))
        // Robolectric only records the activity this tap starts, so the details page is built by
        // hand from the recorded intent and gets the extras the list set.
        touch(row.findViewById(R.id.btnOrderDetail))
        val detailIntent = shadowOf(activity).nextStartedActivity
        val detail = Robolectric.buildActivity(ChaseRecordDetailActivity::class.java, detailIntent).setup().get()
        val periods = detail.findViewById<RecyclerView>(R.id.rvChaseRecord)
        // Both conditions are needed because the view holder can lag behind the adapter's count
        // until layout has run.
        waitFor { (periods.adapter?.itemCount ?: 0) == 10 && periods.findViewHolderForAdapterPosition(0) != null }
        assertEquals(10, periods.adapter?.itemCount)
        // Each period row carries the plan's own order number, so position 0 shows the same number
        // as the list row.
        assertEquals(plan.orderNo, periods.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvOrderNo).text.toString())

        // The click goes to the row on the list page, which is still the bound view of position 0
        // after the details page was opened.
        row.findViewById<View>(R.id.btnCancelOrder).performClick()
        // Polls both sides at once: the server's plan must reach status 2, and the refreshed list
        // must hide that row's cancel button.
        waitFor { plan.status == 2 && list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.btnCancelOrder)?.visibility == View.GONE }
        assertEquals(2, plan.status)
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnCancelOrder).visibility)
    }
}
