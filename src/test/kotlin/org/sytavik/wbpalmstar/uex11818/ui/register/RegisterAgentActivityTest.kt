package org.sytavik.wbpalmstar.uex11818.ui.register

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import app.coroutines.md5
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.getGoToPageTypeOrNull
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.register.RegisterAgentRuleActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.spinner.RegisterSpinnerLayout
import standin.GameServerStandIn
import testing.contrastBehind
import testing.openMineTab
import testing.overlappingTexts
import testing.pressMineRow
import testing.touch
import testing.startMainActivity
import testing.waitUntil
import testing.endStart

/** The agent register page, opened from the mine page's agent-rule row and the rules page's register button: the form is sent, the agent account made and the user sent home (with the redirect switch, also to the agent backend); with agent registration off the rules page leads only to the agent backend. */
@RunWith(RobolectricTestRunner::class)
class RegisterAgentActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own started server, and its
     * certificate is trusted so the app's HTTPS calls reach it.
     */
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    /**
     * Filled by startMainActivity's onSplash callback so tearDown can end the splash. It stays
     * null in the test that never starts the app.
     */
    private var splash: ActivityController<SplashActivity>? = null

    @After
    fun tearDown() {
        // AppConfigManager is a shared object, so the config a test set would otherwise still be
        // in force for the next test.
        AppConfigManager.setAppConfig(null)
        endStart(server, splash)
    }

    /** Starts the app on the site's [config] (null: the stand-in's) and opens the agent rules page with the mine page's agent-rule row. */
    private fun openRules(config: ConfigOutput.Data?): RegisterAgentRuleActivity {
        val controller = startMainActivity(server, onSplash = { splash = it }) { config?.let { AppConfigManager.setAppConfig(it) } }
        val main = openMineTab(controller)
        // The row is found by its label text, so the label string resource must match what the
        // mine page shows.
        pressMineRow(controller, main.getString(R.string.v2_mine_menu_item_agent_rule))
        // nextStartedActivity consumes the intent the row's press started; it must be the rules
        // page.
        val open = shadowOf(main).nextStartedActivity
        assertEquals(RegisterAgentRuleActivity::class.java.name, open.component?.className)
        // The rules page is built from that same intent so any extras the row added carry over.
        return Robolectric.buildActivity(RegisterAgentRuleActivity::class.java, open).setup().get()
    }

    /** [openRules], then opens the register page with its register button and fills the form for [account], the password repeated as [again]; [sent]: then sends it. */
    private fun send(config: ConfigOutput.Data?, account: String, again: String = "abc12345", sent: Boolean = true): RegisterAgentActivity {
        val rules = openRules(config)
        // The register button is only expected when agentRegisterFlag is "1", whether it comes
        // from the given config or from the server's.
        assertEquals(View.VISIBLE, rules.findViewById<View>(R.id.btnRegister).visibility)
        rules.findViewById<TextView>(R.id.btnRegister).performClick()
        val intent = shadowOf(rules).nextStartedActivity
        assertEquals(RegisterAgentActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(RegisterAgentActivity::class.java, intent).setup().get()
        // The pages started before (the splash's route home) are no result of this page
        while (shadowOf(page).nextStartedActivity != null) Unit

        // The password is always "abc12345"; the repeat field takes again, whose default equals
        // it, so the form is valid unless a test passes something else.
        page.binding.apply {
            etAccount.content = account
            etPassword.content = "abc12345"
            etConfirmPassword.content = again
            etRealName.content = "Agent One"
            // The four boxes get "1", "2", "3" and "4", which theFormRegistersAnAgentAccount later
            // expects back as md5("1234").
            listOf(etFundPwd1, etFundPwd2, etFundPwd3, etFundPwd4).forEachIndexed { i, box -> box.setText("${i + 1}") }
            // With sent false the form is left filled but unsent.
            if (sent) btnRegister.performClick()
        }
        return page
    }

    /**
     * The wait returns once the server holds a registration under the account, so callers can use
     * registrations.getValue without a miss.
     */
    private fun register(config: ConfigOutput.Data, account: String) =
        send(config, account).also { waitUntil("agent registered") { server.agent.registrations.containsKey(account) } }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePageHasATitleBarWithBackAConfirmButtonAndATickForEachState() {
        val page = send(ConfigOutput.Data(agentRegisterFlag = "1"), "agent05", sent = false)
        // The helper lists texts that overlap on screen; an empty list means none do.
        assertEquals(emptyList<String>(), overlappingTexts(page.window.decorView))
        page.binding.apply {
            // The title bar is taken as the back icon's parent, and it must hold exactly one
            // TextView, the register title.
            val bar = ivBack.parent as ViewGroup
            assertEquals(listOf(page.getString(R.string.register_agent_rule_register)),
                (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<TextView>().map { it.text.toString() })
            // A positive intrinsic width means the back icon has a real drawable, not an empty
            // one.
            assertTrue(ivBack.drawable.intrinsicWidth > 0 && btnRegister.background != null)
            // The tick, ticked at start, shows another box once touched
            val ticked = ivAgree.drawable.current
            touch(ivAgree)
            assertFalse(ivAgree.isSelected)
            assertTrue(ivAgree.drawable.current !== ticked)
            // Touching back must finish the page, which the isFinishing check below confirms.
            touch(ivBack)
        }
        assertTrue(page.isFinishing)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theRulesPagesRegisterAndLoginAreButtonsWithReadableWords() {
        val rules = openRules(ConfigOutput.Data(agentRegisterFlag = "1"))
        for (button in listOf(R.id.btnRegister, R.id.btnLogin).map { rules.findViewById<TextView>(it) }) {
            assertTrue(button.isShown && button.background != null)
            // 4.5 is the WCAG minimum contrast ratio for normal-sized text.
            assertTrue("${button.text}: ${contrastBehind(button)}", contrastBehind(button) >= 4.5)
        }
    }

    @Test
    fun aPasswordRepeatedWronglyKeepsTheFormFromBeingSent() {
        // "abc12399" differs from the password "abc12345", so the form is submitted with a
        // mismatched repeat.
        val page = send(ConfigOutput.Data(agentRegisterFlag = "1"), "agent03", again = "abc12399")
        // Idling the main looper lets the click's validation run before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        // The repeat field shows its error line
        val again = page.binding.etConfirmPassword
        // The error line is looked up as a shown TextView child of the repeat field.
        val shown = (0 until again.childCount).map { again.getChildAt(it) }.filterIsInstance<TextView>().filter { it.isShown }
        assertTrue(shown.any { it.text.toString() == page.getString(R.string.confirmPasswordInvalid) })
        // No request path may end in /registerAgent; the whole log is the failure message.
        assertFalse(server.requestLog.toString(), server.requestLog.any { it.endsWith("/registerAgent") })
    }

    /** Opens [row]'s list and picks its choice at [position] (0 is the prompt). */
    private fun pick(row: RegisterSpinnerLayout, position: Int) {
        // Child 1 is the row's clickable part that opens the list. The same child shows the chosen
        // text, which the settlement-cycle test checks.
        row.getChildAt(1).performClick()
        // The popup's content is either the ListView itself or a group whose first child is the
        // ListView.
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.let {
            it as? ListView ?: ((it as ViewGroup).getChildAt(0) as ListView)
        }
        list.performItemClick(null, position, position.toLong())
    }

    @Test
    fun theSettlementCyclesOfferedMustBeChosenAndGoOutWithTheForm() {
        // Two cycles are offered: cycle 1 with valid-bet list [1], and cycle 2 with [1, 2].
        // Position 0 of each list is the prompt, so position 2 picks cycle 2, and then valid-bet
        // value 2.
        server.agent.settlementCycles += mapOf("negProfitCycle" to 1, "validBetCycleList" to listOf(1))
        server.agent.settlementCycles += mapOf("negProfitCycle" to 2, "validBetCycleList" to listOf(1, 2))
        // Sent with no cycle chosen: nothing goes out
        val page = send(ConfigOutput.Data(agentRegisterFlag = "1"), "agent04", sent = false)
        val cycle = page.binding.spinnerNegProfit
        // The cycle row only becomes visible once the server's cycles have loaded.
        waitUntil("cycles offered") { cycle.visibility == View.VISIBLE }
        page.binding.btnRegister.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(server.requestLog.toString(), server.requestLog.any { it.endsWith("/registerAgent") })

        // Weekly, with its second valid-bet cycle (weekly)
        pick(cycle, 2)
        assertEquals(page.getString(R.string.settlement_cycle_week), (cycle.getChildAt(1) as TextView).text.toString())
        pick(page.binding.spinnerValidBet, 2)
        page.binding.btnRegister.performClick()
        waitUntil("agent registered") { server.agent.registrations.containsKey("agent04") }
        val sent = server.agent.registrations.getValue("agent04")
        // The values are cast to Number so the check does not depend on which numeric type the
        // recorded map holds.
        assertEquals(2, (sent["negProfitCycle"] as Number).toInt())
        assertEquals(2, (sent["validBetCycle"] as Number).toInt())
    }

    @Test
    fun anAccountTheServerHoldsIsRefusedWithItsMessage() {
        // The server already holds "taken01", so registering it must be refused.
        server.users["taken01"] = GameServerStandIn.User("taken01", "x", 0.0, "Taken")
        server.agentRegisterFlag = "1" // the site's own config shows the register button
        val page = send(null, "taken01")
        // The toast carries the server's own refusal text.
        waitUntil("refusal shown") { ShadowToast.getTextOfLatestToast() == "account exists" }
        assertFalse(server.agent.registrations.containsKey("taken01"))
        // send already drained the earlier starts, so any intent here would come from the refused
        // send.
        assertEquals(null, shadowOf(page).nextStartedActivity)
    }

    @Test
    fun theFormRegistersAnAgentAccount() {
        // enableFundPwd is "1" so the fund password goes out with the form.
        val page = register(ConfigOutput.Data(agentRegisterFlag = "1", enableFundPwd = "1"), "agent01")
        val sent = server.agent.registrations.getValue("agent01")
        // Both passwords go out as MD5 hex: the login one of "abc12345", the fund one of the four
        // boxes joined, "1234".
        assertEquals(md5("abc12345"), sent["password"])
        assertEquals(md5("1234"), sent["fundPwd"])
        assertEquals("Agent One", sent["fullName"])
        waitUntil("success shown") {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvTitle)?.text?.toString() ==
                page.getString(R.string.newregister_success)
        }
        // Its confirm button goes home
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPositive).performClick()
        // The confirm button's start must carry the Home page as its go-to page type.
        assertTrue(shadowOf(page).nextStartedActivity.getGoToPageTypeOrNull() is NavPage.Main.Home)
    }

    @Test
    fun withTheAgentUrlRedirectOnARegisteredAgentGoesHomeAndToTheAgentBackend() {
        val config = ConfigOutput.Data(agentRegisterFlag = "1", enableAgentUrlRedirectSwitch = "1", agentUrl = "https://agent.standin.test/login")
        val page = register(config, "agent02")
        // Waiting for the first start and then draining every started intent lets both targets be
        // checked in any order.
        waitUntil("the page moved on") { shadowOf(page).peekNextStartedActivity() != null }
        val started = generateSequence { shadowOf(page).nextStartedActivity }.toList()
        assertTrue("$started", started.any { it.getGoToPageTypeOrNull() is NavPage.Main.Home })
        assertTrue("$started", started.any { it.action == Intent.ACTION_VIEW && it.data.toString() == "https://agent.standin.test/login" })
    }

    @Test
    fun withAgentRegistrationOffTheRulesPageOnlyLeadsToTheAgentBackend() {
        // The config is set before the rules page is built, since the page is created straight
        // away with no intent.
        AppConfigManager.setAppConfig(ConfigOutput.Data(agentRegisterFlag = "0", agentUrl = "https://agent.standin.test/login"))
        val rules = Robolectric.buildActivity(RegisterAgentRuleActivity::class.java).setup().get()
        assertEquals(View.GONE, rules.findViewById<View>(R.id.btnRegister).visibility)
        rules.findViewById<View>(R.id.btnLogin).performClick()
        val opened = shadowOf(rules).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://agent.standin.test/login", opened.data.toString())
    }
}
