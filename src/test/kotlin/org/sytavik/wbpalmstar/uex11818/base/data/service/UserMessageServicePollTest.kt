/*
 * Runs one start of UserMessageService for a signed-in user against the local server. The server
 * publishes odds and third-party dictionary version "7". The test waits until the poll has loaded
 * the odds, recorded their version, filled the dictionary and set a balance. Any poll, odds and
 * dictionary left by an earlier test are cleared first, so each wait sees only this poll's
 * results.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.service

import app.lottery.AppContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PlayManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import standin.GameServerStandIn

/** UserMessageService's poll against the game server stand-in, for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class UserMessageServicePollTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserMessageService.job?.cancel()
        UserDataManager.setLoginData(null)
        server.stop()
    }

    /**
     * The failure message is built only when the wait times out, so it shows the requests made up
     * to then.
     */
    private fun <T> await(read: () -> T?): T = testing.await({ "no result within 15 s; requests: ${server.requestLog}" }, read = read)

    @Test
    fun aPollTakesTheBalanceAndLoadsTheFilesOfTheNewVersions() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        server.tokens["tok"] = "demo"
        UserDataManager.setLoginData(LoginOutput.Data(token = "tok"))
        // Both versions are new to the app, so the poll should fetch both files.
        server.timeline.publish(oddsVersion = "7", thirdDictVersion = "7")
        // An earlier test's poll, its odds and its dictionary are dropped, so the waits below see this poll's.
        UserMessageService.job?.cancel()
        PlayManager.setMOddsAndQuotaData(null)
        GameConfigManager.thirdDictData = null

        Robolectric.buildService(UserMessageService::class.java).create().startCommand(0, 1)

        // A delta of 0.0 makes this an exact match on the first play's odds.
        assertEquals(1.98, await { PlayManager.mOddsAndQuotaData?.playComList?.firstOrNull()?.odds }, 0.0)
        assertEquals("7", GameConfigManager.getOddsVersion())
        assertEquals(listOf("Baccarat"), await { GameConfigManager.thirdDictData }["LIVE1"]?.map { it.gameName })
        // takeIf keeps the wait going while the money is still zero, and the balance is expected
        // to be 1000.0.
        assertEquals(1000.0, await { UserDataManager.getMoney().takeIf { it > 0.0 } }, 0.0)
    }
}
