package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik

import android.graphics.Bitmap
import android.graphics.Canvas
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
import testing.waitUntil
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
        val chosen = names[0].currentTextColor // the colour of the chosen name ("All", at opening)
        // The names stand apart (not "AllEarnedSpent")
        fun words(t: TextView) = IntArray(2).also { t.getLocationOnScreen(it) }[0].let { it + t.totalPaddingLeft..it + t.width - t.totalPaddingRight }
        assertTrue(names.zipWithNext().all { (a, b) -> words(b).first - words(a).last >= 8 * history.resources.displayMetrics.density })
        touch(tabs.getChildAt(1))
        waitFor { records.adapter?.itemCount == 1 }
        assertEquals(1, records.adapter?.itemCount)

        // Touched, "Spent" alone has a bar under its name, one, in its chosen colour (the strip's base line aside)
        touch(tabs.getChildAt(2))
        waitUntil("Spent is chosen") { tabs.getChildAt(2).findViewById<TextView>(R.id.tvTitle).isSelected }
        val spent = tabs.getChildAt(2)
        val root = history.window.decorView
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        fun inWindow(v: View) = IntArray(2).also { v.getLocationInWindow(it) }
        val below = (inWindow(spent)[1] + spent.findViewById<View>(R.id.tvTitle).bottom) until
            (inWindow(history.findViewById(R.id.layout))[1] + history.findViewById<View>(R.id.indicator2).top)
        val bar = (0 until shot.width).filter { x -> below.any { shot.getPixel(x, it) == chosen } }
        assertTrue(bar.isNotEmpty() && bar.size == bar.last() - bar.first() + 1)
        assertTrue(bar.all { it in inWindow(spent)[0] until inWindow(spent)[0] + spent.width })
    }
}
