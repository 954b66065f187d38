package ui.minigame

import android.os.Looper
import android.view.View
import app.game.bet.FunnyGameBetBaseFragment
import app.lottery.AppContainer
import app.network.ApiClient
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.funny.NavFunnyGameActivity
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import standin.GameServerStandIn

/** The mini-game lobby lists the open mini games by their sort order; a K3-group game opens the lottery page. */
@RunWith(RobolectricTestRunner::class)
class MiniGameLobbyDialogTest {

    @After
    fun tearDown() {
        GameConfigManager.navGameInfoData = null
    }

    private fun game(id: Long, code: String, cate: String, mini: Int, sort: Int) = NavGameInfoOutput.Game(
        gameId = id, name = code, code = code, cateCode = cate, open = 1, sysOpen = 1, isMiniGame = mini, sort = sort,
    )

    @Test
    fun miniGamesAreListedAndAK3GroupGameOpensTheLotteryPage() {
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
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.adapter?.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("fg_1", first.findViewById<android.widget.TextView>(R.id.tv_name).text.toString())

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("vnk3_1", GameConfigManager.lastGameCode)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(next.getSerializableExtra("page_type") is NavPage.Main.LotteryGame)
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }

    @Test
    fun theFunnyGamesMenuOpensTheLobbyAndAFunnyGameSwitchesInPlace() {
        val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
        try {
            ApiUrl.setBaseUrl(server.hostUrl)
            ApiClient::class.java.getDeclaredField("retrofit").apply { isAccessible = true }
                .set(ApiClient.getInstance2(), ApiClient.getInstance2().createRetrofit(ApiUrl.getBaseUrl()))
            AppContainer.clearInstance()
            GameConfigManager.navGameInfoData = NavGameInfoOutput(listOf(NavGameInfoOutput.GameCate(code = "fsc", games = listOf(
                game(1, "fsc_1", "fsc", mini = 1, sort = 1),
                game(2, "fsc_2", "fsc", mini = 1, sort = 2),
            ))))
            GameConfigManager.lastGameCode = "fsc_1"
            val activity = Robolectric.buildActivity(NavFunnyGameActivity::class.java).setup().get()
            val page = activity.supportFragmentManager.fragments.filterIsInstance<FunnyGameBetBaseFragment<*>>().single()
            // The bet page's menu, then its lobby entry
            page.menuButton.performClick()
            page.menuButton.findViewById<View>(R.id.vGameLobby).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = page.childFragmentManager.fragments.filterIsInstance<MiniGameLobbyDialog>().single()
            val list = dialog.binding.rvGameList
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            assertEquals(2, list.adapter?.itemCount)

            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The screen shows the picked game's bet page in place
            assertEquals("fsc_2", activity.selection.code)
            assertEquals("fsc_2", activity.supportFragmentManager.fragments.filterIsInstance<FunnyGameBetBaseFragment<*>>().single().tag)
        } finally {
            server.stop()
        }
    }
}
