package app.game.bet

import app.lottery.AppContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PhgChipsManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.funny.NavFunnyGameActivity
import standin.GameServerStandIn
import testing.waitUntil

/**
 * The funny game B bet page (NavFunnyGameActivity's registry page) against the stand-in: it shows the
 * open period and counts down, lists the player's chips, sums the selected ones, clears them by
 * rebuilding the page, and fetches the next period when the countdown ends.
 */
@RunWith(RobolectricTestRunner::class)
class FunnyGameBBetFragmentTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        GameConfigManager.navGameInfoData = null
        server.stop()
    }

    private fun page(activity: NavFunnyGameActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<FunnyGameBBetFragment>().single()

    @Test
    fun chipsSelectClearAndCountdown() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        GameConfigManager.navGameInfoData = NavGameInfoOutput(listOf(NavGameInfoOutput.GameCate(code = "fsc", games = listOf(
            NavGameInfoOutput.Game(gameId = 1, name = "Fish 1", code = "fsc_1", cateCode = "fsc", open = 1, sysOpen = 1),
        ))))
        GameConfigManager.lastGameCode = "fsc_1"
        PhgChipsManager.saveEditChipListString("10,50,100")

        val activity = Robolectric.buildActivity(NavFunnyGameActivity::class.java).setup().get()
        val first = page(activity)
        val b = first.viewBinding
        waitUntil("the open period") { b.turnNumberText.text.contains("${System.currentTimeMillis() / 60_000}") }
        assertEquals("Fish 1", b.titleBar.text.toString())
        assertTrue(b.countDownTimer.text.toString(), b.countDownTimer.text.matches(Regex("00:[0-5]\\d")))

        waitUntil("the chips") { first.chipSelector.childCount == 3 }
        first.chipSelector.getChildAt(1).performClick()
        first.chipSelector.getChildAt(2).performClick()
        waitUntil("the selected total") { b.betView.text.toString() == "150" }

        // Clear: the page is rebuilt with nothing selected
        b.betImage.performClick()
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
}
