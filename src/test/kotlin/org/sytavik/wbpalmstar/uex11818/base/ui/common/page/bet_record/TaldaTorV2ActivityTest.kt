package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import standin.GameServerStandIn
import standin.BetRecordStandIn
import standin.BetStandIn
import testing.contrastBehind
import testing.overlappingTexts
import testing.touch
import testing.waitFor
import testing.waitUntil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import testing.logInDemo

/** The bet records page lists the day's settled lottery bets from the stand-in when searched, with their totals, and a bet's detail with its play. */
@RunWith(RobolectricTestRunner::class)
class TaldaTorV2ActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        GameConfigManager.zenvoDexData = null
        GameConfigManager.navGameInfoData = null
        server.stop()
    }

    @Test
    fun searchingListsTheDaysSettledBetsWithTheirTotals() {
        val won = server.betRecords.place("demo", 1, "Fast 3", "202601010001", 10.0)
        server.betRecords.settle(won.orderNo, 25.0)
        server.betRecords.place("demo", 1, "Fast 3", "202601010002", 5.0)
        logInDemo(server, "record-token")
        // The home configuration the app loaded before the menu opens this page: the lottery category and its games.
        GameConfigManager.zenvoDexData = ZenvoDexOutput(gameCatList = listOf(ZenvoDexOutput.GameCategory(typeName = "Lottery", code = "CP")))
        GameConfigManager.navGameInfoData = NavGameInfoOutput(
            listOf(NavGameInfoOutput.GameCate(code = "k3", typeName = "K3", games = listOf(NavGameInfoOutput.Game(gameId = 1, name = "Fast 3"))))
        )

        val activity = Robolectric.buildActivity(TaldaTorV2Activity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvTaldaTor)
        waitFor { activity.findViewById<TextView>(R.id.tvSpGame).text.isNotEmpty() }
        activity.findViewById<View>(R.id.tvSearch).performClick()
        waitFor { list.adapter?.itemCount == 2 }
        assertTrue(server.requestLog.toString(), server.requestLog.contains("POST /api/front/bet/settlelist/game/date"))

        // The settled bet and the list's footer; the unsettled bet is not among the settled records.
        assertEquals(2, list.adapter?.itemCount)
        val totalBet = activity.findViewById<TextView>(R.id.tvBottomThirdText).text.toString()
        assertTrue(totalBet, totalBet.contains("10"))
        val totalWin = activity.findViewById<TextView>(R.id.tvBottomFourthText).text.toString()
        assertTrue(totalWin, totalWin.contains("25"))
    }

    @Test
    fun anEarlierDateFromTheDateFilterListsThatDaysOtherGameOrdersWithTheirTotals() {
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val today = day.format(Date())
        val yesterday = day.format(Date(System.currentTimeMillis() - 86_400_000L))
        server.betRecords.thirdOrders += BetRecordStandIn.ThirdOrder("demo", "T1", "AG", "AG Live", "LIVE", 10.0, 5.0, yesterday)
        server.betRecords.thirdOrders += BetRecordStandIn.ThirdOrder("demo", "T2", "EVO", "Evo Live", "LIVE", 20.0, -3.0, yesterday)
        server.betRecords.thirdOrders += BetRecordStandIn.ThirdOrder("demo", "T3", "AG", "AG Live", "LIVE", 7.0, 1.0, today)
        logInDemo(server, "record-token")
        // A live-games category only: its tab is the first, so the page opens on its orders of today.
        GameConfigManager.zenvoDexData = ZenvoDexOutput(gameCatList = listOf(ZenvoDexOutput.GameCategory(typeName = "Live", code = "LIVE")))

        val activity = Robolectric.buildActivity(TaldaTorV2Activity::class.java).setup().get()
        val count = activity.findViewById<TextView>(R.id.tvBottomFirstText)
        waitUntil("today's order count") { count.text.toString() == "1" }

        // The date filter's second day is yesterday; searching asks for that day's orders.
        val dates = activity.findViewById<Spinner>(R.id.spDate)
        dates.adapter.getView(1, null, dates).performClick()
        activity.findViewById<View>(R.id.tvSearch).performClick()
        waitUntil("yesterday's order count") { count.text.toString() == "2" }

        val betAmount = activity.findViewById<TextView>(R.id.tvBottomSecondText).text.toString()
        assertTrue(betAmount, betAmount.contains("30"))
        val prize = activity.findViewById<TextView>(R.id.tvBottomFourthText).text.toString()
        assertTrue(prize, prize.contains("2"))
        assertEquals(View.VISIBLE, count.visibility)
    }

    @Test
    fun theUnsettledStatusListsOpenBetsWithTheirPotentialPrize() {
        server.betRecords.settle(server.betRecords.place("demo", 1, "Fast 3", "202601010001", 10.0).orderNo, 25.0)
        server.betRecords.place("demo", 1, "Fast 3", "202601010002", 5.0)
        logInDemo(server, "record-token")
        GameConfigManager.zenvoDexData = ZenvoDexOutput(gameCatList = listOf(ZenvoDexOutput.GameCategory(typeName = "Lottery", code = "CP")))

        val activity = Robolectric.buildActivity(TaldaTorV2Activity::class.java).setup().get()
        waitFor { activity.findViewById<TextView>(R.id.tvSpGame).text.isNotEmpty() }
        // The status filter's second entry is the unsettled bets; searching asks for them.
        val statuses = activity.findViewById<Spinner>(R.id.spStatus)
        statuses.adapter.getView(1, null, statuses).performClick()
        activity.findViewById<View>(R.id.tvSearch).performClick()
        val prize = activity.findViewById<TextView>(R.id.tvBottomFourthText)
        waitUntil("the potential prize") { prize.text.contains("10") }

        assertTrue(server.requestLog.toString(), server.requestLog.contains("POST /api/front/bet/unsettlelist/game/date"))
        val totalBet = activity.findViewById<TextView>(R.id.tvBottomThirdText).text.toString()
        assertTrue(totalBet, totalBet.contains("5"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvBottomSecondText).visibility)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anOpenBetsDetailShowsItsPlayAndPick() {
        // The app's bets on the open period: big on the sum of lottery 1 (play category BS), then on Obsanor game 2 GREEN and the number 0
        fun line(cate: String, play: String, money: Double) = mapOf("playCate" to cate, "play" to play, "betInfo" to play, "money" to money, "betNum" to 1.0, "multiple" to 1.0)
        val turn = "${System.currentTimeMillis() / 60_000}"
        server.bet.bets += BetStandIn.TakenBet("demo", 1.0, turn, 5.0, false, lines = listOf(line("BS", "BIG", 5.0)))
        server.start.obsanorGames += 2
        server.bet.bets += BetStandIn.TakenBet("demo", 2.0, turn, 20.0, false, lines = listOf(line("COLOR", "GREEN", 10.0), line("NUMBER", "0", 10.0)))
        logInDemo(server, "record-token")
        GameConfigManager.zenvoDexData = ZenvoDexOutput(gameCatList = listOf(ZenvoDexOutput.GameCategory(typeName = "Lottery", code = "CP")))
        GameConfigManager.navGameInfoData = NavGameInfoOutput(listOf(NavGameInfoOutput.GameCate(code = "obsanor", typeName = "Obsanor",
            games = listOf(NavGameInfoOutput.Game(gameId = 2, name = "Obsanor 2", code = "obsanor2", cateCode = "obsanor")))))

        val activity = Robolectric.buildActivity(TaldaTorV2Activity::class.java).setup().get()
        waitFor { activity.findViewById<TextView>(R.id.tvSpGame).text.isNotEmpty() }
        // The filters show each caption once
        assertEquals(emptyList<String>(), overlappingTexts(activity.window.decorView))
        val statuses = activity.findViewById<Spinner>(R.id.spStatus)
        statuses.adapter.getView(1, null, statuses).performClick()
        touch(activity.findViewById(R.id.tvSearch))
        val list = activity.findViewById<RecyclerView>(R.id.rvTaldaTor)
        // Each bet line is a bet of its own, newest first, with its footer
        waitUntil("the bets listed") { list.adapter?.itemCount == 4 }
        /** Opens the detail of the bet at [position]: its play and its pick. */
        fun detail(position: Int): Pair<String, TextView> {
            fun row() = list.findViewHolderForAdapterPosition(position)?.itemView
            list.scrollToPosition(position)
            waitUntil("the bet at $position on the screen") { row()?.findViewById<View>(R.id.ivDetailInfoBtn)?.getGlobalVisibleRect(Rect()) == true }
            touch(row()!!.findViewById(R.id.ivDetailInfoBtn))
            waitUntil("the detail open") { row()?.findViewById<View>(R.id.tvPlayRule)?.isShown == true }
            return row()!!.findViewById<TextView>(R.id.tvPlayRule).text.toString() to row()!!.findViewById(R.id.tvBetInfo)
        }
        assertEquals("Number" to "0", detail(0).let { (play, pick) -> play to pick.text.toString() })
        val green = detail(1)
        assertEquals("Color" to Color.parseColor("#3CC878"), green.let { (play, pick) -> play to (pick.background as GradientDrawable).color?.defaultColor })
        // The colour chip's word and the order number are drawn apart from what lies behind them (colours looked up by name)
        assertEquals("G", green.second.text.toString())
        assertTrue(contrastBehind(green.second) >= 2.0)
        assertTrue(contrastBehind(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.tvOrderNo)) >= 3.0)
        assertEquals("BS - BIG" to "BIG", detail(2).let { (play, pick) -> play to pick.text.toString() })
        // The row reads as its views mean: the game over its turn and order number, the copy button in the order number, the amounts side by side under their labels, buttons a finger can take
        val row = list.findViewHolderForAdapterPosition(2)!!.itemView
        fun box(id: Int) = row.findViewById<View>(id).let { Rect(it.left, it.top, it.right, it.bottom) }
        assertTrue(box(R.id.tvGameName).bottom <= box(R.id.tvTurnNum).top && box(R.id.tvTurnNum).bottom <= box(R.id.tvOrderNo).top)
        assertTrue(box(R.id.tvOrderNo).contains(box(R.id.ivCopyBtn)))
        assertTrue(box(R.id.tvBetAmountTitle).bottom <= box(R.id.tvBetAmount).top && box(R.id.tvBetAmount).right < box(R.id.tvRewardMoneyTitle).left)
        assertEquals(box(R.id.tvBetAmountTitle).top, box(R.id.tvRewardMoneyTitle).top)
        assertTrue(listOf(R.id.ivDetailInfoBtn, R.id.ivCopyBtn).all { box(it).height() >= 48 && box(it).width() >= 48 })
        assertEquals(emptyList<String>(), overlappingTexts(activity.window.decorView))
        // The game tabs' names are drawn
        fun views(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        val tabs = views(activity.window.decorView).filterIsInstance<RecyclerView>().first { it.adapter is app.ui.filter.TitleFilterAdapter }
        val names = (0 until tabs.childCount).map { tabs.getChildAt(it).findViewById<TextView>(R.id.title) }
        assertTrue(names.isNotEmpty() && names.all { contrastBehind(it) >= 3.0 })
    }
}
