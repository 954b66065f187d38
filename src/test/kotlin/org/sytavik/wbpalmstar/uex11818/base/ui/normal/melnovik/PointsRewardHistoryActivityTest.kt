/*
 * Logs in, seeds two redeem records, opens the points mall and clicks its reward-history entry. It
 * then builds the started page and waits for both records. After that it opens the status filter,
 * picks the third of its seven options and expects one record and the completed label.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik

import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import standin.GameServerStandIn
import java.util.concurrent.CopyOnWriteArrayList
import testing.waitFor
import testing.logInDemo

/**
 * The reward history as the points mall opens it: the user's redeem records are listed from the
 * stand-in, and the status filter asks for the completed ones only.
 */
@RunWith(RobolectricTestRunner::class)
class PointsRewardHistoryActivityTest {
    /**
     * A new server is started and trusted for each test instance and stopped in tearDown.
     */
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        server.stop()
    }

    /**
     * The phone-sized screen and native drawing apply to this test alone, which needs real layout
     * for the option rows.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun listsTheRecordsAndFiltersByStatus() {
        logInDemo(server, "reward-token")
        val now = System.currentTimeMillis()
        // The two records differ in status (0 and 1), so a status filter can leave one of them.
        server.pointMall.redeems["demo"] = CopyOnWriteArrayList(listOf(
            mapOf("id" to 1, "productId" to 1, "productName" to "Umbrella", "points" to "100", "status" to 0, "addTime" to now - 2000),
            mapOf("id" to 2, "productId" to 3, "productName" to "Bonus 10", "points" to "300", "status" to 1, "addTime" to now - 1000),
        ))

        val mall = Robolectric.buildActivity(MelnoVikActivity::class.java).setup().get()
        mall.rewardHistoryView.performClick()
        val started = shadowOf(mall).nextStartedActivity
        // Checks that the click started the reward-history page before building it, so a wrong
        // target fails here.
        assertEquals(PointsRewardHistoryActivity::class.java.name, started.component?.className)
        val history = Robolectric.buildActivity(PointsRewardHistoryActivity::class.java, started).setup().get()

        val records = history.findViewById<RecyclerView>(R.id.rvRecord)
        waitFor { records.adapter?.itemCount == 2 }
        assertEquals(2, records.adapter?.itemCount)

        history.findViewById<android.view.View>(R.id.rlFilter).performClick()
        val options = history.findViewById<RecyclerView>(R.id.rvPop)
        // The popup's option rows must all be laid out as children before one is clicked by index.
        waitFor { options.childCount == 7 }
        // The options lie on a background of their own over the records
        assertEquals(255, android.graphics.Color.alpha((options.background as android.graphics.drawable.ColorDrawable).color))
        // Index 2 is the third option; the test expects it to be the completed filter, as the
        // label check below shows.
        options.getChildAt(2).performClick()
        waitFor { records.adapter?.itemCount == 1 }
        assertEquals(1, records.adapter?.itemCount)
        // The header label must show the chosen filter's name.
        assertEquals(history.getString(R.string.redeem_status_completed), history.binding.tvType.text.toString())
    }
}
