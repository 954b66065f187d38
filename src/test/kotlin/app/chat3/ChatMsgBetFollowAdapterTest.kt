/*
 * Shows a ChatMsgBetFollowAdapter in a real RecyclerView inside a Robolectric activity. The test
 * adds two shared bets in two calls, sets the second text colour and reads the bound rows back.
 * The rows must keep the order of the calls, show each bet's play and bet text, and use the set
 * colour in the status view.
 */
package app.chat3

import android.app.Activity
import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.R
import testing.waitFor

/** A bet shared into the chat lists each followed bet with its play and bet; later shares add rows after it, in the chat's text colour. */
@RunWith(RobolectricTestRunner::class)
class ChatMsgBetFollowAdapterTest {

    @Test
    fun sharedBetsAreListedInOrder() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = ChatMsgBetFollowAdapter("lmg")
        // A layout manager and a list attached to the activity are needed for rows to be bound and
        // returned by findViewHolderForAdapterPosition.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)

        // Each call adds one bet, so the second lands after the first rather than replacing it.
        adapter.appendData(listOf(ChatMsgBetFollowAdapter.BetData().apply { playCate = "DX"; gameName = "Fast 3"; betInfo = "Big" }), null)
        adapter.appendData(listOf(ChatMsgBetFollowAdapter.BetData().apply { playCate = "DS"; gameName = "Fast 3"; betInfo = "Odd" }), null)
        // The colour is set after both calls, and the check reads it from the second row's status
        // view.
        adapter.setTextColor2(Color.RED)
        // Waiting for position 1 ensures both rows have been laid out.
        waitFor { list.findViewHolderForAdapterPosition(1) != null }

        val row = { i: Int, id: Int -> list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(id) }
        assertEquals(2, adapter.itemCount)
        assertEquals("DX", row(0, R.id.betFollowInfo).text.toString())
        assertEquals("Big", row(0, R.id.betFollowAmount).text.toString())
        assertEquals("DS", row(1, R.id.betFollowInfo).text.toString())
        assertEquals("Odd", row(1, R.id.betFollowAmount).text.toString())
        assertEquals(Color.RED, row(1, R.id.betFollowStatus).currentTextColor)
    }
}
