/*
 * Robolectric test that places TaldaTorAdapter in a real RecyclerView set as an activity's
 * content, so rows are laid out and holders can be reused. GameConfigManager.navGameInfoData is
 * seeded with a Win Go game and a plain lottery game before any row is bound. Binding a Win Go bet
 * first fills tvBetInfo. A second setData with a plain lottery bet then rebinds the same position,
 * which must come out with empty text and no background.
 */
package app.ui.filter

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record.data.TaldaTorCardData

/** The bet records list's rows (the bet records page's adapter). */
@RunWith(RobolectricTestRunner::class)
class TaldaTorAdapterTest {
    @After
    fun tearDown() {
        // navGameInfoData is static shared state; resetting it keeps these two games out of other
        // tests.
        GameConfigManager.navGameInfoData = null
    }

    @Test
    fun aRowShownAgainForABetWithoutBetInfoDropsTheBetInfoItShowedBefore() {
        // A Win Go game (its picks show as a coloured chip) beside a plain lottery game
        GameConfigManager.navGameInfoData = NavGameInfoOutput(listOf(NavGameInfoOutput.GameCate(code = "obsanor", games = listOf(
            NavGameInfoOutput.Game(gameId = 9, name = "Win Go", code = "wingo", cateCode = "obsanor"),
            NavGameInfoOutput.Game(gameId = 1, name = "Fast 3", code = "k3", cateCode = "k3")))))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = TaldaTorAdapter {}
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        // Setting the list as the content view attaches it to a window, so it lays out its rows
        // whenever the looper is idled.
        activity.setContentView(list)
        // Looks up position 0 again on each call, since the second setData may rebind that holder
        // or replace it.
        fun betInfo() = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvBetInfo)

        adapter.setData(listOf(TaldaTorCardData(orderNo = "A1", gameId = 9, gameCateCode = "obsanor", playCate = "number", play = "3", itemType = 0)))
        shadowOf(Looper.getMainLooper()).idle()
        // The Win Go pick 3 appears as the bet info.
        assertEquals("3", betInfo().text.toString())
        // The next search lists a bet with no bet info in that row
        adapter.setData(listOf(TaldaTorCardData(orderNo = "B1", gameId = 1, gameCateCode = "k3", playCate = "sum", play = "big", itemType = 0)))
        shadowOf(Looper.getMainLooper()).idle()
        // Both the text and the background must be cleared; a reused holder that kept the earlier
        // chip would fail here.
        assertEquals("", betInfo().text.toString())
        assertNull(betInfo().background)
    }
}
