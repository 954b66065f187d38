/*
 * Robolectric tests that go from the app's start through the main screen to the join-cooperation
 * pages and check what those pages show and open. Each test sets the channel config through
 * AppConfigManager and follows started intents by hand: each next activity is built from the
 * intent that Robolectric recorded for the one before. Each test instance gets its own
 * GameServerStandIn over TLS. tearDown destroys the agent page, clears the config and ends the
 * start with that server. The last test swaps in a default uncaught-exception handler while the
 * agent page's menu asks for a balance.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.join_cooperation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.panel.ToolbarPanel
import app.registry.AppClassRegistry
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
import org.robolectric.android.controller.ActivityController
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.getGoToPageTypeOrNull
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.ui.mine.join_cooperation.JoinAgentCooperationActivity
import standin.GameServerStandIn
import testing.openMineTab
import testing.contrastBehind
import testing.overlappingTexts
import testing.pressMineRow
import testing.startMainActivity
import testing.endStart
import testing.touch
import testing.waitUntil

/** The join-cooperation page (the registry's page, the mine page's join row) lists the configured contact channels and opens them; from the agent rules page it lists the agent contacts. The agent join page (JoinAgentCooperationActivity, named by no page) opens with its menu panel in its drawer. */
@RunWith(RobolectricTestRunner::class)
class JoinCooperationActivityTest {

    /**
     * Started when the test instance is built, and trustStandIn is called right away, before any
     * test code runs.
     */
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    /**
     * Set by startMainActivity's onSplash callback so tearDown can pass it to endStart; it stays
     * null in a test that does no start.
     */
    private var splash: ActivityController<SplashActivity>? = null
    /**
     * Only the last two tests set it; tearDown pauses, stops and destroys it in that order, and
     * skips it when it is null.
     */
    private var agentPage: ActivityController<JoinAgentCooperationActivity>? = null

    @After
    fun tearDown() {
        agentPage?.pause()?.stop()?.destroy()
        // AppConfigManager is reached through its class name, so the config outlives the test
        // unless it is cleared here.
        AppConfigManager.setAppConfig(null)
        endStart(server, splash)
    }

