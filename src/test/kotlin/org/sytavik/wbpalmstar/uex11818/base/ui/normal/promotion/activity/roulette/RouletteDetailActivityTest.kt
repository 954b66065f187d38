package org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette

import android.os.Looper
import android.widget.TextView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PromotionManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import roulette.RouletteResultDialog
import standin.GameServerStandIn
import testing.PromotionStart
import testing.overlappingTexts
import testing.contrastBehind
import testing.touch

/**
 * A logged-in user opens the roulette page from the start (the promotion page's recommended roulette) and spins once against the game server stand-in; a reward
 * that reached its goal is announced on the page once a day.
 */
@RunWith(RobolectricTestRunner::class)
class RouletteDetailActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private val start = PromotionStart(server)

    @After
    fun tearDown() {
        start.close()
        UserDataManager.loginData = null
        PromotionManager.rouletteData = null
        PromotionManager.drawTimes = null
        server.stop()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSpinWinsThePrizeTheServerDrewAndShowsIt() {
        server.roulette.nextPrizeIndex = 4 // 20.0
        // From the start: the promotion page's recommended roulette
        server.promotion.addActivity("8001", "Spin once a day", type = "8")
        val open = start.openRecommended("roulette-token")
        assertEquals(RouletteDetailActivity::class.java.name, open.component?.className)
        val activity = Robolectric.buildActivity(RouletteDetailActivity::class.java, open).setup().get()
        val wheel = activity.findViewById<RouletteActivityView>(R.id.rouletteDetailView)

        // The draws (roulette/get) and the winners that select their tab come from two separate calls
        val winners = activity.findViewById<TextView>(R.id.tvRouletteTabWinners)
        waitFor("the roulette and its winners") { wheel.getTimes() == 3L && winners.isSelected }
        assertTrue(winners.isSelected)
        // The tabs' words stand apart from their backgrounds, the chosen tab's as the others'
        val tabs = (0 until (winners.parent as android.view.ViewGroup).childCount).mapNotNull { (winners.parent as android.view.ViewGroup).getChildAt(it) as? TextView }
        assertTrue(tabs.size > 1 && tabs.all { contrastBehind(it) >= 3.0 })
        assertEquals(emptyList<String>(), overlappingTexts(activity.window.decorView))
        // The wheel starts below the reward line ("/ 500.00")
        fun screenY(v: android.view.View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]
        val limit = activity.findViewById<TextView>(R.id.tvRouletteRewardLimit)
        assertTrue(limit.text.toString(), screenY(limit) + limit.height <= screenY(wheel))

        // The pointer in the wheel's middle shows the draws left and spins by a touch
        val pointer = wheel.getChildAt(0) as TextView
        assertEquals(activity.getString(R.string.money_roulette_spin, 3), pointer.text.toString())
        touch(pointer)
        val tag = RouletteResultDialog::class.java.simpleName
        waitFor("the result dialog") { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }

        val dialog = activity.supportFragmentManager.findFragmentByTag(tag) as RouletteResultDialog
        val message = dialog.requireView().findViewById<TextView>(R.id.tvRouletteResultMessage).text.toString()
        assertTrue(message, message.contains("20"))
        assertEquals(2L, server.roulette.draws["demo"])
        assertEquals(20.0, server.roulette.rewards["demo"]!!, 0.0)
        assertNotNull(PromotionManager.rouletteData)
    }

    @Test
    fun aRewardAtItsGoalIsAnnouncedOnceADay() {
        server.roulette.rewards["demo"] = server.roulette.rewardMoneyLimit
        server.promotion.addActivity("8001", "Spin once a day", type = "8")
        val controller = Robolectric.buildActivity(RouletteDetailActivity::class.java, start.openRecommended("roulette-token")).setup()
        val activity = controller.get()
        val tag = RouletteResultDialog::class.java.simpleName
        fun dialog() = activity.supportFragmentManager.findFragmentByTag(tag) as RouletteResultDialog?

        waitFor("the goal's announcement") { dialog()?.view != null }
        val title = dialog()!!.requireView().findViewById<TextView>(R.id.tvRouletteResultTitle).text.toString()
        assertEquals(activity.getString(R.string.roulette_result_goal_title), title)
        dialog()!!.requireView().findViewById<android.view.View>(R.id.tvRouletteResultOk).performClick()
        waitFor("dismissed") { dialog() == null }

        // Back on the page the same day, the roulette is loaded again and the goal is not announced again
        val loads = server.requestLog.count { it.endsWith("/roulette/get") }
        controller.pause().resume()
        waitFor("loaded again") { server.requestLog.count { it.endsWith("/roulette/get") } > loads }
        testing.waitFor { dialog() != null }
        assertNull(dialog())
    }
}
