package org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import indicator.TabIndicatorView
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.TaskType
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter.dialog.MissionCenterResultDialog
import standin.GameServerStandIn
import testing.PromotionStart
import testing.await
import testing.contrastBehind
import testing.overlappingTexts
import testing.pressMineRow
import testing.touch
import testing.waitFor
import testing.waitUntil

/**
 * The mission centre, opened from the mine page's row that the served config's questSystemOpen shows, lists the user's
 * quests from the stand-in, and the execute button of a quest whose reward is claimable claims it (the award goes to
 * the balance) and shows the award in the result dialog.
 */
@RunWith(RobolectricTestRunner::class)
class MissionCenterActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private val start = PromotionStart(server)

    @After
    fun tearDown() {
        start.close()
        UserDataManager.loginData = null
        server.stop()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun claimsTheRewardOfACompletedQuest() {
        server.questSystemOpen = "1"
        // six daily quests, the last one's reward claimable
        for (id in 1L..5L) server.mission.addQuest("demo", id, "Deposit $id times today", "DAILY", "IN_PROGRESS", rewardValue = 1.0)
        server.mission.addQuest("demo", 7L, "Bet 100 today", "DAILY", "CLAIMABLE", rewardValue = 5.0)
        val balance = server.users["demo"]!!.balance

        val main = start.openMine("quest-token")
        pressMineRow(start.main, main.getString(R.string.menu_item_mission_center))
        val open = shadowOf(main).nextStartedActivity
        assertEquals(MissionCenterActivity::class.java.name, open.component?.className)
        val activity = Robolectric.buildActivity(MissionCenterActivity::class.java, open).setup().get()
        val tasks = activity.findViewById<RecyclerView>(R.id.rvTask)
        waitFor { tasks.adapter?.itemCount == 6 }
        assertEquals(6, tasks.adapter?.itemCount)
        // The task type tabs are laid out with the loaded quests
        val tabs = activity.findViewById<RecyclerView>(R.id.rvCategory)
        waitFor { tabs.childCount > 0 }
        assertEquals(TaskType.entries.size, tabs.adapter?.itemCount)
        // Their names are drawn
        val names = (0 until tabs.childCount).map { tabs.getChildAt(it).findViewById<TextView>(R.id.tvTitle) }
        assertTrue(names.all { contrastBehind(it) >= 3.0 })
        // The quest's card: its reward under the header, apart from the type and the button
        assertEquals(emptyList<String>(), overlappingTexts(tasks.getChildAt(0)))
        // The tab whose quests are shown is drawn chosen, at opening and after each touch
        fun chosen() = (0 until tabs.childCount).map { tabs.getChildAt(it) }
            .filter { it.findViewById<TextView>(R.id.tvTitle).isSelected }.map { tabs.getChildAdapterPosition(it) }
        waitUntil("the Daily tab chosen at opening") { chosen() == listOf(TaskType.DAILY.ordinal) }
        // its bar is drawn in its name's colour; the heading reads on the banner
        val daily = tabs.findViewHolderForAdapterPosition(TaskType.DAILY.ordinal)!!.itemView as ViewGroup
        val bar = daily.children.filterIsInstance<TabIndicatorView>().single()
        val drawn = Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888).also { bar.draw(Canvas(it)) }
        assertEquals(daily.findViewById<TextView>(R.id.tvTitle).currentTextColor, drawn.getPixel(bar.width / 2, bar.height / 2))
        waitUntil("the heading reads on the banner, the title bar on its ground") {
            listOf(R.id.tvSlogan, R.id.tvTitleBarTitle).all { contrastBehind(activity.findViewById(it)) >= 4.5 }
        }
        // a finger drags the list up (the banner scrolls away); the tabs stay clear of the title bar's back sign
        fun dragUp() {
            val (x, y) = IntArray(2).also { tasks.getLocationInWindow(it) }.map { it + 10f }
            for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex())
                activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, i * 16L, action, x, y - i * 300, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        }
        dragUp()
        for (type in listOf(TaskType.BASIC, TaskType.WEEKLY, TaskType.DAILY)) {
            touch(tabs.findViewHolderForAdapterPosition(type.ordinal)!!.itemView)
            waitUntil("only the touched $type tab chosen") { chosen() == listOf(type.ordinal) }
        }
        waitFor { tasks.adapter?.itemCount == 6 }

        // the list dragged to its end: the last quest's Claim lies above the recovery sign and a touch claims it
        dragUp()
        fun last() = tasks.findViewHolderForAdapterPosition(5)?.itemView
        touch(last()!!.findViewById(R.id.ivExecute))
        waitFor { server.mission.quests["demo"]!!.last()["taskOverallStatus"] == "COMPLETED" }
        assertEquals("COMPLETED", server.mission.quests["demo"]!!.last()["taskOverallStatus"])
        assertEquals(balance + 5.0, server.users["demo"]!!.balance, 0.001)
        // The award-only result shows the award's amount
        val result = await({ "the result dialog" }) {
            activity.supportFragmentManager.fragments.filterIsInstance<MissionCenterResultDialog>().firstOrNull()?.dialog?.window?.decorView
        }
        val amount = result.findViewById<TextView>(R.id.tvSecondBonusValue)
        assertEquals("5", amount.text.toString())
        assertEquals(View.VISIBLE, amount.visibility)
        // The claimed quest's card reads Completed
        waitUntil("the card reads Completed") { last()?.findViewById<TextView>(R.id.tvStatus)?.text.toString() == "Completed" }
        // and shows no figures once laid out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(emptyList<String>(), listOf(R.id.tvProgress, R.id.tvTarget, R.id.tvPercentage)
            .map { last()!!.findViewById<TextView>(it) }.filter { it.isShown }.map { it.text.toString() })
    }
}
