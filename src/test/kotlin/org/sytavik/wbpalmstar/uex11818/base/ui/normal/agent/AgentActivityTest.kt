package org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.registry.AppClassRegistry
import app.agent.help.CommissionHelpFragment
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import standin.GameServerStandIn
import testing.contrastBehind
import testing.openMineTab
import testing.overlappingTexts
import testing.startMainActivity
import testing.touch
import testing.waitUntil
import testing.logIn
import testing.endStart

/** The agent page, opened from the mine page's agent entry: its report of commission and the transfer to the wallet, its member, info and tutorial tabs. */
@RunWith(RobolectricTestRunner::class)
class AgentActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private var splash: ActivityController<SplashActivity>? = null

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        AppConfigManager.setAppConfig(null)
        endStart(server, splash)
    }

    /** Starts the app with the stand-in's agent logged in and opens the agent page with the mine page's agent entry (the stand-in's site has agents). */
    private fun openAgentPage(): AgentActivity {
        val controller = startMainActivity(server, onSplash = { splash = it }) { logIn(server, "agent-token") }
        val main = openMineTab(controller)
        main.mineComponent().requireView().findViewById<View>(R.id.ivAgentEnter).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AgentActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(AgentActivity::class.java, intent).setup().get()
    }

    @Test
    fun theReportShowsTheCommissionAndTransfersItToTheWallet() {
        server.agent.addDay("demo", "2026-12-14", 2, 1000.0, 2.0)
        server.agent.addDay("demo", "2026-12-15", 1, 1500.0, 2.3)
        val agent = openAgentPage()

        // The first tab is the report: the commission days and the amount that can be transferred
        val rows = agent.findViewById<RecyclerView>(R.id.rvDepositHistory)
        val transferable = agent.findViewById<TextView>(R.id.tvCommissionWithdrawnValue)
        waitUntil("report shown: ${transferable.text}") { rows.adapter?.itemCount == 2 && transferable.text.contains("54.") }
        val withdraw = agent.findViewById<View>(R.id.tvWithdraw)
        assertEquals(true, withdraw.isEnabled)

        // Transfer: confirm, and the stand-in moves the commission to the wallet
        touch(withdraw)
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive))
        waitUntil("transfer asked") { server.requestLog.contains("GET /api/front/memberAgent/transferIn") }
        waitUntil("success shown") {
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvMessage)?.text?.toString() ==
                agent.getString(R.string.withdraw_success_message)
        }
        assertEquals(1054.5, server.users["demo"]!!.balance, 0.001)
        // the report's total is what the transfer paid, to the cent
        val total = agent.findViewById<TextView>(R.id.tvTotalCommissionValue).text.toString().substringAfter(' ')
        assertEquals(server.users["demo"]!!.balance - 1000.0, total.toDouble(), 0.001)
        assertEquals(0L, server.agent.agentOf("demo").transferable)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun twoReportDaysShowTheirNineCellsOnTheScreen() {
        server.agent.addDay("demo", "2026-12-14", 2, 1000.0, 2.0, addDeduct = 5.0, firstRechComm = 3.0, rechComm = 1.0)
        server.agent.addDay("demo", "2026-12-15", 1, 500.0, 2.0, addDeduct = -2.0, firstRechComm = 4.0, rechComm = 6.0)
        val agent = openAgentPage()
        val rows = agent.findViewById<RecyclerView>(R.id.rvDepositHistory)
        waitUntil("both days laid out on the list") { rows.childCount == 2 }
        assertEquals(emptyList<String>(), overlappingTexts(agent.window.decorView))
        assertTrue("the Withdraw button's words read", contrastBehind(agent.findViewById(R.id.tvWithdraw)) >= 4.5)

        // Each day's nine cells lie on its row, tinted on even days, and the report scrolled sideways to each as a user would: all of its text lies on the screen
        val dayRows = (0 until 2).map { rows.getChildAt(it).findViewById<ViewGroup>(R.id.row_layout) }
        assertEquals(listOf(Color.parseColor("#F6F7FA"), Color.WHITE), dayRows.map { (it.background as ColorDrawable).color })
        val cells = dayRows.map { row -> (0 until row.childCount).mapNotNull { row.getChildAt(it) as? TextView } }
        assertEquals(
            listOf(
                listOf("2026-12-14", "2", "1,000.00", "2%", "20", "5.00", "3.00", "1.00", "29.00"),
                listOf("2026-12-15", "1", "500.00", "2%", "10", "-2.00", "4.00", "6.00", "18.00"),
            ),
            cells.map { day -> day.map { it.text.toString() } }
        )
        for (cell in cells.flatten()) {
            cell.requestRectangleOnScreen(Rect(0, 0, cell.width, cell.height), true)
            shadowOf(Looper.getMainLooper()).idle()
            val seen = Rect()
            assertTrue("${cell.text} on the screen", cell.getGlobalVisibleRect(seen) && seen.width() == cell.width && seen.height() == cell.height)
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun withNoCommissionDaysTheReportsHintKeepsItsOwnSize() {
        val agent = openAgentPage()
        val hint = agent.findViewById<ImageView>(R.id.ivEmptyHint)
        waitUntil("the hint's picture shown") { hint.drawable != null && hint.isShown }
        // Its thumbnail comes first; the whole picture follows
        Thread.sleep(1_000)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("hint ${hint.width} x ${hint.height}", hint.height < agent.window.decorView.height / 4)
    }

    @Test
    fun aCommissionBelowTheLeastTransferAmountCannotBeTransferred() {
        server.agent.minCommissionTransfer = 100.0
        server.agent.addDay("demo", "2026-12-15", 1, 1500.0, 2.0)
        val agent = openAgentPage()
        val transferable = agent.findViewById<TextView>(R.id.tvCommissionWithdrawnValue)
        waitUntil("report shown: ${transferable.text}") { transferable.text.contains("30") }
        assertEquals(false, agent.findViewById<View>(R.id.tvWithdraw).isEnabled)
    }

    @Test
    fun aTransferTheServerRefusesShowsItsMessage() {
        server.agent.addDay("demo", "2026-12-15", 1, 500.0, 2.0)
        val agent = openAgentPage()
        val transferable = agent.findViewById<TextView>(R.id.tvCommissionWithdrawnValue)
        waitUntil("report shown: ${transferable.text}") { transferable.text.contains("10") }
        // The commission went out elsewhere after the report was read: the server refuses the transfer
        server.agent.agentOf("demo").transferable = 0
        agent.findViewById<View>(R.id.tvWithdraw).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPositive).performClick()
        waitUntil("refusal shown") {
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvMessage)?.text?.toString() == "no commission to transfer"
        }
        assertEquals(1000.0, server.users["demo"]!!.balance, 0.001)
    }

    /** Taps the tab at [position], which shows [title], and checks the pager turned to its page. */
    private fun selectTab(agent: AgentActivity, position: Int, title: Int) {
        val tab = agent.findViewById<TabLayout>(R.id.tabLayout).getTabAt(position)!!
        assertEquals(agent.getString(title), tab.text.toString())
        tab.view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(position, agent.findViewById<ViewPager2>(R.id.viewPager).currentItem)
    }

    @Test
    fun theMemberTabCountsTheTeam() {
        server.agent.agentOf("demo").members += listOf("friend1", "friend2", "friend3")
        val agent = openAgentPage()
        selectTab(agent, 1, R.string.agent_tab_member)
        val count = agent.findViewById<TextView>(R.id.tvMemberCount)
        waitUntil("team counted: ${count.text}") { count.text.toString() == agent.getString(R.string.agent_member_count, 3) }
    }

    @Test
    fun theInfoTabExplainsWhatAnAgentIsAndItsLevels() {
        val agent = openAgentPage()
        // The third tab is the info page (the registry's agentInfoHelperFragmentClass)
        selectTab(agent, 2, R.string.agent_tab_info)

        // Its rows: each title before its text, what an agent is, the level, how commission is used
        val rows = agent.supportFragmentManager.fragments.single { it.javaClass == AppClassRegistry.agentInfoHelperFragmentClass }
            .requireView().findViewById<ViewGroup>(R.id.itemContainer)
        val texts = (0 until rows.childCount).map { ((rows.getChildAt(it) as ViewGroup).getChildAt(1) as TextView).text.toString() }
        assertEquals(
            listOf(
                R.string.agent_info_helper_item_1, R.string.agent_info_helper_attrs,
                R.string.agent_info_helper_item_2, R.string.agent_home_item_title_agent_level,
                R.string.agent_info_helper_item_3, R.string.agent_info_helper_usages
            ).map { agent.getString(it) },
            texts
        )
    }

    @Test
    fun theTutorialTabShowsHowCommissionIsEarned() {
        val agent = openAgentPage()
        // The fourth tab (the registry's agentTutorialFragmentClass) puts the commission help in its container
        selectTab(agent, 3, R.string.agent_tab_tutorial)
        val help = agent.supportFragmentManager.findFragmentById(R.id.fl_container)
        assertEquals(CommissionHelpFragment::class.java, help?.javaClass)
        assertEquals(true, help!!.requireView().isShown)
    }
}
