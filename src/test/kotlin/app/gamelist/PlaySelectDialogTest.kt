/*
 * Shows PlaySelectDialog in a bare FragmentActivity and reads the plays it lists. The lottery case
 * comes from game and odds data set on the GameConfigManager and PlayManager singletons. The
 * live-game case comes from the activity's LiveGameViewModel, which the test fills before showing
 * the dialog. tearDown restores or clears the shared singleton and dispatcher state, so later
 * tests do not inherit it.
 */
package app.gamelist

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.coroutines.DispatcherHolder
import app.coroutines.coroutineErrorHandler
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.model.data.LiveGameConfigData
import org.sytavik.wbpalmstar.uex11818.model.data.LiveGamePlayCateData
import org.sytavik.wbpalmstar.uex11818.model.data.LiveGamePlayData
import org.sytavik.wbpalmstar.uex11818.viewModel.LiveGameViewModel
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PlayManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.odd_and_quota.OddsAndQuotaData
import org.sytavik.wbpalmstar.uex11818.base.network.result.odd_and_quota.OddsAndQuotaDataPlayCom
import org.sytavik.wbpalmstar.uex11818.base.network.result.odd_and_quota.OddsAndQuotaDataPlayQuotaCom
import testing.lastGame
import testing.waitUntil
import yw.LiveGamePlayItemBinding

/** The play selection: a lottery's plays from its category configuration; a live game's plays of each category, the one tapped taken as the current play. */
@RunWith(RobolectricTestRunner::class)
class PlaySelectDialogTest {
    /**
     * The dispatcher context is saved because the second test replaces it with the main
     * dispatcher; tearDown puts it back.
     */
    private val context = DispatcherHolder.context

    /**
     * Saved so tearDown can restore the last game code the lottery test changes through lastGame.
     */
    private val lastGameCode = GameConfigManager.lastGameCode

    /**
     * Clears the odds data and game info the tests set on shared singletons, and restores the
     * saved values.
     */
    @After
    fun tearDown() {
        DispatcherHolder.context = context
        PlayManager.setMOddsAndQuotaData(null)
        GameConfigManager.navGameInfoData = null
        GameConfigManager.lastGameCode = lastGameCode
    }

    @Test
    fun aLotterysPlaysAreItsCategoryConfigsPlaysThatHaveOdds() {
        // setup() takes the activity through create, start and resume, so the dialog can be shown
        // at once.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The stand-in's lottery (category VN); its odds file prices the big/small plays only
        lastGame(NavGameInfoOutput.Game(code = "vn1", cateCode = "VN"))
        // Four plays have quotas but only BIG and SMALL have odds; the test expects just those two
        // to be listed.
        PlayManager.updateUpdateOddAndQuotaData(OddsAndQuotaData(
            listOf(OddsAndQuotaDataPlayCom(gameCode = "vn1", plays = "BS#BIG,BS#SMALL", odds = 1.98)),
            listOf(OddsAndQuotaDataPlayQuotaCom(gameCode = "vn1", plays = "BS#BIG,BS#SMALL,OE#ODD,OE#EVEN"))), false)

        // VIETNAM selects the lottery path, which lists plays from the category configuration.
        val dialog = PlaySelectDialog().apply { gameType = GameListMode.VIETNAM }
        // showNow commits at once, so the binding is ready on the next line.
        dialog.showNow(activity.supportFragmentManager, "plays")
        val rows = dialog.binding.rv
        // Expects one category row holding exactly two plays.
        waitUntil("the plays listed") { rows.childCount == 1 && LiveGamePlayItemBinding.bind(rows.getChildAt(0)).rvPlays.childCount == 2 }
        val plays = LiveGamePlayItemBinding.bind(rows.getChildAt(0)).rvPlays
        assertEquals(listOf("Big", "Small"), (0 until 2).map { (plays.getChildAt(it) as TextView).text.toString() })
        // The row's title is the category's label, "Big/Small".
        assertEquals("Big/Small", LiveGamePlayItemBinding.bind(rows.getChildAt(0)).tvCateName.text.toString())
    }

    @Test
    fun tappingAPlayMakesItTheCurrentOne() {
        // The view model's launches run on the main looper, so an idle looper means they are done
        DispatcherHolder.context = Dispatchers.Main + coroutineErrorHandler()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The activity's view model; the test later checks this same instance, so the dialog's
        // selection must land in it.
        val liveGame = ViewModelProvider(activity)[LiveGameViewModel::class.java]
        // With the Main dispatcher set above, idling runs the launches the view model starts when
        // it is created, before the test sets its fields.
        shadowOf(Looper.getMainLooper()).idle()
        // The game's play configuration: one category with two plays, the first one played now
        val big = LiveGamePlayData(emptyList()).apply { title = "Big" }
        val small = LiveGamePlayData(emptyList()).apply { title = "Small" }
        // One category, "Sizes", holds the two plays; it is made the current category and Big the
        // current play.
        liveGame.gameConfig = LiveGameConfigData(listOf(LiveGamePlayCateData("play_rule", "Sizes", listOf(big, small))))
        liveGame.currentPlayCate = liveGame.gameConfig!!.playCates[0]
        liveGame.currentPlay = big

        // MEGA selects the live-game path, which reads its plays from the view model.
        val dialog = PlaySelectDialog().apply { gameType = GameListMode.MEGA }
        dialog.showNow(activity.supportFragmentManager, "plays")
        val rows = dialog.binding.rv
        waitUntil("categories listed") { rows.childCount == 1 && (LiveGamePlayItemBinding.bind(rows.getChildAt(0)).rvPlays.childCount == 2) }
        val row = LiveGamePlayItemBinding.bind(rows.getChildAt(0))
        // The row is labelled "Play", not the category's own name "Sizes".
        assertEquals("Play", row.tvCateName.text.toString())
        val plays = (0 until 2).map { row.rvPlays.getChildAt(it) as TextView }
        assertEquals(listOf("Big", "Small"), plays.map { it.text.toString() })
        // Only the current play, Big, is marked selected.
        assertEquals(listOf(true, false), plays.map { it.isSelected })

        plays[1].performClick()
        // Tapping Small must make it the current play and dismiss the dialog; the current category
        // stays the same.
        waitUntil("play taken") { liveGame.currentPlay === small && !dialog.isAdded }
        assertSame(small, liveGame.currentPlay)
        assertSame(liveGame.gameConfig!!.playCates[0], liveGame.currentPlayCate)
    }
}
