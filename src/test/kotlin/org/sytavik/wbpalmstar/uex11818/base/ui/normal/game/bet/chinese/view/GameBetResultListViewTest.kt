package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.view

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lottery.AppContainer
import app.menu.MenuFragment
import app.registry.AppContextHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.bet_result.GameVietnamLotteryResultActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.BetResultViewHolder
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import standin.GameServerStandIn
import testing.openMineTab
import testing.startMainActivity
import testing.waitFor
import testing.waitUntil

/**
 * The Chinese result list shows a game's last ten draws from the stand-in, one ball per drawn number, and opens the
 * full history; the lottery results page (the mine menu's item) lists a Chinese game's draws in it.
 */
@RunWith(RobolectricTestRunner::class)
class GameBetResultListViewTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    /**
     * Set through onSplash so tearDown can destroy the splash activity that startup creates.
     */
    private var splash: ActivityController<SplashActivity>? = null

    @After
    fun tearDown() {
        // The splash is destroyed first, then the shared singletons are reset, and the server is
        // stopped last.
        splash?.pause()?.stop()?.destroy()
        AppContextHolder.setServerUrls(null)
        UserDataManager.loginData = null
        UserDataManager.userInfo = UserInfoOutput()
        GameConfigManager.navGameInfoData = null
        GameConfigManager.lastGameCode = ""
        server.stop()
    }

    @Test
    fun theResultsPageShowsAK3GamesDiceWithTheirSumBigSmallAndOddEven() {
        // Game 2 is a Chinese fast-3 game (ck3): the stand-in draws three dice a period.
        server.gameIds += 2
        server.start.chineseGames[2] = "ck3"
        val controller = startMainActivity(server, onSplash = { splash = it }) {
            server.tokens["cn-token"] = "demo"
            UserDataManager.loginData = LoginOutput.Data(token = "cn-token", testFlag = 0)
        }
        // The game the user last played, from the navigation game list loaded at the start.
        GameConfigManager.lastGameCode = "ck32"
        val main = openMineTab(controller)
        // The banner's primary action is expected to add a MenuFragment to the mine component's
        // child fragments.
        main.mineComponent().bannerFragment.requireView().findViewById<View>(R.id.ivPrimaryAction).performClick()
        // Idling runs the pending fragment transaction; single() below fails if no menu, or more
        // than one, was added.
        shadowOf(Looper.getMainLooper()).idle()
        val menu = main.mineComponent().childFragmentManager.fragments.filterIsInstance<MenuFragment>().single()
        menu.requireView().findViewById<View>(R.id.menuLotteryResult).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records started activities without launching them, so the page is built from
        // the intent it recorded.
        val page = Robolectric.buildActivity(GameVietnamLotteryResultActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        val list = page.findViewById<RecyclerView>(R.id.rvResult)
        // The draws arrive over the network, so the test waits for the first row to be bound.
        waitUntil("draws listed") { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0) as BetResultViewHolder
        val turn = row.tvTurnNum.text.toString().toLong()
        // openNum is a comma-separated string of dice, for example "2,5,6", which gives [2, 5, 6]
        // and a sum of 13.
        val dice = server.betRecords.drawOf("2", turn)["openNum"].toString().split(",").map { it.toInt() }
        val sum = dice.sum()
        // The dice as dice faces, then their sum, big (11 and up) or small and odd or even; a triple shows 围 in both.
        val triple = dice.toSet().size == 1
        // For 2, 5, 6 this expects three empty texts (the dice show as images), then "13", then 大
        // because 13 is 11 or more, then 单 because 13 is odd; 3, 3, 3 would show 围 twice.
        val expected = listOf("", "", "", "$sum", if (triple) "围" else if (sum >= 11) "大" else "小", if (triple) "围" else if (sum % 2 == 0) "双" else "单")
        // Six entries: three dice, the sum, the size and the parity.
        waitUntil("the row's six entries") { row.rvBetResultList.childCount == 6 }
        val entries = (0 until 6).map { row.rvBetResultList.getChildAt(it) }
        assertEquals(expected, entries.map { it.findViewById<TextView>(R.id.contentView).text.toString() })
        val faces = listOf(R.drawable.ck3_dice_1, R.drawable.ck3_dice_2, R.drawable.ck3_dice_3, R.drawable.ck3_dice_4, R.drawable.ck3_dice_5, R.drawable.ck3_dice_6)
        // A die of value n maps to faces[n - 1]; the check compares the resource each background
        // was created from.
        assertEquals(dice.map { faces[it - 1] }, entries.take(3).map { shadowOf(it.findViewById<View>(R.id.drawableView).background).createdFromResId })
        // The controller is local to this test, so it is torn down here and not in tearDown.
        controller.pause().stop().destroy()
    }

    @Test
    fun theLastTenSscDrawsAreListedAsBalls() {
        val (activity, view) = lastDraws { setSscResult() }
        val list = view.findViewById<RecyclerView>(R.id.rvResult)
        // Waits both for the adapter to have items and for the first row to be bound.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 && list.findViewHolderForAdapterPosition(0) != null }

        assertEquals(10, list.adapter?.itemCount)
        // On failure the message shows the request log; the check asks that the paged result
        // endpoint was called.
        assertTrue(server.requestLog.toString(), server.requestLog.any { it.startsWith("GET /api/front/lottery/getLotteryResultByPage") })
        val row = list.findViewHolderForAdapterPosition(0) as BetResultViewHolder
        val turn = row.tvTurnNum.text.toString().toLong()
        // Turns count minutes, so the first row's turn being at most two behind the current minute
        // shows the newest draws come first.
        assertTrue(turn >= System.currentTimeMillis() / 60_000 - 2)
        // The stand-in draws five digits per turn; each shows on its own ball.
        waitFor { row.rvBetResultList.childCount == 5 }
        val balls = (0 until row.rvBetResultList.childCount).map {
            row.rvBetResultList.getChildAt(it).findViewById<TextView>(R.id.contentView).text.toString()
        }
        // The balls must match the drawn digits one for one, in order.
        assertEquals(server.betRecords.drawOf("7", turn)["openNum"].toString().split(","), balls)

        view.findViewById<android.view.View>(R.id.rlHistory).performClick()
        // The history click is checked through the intent Robolectric recorded.
        assertEquals(GameVietnamLotteryResultActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aYdhDrawShowsItsNumbersOnItsBalls() {
        // The ydh layout keeps its ball text under tvContent, not contentView as the ssc layout
        // does.
        val view = lastDraws { setYdhResult() }.second
        val list = view.findViewById<RecyclerView>(R.id.rvResult)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0) as BetResultViewHolder
        val drawn = server.betRecords.drawOf("7", row.tvTurnNum.text.toString().toLong())["openNum"].toString().split(",")
        // The number of balls must equal the number of drawn numbers, whatever that is.
        waitFor { row.rvBetResultList.childCount == drawn.size }
        val balls = (0 until drawn.size).map { row.rvBetResultList.getChildAt(it).findViewById<TextView>(R.id.tvContent).text.toString() }
        assertEquals(drawn, balls)
    }

    /** A result list laid out as [type] on a page of its own, asked for game 7's last ten draws. */
    private fun lastDraws(type: GameBetResultListView.() -> Unit): Pair<Activity, GameBetResultListView> {
        // The base URL is set before anything makes a call; clearing the container means it is
        // built again after the change.
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The layout type is applied before the view is attached and asked to load.
        val view = GameBetResultListView(activity).apply(type)
        // Match-parent sizing gives the RecyclerView room to lay out and bind its rows.
        activity.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        view.getLast10Lottery(7L)
        return activity to view
    }
}
