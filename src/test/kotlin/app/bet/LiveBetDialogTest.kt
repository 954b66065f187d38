package app.bet

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.bet.ui.LiveBetDialog
import app.lottery.AppContainer
import app.lottery.AppViewModelFactory
import app.network.ApiClient
import kotlinx.coroutines.runBlocking
import lottery.TopInfoViewModel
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
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.model.data.LiveGamePlayData
import org.sytavik.wbpalmstar.uex11818.model.data.LiveGamePlayItemData
import org.sytavik.wbpalmstar.uex11818.model.data.LiveGameSubPlayData
import org.sytavik.wbpalmstar.uex11818.viewModel.LiveGameViewModel
import standin.GameServerStandIn
import testing.waitUntil

/** The live bet dialog: the picked option is bet on the period open at the stand-in and the draw is shown. */
@RunWith(RobolectricTestRunner::class)
class LiveBetDialogTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        GameConfigManager.navGameInfoData = null
        server.stop()
    }

    @Test
    fun thePickedOptionIsBetOnTheOpenPeriod() {
        ApiUrl.setBaseUrl(server.hostUrl)
        ApiClient::class.java.getDeclaredField("retrofit").apply { isAccessible = true }
            .set(ApiClient.getInstance2(), ApiClient.getInstance2().createRetrofit(ApiUrl.getBaseUrl()))
        AppContainer.clearInstance()
        server.tokens["bet-token"] = "demo"
        UserDataManager.loginData = LoginOutput.Data(token = "bet-token", testFlag = 0)
        server.users["demo"]!!.balance = 1000.0
        GameConfigManager.navGameInfoData = NavGameInfoOutput(listOf(NavGameInfoOutput.GameCate(code = "live", games = listOf(
            NavGameInfoOutput.Game(gameId = 1, name = "Live 1", code = "live_1", cateCode = "live", open = 1, sysOpen = 1),
        ))))
        GameConfigManager.lastGameCode = "live_1"
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val topInfo = ViewModelProvider(activity, AppViewModelFactory.getInstance())[TopInfoViewModel::class.java]
        topInfo.fetchGameTime()
        waitUntil("period") { topInfo.gameTime != null }
        // The live page's play: BIG picked, 10 a bet
        val item = LiveGamePlayItemData().apply {
            contents = listOf("BIG", "SMALL")
            mostAmount = 1
            odds.addAll(listOf("1.98", "1.98"))
            minMoneyStrokes.addAll(listOf("10", "10"))
            selectedContentSet.add("BIG")
        }
        val play = LiveGamePlayData(listOf(LiveGameSubPlayData(listOf(item), playCateCode = "BS")))
        runBlocking { play.updateBetInfo() }
        val live = ViewModelProvider(activity)[LiveGameViewModel::class.java]
        // The play is the one picked
        live.currentPlay = play

        val dialog = LiveBetDialog().apply { betCount = 2; stake = 10 }
        dialog.show(activity.supportFragmentManager, "LiveBetDialog")
        waitUntil("dialog") { dialog.view != null }
        assertEquals("2", dialog.requireView().findViewById<TextView>(R.id.tvBetCount).text.toString())
        assertEquals(topInfo.gameTime?.t?.turnNum, dialog.requireView().findViewById<TextView>(R.id.tvSubTitle).text.toString())

        dialog.requireView().findViewById<TextView>(R.id.btnConfirm).performClick()
        waitUntil("bet taken") { server.bet.bets.isNotEmpty() }
        assertEquals(topInfo.gameTime?.t?.turnNum, server.bet.bets.single().turnNum)
        assertEquals(980.0, server.users["demo"]!!.balance, 0.001)
        // The bet is reported: the game's draw comes with the bet's figures, and the dialog closes
        waitUntil("reported") { topInfo.submitStateFlow.value is TopInfoViewModel.SubmitState.Success }
        waitUntil("closed") { !dialog.isAdded }
        assertTrue(server.requestLog.contains("POST /api/front/bet/add"))
    }
}
