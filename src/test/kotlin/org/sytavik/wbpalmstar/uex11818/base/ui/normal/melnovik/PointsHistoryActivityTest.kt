package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.util.concurrent.CopyOnWriteArrayList
import testing.waitFor
import testing.logInDemo
import testing.contrastBehind
import testing.overlappingTexts
import testing.touch

/**
 * The points history as the points mall opens it, on a phone: its notice shows as a card centred over
 * the page, the user's bills are listed from the stand-in, and the Income tab, touched once the notice
 * is confirmed, asks for the income bills only.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

        // The notice: its card centred on the screen, over the page's tabs and rows
        waitFor { history.findViewById<View>(R.id.base_notice_root) != null }
        val card = history.findViewById<View>(R.id.base_notice_root)
        assertEquals(emptyList<String>(), overlappingTexts(card))
        val at = IntArray(2).also { card.getLocationOnScreen(it) }
        assertEquals(history.resources.displayMetrics.heightPixels / 2.0, at[1] + card.height / 2.0, card.height / 2.0)
        touch(history.findViewById(R.id.base_notice_confirm))
        assertEquals(null, history.findViewById<View>(R.id.base_notice_root))

        val tabs = history.findViewById<RecyclerView>(R.id.tabList)
        waitFor { tabs.childCount == 3 }
        assertEquals(emptyList<String>(), overlappingTexts(history.window.decorView))
        // The tabs' names are drawn, the chosen one in a colour of its own
        val names = (0 until 3).map { tabs.getChildAt(it).findViewById<TextView>(R.id.tvTitle) }
        assertTrue(names.all { contrastBehind(it) >= 3.0 })
        assertEquals(2, names.map { it.currentTextColor }.distinct().size)
        touch(tabs.getChildAt(1))
        waitFor { records.adapter?.itemCount == 1 }
        assertEquals(1, records.adapter?.itemCount)
    }
}
