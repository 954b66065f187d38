package org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter.dialog

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import app.lottery.AppContainer
import app.registry.AppContextHolder
import app.util.currentDialog
import app.util.missionShow
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PromotionManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import standin.GameServerStandIn
import testing.waitFor
import testing.waitUntil

/** From the launcher, the home of a user with a quest to claim offers that quest in the mission popup. */
@RunWith(RobolectricTestRunner::class)
class MissionPopUpAtStartTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private var splash: ActivityController<SplashActivity>? = null

    @After
    fun tearDown() {
        splash?.pause()?.stop()?.destroy()
        AppContextHolder.setServerUrls(null)
        UserDataManager.loginData = null
        PromotionManager.missionPromotionList.clear()
        currentDialog = null
        server.stop()
    }

    @Test
    fun theHomeOffersTheUsersQuestInTheMissionPopup() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContextHolder.setServerUrls(listOf("${GameServerStandIn.HOST_DOMAIN}:${server.port}"))
        AppContainer.clearInstance()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).also { this.splash = it }.setup().get()
        var next: Intent? = null
        waitFor { shadowOf(splash).peekNextStartedActivity()?.also { next = it } != null }
        server.tokens["popup-token"] = "demo"
        UserDataManager.loginData = LoginOutput.Data(token = "popup-token", testFlag = 0)
        server.mission.addQuest("demo", 5L, "Bet 100 today", "DAILY", "CLAIMABLE", rewardValue = 5.0)
        missionShow = true
        currentDialog = null

        val controller = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        val main = controller.get()
        waitUntil("the home took the quests; requests: ${server.requestLog}") { PromotionManager.missionPromotionList.isNotEmpty() }
        fun popup() = main.supportFragmentManager.findFragmentByTag("MissionPopUpDialog") as? MissionPopUpDialog
        // Back on the home tab (if the first home load came before the quests), the home offers the popup.
        for (tab in listOf("MINE", "HOME")) {
            waitFor { main.window.decorView.findViewWithTag<ViewGroup>(tab) != null }
            main.window.decorView.findViewWithTag<ViewGroup>(tab).getChildAt(0).performClick()
            controller.newIntent(shadowOf(main).nextStartedActivity)
            shadowOf(Looper.getMainLooper()).idle()
        }
        waitUntil("the mission popup lists the quest") { popup()?.view != null && popup()!!.binding.recyclerView.childCount == 1 }
    }
}
