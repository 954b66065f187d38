/*
 * Runs ObsanorPlayFragment in a Robolectric activity against a local TLS game server, with one
 * game and one bet seeded for the current minute's period and a fixed two-row play supplied by an
 * overridden GameConfigViewModel. The API client is repointed at the server before the fragment
 * starts. The test then waits in turn for the countdown bar, the bet count and amount, the two
 * option rows and the ten number cards. It touches a number and checks that the pick reaches both
 * the callback and the play data. tearDown resets the shared game info and view-model store, so
 * later tests do not see this game or its view models.
 */
package app.obsanor

import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lottery.AppContainer
import app.lottery.GameConfigViewModel
import app.network.ApiClient
import app.obsanor.item.ObsanorPlayFragment
import lottery.TopInfoViewModel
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
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.bet.PlayItemShapeType
import org.sytavik.wbpalmstar.uex11818.base.viewmodel.AppViewModelStore
import org.sytavik.wbpalmstar.uex11818.model.data.LiveGamePlayData
import org.sytavik.wbpalmstar.uex11818.model.data.LiveGamePlayItemData
import org.sytavik.wbpalmstar.uex11818.model.data.LiveGameSubPlayData
import standin.BetStandIn
import standin.GameServerStandIn
import testing.waitUntil
import testing.lastGame
import testing.touch

/** The Obsanor play page: the period's countdown and bets from the stand-in, the colour and number options, a pick. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ObsanorPlayFragmentTest {
    /**
     * Each test instance starts its own server and trusts its certificate at construction;
     * tearDown stops it.
     */
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        // navGameInfoData is process-wide, so it is nulled to keep this test's game out of the
        // next test.
        GameConfigManager.navGameInfoData = null
        // The app-wide store would otherwise keep TopInfoViewModel and others bound to this
        // server's data.
        AppViewModelStore.instance().viewModelStore.clear()
        server.stop()
    }

    /**
     * Every content gets the same odd, so odds stays as long as contents: three colours with "2"
     * give odds ["2", "2", "2"].
     */
    private fun item(shape: PlayItemShapeType, contents: List<String>, odd: String) = LiveGamePlayItemData().apply {
        this.shape = shape
        this.contents = contents
        mostAmount = 1
        odds.addAll(contents.map { odd })
    }

    @Test
    fun thePeriodItsBetsAndTheOptionsAreShownAndAnOptionIsPicked() {
        // The private retrofit field was built for an earlier base URL, so it is replaced through
        // reflection with one built on the server's URL; without this, requests would go to the
        // old host.
        ApiUrl.setBaseUrl(server.hostUrl)
        ApiClient::class.java.getDeclaredField("retrofit").apply { isAccessible = true }
            .set(ApiClient.getInstance2(), ApiClient.getInstance2().createRetrofit(ApiUrl.getBaseUrl()))
        // Cached container and view models are dropped so the fragment creates fresh ones that
        // read this server.
        AppContainer.clearInstance()
        AppViewModelStore.instance().viewModelStore.clear()
        lastGame(NavGameInfoOutput.Game(gameId = 7, name = "Obsanor 1", code = "obsanor_7", cateCode = "obsanor", open = 1, sysOpen = 1))
        val now = System.currentTimeMillis()
        // The period id is the current minute's number. For example, now = 125_000 ms gives
        // (125_000 - 5_000) / 60_000 = 2, so the bet of 30.0 by "demo" on game 7 is filed under
        // period "2".
        server.bet.bets += BetStandIn.TakenBet("demo", 7, "${(now - now % 60_000) / 60_000}", 30.0, instant = false)
        // The game's play: the colours, then the numbers
        val play = LiveGamePlayData(listOf(
            LiveGameSubPlayData(listOf(item(PlayItemShapeType.RECTANGLE_COLOR, listOf("GREEN", "VIOLET", "RED"), "2"))),
            LiveGameSubPlayData(listOf(item(PlayItemShapeType.RECTANGLE_NUMBER, (0..9).map { "$it" }, "9"))),
        ))
        // Counts onPlayItemClicked calls; a single touch must raise it to exactly 1.
        var picked = 0
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ObsanorPlayFragment<GameConfigViewModel>().apply {
            // getCurrentPlay is overridden so that loadPlayConfig builds the options from the
            // fixed play above.
            gameConfigViewModel = object : GameConfigViewModel() {
                override fun getCurrentPlay() = play
            }
            onPlayItemClicked = { picked++ }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Called after commitNow, so the fragment's view exists when the play config arrives.
        fragment.gameConfigViewModel.loadPlayConfig()
        val view = fragment.requireView()

        // The period: its countdown bar runs, and the bets of the period are counted
        val topInfo = ViewModelProvider(AppViewModelStore.instance())[TopInfoViewModel::class.java]
        // The countdown arrives asynchronously, so the test polls until the bar has progressed
        // past 0.
        waitUntil("countdown") { view.findViewById<ProgressBar>(R.id.probabilityBarView).progress > 0 }
        assertEquals(topInfo.gameTimeOutput?.t?.turnNum, "${(now - now % 60_000) / 60_000}")
        // A text starting with "1 " means the period's single seeded bet was counted.
        waitUntil("bet count") { view.findViewById<TextView>(R.id.tvBetCount).text.startsWith("1 ") }
        assertTrue(view.findViewById<TextView>(R.id.tvBetAmount).text.contains("30"))
        assertTrue(server.requestLog.any { it.startsWith("GET /api/front/bet/gameUnsettlelist/game") })

        // The options: a row of colours and a row of numbers, with the numbers' odd
        val list = view.findViewById<RecyclerView>(R.id.recyclerBetting)
        // One adapter item per sub-play: the colour row and the number row.
        waitUntil("options") { (list.adapter as? ConcatAdapter)?.itemCount == 2 }
        assertEquals("9X", view.findViewById<TextView>(R.id.tvOdds).text.toString())
        // Position 1 is the number row, which is itself a RecyclerView of cards.
        val numbers = list.findViewHolderForAdapterPosition(1)!!.itemView as RecyclerView
        waitUntil("numbers") { numbers.childCount == 10 }
        // A touch on the number picks it (its card holds the number box)
        touch(numbers.getChildAt(3).findViewById<TextView>(R.id.tvNumber))
        waitUntil("picked") { picked == 1 }
        // Card 3 holds "3", so the number sub-play's selection holds only that content.
        assertEquals(listOf("3"), play.subPlays[1].playItems[0].selectedContentSet.toList())
    }
}
