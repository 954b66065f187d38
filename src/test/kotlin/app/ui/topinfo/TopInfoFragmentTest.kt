package app.ui.topinfo

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.lottery.AppContainer
import app.lottery.GameConfigViewModel
import app.registry.AppContextHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import standin.BetStandIn
import standin.GameServerStandIn
import testing.waitFor

/** The top info of a lottery game: the game's name, its current period and the seconds left to bet in it. */
@RunWith(RobolectricTestRunner::class)
class TopInfoFragmentTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        AppContextHolder.setServerUrls(null)
        server.stop()
    }

    @Test
    fun showsThePeriodAndItsCountdown() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContextHolder.setServerUrls(listOf("${GameServerStandIn.HOST_DOMAIN}:${server.port}"))
        AppContainer.clearInstance()
        // The start reads the games; the player's last game is the stand-in's lottery 1
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        GameConfigManager.lastGameCode = "vn1"
        // Another player bet on lottery 1 a second ago, in the period now open (in its first half: a slow run must not reach the next)
        if (System.currentTimeMillis() % 60_000 > 30_000) Thread.sleep(60_500 - System.currentTimeMillis() % 60_000)
        val now = System.currentTimeMillis()
        server.bet.bets += BetStandIn.TakenBet("player2", 1, "${now / 60_000}", 20.0, false, now - 1_000)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TopInfoFragment<GameConfigViewModel>().apply {
            gameConfigViewModel = ViewModelProvider(activity)[GameConfigViewModel::class.java]
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        val period = view.findViewById<TextView>(R.id.rewardValue)
        val countdown = view.findViewById<TextView>(R.id.topRewardValue)
        waitFor { period.text.isNotEmpty() && countdown.text.isNotEmpty() }

        assertEquals("Lottery 1", view.findViewById<TextView>(R.id.gameNameText).text.toString())
        // The stand-in's periods last a minute (numbered by the minute) and close 5 s before the draw
        val minute = System.currentTimeMillis() / 60_000
        assertTrue(period.text.toString(), period.text.toString().toLong() in minute - 1..minute)
        assertTrue(countdown.text.toString(), countdown.text.toString().toLong() in 0..55)
        assertTrue(server.requestLog.contains("GET /api/front/gametime/game"))
        waitFor { server.requestLog.any { it.startsWith("GET /api/front/bet/gameUnsettlelist/game") } }
        assertTrue(server.requestLog.any { it.startsWith("GET /api/front/bet/gameUnsettlelist/game") })
    }
}
