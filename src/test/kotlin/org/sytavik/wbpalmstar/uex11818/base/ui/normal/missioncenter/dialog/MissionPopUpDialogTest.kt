package org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter.dialog

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.lottery.AppViewModelFactory
import app.util.PopupManager
import app.util.currentDialog
import app.util.missionShow
import app.util.rouletteShow
import base.ui.activity.BaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.Promotion
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PromotionManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SPPopUpMessage
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestInfoDetailData
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette.RouletteDialogFragment
import standin.GameServerStandIn
import testing.waitFor
import testing.waitUntil
import testing.logInDemo
import testing.overlappingTexts
import testing.textsOutside
import testing.touch

/**
 * The mission popup lists the mission promotions; executing a claimable one claims its reward;
 * closed, the start popups move on (to the wheel); closed with "not today" ticked, it is not
 * offered again that day.
 */
@RunWith(RobolectricTestRunner::class)
class MissionPopUpDialogTest {
    /** A screen of the app, its view models made by the app's factory as the main screens' are. */
    class HostActivity : BaseActivity() {
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = AppViewModelFactory.getInstance()
    }

    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        PromotionManager.missionPromotionList.clear()
        currentDialog = null
        missionShow = true
        rouletteShow = true
        PromotionManager.promotionRoulette = null
        PromotionManager.rouletteData = null
        PromotionManager.drawTimes = null
        PromotionManager.rouletteActivityID = null
        AppConfigManager.setAppConfig(null)
        UserDataManager.loginData = null
        server.stop()
    }

    /** The user "demo" logged in at the stand-in, with one claimable mission for the popup to offer. */
    private fun loginWithOneMission() {
        logInDemo(server, "popup-token")
        PromotionManager.missionPromotionList += QuestInfoDetailData(
            questId = 9L, questName = "Stake 1250 on Mekong 5D this weekend", taskOverallStatus = "CLAIMABLE", rewardIdV2 = "reward-9",
            rewardType = "AWARD", rewardValue = 5.0, conditionType = "FUND", conditionSubTypeFund = "BET",
            conditionValue = "1250", progressValue = "1250",
        )
        missionShow = true
        currentDialog = null
    }

    @Test
    fun claimsAClaimableMissionFromThePopup() {
        loginWithOneMission()
        server.mission.addQuest("demo", 9L, "Stake 1250 on Mekong 5D this weekend", "DAILY", "CLAIMABLE", rewardValue = 5.0)
        val balance = server.users["demo"]!!.balance

        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        PopupManager.showMissionPopup(host)
        waitFor { (host.supportFragmentManager.findFragmentByTag("MissionPopUpDialog") as? MissionPopUpDialog)?.view != null }
        val popup = host.supportFragmentManager.findFragmentByTag("MissionPopUpDialog") as MissionPopUpDialog
        val list = popup.binding.recyclerView
        waitUntil("the popup lists the mission") { list.childCount == 1 }

        list.getChildAt(0).findViewById<View>(R.id.ivExecute).performClick()
        waitUntil("the reward is claimed") { server.mission.quests["demo"]!!.first()["taskOverallStatus"] == "COMPLETED" }
        assertEquals(balance + 5.0, server.users["demo"]!!.balance, 0.001)
        // The claimed row reads as done, and a touch on it claims nothing more
        val done = host.getString(R.string.statusCompleted)
        waitUntil("the row reads $done") { list.getChildAt(0).findViewById<TextView>(R.id.tvExecute).text == done }
        list.getChildAt(0).findViewById<View>(R.id.ivExecute).performClick()
        val claims = { server.requestLog.count { it.endsWith("/quest/claimReward") } }
        waitFor(millis = 2_000) { claims() > 1 }
        assertEquals(1, claims())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun closedWithNotTodayTickedItIsNotOfferedAgainThatDay() {
        loginWithOneMission()

        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        fun popup() = host.supportFragmentManager.findFragmentByTag("MissionPopUpDialog") as? MissionPopUpDialog
        PopupManager.showMissionPopup(host)
        waitUntil("the mission popup") { popup()?.view != null }
        // On a phone, the tick and the close button below the panel are reached by touch
        assertEquals(emptyList<String>(), overlappingTexts(popup()!!.requireDialog().window!!.decorView))
        // The quest's name, too long for its two lines, ends in "…", its target reads whole, and the card's words stay
        // inside the card
        val card = popup()!!.binding.recyclerView.getChildAt(0)
        val name = card.findViewById<TextView>(R.id.tvQuestName)
        assertEquals(2, name.lineCount)
        assertTrue(name.layout.getEllipsisCount(1) > 0)
        assertEquals(0, card.findViewById<TextView>(R.id.tvTarget).layout.getEllipsisCount(0))
        assertEquals(emptyList<String>(), textsOutside(card))
        touch(popup()!!.binding.ivTickOffBackground)
        touch(popup()!!.binding.ivClose)
        waitUntil("closed") { popup() == null }
        assertTrue(SPPopUpMessage(host).isToday())

        // Offered again (as after a new login), the popup stays away for the rest of the day
        missionShow = true
        PopupManager.showMissionPopup(host)
        waitFor { popup() != null }
        assertNull(popup())
    }

    @Test
    fun closedTheStartPopupsMoveOnToTheWheel() {
        loginWithOneMission()
        PromotionManager.promotionRoulette = Promotion(activityId = "8001", activityType = "8")
        AppConfigManager.setAppConfig(ConfigOutput.Data(roulettePopup = 1))
        rouletteShow = true

        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        fun popup() = host.supportFragmentManager.findFragmentByTag("MissionPopUpDialog") as? MissionPopUpDialog
        PopupManager.showMissionPopup(host)
        waitUntil("the mission popup") { popup()?.view != null }
        popup()!!.binding.ivClose.performClick()

        val wheel = RouletteDialogFragment::class.java.simpleName
        waitUntil("the roulette popup follows") { host.supportFragmentManager.findFragmentByTag(wheel)?.view != null }
    }
}
