package org.sytavik.wbpalmstar.uex11818.ui.game.live.jackpot

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.lottery.AppContainer
import app.registry.AppContextHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import standin.GameServerStandIn
import testing.waitFor
import testing.waitUntil

/** The live page's jackpot history lists the current game's jackpot winners that the user-message poll brings. */
@RunWith(RobolectricTestRunner::class)
class NewLiveJackpotHistoryFragmentTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserMessageService.job?.cancel()
        UserDataManager.setLoginData(null)
        AppContextHolder.setServerUrls(null)
        server.stop()
    }

    @Test
    fun listsTheJackpotWinnersOfTheCurrentGame() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContextHolder.setServerUrls(listOf("${GameServerStandIn.HOST_DOMAIN}:${server.port}"))
        AppContainer.clearInstance()
        // The start reads the games; the player is on the stand-in's lottery 1
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        GameConfigManager.lastGameCode = "vn1"
        server.tokens["tok"] = "demo"
        UserDataManager.setLoginData(LoginOutput.Data(token = "tok"))
        // Lottery 1 had a jackpot winner; another game had one too
        server.timeline.jackpotWinners["1"] = listOf(mapOf("userName" to "lucky1", "turnNum" to "2024001", "winMoney" to 8800.0, "isJackpot" to "1"))
        server.timeline.jackpotWinners["2"] = listOf(mapOf("userName" to "other", "turnNum" to "7", "winMoney" to 10.0, "isJackpot" to "1"))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = NewLiveJackpotHistoryFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        Robolectric.buildService(UserMessageService::class.java).create().startCommand(0, 1)

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvJackpot)
        waitUntil("winners listed; requests: ${server.requestLog}") { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("lucky1"), (list.adapter as JackpotWinnerAdapter).currentList.map { it.userName })
    }
}
