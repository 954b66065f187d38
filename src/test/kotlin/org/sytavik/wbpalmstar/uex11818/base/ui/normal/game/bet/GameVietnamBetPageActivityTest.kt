package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.lottery.AppContainer
import app.lottery.GameTimeViewModel
import app.registry.AppContextHolder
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GardeLixManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PlayManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import standin.BetStandIn
import standin.GameServerStandIn
import java.time.Duration
import testing.openHomeGame
import testing.startMainActivity
import testing.overlappingTexts
import testing.touch
import testing.waitFor
import testing.waitUntil

/**
 * The lottery game page (NavPage.Main.LotteryGame for the stand-in's lottery 1, vn1): the top info's
 * period and countdown, the game's plays with their odds and headings, a pick bet from the bet bar; a bet with
 * nothing picked, one the server refuses, the quota and the clear button; the top bar's count of the period's bets and
 * its next period after one.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class GameVietnamBetPageActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private var splash: ActivityController<SplashActivity>? = null
    private var main: ActivityController<MainActivity>? = null
    private var page: ActivityController<GameVietnamBetPageActivity>? = null

    @After
    fun tearDown() {
        page?.pause()?.stop()?.destroy()
        main?.pause()?.stop()?.destroy()
        splash?.pause()?.stop()?.destroy()
        UserMessageService.job?.cancel()
        UserDataManager.loginData = null
        GameConfigManager.navGameInfoData = null
        AppContextHolder.setServerUrls(null)
        server.stop()
    }

    /** The view whose text is [text] (or starts so, with [prefix]) under [view] (a shown one unless [shown] is false), if any. */
    private fun shownText(view: View?, text: String, shown: Boolean = true, prefix: Boolean = false): View? = when {
        view == null || shown && !view.isShown -> null
        view is TextView -> view.takeIf { if (prefix) it.text.startsWith(text) else it.text.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownText(view.getChildAt(it), text, shown, prefix) }
        else -> null
    }

    /** Whether the latest toast (the app's toast layout) says [text]. */
    private fun toasted(text: String) = shownText(ShadowToast.getLatestToast()?.view, text, shown = false) != null

    /** Whether the latest dialog's text starts with [text]. */
    private fun told(text: String) = shownText(ShadowDialog.getLatestDialog()?.window?.decorView, text, shown = false, prefix = true) != null

    private fun click(root: View, text: String) {
        waitUntil("$text shown") { shownText(root, text) != null }
        var view = shownText(root, text)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    /** Starts the app for a user with [balance] (a bet not too close to the period's end) once the poll brought the odds. */
    private fun start(balance: Double): MainActivity {
        if (System.currentTimeMillis() % 60_000 > 40_000) Thread.sleep(60_500 - System.currentTimeMillis() % 60_000)
        main = startMainActivity(server, onSplash = { splash = it }) {
            server.tokens["bet-token"] = "demo"
            UserDataManager.loginData = LoginOutput.Data(token = "bet-token", testFlag = 0)
            server.users["demo"]!!.balance = balance
        }
        // The poll fetches the odds file anew: an earlier test's poll may have taken the version and ended before its file
        GameConfigManager.setOddsVersion("")
        PlayManager.setMOddsAndQuotaData(null)
        Robolectric.buildService(UserMessageService::class.java).create().startCommand(0, 1)
        waitUntil("the odds file") { PlayManager.mOddsAndQuotaData?.playComList?.any { it?.gameCode == "vn1" } == true }
        return main!!.get()
    }

    private fun open(intent: android.content.Intent?): GameVietnamBetPageActivity {
        val page = Robolectric.buildActivity(GameVietnamBetPageActivity::class.java, intent).setup().also { this.page = it }.get()
        val time = ViewModelProvider(page, AppContainer.getInstance())[GameTimeViewModel::class.java]
        waitUntil("the open period") { time.turnNum.value.isNotEmpty() }
        return page
    }

    private fun bet(page: GameVietnamBetPageActivity, multiple: String) {
        page.findViewById<EditText>(R.id.etBetMultiple).setText(multiple)
        page.findViewById<View>(R.id.btnBet).performClick()
    }

    @Test
    fun theHomesLotteryOpensItsPageAndAPickIsBet() {
        start(balance = 123_456_789.0)
        val opened = openHomeGame(main!!, "Lottery 1")
        assertEquals("vn1", GameConfigManager.lastGameCode)
        assertEquals(GameVietnamBetPageActivity::class.java.name, opened?.component?.className)

        val page = open(opened)
        val root = page.window.decorView
        // The top info: the game, the period now open (numbered by the minute) and the seconds left to bet
        val period = page.findViewById<TextView>(R.id.rewardValue)
        val countdown = page.findViewById<TextView>(R.id.topRewardValue)
        waitUntil("period and countdown") { period.text.isNotEmpty() && countdown.text.isNotEmpty() }
        assertEquals("Lottery 1", page.findViewById<TextView>(R.id.gameNameText).text.toString())
        val minute = System.currentTimeMillis() / 60_000
        assertTrue(period.text.toString(), period.text.toString().toLong() in minute - 1..minute)
        assertTrue(countdown.text.toString(), countdown.text.toString().toLong() in 0..55)
        waitUntil("the period's bets asked") { server.requestLog.any { it.startsWith("GET /api/front/bet/gameUnsettlelist/game") } }
        // The plays with their odds (the stand-in's odds file)
        waitUntil("the odds") { shownText(root, "1.98") != null && shownText(root, "1.95") != null }
        // Their groups' headings in words
        waitUntil("the headings") { shownText(root, "Big/Small") != null && shownText(root, "Odd/Even") != null }

        click(root, "BIG")
        bet(page, "300")
        // The bar's total: the multiple times the play's least stake (1), once per pick
        assertTrue(page.findViewById<TextView>(R.id.tvTotalBetMoney).text.startsWith("300"))
        // The bar's texts, the multiple, the total, the wider balance and the Bet button, lie apart on the screen
        assertEquals(emptyList<String>(), overlappingTexts(page.findViewById(R.id.betBar)))
        waitUntil("the bet taken") { server.bet.bets.isNotEmpty() }
        val taken = server.bet.bets.single()
        assertEquals(300.0, taken.total, 0.001)
        assertEquals(period.text.toString(), taken.turnNum)
        assertEquals(123_456_489.0, server.users["demo"]!!.balance, 0.001)
        waitUntil("the bet confirmed") { toasted("Bet placed.") }
        assertTrue(GardeLixManager.funBetMap.isEmpty())
    }

    @Test
    fun nothingPickedIsNotSentAndARefusedBetIsTold() {
        // Big/Small at 2.35 a bet, Odd/Even at 2.05
        server.timeline.odds += "playQuotaComList" to listOf("BS#BIG,BS#SMALL" to 2.35, "OE#ODD,OE#EVEN" to 2.05).map { (plays, least) ->
            mapOf("id" to 2, "gameId" to 1, "gameCode" to "vn1", "plays" to plays, "minMoney" to least, "maxMoney" to 5000.0, "maxTurnMoney" to 20000.0)
        }
        start(balance = 100.57)
        GameConfigManager.lastGameCode = "vn1"
        val page = open(null)
        val root = page.window.decorView
        waitUntil("the odds") { shownText(root, "1.98") != null }

        bet(page, "50")
        waitUntil("asked to pick") { told("Please choose a bet.") }
        ShadowDialog.getLatestDialog().dismiss()

        // 2 x 60 over a balance of 100.57: the stand-in refuses it and the page tells why
        // The bar's total and balance after, to the cent: ODD 2.05 x 3 (as doubles 6.1499999…), then BIG 2.35 x 3 too
        click(root, "ODD")
        page.findViewById<EditText>(R.id.etBetMultiple).setText("3")
        assertEquals("6.15", page.findViewById<TextView>(R.id.tvTotalBetMoney).text.toString())
        touch(shownText(root, "BIG")!!)
        assertEquals("87.37", page.findViewById<TextView>(R.id.tvBalance).text.toString())
        // The first pick's quota (the stand-in's: 5000 a bet)
        page.findViewById<View>(R.id.btnChase).performClick()
        waitUntil("the quota told") { told("The maximum bet is 5,000") }
        ShadowDialog.getLatestDialog().dismiss()
        bet(page, "60")
        waitUntil("the refusal told") { toasted("balance not enough") }
        assertTrue(server.requestLog.count { it.startsWith("POST /api/front/bet/add") } == 1)
        assertTrue(server.bet.bets.isEmpty())
        assertEquals(100.57, server.users["demo"]!!.balance, 0.001)
        assertEquals(2, GardeLixManager.funBetMap.size)

        // Clear: nothing picked, the multiple back to 1
        page.findViewById<View>(R.id.btnClear).performClick()
        waitUntil("cleared") { GardeLixManager.funBetMap.isEmpty() && page.findViewById<EditText>(R.id.etBetMultiple).text.toString() == "1" }
    }

    /** A bet of demo's in the stand-in's period [turn] of vn1, taken [age] ms ago (the top bar counts it when it is as old again). */
    private fun takenBet(turn: Long, age: Long) =
        BetStandIn.TakenBet("demo", 1, "$turn", 1.0, instant = false, addTime = System.currentTimeMillis() - age).also { server.bet.bets += it }

    @Test
    fun theTopBarCountsThePeriodsBetAndTheNextBetKeepsThePlays() {
        start(balance = 100.0)
        GameConfigManager.lastGameCode = "vn1"
        takenBet(server.openTurn(), age = 1_000)
        val page = open(null)
        val root = page.window.decorView
        waitUntil("the bet counted") { page.findViewById<TextView>(R.id.statusIcon).text.toString() == "1" }
        // A bet after the count: the cleared list shows its plays again
        click(root, "BIG")
        bet(page, "4")
        waitUntil("the bet confirmed") { server.bet.bets.size == 2 && toasted("Bet placed.") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val plays = listOf("BIG", "SMALL", "ODD", "EVEN")
        assertEquals(plays, plays.filter { shownText(root, it) != null })
    }

    @Test
    fun afterAPeriodWithABetTheTopBarShowsTheNextPeriod() {
        // Periods of 10 s: betting closes after 5
        server.periodMillis = 10_000
        start(balance = 100.0)
        GameConfigManager.lastGameCode = "vn1"
        // A minute-old bet in the open period and in the next, so the page's first period has one
        val turn = server.openTurn()
        takenBet(turn, age = 60_000)
        takenBet(turn + 1, age = 60_000)
        val page = open(null)
        val period = page.findViewById<TextView>(R.id.rewardValue)
        waitUntil("the period") { period.text.isNotEmpty() }
        val next = "${period.text.toString().toLong() + 1}"
        // The countdown's seconds run as the clock does
        waitFor(15_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); period.text.toString() == next }
        assertEquals(next, period.text.toString())
    }
}
