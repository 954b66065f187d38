package org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette

import androidx.fragment.app.FragmentActivity
import app.util.PopupManager
import app.util.currentDialog
import app.util.rouletteShow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PromotionManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import standin.GameServerStandIn
import testing.waitFor
import testing.waitUntil
import testing.endStart
import testing.logIn
import testing.overlappingTexts
import testing.startMainActivity
import testing.touch

/**
 * The start popups' roulette step: a logged-in user with draws left gets the wheel and spins it
 * once; the step offers the roulette of the promotions the home loaded, and not to a user the home found without draws.
 */
@RunWith(RobolectricTestRunner::class)
class RouletteDialogFragmentTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private val controllers = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        controllers.reversed().forEach { it.pause().stop().destroy() }
        UserMessageService.job?.cancel()
        UserDataManager.loginData = null
        PromotionManager.promotionRoulette = null
        PromotionManager.rouletteData = null
        PromotionManager.drawTimes = null
        PromotionManager.rouletteActivityID = null
        AppConfigManager.setAppConfig(null)
        rouletteShow = true
        currentDialog = null
        endStart(server, null)
    }

    /** From the launcher to the main screen of the logged-in demo user, the site's roulette popup switched on. */
    private fun startMain(beforeMain: () -> Unit = {}): MainActivity {
        server.roulettePopup = 1
        return startMainActivity(server, onSplash = { controllers += it }) {
            logIn(server, "roulette-token")
            currentDialog = null
            beforeMain()
        }.also { controllers += it }.get()
    }

    private fun FragmentActivity.roulettePopup() =
        supportFragmentManager.findFragmentByTag(RouletteDialogFragment::class.java.simpleName) as RouletteDialogFragment?

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theStartOffersTheRouletteOfThePromotionsAndItsWheelSpinsOnce() {
        server.promotion.addActivity("8001", "Spin the wheel once a day", type = "8")
        server.roulette.nextPrizeIndex = 4 // 20.0
        val main = startMain()
        // No promotion page opened: the home loads the activities, the roulette among them; the poll runs the popups again
        waitUntil("the home's roulette") { PromotionManager.promotionRoulette?.activityId == "8001" }
        Robolectric.buildService(UserMessageService::class.java).create().startCommand(0, 1)

        waitUntil("the roulette popup at start: ${server.requestLog}") { main.roulettePopup()?.view != null }
        val wheel = main.roulettePopup()!!.requireView().findViewById<RouletteActivityView>(R.id.rouletteView)
        waitUntil("the user's draws") { wheel.getTimes() == 3L }

        touch(wheel.getChildAt(0))
        waitUntil("drawn") { server.roulette.draws["demo"] == 2L }
        assertEquals(20.0, server.roulette.rewards["demo"]!!, 0.0)
        waitUntil("the counter follows") { wheel.getTimes() == 2L }
        val reward = main.roulettePopup()!!.requireView().findViewById<android.view.View>(R.id.tvRewardMoney)
        waitUntil("the reward line laid out") { reward.isShown && !reward.isLayoutRequested }
        assertEquals(emptyList<String>(), overlappingTexts(main.roulettePopup()!!.requireView()))
        // The reward line below the wheel
        fun screenY(v: android.view.View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]
        assertTrue(screenY(wheel) + wheel.height <= screenY(reward))
    }

    @Test
    fun aUserTheHomeFoundWithoutDrawsIsNotOfferedTheWheel() {
        server.roulette.draws["demo"] = 0L
        server.promotion.addActivity("8001", "Spin the wheel once a day", type = "8")
        // The start's chain passes the roulette step before the home loaded the user's draws
        val main = startMain { rouletteShow = false }
        waitUntil("the home loaded the draws and the roulette: ${server.requestLog}") {
            PromotionManager.drawTimes == 0L && PromotionManager.promotionRoulette != null
        }

        rouletteShow = true
        currentDialog = null
        PopupManager.showMissionPopup(main)
        waitFor { main.roulettePopup() != null }
        assertNull(main.roulettePopup())
    }
}
