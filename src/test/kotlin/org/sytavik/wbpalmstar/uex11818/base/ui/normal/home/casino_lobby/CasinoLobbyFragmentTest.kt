package org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.casino_lobby

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.service.CasinoLobbyService
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import standin.GameServerStandIn
import testing.startMainActivity
import testing.waitUntil
import testing.endStart

/**
 * The live lobby from the start: with the lobby tab (ONSEXY) in the bottom bar the main screen starts the lobby
 * service, the tab opens the lobby page, which lists the stand-in's tables (a table in maintenance under its cover); a game
 * kind and a category of its strips keep their own.
 */
@RunWith(RobolectricTestRunner::class)
class CasinoLobbyFragmentTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private var splash: ActivityController<SplashActivity>? = null
    private var lobbyService: ServiceController<CasinoLobbyService>? = null
    private var main: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        lobbyService?.destroy()
        main?.pause()?.stop()?.destroy()
        CasinoLobbyService.currentLobbyCategoryType = null
        CasinoLobbyService.currentLiveGameType = CasinoLobbyGameCategoryAdapter.CasinoGameType.ALL
        GameConfigManager.zenvoDexData = null
        endStart(server, splash)
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theLobbyTabListsTheTablesAndACategoryKeepsItsOwn() {
        server.bottomNav.add("ONSEXY")
        // The dragon tiger table is in maintenance (gamingState 1)
        server.timeline.tables[1] = server.timeline.tables[1] + ("result" to mapOf("gamingState" to 1, "onlineCount" to 0))
        val controller = startMainActivity(server, { splash = it }).also { main = it }
        val main = controller.get()
        // The main screen starts the lobby service once the home data is in
        var lobby: Intent? = null
        waitUntil("lobby service started") {
            while (lobby == null) {
                val started = shadowOf(main).nextStartedService ?: break
                if (started.component?.className == CasinoLobbyService::class.java.name) lobby = started
            }
            lobby != null
        }
        lobbyService = Robolectric.buildService(CasinoLobbyService::class.java, lobby).create().startCommand(0, 1)

        waitUntil("lobby tab") { main.window.decorView.findViewWithTag<ViewGroup>("ONSEXY") != null }
        main.window.decorView.findViewWithTag<ViewGroup>("ONSEXY").getChildAt(0).performClick()
        // navigate() routes through the main screen (singleTask: this one) with "page_type"
        controller.newIntent(shadowOf(main).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        fun page() = main.supportFragmentManager.fragments.flatMap { all(it) }.filterIsInstance<CasinoLobbyFragment>().firstOrNull { it.view != null }
        fun tables() = (page()?.requireView()?.findViewById<RecyclerView>(R.id.rvLobbyGames)?.adapter as? CasinoLobbyAdapter)
            ?.currentList?.map { it.tableNo }
        // The first category (every game) lists both tables of the stand-in
        waitUntil("tables listed: ${tables()}; requests: ${server.requestLog}") { tables() == listOf("B01", "D01") }
        // The table in maintenance shows the maintenance cover, the dealing one does not
        val grid = page()!!.requireView().findViewById<RecyclerView>(R.id.rvLobbyGames)
        fun row(position: Int) = grid.findViewHolderForAdapterPosition(position) as? CasinoLobbyAdapter.GamingTableViewHolder
        waitUntil("rows bound") { row(0) != null && row(1) != null }
        assertEquals(View.GONE, row(0)!!.binding.groupMaintain.visibility)
        assertEquals(View.VISIBLE, row(1)!!.binding.groupMaintain.visibility)
        // At phone size each table's game, name and state lie apart
        assertEquals(emptyList<String>(), testing.overlappingTexts(grid))

        // Under it, a game kind keeps the tables of that kind
        val kinds = page()!!.requireView().findViewById<RecyclerView>(R.id.rvLiveGameCategory)
        val dragonTiger = CasinoLobbyGameCategoryAdapter.CasinoGameType.DRAGON_TIGER.ordinal
        waitUntil("game kinds shown") { kinds.findViewHolderForAdapterPosition(dragonTiger) != null }
        kinds.findViewHolderForAdapterPosition(dragonTiger)!!.itemView.performClick()
        waitUntil("dragon tiger only: ${tables()}") { tables() == listOf("D01") }

        val strip = page()!!.requireView().findViewById<RecyclerView>(R.id.rvLobbyCategory)
        waitUntil("categories shown") { strip.findViewHolderForAdapterPosition(CasinoLobbyCategoryAdapter.LobbyCategoryType.SEXY_BACCARAT.ordinal) != null }
        strip.findViewHolderForAdapterPosition(CasinoLobbyCategoryAdapter.LobbyCategoryType.SEXY_BACCARAT.ordinal)!!.itemView.performClick()
        waitUntil("baccarat only: ${tables()}") { tables() == listOf("B01") }
        assertEquals(CasinoLobbyCategoryAdapter.LobbyCategoryType.SEXY_BACCARAT, CasinoLobbyService.currentLobbyCategoryType)
    }
}
