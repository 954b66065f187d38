package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import standin.GameServerStandIn
import testing.logIn
import testing.await

/** A third-party firm's game opened as navigation opens it: NavPage.Others.ZenvoDex in "page_type". */
@RunWith(RobolectricTestRunner::class)
class ZenvoDexActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        server.stop()
        UserDataManager.loginData = null
    }

    /**
     * The firm code goes into the nav page with the fixed firm type LIVE and game G7.
     */
    private fun open(firmCode: String): ZenvoDexActivity {
        ApiUrl.setBaseUrl(server.hostUrl)
        logIn(server, "t-demo")
        val intent = Intent(RuntimeEnvironment.getApplication(), ZenvoDexActivity::class.java)
            .putExtra("page_type", NavPage.Others.ZenvoDex("LIVE", firmCode, "G7"))
        val activity = Robolectric.buildActivity(ZenvoDexActivity::class.java, intent).setup().get()
        // await ends when the block returns a value other than null; the first lambda gives the
        // message used if it never does.
        return await({ "no answer to the game login" }) { activity.takeIf { it.isFinishing || shadowOf(it.webView).lastLoadedUrl != null } }
    }

    @Test
    fun anOpenFirmsGamePageIsShown() {
        val activity = open("LIVE1")
        assertEquals("${server.baseUrl}/thirdgame/LIVE1/G7", shadowOf(activity.webView).lastLoadedUrl)
        assertEquals(mapOf("account" to "demo", "firmType" to "LIVE", "firmCode" to "LIVE1", "gameCode" to "G7"), server.thirdGame.logins.single())
    }

    @Test
    fun aFirmUnderMaintenanceIsRefusedAndThePageCloses() {
        server.thirdGame.firms["LIVE1"] = false
        val activity = open("LIVE1")
        assertTrue(activity.isFinishing)
        assertEquals("firm under maintenance", ShadowToast.getTextOfLatestToast())
        // A refused firm leads to no login being recorded.
        assertTrue(server.thirdGame.logins.isEmpty())
    }
}
