package app.redpacket

import android.os.Looper
import android.view.View
import android.widget.TextView
import android.os.Bundle
import app.registry.AppContextHolder
import app.registry.ThemeManager
import app.util.currentDialog
import app.util.missionShow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PromotionManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.RedEnpRainManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import standin.GameServerStandIn
import testing.PromotionStart
import testing.waitUntil

/**
 * A timed red envelope waiting for the user: the timeline poll reports it, the screen in front (the main
 * screen from the start) shows the floating envelope, and tapping it opens the envelope's dialog, whose open
 * button (once the sprite loaded) collects it into the balance and hides the floating envelope; the login's first envelope also pops up as the start popups' first step, once, and closed it hands
 * on; the mine page counts down to the envelope's days. A logged-out visitor's poll (the guest timeline) starts the popups too: on a "ph" site the disclaimer.
 */
@RunWith(RobolectricTestRunner::class)
class TimingRedEnvelopeEventTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private val start = PromotionStart(server)
    private fun meta() = AppContextHolder::class.java.getDeclaredField("meta").apply { isAccessible = true }.get(AppContextHolder) as Bundle

    @After
    fun tearDown() {
        meta().remove(AppContextHolder.META_COUNTRY_CODE)
        // The "ph" site's config set two currency decimals; the next tests show whole amounts
        org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager.setAppConfig(null)
        start.close()
        UserMessageService.job?.cancel()
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        shadowOf(Looper.getMainLooper()).idle()
        RedEnpRainManager.resetState()
        PromotionManager.missionPromotionList.clear()
        currentDialog = null
        UserDataManager.setLoginData(null)
        server.stop()
    }

    @Test
    fun thePolledEnvelopeFloatsAndItsDialogCollectsIt() {
        server.users["demo"]!!.balance = 50.0
        server.timedRedEnvelope.waiting["demo"] = 8.0
        val host = start.openMain("red-token")
        // The dialog's open button waits for the envelope's sprite
        val sprite = OnlineResourceManager.staticFloatingButton(
            "anim_timing_red_enp_treasure_line", "home/timing_red_packet/${ThemeManager.AppContextHolder.resourceFolder()}"
        )
        server.timedRedEnvelope.servePicture(java.net.URI(sprite).path, 290, 377)
        Robolectric.buildService(UserMessageService::class.java).create().startCommand(0, 1)
        waitUntil("the floating envelope is shown") { host.findViewById<View>(R.id.timingRedEnp) != null }

        host.findViewById<View>(R.id.timingRedEnp).performClick()
        val dialog = ShadowDialog.getLatestDialog() as TimingRedEnpDialog
        assertEquals("Timed red envelope", dialog.findViewById<TextView>(R.id.titleText)!!.text.toString())
        val open = dialog.findViewById<View>(R.id.actionButton)!!
        waitUntil("the sprite loaded") { open.isEnabled }
        open.performClick()
        waitUntil("collected") { server.timedRedEnvelope.opened["demo"] != null && host.timingRedEnvelope?.visibility != View.VISIBLE }
        assertEquals(58.0, server.users["demo"]!!.balance, 0.001)
        assertNull(server.timedRedEnvelope.waiting["demo"])
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tipText)!!.visibility)
    }

    @Test
    fun theLoginsFirstEnvelopePopsUpOnceAndClosedTheStartPopupsMoveOn() {
        server.mission.addQuest("demo", 9L, "Bet 100 today", "DAILY", "CLAIMABLE")
        server.timedRedEnvelope.waiting["demo"] = 8.0
        // The home's own first step passes the mission popup; the quest is loaded for the envelope's hand-on
        missionShow = false
        currentDialog = null
        val host = start.openMain("red-token")
        waitUntil("the home's quests") { PromotionManager.missionPromotionList.isNotEmpty() }
        missionShow = true
        Robolectric.buildService(UserMessageService::class.java).create().startCommand(0, 1)
        waitUntil("the envelope pops up") { ShadowDialog.getLatestDialog() is TimingRedEnpDialog }
        val popup = ShadowDialog.getLatestDialog() as TimingRedEnpDialog
        // It stands for the floating envelope, which it hides once collected
        assertSame(host.timingRedEnvelope, popup.baseTimingRedEnp)
        assertEquals("Timed red envelope", popup.findViewById<TextView>(R.id.titleText)!!.text.toString())

        popup.findViewById<View>(R.id.closeButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Once a login: an envelope polled later is not kept for the popup
        assertNull(RedEnpRainManager.timingRedEnpData)
        RedEnpRainManager.setTimingRedEnpData(TimelineOutput.ActivityEventVO(title = "later", amount = "3"))
        assertNull(RedEnpRainManager.timingRedEnpData)
        // The start popups' next steps follow: the return event (none due), then the mission popup
        waitUntil("the mission popup follows") { host.supportFragmentManager.findFragmentByTag("MissionPopUpDialog")?.view != null }
    }

    @Test
    fun aLoggedOutVisitorOfAPhSiteGetsTheDisclaimerFromThePoll() {
        meta().putString(AppContextHolder.META_COUNTRY_CODE, "ph")
        currentDialog = null
        val main = start.openMain(null)
        Robolectric.buildService(UserMessageService::class.java).create().startCommand(0, 1)
        waitUntil("the disclaimer; requests: ${server.requestLog}") {
            main.supportFragmentManager.findFragmentByTag("DisclaimerDialogFragment") != null
        }
    }

    @Test
    fun theMinePageCountsDownToTheEnvelopesDays() {
        server.timedRedEnvelope.cycleDays += listOf("1", "15")
        val main = start.openMine("red-token")
        waitUntil("the countdown shows") { main.findViewById<View>(R.id.timingRedEnpTimer)?.visibility == View.VISIBLE }
    }
}
