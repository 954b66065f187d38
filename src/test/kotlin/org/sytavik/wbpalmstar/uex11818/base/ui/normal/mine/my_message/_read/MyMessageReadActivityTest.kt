/*
 * Robolectric test that adds one notice for demo, logs in and opens the message list. It taps the
 * first row once that row is bound, builds the read activity from the intent the list started, and
 * checks the texts shown. Then it waits until the server flags the notice as read.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.my_message._read

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.my_message.MyMessageActivity
import standin.GameServerStandIn
import testing.logInDemo

/** Tapping a message in the list opens it for reading and marks it read on the server. */
@RunWith(RobolectricTestRunner::class)
class MyMessageReadActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        server.stop()
    }

    /**
     * Returns the first non-null value that read gives; if none comes, the failure message lists
     * the server's requests.
     */
    private fun <T> await(read: () -> T?): T = testing.await({ "no result within 15 s; requests: ${server.requestLog}" }, read = read)

    @Test
    fun aTappedMessageIsShownAndMarkedRead() {
        server.userNotices.add("demo", "Welcome", "Your account is ready")
        logInDemo(server, "msg-token")

        val list = Robolectric.buildActivity(MyMessageActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.rvMessage)
        // findViewHolderForAdapterPosition gives null until the row is laid out, so it is awaited
        // before the click.
        await { rows.findViewHolderForAdapterPosition(0) }!!.itemView.performClick()

        val read = Robolectric.buildActivity(MyMessageReadActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // The notice's title goes into footerSubtitle and its body into headerSubtitle.
        assertEquals("Welcome", read.findViewById<TextView>(R.id.footerSubtitle).text.toString())
        assertEquals("Your account is ready", read.findViewById<TextView>(R.id.headerSubtitle).text.toString())
        // takeIf gives null until "readed" is "1", so await keeps polling; single() also fails if
        // demo has more than one notice.
        await { server.userNotices.notices["demo"]!!.single().takeIf { it["readed"] == "1" } }
    }
}
