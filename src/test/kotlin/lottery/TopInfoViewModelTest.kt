package lottery

import app.lottery.AppContainer
import app.net.ApiClient
import app.promotion.remote.OrderApi
import app.promotion.remote.WalletApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.model.repository.GameTimeRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.LotteryRepository
import standin.GameServerStandIn
import testing.waitFor
import testing.lastGame

/** The top info of a game: the open period and its countdown, then the last draw, from the stand-in's clock. */
@RunWith(RobolectricTestRunner::class)
class TopInfoViewModelTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        GameConfigManager.navGameInfoData = null
        server.stop()
    }

    @Test
    fun thePeriodItsCountdownAndTheLastDrawAreShown() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        lastGame(NavGameInfoOutput.Game(gameId = 5, name = "Speed SSC", code = "ssc_5", cateCode = "ssc", open = 1, sysOpen = 1))
        val vm = TopInfoViewModel(
            LotteryRepository(ApiClient.instance.create(OrderApi::class.java)),
            GameTimeRepository(ApiClient.instance.create(WalletApi::class.java)),
        )

        // Not in the last seconds of the stand-in's one-minute period, so no new period opens while the test reads
        waitFor { System.currentTimeMillis() % 60_000 < 50_000 }
        vm.fetchGameTime()
        waitFor { vm.turnStateFlow.value is TopInfoViewModel.TurnState.Lottery }

        val period = vm.gameTime?.t
        val turn = vm.turnInfoStateFlow.value as TopInfoViewModel.TurnInfoState.Turn
        assertEquals(period?.turnNum, turn.turn)
        // Betting closes 5 s before each one-minute draw, so the countdown shows 00:00:ss.
        val time = vm.timeStateFlow.value
        assertTrue("$time", time is TopInfoViewModel.TimeState.Expired ||
            (time as TopInfoViewModel.TimeState.RefreshTime).time.take(2) == listOf("00", "00"))
        // The last draw is the period before the open one, with its five numbers.
        val last = vm.turnStateFlow.value as TopInfoViewModel.TurnState.Lottery
        assertEquals(period?.lastTurnNum, last.turn)
        assertEquals(5, last.lotteryNumbers.size)
        assertTrue(server.requestLog.any { it.startsWith("GET /api/front/gametime/game") })
        assertTrue(server.requestLog.any { it.startsWith("GET /api/front/lottery/lastlottery") })
    }
}
