package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.view

import android.app.Activity
import android.view.ViewGroup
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
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.bet_result.GameVietnamLotteryResultActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.BetResultViewHolder
import standin.GameServerStandIn
import testing.waitFor

/** The Chinese result list shows a game's last ten draws from the stand-in, one ball per drawn number, and opens the full history. */
@RunWith(RobolectricTestRunner::class)
class GameBetResultListViewTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theLastTenSscDrawsAreListedAsBalls() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = GameBetResultListView(activity).apply { setSscResult() }
        activity.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        view.getLast10Lottery(7L)
        val list = view.findViewById<RecyclerView>(R.id.rvResult)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 && list.findViewHolderForAdapterPosition(0) != null }

        assertEquals(10, list.adapter?.itemCount)
        assertTrue(server.requestLog.toString(), server.requestLog.any { it.startsWith("GET /api/front/lottery/getLotteryResultByPage") })
        val row = list.findViewHolderForAdapterPosition(0) as BetResultViewHolder
        val turn = row.tvTurnNum.text.toString().toLong()
        assertTrue(turn >= System.currentTimeMillis() / 60_000 - 2)
        // The stand-in draws five digits per turn; each shows on its own ball.
        waitFor { row.rvBetResultList.childCount == 5 }
        val balls = (0 until row.rvBetResultList.childCount).map {
            row.rvBetResultList.getChildAt(it).findViewById<TextView>(R.id.contentView).text.toString()
        }
        assertEquals(java.util.Random(turn).let { r -> List(5) { r.nextInt(10).toString() } }, balls)

        view.findViewById<android.view.View>(R.id.rlHistory).performClick()
        assertEquals(GameVietnamLotteryResultActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
