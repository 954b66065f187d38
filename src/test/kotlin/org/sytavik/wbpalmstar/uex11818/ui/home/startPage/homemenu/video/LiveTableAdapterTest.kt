package org.sytavik.wbpalmstar.uex11818.ui.home.startPage.homemenu.video

import androidx.fragment.app.FragmentActivity
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.GamingRoundData
import standin.GameServerStandIn
import testing.waitUntil

/** The live table list: its row count, how new round results keep their shown flag, and a started row's video (media3). */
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

    @Test
    fun aStartedRowPlaysItsTablesStreamFromTheServer() {
        val server = GameServerStandIn().start()
        // The table's live stream: an HLS playlist of one two-second segment
        val playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:2.0,\nseg0.ts\n"
        server.route("GET", "/live/T1.m3u8") { GameServerStandIn.Answer(200, emptyMap(), playlist.toByteArray(), "application/vnd.apple.mpegurl") }
        var player: ExoPlayer? = null
        try {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
            activity.setContentView(list)
            list.adapter = LiveTableAdapter(2f, 0f, false).apply {
                setTables(listOf(ConfigOutput.CasinoLiveGamingTable(tableNo = "T1", gameCode = "BAC", m3u8 = "${server.baseUrl}/live/T1.m3u8")))
            }
            waitUntil("row laid out") { list.findViewHolderForAdapterPosition(0) != null }
            val row = list.findViewHolderForAdapterPosition(0) as LiveTableAdapter.LiveTableViewHolder
            // What the live tables page does with the row it plays
            row.startPlay()
            player = row.binding.playerView.player as ExoPlayer
            // The player reads the table's playlist and asks for its first segment
            waitUntil("stream read; requests: ${server.requestLog}") { "GET /live/seg0.ts" in server.requestLog }
            assertTrue("GET /live/T1.m3u8" in server.requestLog)
        } finally {
            player?.release()
            server.stop()
        }
    }
}
