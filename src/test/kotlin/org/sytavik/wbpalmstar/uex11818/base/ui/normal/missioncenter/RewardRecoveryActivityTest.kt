/*
 * Seeds two CLAIMABLE quests for "demo" with rewards 5.0 and 3.0 and opens MissionCenterActivity.
 * It follows the recovery button to a RewardRecoveryActivity intent, which the test then builds
 * itself. It checks that the list holds both rewards and that one click on claim-all completes
 * both quests on the server, raising the balance by their sum. It then steps through the two
 * result dialogs in order.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter.dialog.MissionCenterResultDialog
import standin.GameServerStandIn
import testing.await
import testing.waitFor
import testing.logInDemo

/**
 * Reward recovery as the mission centre opens it (its retrieve button): the rewards waiting to be
 * claimed are listed from the stand-in and the claim-all button claims them together.
 */
@RunWith(RobolectricTestRunner::class)
class RewardRecoveryActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        server.stop()
    }

    @Test
    fun claimsAllWaitingRewards() {
        logInDemo(server, "recovery-token")
        server.mission.addQuest("demo", 8L, "Bet 100 today", "DAILY", "CLAIMABLE", rewardValue = 5.0)
        server.mission.addQuest("demo", 9L, "Bet 500 this week", "WEEKLY", "CLAIMABLE", rewardValue = 3.0)
        // The balance is read before any claim. It is later compared with balance + 8.0, which is
        // 5.0 + 3.0.
        val balance = server.users["demo"]!!.balance

        val centre = Robolectric.buildActivity(MissionCenterActivity::class.java).setup().get()
        centre.findViewById<View>(R.id.ivRecovery).performClick()
        // Robolectric records started activities rather than launching them. The intent is
        // therefore taken from the shadow and passed to buildActivity.
        val started = shadowOf(centre).nextStartedActivity
        assertEquals(RewardRecoveryActivity::class.java.name, started.component?.className)
        val recovery = Robolectric.buildActivity(RewardRecoveryActivity::class.java, started).setup().get()

        val rewards = recovery.findViewById<RecyclerView>(R.id.rvCoinRecycleRecordList)
        // waitFor is also used in these tests where its condition is expected never to hold, so
        // the assertion after it is what fails the test.
        waitFor { rewards.adapter?.itemCount == 2 }
        assertEquals(2, rewards.adapter?.itemCount)

        recovery.findViewById<View>(R.id.crewardButtonContainer).performClick()
        waitFor { server.mission.quests["demo"]!!.all { it["taskOverallStatus"] == "COMPLETED" } }
        assertEquals(listOf("COMPLETED", "COMPLETED"), server.mission.quests["demo"]!!.map { it["taskOverallStatus"] })
        // The 0.001 delta absorbs floating-point error in the summed balance.
        assertEquals(balance + 8.0, server.users["demo"]!!.balance, 0.001)
        // Closing the claim's result shows the closing one, which reads done
        fun result() = recovery.supportFragmentManager.fragments.filterIsInstance<MissionCenterResultDialog>().singleOrNull()
        val claimed = await({ "the claim's result" }) { result()?.dialog?.window?.decorView }
        claimed.findViewById<View>(R.id.ivConfirm).performClick()
        // The identity check skips the first dialog's decor view, so only a newly shown result
        // window counts.
        val done = await({ "the closing result" }) { result()?.dialog?.window?.decorView?.takeIf { it !== claimed } }
        assertEquals("Done.", done.findViewById<TextView>(R.id.tvResultMessage).text.toString())
    }
}
