package app.game.bet

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lottery.AppContainer
import app.network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record.TaldaTorV2Activity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PhgChipsManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.funny.NavFunnyGameActivity
import standin.GameServerStandIn
import testing.waitUntil
import testing.endStart
import testing.logIn
import testing.startMainActivity
import testing.lastGame
import testing.openHomeGame
import testing.overlappingTexts
import testing.touch

/**
 * The funny game B bet page (NavFunnyGameActivity's registry page) against the stand-in: it shows the
 * open period and counts down, lists the player's chips, sums the selected ones, bets their total on
 * a play of the game, clears them by rebuilding the page, and fetches the next period when the
 * countdown ends.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class FunnyGameBBetFragmentTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        GameConfigManager.navGameInfoData = null
        GameConfigManager.zenvoDexData = null
        UserDataManager.loginData = null
        endStart(server, null)
    }

    @Test
    fun theHomesFunnyGameOpensItsBetPage() {
        // The stand-in's games: lottery 1 and the funny game 2
        server.gameIds += 2
        server.start.funnyGames += 2
        val controller = startMainActivity(server)

        // The home's game card: its tap goes to the lottery tab through the main screen (singleTask)
        val name = server.start.gameName(2)
        val opened = openHomeGame(controller, name)
        assertEquals("fsc2", GameConfigManager.lastGameCode)
        assertEquals(NavFunnyGameActivity::class.java.name, opened?.component?.className)

        val game = Robolectric.buildActivity(NavFunnyGameActivity::class.java, opened).setup().get()
        val b = page(game).viewBinding
        assertEquals(name, b.titleBar.text.toString())
        // The stand-in's period now open (or the one before, had the minute just turned)
        waitUntil("the open period") { (System.currentTimeMillis() / 60_000).let { b.turnNumberText.text.contains("$it") || b.turnNumberText.text.contains("${it - 1}") } }
        // A new user saved no chips: the page offers the default ones
        waitUntil("the chips") { page(game).chipSelector.childCount == 3 }
        controller.pause().stop().destroy()
    }

    /** A user with [balance] logged in at this test's stand-in, the funny game fsc_1 the last game, chips 10, 50, 100. */
    private fun logInWithTheFunnyGame(balance: Double) {
        ApiUrl.setBaseUrl(server.hostUrl)
        // The shared ApiClient reads ApiUrl once per run: point it at this test's stand-in
        ApiClient::class.java.getDeclaredField("retrofit").apply { isAccessible = true }
            .set(ApiClient.getInstance2(), ApiClient.getInstance2().createRetrofit(ApiUrl.getBaseUrl()))
        AppContainer.clearInstance()
        logIn(server, "funny-token")
        server.users["demo"]!!.balance = balance
        lastGame(NavGameInfoOutput.Game(gameId = 1, gameCode = "LOTTO1", name = "Fish 1", code = "fsc_1", cateCode = "fsc", open = 1, sysOpen = 1))
        PhgChipsManager.saveEditChipListString("10,50,100")
    }

    private fun page(activity: NavFunnyGameActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<FunnyGameBBetFragment>().single()

    @Test
    fun chipsSelectClearAndCountdown() {
        logInWithTheFunnyGame(balance = 1000.0)

        val activity = Robolectric.buildActivity(NavFunnyGameActivity::class.java).setup().get()
        val first = page(activity)
        val b = first.viewBinding
        waitUntil("the open period") { b.turnNumberText.text.contains("${System.currentTimeMillis() / 60_000}") }
        assertEquals("Fish 1", b.titleBar.text.toString())
        assertTrue(b.countDownTimer.text.toString(), b.countDownTimer.text.matches(Regex("00:[0-5]\\d")))

        waitUntil("the chips") { first.chipSelector.childCount == 3 }
        // The whole page on the phone's screen: the chips, the Bet chip and the clear button lie on it, apart
        waitUntil("the road map shown") { b.vRoadMap.isShown }
        assertEquals(emptyList<String>(), overlappingTexts(activity.window.decorView))
        touch(first.chipSelector.getChildAt(1))
        touch(first.chipSelector.getChildAt(2))
        waitUntil("the selected total") { b.betView.text.toString() == "150" }

        // Bet: the total goes on the game's play (the stand-in's odds file: Big/Small big)
        waitUntil("the plays") { first.plays.isNotEmpty() }
        touch(b.betView)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0)
        waitUntil("the bet taken") { server.bet.bets.isNotEmpty() }
        assertEquals(150.0, server.bet.bets.single().total, 0.001)
        assertEquals(850.0, server.users["demo"]!!.balance, 0.001)
        // The app reloads the balance half a second after the bet; the page shows it
        waitUntil("the page's balance after the bet") {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            b.balanceText.text.toString() == "850.00"
        }
        waitUntil("the bet announced") { first.betSvgaView?.visibility == android.view.View.VISIBLE }

        // The menu's unsettled entry: the bet records list the bet under its game, winnable at the odds it was taken at
        first.menuButton.performClick()
        first.menuButton.findViewById<View>(R.id.vUnsettle).performClick()
        val records = Robolectric.buildActivity(TaldaTorV2Activity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val recordPage = records.get()
        waitUntil("the game filter") { recordPage.findViewById<TextView>(R.id.tvSpGame).text.isNotEmpty() }
        recordPage.findViewById<Spinner>(R.id.spStatus).let { it.adapter.getView(1, null, it).performClick() }
        recordPage.findViewById<View>(R.id.tvSearch).performClick()
        // The records' potential prize (the unsettled bets' winnable) and the bet's row
        val prize = recordPage.findViewById<TextView>(R.id.tvBottomFourthText)
        waitUntil("the potential prize") { prize.text.contains("%.0f".format(150 * first.plays[0].odds!!)) }
        val list = recordPage.findViewById<RecyclerView>(R.id.rvTaldaTor)
        waitUntil("the bet listed") { list.adapter?.itemCount == 2 && list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(server.start.gameName(1), list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvGameName).text.toString())
        records.pause().stop().destroy()

        // Clear: the page is rebuilt with nothing selected
        touch(b.betImage)
        waitUntil("a new page") { page(activity) !== first }
        val second = page(activity)
        assertNotSame(first, second)
        waitUntil("the chips again") { second.chipSelector.childCount == 3 }
        assertEquals("0", second.viewBinding.betView.text.toString())
        assertFalse((0 until 3).any { second.chipSelector.getChildAt(it).isSelected })

        // The countdown ends: the next period is fetched and counted down again
        val asked = server.requestLog.count { it.startsWith("GET /api/front/gametime/game") }
        second.countDownTimerView.setCountDownStartTime(System.currentTimeMillis() - 1)
        waitUntil("the period fetched again") { server.requestLog.count { it.startsWith("GET /api/front/gametime/game") } > asked }
        waitUntil("counting again") { second.isBetEnabled }
    }

    @Test
    fun aBetOverTheBalanceIsRefusedAndTold() {
        logInWithTheFunnyGame(balance = 100.0)
        // The user's own odds and quotas fail: the page still loads the game's odds (its plays)
        server.route("GET", "/api/front/valrera/user") { server.fail(500, 500, "down") }

        val page = page(Robolectric.buildActivity(NavFunnyGameActivity::class.java).setup().get())
        waitUntil("the chips") { page.chipSelector.childCount == 3 }
        page.chipSelector.getChildAt(1).performClick()
        page.chipSelector.getChildAt(2).performClick()
        waitUntil("the plays, bets open") { page.plays.isNotEmpty() && page.isBetEnabled }
        page.viewBinding.betView.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0)

        // 150 over a balance of 100: the stand-in refuses it and the page tells why
        waitUntil("the refusal told") { ShadowToast.getTextOfLatestToast() == "balance not enough" }
        assertTrue(server.bet.bets.isEmpty())
        assertEquals(100.0, server.users["demo"]!!.balance, 0.001)
    }
}
