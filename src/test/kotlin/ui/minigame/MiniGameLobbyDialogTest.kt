package ui.minigame

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.game.bet.FunnyGameBBetFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import app.registry.AppContextHolder
import app.util.navigate
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import testing.startMainActivity
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.funny.NavFunnyGameActivity
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import standin.GameServerStandIn
import testing.waitUntil

/**
 * The mini-game lobby lists the open mini games by their sort order; a K3-group game opens the lottery page, a
 * funny game picked on the funny game page takes that page's place.
 */
@RunWith(RobolectricTestRunner::class)
class MiniGameLobbyDialogTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    private var splash: ActivityController<SplashActivity>? = null

    @After
    fun tearDown() {
        // The splash exists only in the second test; the null-safe chain skips it in the first.
        splash?.pause()?.stop()?.destroy()
        AppContextHolder.setServerUrls(null)
        GameConfigManager.navGameInfoData = null
        server.stop()
    }

    /**
     * open and sysOpen are fixed at 1, so only isMiniGame and sort decide whether and where a game
     * is listed.
     */
    private fun game(id: Long, code: String, cate: String, mini: Int, sort: Int) = NavGameInfoOutput.Game(
        gameId = id, name = code, code = code, cateCode = cate, open = 1, sysOpen = 1, isMiniGame = mini, sort = sort,
    )

    @Test
    fun miniGamesAreListedAndAK3GroupGameOpensTheLotteryPage() {
        // Three games: ssc_1 has isMiniGame 0 and must be left out, so two are expected.
        GameConfigManager.navGameInfoData = NavGameInfoOutput(listOf(NavGameInfoOutput.GameCate(code = "mini", games = listOf(
            game(101, "vnk3_1", "vnk3", mini = 1, sort = 2),
            game(102, "fg_1", "fgcolorgame", mini = 1, sort = 1),
            game(103, "ssc_1", "ssc", mini = 0, sort = 0),
        ))))
        GameConfigManager.lastGameCode = "fg_1"
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = MiniGameLobbyDialog()
        dialog.show(activity.supportFragmentManager, "lobby")
        shadowOf(Looper.getMainLooper()).idle()

        val list = dialog.binding.rvGameList
        // A RecyclerView creates view holders only during layout, so without this
        // findViewHolderForAdapterPosition would answer null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.adapter?.itemCount)
        // Sorted by sort: fg_1 (sort 1) comes at position 0 and vnk3_1 (sort 2) at position 1.
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("fg_1", first.findViewById<android.widget.TextView>(R.id.tv_name).text.toString())

        // Position 1 is vnk3_1, whose cateCode is the K3 group "vnk3".
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("vnk3_1", GameConfigManager.lastGameCode)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(next.getSerializableExtra("page_type") is NavPage.Main.LotteryGame)
        // Dismissal may still be in progress after the idle, so either being removed or no longer
        // added counts.
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }

    @Test
    fun aFunnyGamePickedOnTheFunnyPageSwitchesThePageInPlace() {
        // The stand-in's funny mini games 1 and 2
        server.gameIds += 2
        // Both games are registered as funny and as mini, so the funny page's lobby lists both.
        server.start.funnyGames += listOf(1, 2)
        server.start.miniGames += listOf(1, 2)
        val controller = startMainActivity(server, onSplash = { splash = it })
        val main = controller.get()
        // The home's game card: the lottery tab of its game (GameConfigManager.lastGameCode) through the main screen
        GameConfigManager.lastGameCode = "fsc1"
        navigate(main, NavPage.Main.LotteryGame())
        // Drains the started intents until one carries page_type, and routes the main screen with
        // it; first throws if the queue empties before one is found.
        controller.newIntent(generateSequence { shadowOf(main).nextStartedActivity }.first { it.hasExtra("page_type") })
        // The next activity started after that routing is the funny game page, built from that
        // intent.
        val activity = Robolectric.buildActivity(NavFunnyGameActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // single fails if the page holds zero or several bet fragments, so each call also checks
        // that exactly one page is shown.
        fun page() = activity.supportFragmentManager.fragments.filterIsInstance<FunnyGameBBetFragment>().single()
        val first = page()

        // The page's menu: its lobby entry opens the lobby
        first.menuButton.performClick()
        first.menuButton.findViewById<View>(R.id.vGameLobby).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = first.childFragmentManager.findFragmentByTag("mini_game_lobby") as MiniGameLobbyDialog
        val list = dialog.binding.rvGameList
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Both, though the home's lottery page (which leaves mini games out) was built at the start
        assertEquals(2, list.adapter?.itemCount)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // The pick replaces the fragment asynchronously, so this polls until a different instance
        // is shown.
        waitUntil("the page of the game picked") { page() !== first }
        assertEquals("fsc2", GameConfigManager.lastGameCode)
        assertEquals(server.start.gameName(2), page().viewBinding.titleBar.text.toString())
        assertNotSame(first, page())
        // In place: not through the lottery tab
        val pages = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.getSerializableExtra("page_type") }.toList()
        assertTrue("$pages", pages.none { it is NavPage.Main.LotteryGame })
    }
}
