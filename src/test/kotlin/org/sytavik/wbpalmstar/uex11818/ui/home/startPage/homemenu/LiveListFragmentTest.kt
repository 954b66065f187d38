package org.sytavik.wbpalmstar.uex11818.ui.home.startPage.homemenu

import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.game2.GameFirmHelper
import app.livegame.bet.HomeMenuViewModel
import app.lottery.AppViewModelFactory
import app.lottery.HomeMenuViewModelV2
import app.registry.AppClassRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import standin.GameServerStandIn
import testing.waitUntil
import testing.endStart
import testing.startSplash

/** The home start page's live section (LiveListFragment) lists the stand-in's open live firms; "view all" selects the live category. */
@RunWith(RobolectricTestRunner::class)
class LiveListFragmentTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    /**
     * Set by the startSplash callback; it stays null if the start never ran, and endStart gets it
     * either way.
     */
    private var splash: ActivityController<SplashActivity>? = null

    @After
    fun tearDown() {
        // zenvoDexData is static and shared across tests; clearing it keeps a later test's wait
        // from passing on this test's data.
        GameConfigManager.zenvoDexData = null
        endStart(server, splash)
    }

    private fun liveFirm(code: String, debete: String, sort: Int, sysOpen: Int) = mutableMapOf<String, Any?>(
        "firmCode" to code, "firmName" to code, "gameCateCode" to "LIVE", "firmType" to "LIVE",
        "debete" to debete, "sort" to sort, "open" to 1, "sysOpen" to sysOpen,
    )

    @Test
    fun listsTheOpenLiveFirmsAndViewAllSelectsLive() {
        server.home.firms.removeIf { it["gameCateCode"] == "LIVE" }
        // LIVE_A (sort 1) and LIVE_B (sort 2) are open; LIVE_OFF has sysOpen 0 but the lowest
        // sort, 0, so it would come first if it were not left out.
        server.home.firms.addAll(listOf(liveFirm("LIVE_A", "0.8", 1, 1), liveFirm("LIVE_B", "1.2", 2, 1), liveFirm("LIVE_OFF", "2.5", 0, 0)))
        startSplash(server) { splash = it }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The home loads its game configuration as the home page does (an earlier test's is dropped: the wait sees this one)
        GameConfigManager.zenvoDexData = null
        ViewModelProvider(activity, AppViewModelFactory.getInstance())[HomeMenuViewModelV2::class.java].refreshMenu()
        waitUntil("home data loaded") { GameConfigManager.zenvoDexData != null }
        // The home start page places the live section for the LIVE category
        val start = AppClassRegistry.homeStartPageFragmentClass.getDeclaredConstructor().newInstance() as Fragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, start).commitNow()
        // commitNow attaches the start page at once, but its child sections appear later, so this
        // polls.
        waitUntil("live section placed") { start.childFragmentManager.fragments.any { it is LiveListFragment && it.view != null } }
        val fragment = start.childFragmentManager.fragments.first { it is LiveListFragment }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvAlignLeft)
        // Reads the banner text of each row the RecyclerView has laid out as a child.
        fun shown() = list.children.map { it.findViewById<TextView>(R.id.tvGameBannerInfo).text.toString() }.toList()
        waitUntil("live firms listed") { shown().isNotEmpty() }

        // The first row is the first open firm by sort; the closed firm is left out
        assertEquals(GameFirmHelper.buildDebtText(activity, "LIVE_A"), shown().first())
        // Expected texts come from buildDebtText itself, so the check does not depend on the
        // text's format.
        assertTrue(shown().all { it in setOf(GameFirmHelper.buildDebtText(activity, "LIVE_A"), GameFirmHelper.buildDebtText(activity, "LIVE_B")) })
        assertFalse(shown().contains(GameFirmHelper.buildDebtText(activity, "LIVE_OFF")))

        fragment.requireView().findViewById<android.view.View>(R.id.btnViewAll).performClick()
        val menu = ViewModelProvider(activity, AppViewModelFactory.getInstance())[HomeMenuViewModel::class.java]
        // Polls because the selection can change after the click returns.
        waitUntil("live selected") { menu.selectedCategory()?.category?.name == HomeFirstLevelMenuCategory.GameMenu.LIVE.name }
    }
}
