package org.sytavik.wbpalmstar.uex11818.base.ui.normal.returnevent

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.lottery.AppContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.ui.promotion.PromotionActivity
import standin.GameServerStandIn
import standin.ReturnEventStandIn
import testing.waitUntil

/** The return event from the promotion page: claim-all takes the rewards that are ready and pays them. */
@RunWith(RobolectricTestRunner::class)
class ReturnEventActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        server.stop()
    }

    @Test
    fun claimAllPaysTheReadyRewards() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        server.tokens["return-token"] = "demo"
        UserDataManager.loginData = LoginOutput.Data(token = "return-token", testFlag = 0)
        val logs = mutableListOf(ReturnEventStandIn.Log("1", 30.0, "READY_FOR_CLAIM"), ReturnEventStandIn.Log("2", 80.0, "NOT_ACHIEVED"))
        server.returnEvent.logs["demo"] = logs
        val balance = server.users["demo"]!!.balance

        // The promotion page's recommended return event (type 17) opens the event page
        val intent = Intent(RuntimeEnvironment.getApplication(), PromotionActivity::class.java)
            .putExtra("arg_recommend_activity_type", "17")
        val promotions = Robolectric.buildActivity(PromotionActivity::class.java, intent).setup().get()
        val open = shadowOf(promotions).nextStartedActivity
        assertEquals(ReturnEventActivity::class.java.name, open.component?.className)
        val page = Robolectric.buildActivity(ReturnEventActivity::class.java, open).setup().get()

        val claimAll = page.findViewById<View>(R.id.avatar)
        waitUntil("the rewards show: ${server.requestLog}") { page.findViewById<RecyclerView>(R.id.list).adapter?.itemCount == 2 && claimAll.isEnabled }
        claimAll.performClick()

        waitUntil("claimed") { logs[0].status == "CLAIMED" }
        assertEquals(balance + 30.0, server.users["demo"]!!.balance, 0.001)
        assertEquals("NOT_ACHIEVED", logs[1].status)
        // The page reloads: nothing is left to claim
        waitUntil("claim-all off") { !claimAll.isEnabled }
    }
}
