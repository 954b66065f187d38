package app.lottery2

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.lottery.AppViewModelFactory
import app.lottery.GameConfigViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import standin.GameServerStandIn
import testing.waitFor
import viewmodel.TopInfoViewModel
import testing.lastGame
import testing.touch
import testing.endStart
import testing.startSplash
import android.content.Intent
import android.view.View
import org.robolectric.android.controller.ActivityController
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity

/** The Obsanor result record: the game's last 90 draws in the grid, then the period in progress. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ObsanorResultRecordFragmentTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private var splash: ActivityController<SplashActivity>? = null

    @After
    fun tearDown() {
        GameConfigManager.navGameInfoData = null
        endStart(server, splash)
    }

    @Test
    fun theDrawsThenTheOpenPeriodAreListed() {
        // The app starts (its config from the stand-in: the live draw's address)
        startSplash(server) { splash = it }
        lastGame(NavGameInfoOutput.Game(gameId = 7, name = "Obsanor 1", code = "obsanor_7", cateCode = "obsanor", open = 1, sysOpen = 1))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ObsanorResultRecordFragment<GameConfigViewModel>().apply {
            gameConfigViewModel = ViewModelProvider(activity)[GameConfigViewModel::class.java]
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The game page loads its config and its top info: the period, the last draw, the draw pages
        fragment.gameConfigViewModel.loadPlayConfig()
        val topInfo = ViewModelProvider(activity, AppViewModelFactory.getInstance())[TopInfoViewModel::class.java]
        topInfo.fetchGameTime()
        waitFor { topInfo.lastLottery != null }
        topInfo.fetchLotteries(90, false)

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val adapter = list.adapter as LotteryHistoryAdapter
        assertEquals(91, adapter.itemCount)
        // Oldest first; the last cell is the open period, not drawn yet
        val open = adapter.currentList.last()
        assertEquals(topInfo.gameTime?.t?.turnNum, open.turnNum)
        assertEquals(null, open.openNum)
        assertEquals(topInfo.gameTime?.t?.lastTurnNum, adapter.currentList[89].turnNum)
        // The server's page already starts with the latest draw: in the list the app settles on (its history), its cell is there once
        waitFor { topInfo.historyFlow.value.firstOrNull().let { it != null && it === adapter.currentList.getOrNull(adapter.itemCount - 2) } }
        assertEquals(1, adapter.currentList.count { it.turnNum == topInfo.gameTime?.t?.lastTurnNum })
        assertTrue(server.requestLog.any { it.startsWith("GET /api/front/lottery/getLotteryResultByPage") })
        // The button under the grid opens the results page
        touch(fragment.requireView().findViewById(R.id.tvOtherHistory))
        assertEquals(app.registry.AppClassRegistry.lotteryResultActivityClass.name, shadowOf(activity).nextStartedActivity?.component?.className)
        // The one beside it opens the live draw
        touch(fragment.requireView().findViewById<View>(R.id.viewUrl))
        val live = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "${server.baseUrl}/lottery/live", live?.action to live?.dataString)
    }
}
