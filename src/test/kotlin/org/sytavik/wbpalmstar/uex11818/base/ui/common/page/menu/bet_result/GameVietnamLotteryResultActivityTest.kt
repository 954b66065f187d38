package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.bet_result

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lottery.AppContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.graphics.Rect
import android.view.View
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import standin.GameServerStandIn
import testing.lastGame
import testing.waitFor

/** The lottery results page lists the current game's draws from the stand-in, newest first, and the next page's when dragged at its bottom. */
@RunWith(RobolectricTestRunner::class)
class GameVietnamLotteryResultActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        GameConfigManager.navGameInfoData = null
        server.stop()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theGamesDrawsAreListedNewestFirst() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        // The game the user last played, from the navigation game list the app loaded.
        GameConfigManager.navGameInfoData = NavGameInfoOutput(
            listOf(NavGameInfoOutput.GameCate(code = "ssc", games = listOf(NavGameInfoOutput.Game(gameId = 7, name = "Fast SSC", code = "fssc", cateCode = "ssc"))))
        )
        // A visitor's bet in a game (LivePlayBetTest) leaves the one-time lock that keeps the game across the
        // login; it would skip this choice, so the page would show no game. The test starts without it.
        GameConfigManager.lockLastGameCode = false
        GameConfigManager.setLastGameCode("fssc")

        val activity = Robolectric.buildActivity(GameVietnamLotteryResultActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvResult)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }

        assertEquals(100, list.adapter?.itemCount)
        assertTrue(server.requestLog.toString(), server.requestLog.contains("GET /api/front/lottery/getLotteryResultByPage"))
        val lastTurn = System.currentTimeMillis() / 60_000 - 1
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        val firstTurn = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_turn_num).text.toString()
        assertTrue(firstTurn, firstTurn.toLong() in lastTurn - 1..lastTurn)
        assertEquals("Fast SSC", activity.findViewById<TextView>(R.id.gameNameText).text.toString())

        // The SSC options: numbers, big/small, odd/even.
        assertEquals("大小", activity.findViewById<RadioButton>(R.id.betResultRadioButton2).text.toString())

        // Dragged at its bottom, the list adds the next page's draws, the older ones.
        list.scrollToPosition(99)
        shadowOf(Looper.getMainLooper()).idle()
        // Scrolled to, the last row lies whole on the screen
        val last = list.findViewHolderForAdapterPosition(99)!!.itemView.findViewById<View>(R.id.root_item)
        assertTrue(Rect().let { last.getGlobalVisibleRect(it) && it.height() == last.height })
        val inserted = mutableListOf<Pair<Int, Int>>()
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart to itemCount }
        })
        val (x, y) = list.width / 2f to list.height / 2f
        val t = SystemClock.uptimeMillis()
        for ((action, dy) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to -200f, MotionEvent.ACTION_UP to -200f)) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y + dy, 0))
        }
        waitFor { list.adapter?.itemCount == 200 }
        // Reported to the list as inserted after the first page
        assertEquals(listOf(100 to 100), inserted)
        list.scrollToPosition(199)
        waitFor { list.findViewHolderForAdapterPosition(199) != null }
        val lastShown = list.findViewHolderForAdapterPosition(199)!!.itemView.findViewById<TextView>(R.id.tv_turn_num).text.toString().toLong()
        // (one less when a new period began between the two pages)
        assertTrue("$lastShown", lastShown in firstTurn.toLong() - 199..firstTurn.toLong() - 198)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aGamesLastPeriodShowsTheNumbersDrawnSideBySide() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        server.start.obsanorGames += 9
        for (game in listOf(NavGameInfoOutput.Game(gameId = 5, name = "North", code = "vn5", cateCode = "VN"), NavGameInfoOutput.Game(gameId = 9, name = "Obsanor 1", code = "obsanor9", cateCode = "obsanor"))) {
            lastGame(game)
            val activity = Robolectric.buildActivity(GameVietnamLotteryResultActivity::class.java).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.rvResult)
            // The options that these games show (no game branch labels them) have words
            assertTrue(listOf(R.id.betResultRadioButton1, R.id.betResultRadioButton2, R.id.betResultRadioButton3).map { activity.findViewById<RadioButton>(it) }.all { !it.isShown || it.text.isNotEmpty() })
            waitFor { list.findViewHolderForAdapterPosition(0) != null }
            val row = list.findViewHolderForAdapterPosition(0)!!.itemView
            val numbers = row.findViewById<RecyclerView>(R.id.rv_bet_result_list).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_content) } }
            val drawn = server.betRecords.drawOf("${game.gameId}", row.findViewById<TextView>(R.id.tv_turn_num).text.toString().toLong())["openNum"]
            assertEquals(drawn, numbers.joinToString(",") { it.text })
            // On the screen, on one line, one beside the other
            val boxes = numbers.map { Rect().apply { assertTrue(it.getGlobalVisibleRect(this)) } }
            assertTrue(boxes.zipWithNext().all { (a, b) -> a.top == b.top && a.right <= b.left })
        }
    }
}