    @Test
    fun theMinePagesJoinRowShowsTheConfiguredChannelsAndTelegramOpensItsLink() {
        // The channels are given through startMainActivity's trailing lambda; this config has no
        // email or facebook value.
        val controller = startMainActivity(server, onSplash = { splash = it }) {
            AppConfigManager.setAppConfig(
                ConfigOutput.Data(zalo = "+84 900 000 001", telegram = "@standin", telegramLink = "https://t.me/standin", mainPhone = "0900000002")
            )
        }
        val main = openMineTab(controller)
        pressMineRow(controller, main.getString(R.string.v2_mine_menu_item_join_cooperation))
        // Robolectric only records the intent the row starts, so the page is built from that
        // intent next.
        val open = shadowOf(main).nextStartedActivity
        // Compared by class name, so the check follows whichever class the registry gives for the
        // join page.
        assertEquals(AppClassRegistry.joinCooperationActivityClass.name, open.component?.className)
        val activity = Robolectric.buildActivity(JoinCooperationActivity::class.java, open).setup().get()

        assertEquals("+84 900 000 001", activity.findViewById<TextView>(R.id.zaloValue).text.toString())
        assertEquals("@standin", activity.findViewById<TextView>(R.id.telegramValue).text.toString())
        // Channels without a value are hidden
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emailLayout).visibility)
        // Both are GONE because the config sets neither an email nor a facebook value.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.facebookLayout).visibility)
        // On this path the remark row shows; the agent-path test checks that it is not shown.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.remarkLayout).visibility)

        // The row opens telegramLink as an ACTION_VIEW intent, not the shown handle "@standin".
        activity.findViewById<View>(R.id.telegramLayout).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://t.me/standin", opened.data.toString())
    }

    /**
     * Covers the cast of the registry's agent-rule class to Class<Activity>, which buildActivity
     * needs.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun theAgentRulesJoinButtonOpensThePageWithTheAgentContacts() {
        val controller = startMainActivity(server, onSplash = { splash = it }) {
            AppConfigManager.setAppConfig(
                ConfigOutput.Data(zalo = "+84 900 000 001", telegram = "@standin", mainAgentZalo = "+84 900 000 009", mainAgentTelegram = "@agents")
            )
        }
        // The mine page's agent-rule row opens the rules page
        val main = openMineTab(controller)
        pressMineRow(controller, main.getString(R.string.v2_mine_menu_item_agent_rule))
        val rules = Robolectric.buildActivity(AppClassRegistry.registerAgentRuleActivityClass as Class<Activity>, shadowOf(main).nextStartedActivity).setup().get()
        rules.findViewById<View>(R.id.btnJoin).performClick()
        // navigate() routes through the main screen, which opens the registry's join page with the "agent" extra
        val route = shadowOf(rules).nextStartedActivity
        // The rules page does not start the join page itself; its intent carries a page type that
        // getGoToPageTypeOrNull reads as JoinCooperation.
        assertTrue(route.getGoToPageTypeOrNull() is NavPage.Others.JoinCooperation)
        // The route is delivered to the running main screen as a new intent, and the looper is
        // idled so the main screen can start the join page.
        controller.newIntent(route)
        shadowOf(Looper.getMainLooper()).idle()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(AppClassRegistry.joinCooperationActivityClass.name, open.component?.className)
        val activity = Robolectric.buildActivity(JoinCooperationActivity::class.java, open).setup().get()

        // When mainAgentZalo and mainAgentTelegram are set, this path shows them instead of the
        // general zalo and telegram values.
        assertEquals("+84 900 000 009", activity.findViewById<TextView>(R.id.zaloValue).text.toString())
        assertEquals("@agents", activity.findViewById<TextView>(R.id.telegramValue).text.toString())
        // isShown is false when the remark row or any of its ancestors is hidden.
        assertFalse(activity.findViewById<View>(R.id.remarkLayout).isShown)
    }

    /**
     * A fixed screen size and native graphics give real sizes and colours to the overlap and
     * contrast checks below.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theAgentJoinPageOpensWithItsMenuPanelInTheDrawer() {
        // Only the agent zalo is set, and no start is run in this test.
        AppConfigManager.setAppConfig(ConfigOutput.Data(mainAgentZalo = "+84 900 000 009"))
        // The controller is kept in agentPage so that tearDown destroys the page.
        agentPage = Robolectric.buildActivity(JoinAgentCooperationActivity::class.java).setup()
        val page = agentPage!!.get()
        shadowOf(Looper.getMainLooper()).idle()
        // The panel is looked up by the simple class name used as its tag; the !! fails the test
        // if the panel is absent.
        val panel = page.supportFragmentManager.findFragmentByTag(ToolbarPanel::class.java.simpleName)!!
        // The panel's view must sit directly inside menuContainer.
        assertEquals(R.id.menuContainer, (panel.requireView().parent as View).id)
        assertEquals("+84 900 000 009", page.findViewById<TextView>(R.id.zaloValue).text.toString())
        // The channels it does not bind stay hidden
        assertTrue(listOf(R.id.telegramContent, R.id.telegramLayout, R.id.whatsappContent, R.id.whatsappLayout, R.id.facebookContent,
            R.id.facebookLayout, R.id.wechatContent, R.id.wechatLayout).none { page.findViewById<View>(it).isShown })
        // An empty list means no overlapping texts were found in the whole window.
        assertEquals(emptyList<String>(), overlappingTexts(page.window.decorView))
        // A channel's heading reads on the page
        assertTrue(contrastBehind(page.findViewById(R.id.phoneContent)) >= 4.5)
    }

    @Test
    fun aVisitorsMenuRefreshLeavesNoUncaughtError() {
        // No config lambda and no login, so the app runs as a visitor.
        startMainActivity(server, onSplash = { splash = it })
        agentPage = Robolectric.buildActivity(JoinAgentCooperationActivity::class.java).setup()
        // A thread-safe list, because the handler can be called on whichever thread throws while
        // the test thread reads the list.
        val uncaught = java.util.concurrent.CopyOnWriteArrayList<Throwable>()
        // Kept so the finally block can restore it for later tests.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        try {
            // The menu posts GameMenuRefreshEvent, which asks for a balance that a visitor is refused
            fun asked() = server.requestLog.count { it == "GET /api/front/user/money" }
            // Counted before the touch, so only balance requests that the touch causes can end the
            // wait.
            val before = asked()
            touch(agentPage!!.get().findViewById(R.id.llMenu))
            waitUntil("balance asked") { asked() > before }
            // The wait ends as soon as the request is logged; the extra second gives any error
            // from the refused answer time to reach the handler before the check.
            Thread.sleep(1_000)
            assertEquals(emptyList<Throwable>(), uncaught)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }
}
