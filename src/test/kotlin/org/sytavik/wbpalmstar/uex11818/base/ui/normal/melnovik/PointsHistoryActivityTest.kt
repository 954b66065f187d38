package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik

import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import standin.GameServerStandIn
import java.util.concurrent.CopyOnWriteArrayList
import testing.waitFor
import testing.logInDemo

/**
 * The points history as the points mall opens it: the user's bills are listed from the stand-in,
 * and the Income tab asks for the income bills only.
 */
@RunWith(RobolectricTestRunner::class)
class PointsHistoryActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        server.stop()
    }

    @Test
    fun listsTheBillsAndFiltersTheIncome() {
        logInDemo(server, "points-token")
        val now = System.currentTimeMillis()
        server.pointMall.bills["demo"] = CopyOnWriteArrayList(listOf(
            mapOf("reason" to "Recharge", "addTime" to now - 2000, "points" to 50.0, "type" to 1),
            mapOf("reason" to "Umbrella", "addTime" to now - 1000, "points" to -20.0, "type" to 2),
        ))

        val mall = Robolectric.buildActivity(MelnoVikActivity::class.java).setup().get()
        mall.historyView.performClick()
        val started = shadowOf(mall).nextStartedActivity
        assertEquals(PointsHistoryActivity::class.java.name, started.component?.className)
        val history = Robolectric.buildActivity(PointsHistoryActivity::class.java, started).setup().get()

        val records = history.findViewById<RecyclerView>(R.id.recordList)
        waitFor { records.adapter?.itemCount == 2 }
        assertEquals(2, records.adapter?.itemCount)

        val tabs = history.findViewById<RecyclerView>(R.id.tabList)
        waitFor { tabs.childCount == 3 }
        tabs.getChildAt(1).performClick()
        waitFor { records.adapter?.itemCount == 1 }
        assertEquals(1, records.adapter?.itemCount)
    }
}
