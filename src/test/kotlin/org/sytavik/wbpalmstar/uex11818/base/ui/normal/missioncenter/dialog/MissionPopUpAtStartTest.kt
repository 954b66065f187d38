/*
 * Starts MainActivity through the launcher path and waits for MissionPopUpDialog, found by its
 * tag, to list one quest. The first test logs in and seeds a CLAIMABLE quest inside
 * startMainActivity's block, before the main screen opens. The second seeds a quest for "alice"
 * first and logs in on the login page after the start. tearDown resets the shared popup globals
 * and the mission promotion list so one test's popups do not carry into the next.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter.dialog

import app.util.PopupManager
import app.util.currentDialog
import app.util.missionShow
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PromotionManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import standin.GameServerStandIn
import testing.waitUntil
import testing.endStart
import testing.logIn
import testing.logInOnLoginPage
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
        // Restored to true for the next test.
        PopupManager.homePopupPending = true
        endStart(server, splash)
    }

    @Test
    fun theHomeOffersTheUsersQuestInTheMissionPopup() {
        // The block runs before the main screen opens. It sets missionShow and clears
        // currentDialog, the same globals tearDown resets.
        val controller = startMainActivity(server, onSplash = { splash = it }) {
            logIn(server, "popup-token")
            server.mission.addQuest("demo", 5L, "Bet 100 today", "DAILY", "CLAIMABLE", rewardValue = 5.0)
            missionShow = true
            currentDialog = null
        }
        val main = controller.get()
        // The test waits for the home's load to fill missionPromotionList before the tab
        // round-trip.
        waitUntil("the home took the quests; requests: ${server.requestLog}") { PromotionManager.missionPromotionList.isNotEmpty() }
        fun popup() = main.supportFragmentManager.findFragmentByTag("MissionPopUpDialog") as? MissionPopUpDialog
        // Back on the home tab (if the first home load came before the quests), the home offers the popup.
        for (tab in listOf("MINE", "HOME")) pressTab(controller, tab)
        // The view is checked before binding is read. One row matches the one seeded quest.
        waitUntil("the mission popup lists the quest") { popup()?.view != null && popup()!!.binding.recyclerView.childCount == 1 }
    }

    @Test
    fun aVisitorWhoLogsInIsOfferedTheQuestInTheMissionPopup() {
        server.mission.addQuest("alice", 6L, "Bet 100 today", "DAILY", "CLAIMABLE", rewardValue = 5.0)
        val controller = startMainActivity(server, onSplash = { splash = it }) { missionShow = true; currentDialog = null }
        logInOnLoginPage(server, controller, "alice", "secret1")
        val popup = { controller.get().supportFragmentManager.findFragmentByTag("MissionPopUpDialog") as? MissionPopUpDialog }
        // There is no tab round-trip here: the popup must follow from the login itself.
        waitUntil("the mission popup lists the quest: ${server.requestLog}") { popup()?.view != null && popup()!!.binding.recyclerView.childCount == 1 }
    }
}
