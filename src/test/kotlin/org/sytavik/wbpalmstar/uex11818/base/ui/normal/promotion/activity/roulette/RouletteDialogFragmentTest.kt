package org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette

import androidx.fragment.app.FragmentActivity
import app.lottery.AppContainer
import app.util.currentDialog
import app.util.rouletteShow
import app.util.showRouletteUi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.Promotion
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PromotionManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import standin.GameServerStandIn
import testing.waitUntil

/** The start popups' roulette step: a logged-in user with draws left gets the wheel and spins it once. */
@RunWith(RobolectricTestRunner::class)
class RouletteDialogFragmentTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        PromotionManager.promotionRoulette = null
        PromotionManager.rouletteData = null
        PromotionManager.drawTimes = null
        PromotionManager.rouletteActivityID = null
        AppConfigManager.setAppConfig(null)
        rouletteShow = true
        currentDialog = null
        server.stop()
    }

    @Test
    fun thePopupWheelSpinsOnce() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        server.tokens["roulette-token"] = "demo"
        UserDataManager.loginData = LoginOutput.Data(token = "roulette-token", testFlag = 0)
        server.roulette.nextPrizeIndex = 4 // 20.0
        // The roulette among the promotions (activity type 8; nothing in the build loads it yet) and the config's popup switch
        PromotionManager.promotionRoulette = Promotion(activityId = "roulette", activityType = "8")
        AppConfigManager.setAppConfig(ConfigOutput.Data(roulettePopup = 1))
        currentDialog = null
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        showRouletteUi(activity)
        val tag = RouletteDialogFragment::class.java.simpleName
        fun popup() = activity.supportFragmentManager.findFragmentByTag(tag) as RouletteDialogFragment?
        waitUntil("the roulette popup") { popup()?.view != null }
        val wheel = popup()!!.requireView().findViewById<RouletteActivityView>(R.id.rouletteView)
        waitUntil("the draws left: ${server.requestLog}") { wheel.getTimes() == 3L }

        wheel.getChildAt(0).performClick()
        waitUntil("drawn") { server.roulette.draws["demo"] == 2L }
        assertEquals(20.0, server.roulette.rewards["demo"]!!, 0.0)
        waitUntil("the counter follows") { wheel.getTimes() == 2L }
    }
}
