package org.sytavik.wbpalmstar.uex11818.ui.home.startPage.homemenu.video

import android.os.Looper
import android.view.View
import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.category.GameCategoryAdapter
import app.registry.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.GamingRoundData
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import standin.GameServerStandIn
import testing.overlappingTexts
import testing.startMainActivity
import testing.touch
import testing.waitUntil

/** The live table list: its row count, how new round results keep their shown flag, and the home's live tables page playing its first table's video (media3); at phone size the home's tabs show their names in each state and the live tables page its table by name. */
@RunWith(RobolectricTestRunner::class)
class LiveTableAdapterTest {

    private fun tables(n: Int) = List(n) { ConfigOutput.CasinoLiveGamingTable(tableNo = "T$it") }

    @Test
    fun rowCountFollowsScrollMode() {
        val plain = LiveTableAdapter(2f, 0f, false).apply { setTables(tables(3)) }
        val endless = LiveTableAdapter(2f, 0f, true).apply { setTables(tables(3)) }
        val single = LiveTableAdapter(2f, 0f, true).apply { setTables(tables(1)) }
        assertEquals(3, plain.itemCount)
        assertEquals(Int.MAX_VALUE, endless.itemCount)
        assertEquals(1, single.itemCount)
    }

    @Test
    fun sameRoundKeepsItsShownFlag() {
        val adapter = LiveTableAdapter(2f, 0f, false)
        val first = GamingRoundData(tableNo = "T1", roundNo = "R1")
        adapter.updateRounds(listOf(first))
        first.isResultConsumed = true // the row has shown this result
        val again = GamingRoundData(tableNo = "T1", roundNo = "R1")
        val newer = GamingRoundData(tableNo = "T2", roundNo = "R5", isResultConsumed = true)
        adapter.updateRounds(listOf(again, newer))
        assertTrue(again.isResultConsumed)
        assertFalse(newer.isResultConsumed)
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun liveTab(main: Activity) = views(main.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is GameCategoryAdapter }?.let { menu ->
        val index = (menu.adapter as GameCategoryAdapter).visibleCategories.indexOfFirst { it.toCategory() == HomeFirstLevelMenuCategory.GameMenu.ON_LIVE }
        menu.findViewHolderForAdapterPosition(index) as? GameCategoryAdapter.CategoryViewHolder
    }

    /** Starts the app on its home page with the live tables category (ON_LIVE) and the config's table T1, whose stream the stand-in serves, and runs [onHome] there. */
    private fun onTheHome(onHome: (GameServerStandIn, Activity) -> Unit) {
        val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
        // The table's live stream: an HLS playlist of one two-second segment
        val playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:2.0,\nseg0.ts\n"
        server.route("GET", "/live/T1.m3u8") { GameServerStandIn.Answer(200, emptyMap(), playlist.toByteArray(), "application/vnd.apple.mpegurl") }
        // Its flv stream, played first, is no video: the player falls back to the playlist
        server.route("GET", "/live/T1.flv") { GameServerStandIn.Answer(200, emptyMap(), "no video".toByteArray(), "video/x-flv") }
        // The home's live tables category (ON_LIVE) with the config's table; the tables play by themselves
        server.home.categories.add(mutableMapOf("id" to "5", "code" to "ON_LIVE", "typeName" to "Live tables", "sort" to 5, "open" to 1, "sysOpen" to 1))
        server.home.firms.add(mutableMapOf("firmCode" to "ON_LIVE", "firmName" to "On live", "gameCateCode" to "ON_LIVE", "firmType" to "LIVE", "sort" to 1, "open" to 1, "sysOpen" to 1))
        server.liveTables.add(mapOf("tableNo" to "T1", "gameCode" to "BAC", "m3u8" to "${server.hostUrl}/live/T1.m3u8", "flv" to "${server.hostUrl}/live/T1.flv"))
        val controller = startMainActivity(server)
        try {
            val main = controller.get()
            // The home page loads its configuration first (60 s at most)
            val deadline = System.currentTimeMillis() + 60_000L
            while (System.currentTimeMillis() < deadline && liveTab(main) == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            onHome(server, main)
        } finally {
            controller.pause().stop().destroy()
            AppContextHolder.setServerUrls(null)
            org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager.zenvoDexData = null
            server.stop()
        }
    }

    @Test
    fun theHomesLiveTablesPagePlaysTheFirstTablesStreamFromTheServer() = onTheHome { server, main ->
        liveTab(main)!!.binding.viewCategoryBg.performClick()
        // The page's first table plays: the player reads the table's playlist and asks for its first segment
        waitUntil("stream read; requests: ${server.requestLog}") { "GET /live/seg0.ts" in server.requestLog }
        assertTrue("GET /live/T1.flv" in server.requestLog && "GET /live/T1.m3u8" in server.requestLog)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theHomesTabsShowTheirNamesAndTheLiveTablesPageItsTableByName() = onTheHome { _, main ->
        val menu = liveTab(main)!!.itemView.parent as RecyclerView
        menu.scrollToPosition(liveTab(main)!!.bindingAdapterPosition)
        shadowOf(Looper.getMainLooper()).idle()
        touch(liveTab(main)!!.binding.viewCategoryBg)
        // Each tab shows its name in its state's colour, the picked one's and the others' (not transparent), apart from the others
        fun names() = (0 until menu.childCount).map { (menu.getChildViewHolder(menu.getChildAt(it)) as GameCategoryAdapter.CategoryViewHolder).tvCategory }
        waitUntil("the tabs' names coloured") { liveTab(main)!!.tvCategory.isSelected && names().all { Color.alpha(it.currentTextColor) > 0 } }
        val (picked, others) = names().partition { it.isSelected }
        assertEquals(listOf(liveTab(main)!!.tvCategory), picked)
        assertTrue(others.isNotEmpty() && others.all { it.text.isNotEmpty() && it.currentTextColor != picked[0].currentTextColor })
        assertEquals(emptyList<String>(), overlappingTexts(menu))
        // The table's row shows the table by its name, whole on the screen, and its controls apart and reachable
        var row: View? = null
        waitUntil("the table's row") { views(main.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is LiveTableAdapter }?.getChildAt(0)?.also { row = it } != null }
        val name = row!!.findViewById<TextView>(R.id.tvCount)
        assertEquals("T1", name.text.toString())
        assertTrue(Rect().let { name.getGlobalVisibleRect(it) && it.height() == name.height && it.width() == name.width })
        assertEquals(emptyList<String>(), overlappingTexts(row!!))
    }
}
