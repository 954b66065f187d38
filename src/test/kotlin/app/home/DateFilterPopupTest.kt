package app.home

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.home.category2.GameListAdapter
import app.home.category2.HomeCategoryFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import testing.waitUntil

/** The lottery page's day filter: a northern-lottery row lists today's draws; another day picked lists that day's. */
@RunWith(RobolectricTestRunner::class)
class DateFilterPopupTest {

    @After
    fun tearDown() {
        GameConfigManager.navGameInfoData = null
        TimeUtil.selectedDays().clear()
    }

    @Test
    fun anotherDayPickedListsThatDaysGames() {
        val today = TimeUtil.defaultDay()
        val tomorrow = today % 7 + 1
        fun game(id: Long, day: Int) = NavGameInfoOutput.Game(gameId = id, name = "North $id", code = "mb$id",
            gameCateCode = "CP", open = 1, selfOpen = 1, sysOpen = 1, lotteryDaily = "$day")
        GameConfigManager.navGameInfoData = NavGameInfoOutput(listOf(
            NavGameInfoOutput.GameCate(code = "mb", typeName = "North", games = listOf(game(1, today), game(2, tomorrow)))
        ))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeCategoryFragment().apply {
            arguments = bundleOf("home_detail_category" to HomeFirstLevelMenuCategory.GameMenu.CP)
        }).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        fun row() = list.findViewHolderForAdapterPosition(0)?.itemView
        fun games() = (row()?.findViewById<RecyclerView>(R.id.rvGames)?.adapter as GameListAdapter?)?.currentList.orEmpty()
        waitUntil("today's draw listed") { games().map { it.gameId } == listOf(1L) }
        val days = activity.resources.getStringArray(R.array.week_day_array)
        assertEquals(days[today - 1], row()!!.findViewById<TextView>(R.id.tvDate).text.toString())

        row()!!.findViewById<View>(R.id.containerDateFilter).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val dayList = popup.contentView as RecyclerView
        waitUntil("the day list shows") { dayList.findViewHolderForAdapterPosition(tomorrow - 1) != null }
        dayList.findViewHolderForAdapterPosition(tomorrow - 1)!!.itemView.performClick()

        waitUntil("tomorrow's draw listed") { games().map { it.gameId } == listOf(2L) }
        assertEquals(days[tomorrow - 1], row()!!.findViewById<TextView>(R.id.tvDate).text.toString())
        assertEquals(false, popup.isShowing)
    }
}
