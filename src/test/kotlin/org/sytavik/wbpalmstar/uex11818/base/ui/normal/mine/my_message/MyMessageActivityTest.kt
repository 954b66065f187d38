/*
 * Robolectric test that adds two notices for the user "demo" on a GameServerStandIn, logs in as
 * demo and opens the message list. It waits for both rows to appear, then selects all and presses
 * read, and waits until the server has every notice flagged as read.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.my_message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import standin.GameServerStandIn
import testing.waitFor
import testing.logInDemo
import testing.overlappingTexts
import testing.touch

/** A logged-in user's messages are listed from the game server stand-in and marked read together. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyMessageActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        // Clears the login so that later tests start logged out.
        UserDataManager.loginData = null
        server.stop()
    }

    @Test
    fun theMessagesAreListedAndMarkedReadTogether() {
        server.userNotices.add("demo", "Welcome", "Your account is ready")
        server.userNotices.add("demo", "Bonus", "A bonus was added")
        logInDemo(server, "msg-token")

        val activity = Robolectric.buildActivity(MyMessageActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvMessage)
        // The list loads in the background, so the count is polled first; the assert after it
        // fails the test if two rows never arrived.
        waitFor { list.adapter?.itemCount == 2 }
        assertEquals(2, list.adapter?.itemCount)
        assertEquals(emptyList<String>(), overlappingTexts(activity.window.decorView))

        // Select-all comes before read so that the read action covers both notices.
        touch(activity.findViewById<View>(R.id.ivSelectAll))
        touch(activity.findViewById<View>(R.id.tvRead))
        // Each notice is a map, and its "readed" entry is the string "1" once it has been read.
        waitFor { server.userNotices.notices["demo"]!!.all { it["readed"] == "1" } }
        assertEquals(listOf("1", "1"), server.userNotices.notices["demo"]!!.map { it["readed"] })
    }
}
