/*
 * Places two bets for the demo user on the server and settles one, logs in, and sets one home game
 * category before opening the unsettled bets page. The page must post to the unsettled list
 * endpoint and show two rows, the open bet at position 0 followed by the footer, so the settled
 * bet is left out. Tear-down clears the login, the category data and the server, all state shared
 * beyond one test.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.not_settle_up_yet

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import standin.GameServerStandIn
import testing.waitFor
import testing.logInDemo

/** The unsettled bets page lists at once the user's bets the stand-in has not settled, not the settled ones. */
@RunWith(RobolectricTestRunner::class)
class GameUnsettleUpActivityTest {
    /**
     * Each test instance starts and trusts its own TLS server, which the tear-down stops.
     */
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        // The game category data is a shared field, so it is reset here alongside the login.
        GameConfigManager.zenvoDexData = null
        server.stop()
    }

    @Test
    fun theUnsettledBetsAreListed() {
        // This bet is never settled, so it is the one the page is expected to list.
        val open = server.betRecords.place("demo", 1, "Fast 3", "202601010003", 8.0)
        val done = server.betRecords.place("demo", 1, "Fast 3", "202601010001", 10.0)
        // Settles the other bet, with 0.0 as the settle amount, so only the first bet remains
        // unsettled on the server.
        server.betRecords.settle(done.orderNo, 0.0)
        logInDemo(server, "open-token")
        // The page is built with this single category, code CP, already present in the shared
        // config.
        GameConfigManager.zenvoDexData = ZenvoDexOutput(gameCatList = listOf(ZenvoDexOutput.GameCategory(typeName = "Lottery", code = "CP")))

        val activity = Robolectric.buildActivity(GameUnsettleUpActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvTaldaTor)
        // The open bet and the list's footer.
        waitFor { list.adapter?.itemCount == 2 && list.findViewHolderForAdapterPosition(0) != null }
        // The request log is the failure message, so a failed check shows which requests were
        // actually made.
        assertTrue(server.requestLog.toString(), server.requestLog.contains("POST /api/front/bet/unsettlelist/game/date"))
        assertEquals(2, list.adapter?.itemCount)
        // With only two rows and the footer last, the open bet at position 0 means the settled bet
        // is not listed at all.
        assertEquals(open.orderNo, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvOrderNo).text.toString())
    }
}
