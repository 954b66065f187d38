package org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.my_message._read

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lottery.AppContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.my_message.MyMessageActivity
import standin.GameServerStandIn

/** Tapping a message in the list opens it for reading and marks it read on the server. */
@RunWith(RobolectricTestRunner::class)
class MyMessageReadActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        server.stop()
    }

    private fun <T> await(read: () -> T?): T = testing.await({ "no result within 15 s; requests: ${server.requestLog}" }, read)

    @Test
    fun aTappedMessageIsShownAndMarkedRead() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        server.tokens["msg-token"] = "demo"
        server.userNotices.add("demo", "Welcome", "Your account is ready")
        UserDataManager.loginData = LoginOutput.Data(token = "msg-token", testFlag = 0)

        val list = Robolectric.buildActivity(MyMessageActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.rvMessage)
        await { rows.findViewHolderForAdapterPosition(0) }!!.itemView.performClick()

        val read = Robolectric.buildActivity(MyMessageReadActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        assertEquals("Welcome", read.findViewById<TextView>(R.id.footerSubtitle).text.toString())
        assertEquals("Your account is ready", read.findViewById<TextView>(R.id.headerSubtitle).text.toString())
        await { server.userNotices.notices["demo"]!!.single().takeIf { it["readed"] == "1" } }
    }
}
