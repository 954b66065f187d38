package org.sytavik.wbpalmstar.uex11818.base.ui.normal.rankings

import android.content.Intent
import android.widget.TextView
import app.lottery.AppContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import standin.GameServerStandIn
import testing.waitUntil

/** A rankings player's card: the player's names come from the stand-in's player-info. */
@RunWith(RobolectricTestRunner::class)
class RankUserInfoActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    private val config = AppConfigManager.appConfig

    @After
    fun tearDown() {
        AppConfigManager.setAppConfig(config)
        server.stop()
    }

    @Test
    fun showsThePlayersCard() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        // The card's view model is made with the chat repository too, which the loaded config's chat host names.
        AppConfigManager.setAppConfig(ConfigOutput.Data(chatHost = server.hostUrl))
        server.promotion.players["42"] = mapOf(
            "nickName" to "Lucky", "userName" to "lu***ky", "userLevelCode" to "VIP1",
            "betInfo" to mapOf("totalMoney" to 1234.5, "likeGameIds" to emptyList<String>()),
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), RankUserInfoActivity::class.java).putExtra("KEY_USER_ID", 42L)
        val page = Robolectric.buildActivity(RankUserInfoActivity::class.java, intent).setup().get()

        val nickname = page.findViewById<TextView>(R.id.nicknameView)
        waitUntil("the player's card is shown") { nickname.text.toString() == "Lucky" }
        assertEquals("lu***ky", page.findViewById<TextView>(R.id.userNameView).text.toString())
    }
}
