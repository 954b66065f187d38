package org.sytavik.wbpalmstar.uex11818.ui.home.startPage.homemenu.video

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.GamingRoundData

/** The live table list: its row count and how new round results keep their shown flag. */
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
}
