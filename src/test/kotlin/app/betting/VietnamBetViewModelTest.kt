package app.betting

import android.os.Looper
import app.betting.vm.VietnamBetViewModel
import app.network.result.BetEvent
import app.network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet.Bet
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet.BetAddRequest
import standin.GameServerStandIn

/** A bet placed through VietnamBetViewModel against the game server stand-in. */
@RunWith(RobolectricTestRunner::class)
class VietnamBetViewModelTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        server.stop()
    }

    private fun waitFor(what: String, value: () -> BetEvent<*>?): BetEvent<*> {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError(what)
    }

    private fun openTurn(): String {
        val now = System.currentTimeMillis()
        return "${(now - now % 60_000) / 60_000}"
    }

    private fun request(money: Double) = BetAddRequest(
        gameId = 1L,
        turnNum = openTurn(),
        betDataList = listOf(Bet(play = "BIG", playCate = "BS", betInfo = "BIG", betNum = 1, multiple = 1, money = money)),
    )

    @Test
    fun aBetIsTakenOffTheBalanceAndABetOverTheBalanceIsRefused() {
        ApiUrl.setBaseUrl(server.hostUrl)
        // The shared ApiClient reads ApiUrl once per run: point it at this test's stand-in
        ApiClient::class.java.getDeclaredField("retrofit").apply { isAccessible = true }
            .set(ApiClient.getInstance2(), ApiClient.getInstance2().createRetrofit(ApiUrl.getBaseUrl()))
        server.tokens["bet-token"] = "demo"
        UserDataManager.loginData = LoginOutput.Data(token = "bet-token", testFlag = 0)
        server.users["demo"]!!.balance = 1000.0
        val vm = VietnamBetViewModel()

        vm.betApi(request(300.0))
        waitFor("bet taken") { vm.successLiveData.value }
        assertEquals(700.0, server.users["demo"]!!.balance, 0.001)
        assertEquals(300.0, server.bet.bets.single().total, 0.001)
        assertTrue(server.requestLog.contains("POST /api/front/bet/add"))

        vm.betApi(request(5000.0))
        val refused = waitFor("bet refused") { vm.errorLiveData.value }
        assertEquals("balance not enough", (refused.data as ErrorOutput).message)
        assertEquals(700.0, server.users["demo"]!!.balance, 0.001)
    }
}
