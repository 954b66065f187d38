package org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter.dialog

import android.content.Intent
import app.registry.AppClassRegistry
import app.util.PopupManager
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
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.ui.register.LoginActivity
import standin.GameServerStandIn
import testing.await
import testing.waitUntil
import testing.endStart
import testing.logIn
import testing.pressTab
import testing.startMainActivity

/**
 * From the launcher, the home of a user with a quest to claim offers that quest in the mission popup,
 * also when the user logs in after the start.
 */
@RunWith(RobolectricTestRunner::class)
class MissionPopUpAtStartTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private var splash: ActivityController<SplashActivity>? = null

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        PromotionManager.missionPromotionList.clear()
        currentDialog = null
        PopupManager.homePopupPending = true
        endStart(server, splash)
    }

    @Test
    fun theHomeOffersTheUsersQuestInTheMissionPopup() {
        val controller = startMainActivity(server, onSplash = { splash = it }) {
            logIn(server, "popup-token")
            server.mission.addQuest("demo", 5L, "Bet 100 today", "DAILY", "CLAIMABLE", rewardValue = 5.0)
            missionShow = true
            currentDialog = null
        }
        val main = controller.get()
        waitUntil("the home took the quests; requests: ${server.requestLog}") { PromotionManager.missionPromotionList.isNotEmpty() }
        fun popup() = main.supportFragmentManager.findFragmentByTag("MissionPopUpDialog") as? MissionPopUpDialog
        // Back on the home tab (if the first home load came before the quests), the home offers the popup.
        for (tab in listOf("MINE", "HOME")) pressTab(controller, tab)
        waitUntil("the mission popup lists the quest") { popup()?.view != null && popup()!!.binding.recyclerView.childCount == 1 }
    }

    @Test
    fun aVisitorWhoLogsInIsOfferedTheQuestInTheMissionPopup() {
        server.users["alice"] = GameServerStandIn.User("alice", app.coroutines.HashUtils.md5("secret1"), 0.0, "alice")
        server.mission.addQuest("alice", 6L, "Bet 100 today", "DAILY", "CLAIMABLE", rewardValue = 5.0)
        val controller = startMainActivity(server, onSplash = { splash = it }) { missionShow = true; currentDialog = null }
        // The login page logs the account in and opens the home page on the main screen
        @Suppress("UNCHECKED_CAST")
        val loginPage = AppClassRegistry.loginActivityClass as Class<LoginActivity>
        val page = Robolectric.buildActivity(loginPage, Intent(controller.get(), loginPage)).setup().get()
        page.binding.editId.setContent("alice")
        page.binding.editPw.setContent("secret1")
        page.binding.btnLogin.performClick()
        controller.newIntent(await({ "the home page opens: ${server.requestLog}" }) {
            shadowOf(page).nextStartedActivity?.takeIf { it.getBooleanExtra("is_login_extra", false) }
        })
        val popup = { controller.get().supportFragmentManager.findFragmentByTag("MissionPopUpDialog") as? MissionPopUpDialog }
        waitUntil("the mission popup lists the quest: ${server.requestLog}") { popup()?.view != null && popup()!!.binding.recyclerView.childCount == 1 }
    }
}
