package org.sytavik.wbpalmstar.uex11818.base.ui.normal.returnevent

import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ReturnLevelAmountDialog
import app.dialog.ReturnLevelRuleDialog
import app.returnevent.ReturnEventUtil
import app.util.currentDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import standin.GameServerStandIn
import standin.ReturnEventStandIn
import testing.PromotionStart
import testing.contrastBehind
import testing.overlappingTexts
import testing.touch
import testing.waitUntil
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * The return event from the promotion page: claim-all takes the rewards that are ready and pays them (a refused claim toasts the server's message); the level
 * panels show the user's level and bet progress and the page its end time, and a level's own claim button claims that level; the info icon
 * opens the rules; a level-up the timeline poll reports reloads the page and shows its dialog (the start popups' step).
 */
@RunWith(RobolectricTestRunner::class)
class ReturnEventActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private val start = PromotionStart(server)

    @After
    fun tearDown() {
        start.close()
        UserMessageService.job?.cancel()
        ReturnEventUtil.isDialogOn = false
        ReturnEventUtil.isReturnOn = false
        currentDialog = null
        UserDataManager.loginData = null
        server.stop()
    }

    /** Opens the event page from the start: the promotion page's recommended return event (type 17). */
    private fun openPage(logs: MutableList<ReturnEventStandIn.Log>): ReturnEventActivity {
        server.returnEvent.logs["demo"] = logs
        server.promotion.addActivity("17", "Return event", type = "17")
        val open = start.openRecommended("return-token")
        assertEquals(ReturnEventActivity::class.java.name, open.component?.className)
        return Robolectric.buildActivity(ReturnEventActivity::class.java, open).setup().get()
    }

    @Test
    fun claimAllPaysTheReadyRewards() {
        val logs = mutableListOf(ReturnEventStandIn.Log("1", 30.0, "READY_FOR_CLAIM"), ReturnEventStandIn.Log("2", 80.0, "NOT_ACHIEVED"))
        val balance = server.users["demo"]!!.balance
        val page = openPage(logs)

        val claimAll = page.findViewById<View>(R.id.avatar)
        waitUntil("the rewards show: ${server.requestLog}") { page.findViewById<RecyclerView>(R.id.list).adapter?.itemCount == 2 && claimAll.isEnabled }
        claimAll.performClick()

        waitUntil("claimed") { logs[0].status == "CLAIMED" }
        assertEquals(balance + 30.0, server.users["demo"]!!.balance, 0.001)
        assertEquals("NOT_ACHIEVED", logs[1].status)
        // The page reloads: nothing is left to claim
        waitUntil("claim-all off") { !claimAll.isEnabled }
    }

    @Test
    fun aRefusedClaimToastsTheServersMessage() {
        val logs = mutableListOf(ReturnEventStandIn.Log("1", 30.0, "READY_FOR_CLAIM"))
        val page = openPage(logs)
        val claimAll = page.findViewById<View>(R.id.avatar)
        waitUntil("the rewards show") { claimAll.isEnabled }
        // Claimed elsewhere meanwhile: the server refuses the claim
        logs[0].status = "CLAIMED"
        claimAll.performClick()
        waitUntil("the server's message: ${ShadowToast.getTextOfLatestToast()}") { ShadowToast.getTextOfLatestToast() == "no reward to claim" }
    }

    // A screen tall enough for the reward rows below the level panels (the default one leaves the list no height)
    @Config(qualifiers = "w390dp-h1200dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun theLevelPanelsShowTheProgressAndOneLevelIsClaimedFromItsRow() {
        val logs = mutableListOf(
            ReturnEventStandIn.Log("1", 30.0, "CLAIMED"), ReturnEventStandIn.Log("2", 50.0, "READY_FOR_CLAIM"),
            ReturnEventStandIn.Log("3", 80.0, "NOT_ACHIEVED"), ReturnEventStandIn.Log("4", 120.0, "NOT_ACHIEVED"),
        )
        server.returnEvent.bets["demo"] = 2400 to 3000
        server.returnEvent.pageEndTime = LocalDateTime.of(2026, 12, 31, 18, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val balance = server.users["demo"]!!.balance
        val page = openPage(logs)

        // Level 2 of 4: the progress panel shows the step to level 3 and the bet towards it
        waitUntil("the progress shows") { page.findViewById<TextView>(R.id.tvLevelNow)?.text.toString() == "Lv.2" }
        assertEquals("Lv.3", page.findViewById<TextView>(R.id.tvLevelNext).text.toString())
        assertEquals("2400", page.findViewById<TextView>(R.id.tvStageProgressStart).text.toString())
        assertEquals("3000", page.findViewById<TextView>(R.id.tvStageProgressEnd).text.toString())
        assertEquals(80, page.findViewById<ProgressBar>(R.id.progressBar).progress)
        // The two levels stand at the ends of the bar, the amounts below it
        assertEquals(emptyList<String>(), overlappingTexts(page.findViewById<View>(R.id.tvLevelNow).parent as View))
        // and read on what lies behind them (the bar's picture, once loaded)
        waitUntil("the levels read on the bar") { listOf(R.id.tvLevelNow, R.id.tvLevelNext).all { contrastBehind(page.findViewById(it)) >= 3.0 } }
        // The top panel: the level and the event's period
        val top = page.findViewById<View>(R.id.levelContainer)
        assertEquals("2", top.findViewById<TextView>(R.id.e).text.toString())
        // Level 2 of 4 is not the top level: no "MAX" mark
        assertEquals("", top.findViewById<TextView>(R.id.f).text.toString())
        assertEquals("2026-12-01 ~ 2026-12-31", top.findViewById<TextView>(R.id.g).text.toString())
        // When the event page closes
        assertEquals(page.getString(R.string.eventEndTime, "2026/12/31 18:30"), page.findViewById<TextView>(R.id.subtitleText).text.toString())

        // The second level's claim button claims that level alone
        val list = page.findViewById<RecyclerView>(R.id.list)
        waitUntil("the rows show") { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ivClaimBtn).performClick()
        waitUntil("claimed") { logs[1].status == "CLAIMED" }
        assertEquals(balance + 50.0, server.users["demo"]!!.balance, 0.001)
        assertEquals(listOf("CLAIMED", "CLAIMED", "NOT_ACHIEVED", "NOT_ACHIEVED"), logs.map { it.status })
        // The page reloads: nothing is left to claim
        waitUntil("claim-all off") { !page.findViewById<View>(R.id.avatar).isEnabled }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theInfoIconShowsTheRulesAndTheGamesThatCount() {
        server.returnEvent.description = "Bet to level up"
        server.returnEvent.betGames += mapOf("CP" to "k3,xodi", "DZ" to "PG#1")
        val page = openPage(mutableListOf(ReturnEventStandIn.Log("1", 30.0, "NOT_ACHIEVED")))

        touch(page.findViewById(R.id.thumbnail))
        waitUntil("the rules show") {
            val dialog = page.supportFragmentManager.fragments.filterIsInstance<ReturnLevelRuleDialog>().firstOrNull()
            dialog?.view?.findViewById<TextView>(R.id.h)?.text.toString() == "Bet to level up"
        }
        val rules = page.supportFragmentManager.fragments.filterIsInstance<ReturnLevelRuleDialog>().first().requireView()
        // The header row and one row a category
        waitUntil("the categories show") { rules.findViewById<RecyclerView>(R.id.e).adapter?.itemCount == 3 }
        // The rules card spans the screen but its 30dp sides, its words readable
        assertTrue("${rules.width}", rules.findViewById<View>(R.id.h).width > rules.resources.displayMetrics.widthPixels / 2)
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<ReturnLevelRuleDialog>().first().requireDialog()
        assertEquals(emptyList<String>(), overlappingTexts(dialog.window!!.decorView))
    }

    @Test
    fun aLevelUpThePollReportsReloadsThePage() {
        val logs = mutableListOf(ReturnEventStandIn.Log("1", 30.0, "CLAIMED"), ReturnEventStandIn.Log("2", 50.0, "NOT_ACHIEVED"),
            ReturnEventStandIn.Log("3", 80.0, "NOT_ACHIEVED"))
        val page = openPage(logs)
        waitUntil("level 1 shows") { page.findViewById<TextView>(R.id.tvLevelNow)?.text.toString() == "Lv.1" }

        // The user reaches level 2; the next timeline answer reports it
        logs[1].status = "READY_FOR_CLAIM"
        server.returnEvent.levelUps["demo"] = "2"
        Robolectric.buildService(UserMessageService::class.java).create().startCommand(0, 1)
        waitUntil("level 2 shows") { page.findViewById<TextView>(R.id.tvLevelNow).text.toString() == "Lv.2" }
        // The start popups' return-event step shows the level-up over the screen in front; closed, the step ends
        fun levelUp() = page.supportFragmentManager.fragments.filterIsInstance<ReturnLevelAmountDialog>().firstOrNull()
        waitUntil("the level-up dialog") { levelUp()?.view != null }
        assertEquals("2", levelUp()!!.requireView().findViewById<TextView>(R.id.tvRanking).text.toString())
        levelUp()!!.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ReturnEventUtil.isDialogOn || ReturnEventUtil.isReturnOn)
    }
}
