/*
 * Runs the full start through SplashActivity, logs in, and seeds a quest in state GET_TASK whose
 * "pelsaRa" list names two lottery games. Clicking the card's execute view must make the server
 * move the quest to IN_PROGRESS and show GameListDialog. Choosing the second entry must start an
 * intent carrying a lottery-game page and record game 2's code as the last game. The splash
 * controller is kept in a field so tearDown can hand it to endStart together with the server.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.getGoToPageTypeOrNull
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter.dialog.GameListDialog
import standin.GameServerStandIn
import testing.waitFor
import testing.waitUntil
import testing.endStart
import testing.logIn
import testing.startSplash

/**
 * A bet quest of two games taken from the mission centre: the server records the quest as taken,
 * the game list dialog offers both games, and the chosen one opens.
 */
@RunWith(RobolectricTestRunner::class)
class MissionCenterJoinQuestTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    /**
     * Stays null until startSplash's callback stores it, so endStart receives null if the test
     * fails before that.
     */
    private var splash: ActivityController<SplashActivity>? = null

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        endStart(server, splash)
    }

    @Test
    fun joiningABetQuestOffersItsGamesAndOpensTheChosenOne() {
        // The start keeps the server's lottery games (GameConfigManager.navGameInfoData).
        server.gameIds += 2
        startSplash(server) { splash = it }
        logIn(server, "quest-token")
        server.mission.addQuest("demo", 9L, "Bet on two lotteries", "DAILY", "GET_TASK")
        // Produces [{type=LOTTERY, gameId=1}, {type=LOTTERY, gameId=2}].
        server.mission.quests["demo"]!!.first()["pelsaRa"] = listOf(1, 2).map { mapOf("type" to "LOTTERY", "gameId" to it) }

        val activity = Robolectric.buildActivity(MissionCenterActivity::class.java).setup().get()
        val tasks = activity.findViewById<RecyclerView>(R.id.rvTask)
        waitUntil("quest listed") { tasks.childCount == 1 }
        tasks.getChildAt(0).findViewById<View>(R.id.ivExecute).performClick()

        var dialog: GameListDialog? = null
        // The message embeds requestLog, so a timeout shows which requests reached the server.
        waitUntil("game list shown; requests: ${server.requestLog}") {
            // also() keeps the found dialog, so later code does not search the fragments again.
            activity.supportFragmentManager.fragments.filterIsInstance<GameListDialog>().firstOrNull()?.also { dialog = it }?.view != null
        }
        // Checked only after the dialog appears: taking the quest must have moved it on the server
        // from GET_TASK.
        assertEquals("IN_PROGRESS", server.mission.quests["demo"]!!.first()["taskOverallStatus"])
        val games = dialog!!.requireView().findViewById<RecyclerView>(R.id.rvGames)
        // A fixed measure and layout make the RecyclerView bind its rows.
        // findViewHolderForAdapterPosition returns null for a row that is not bound.
        games.measure(0, 0); games.layout(0, 0, 1000, 2000)
        assertEquals(2, games.adapter?.itemCount)

        // Cleared so the next started activity is the one from the game click, not an earlier
        // start.
        shadowOf(activity).clearNextStartedActivities()
        // Position 1 is the second game, id 2, which the last assertion checks.
        games.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.icon).performClick()
        var opened: Intent? = null
        waitFor { shadowOf(activity).nextStartedActivity?.also { opened = it } != null }
        assertTrue("$opened", opened?.getGoToPageTypeOrNull() is NavPage.Main.LotteryGame)
        assertEquals(GameConfigManager.getGameCodeByGameId(2), GameConfigManager.getLastGameCode())
    }
}
