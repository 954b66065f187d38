/*
 * Opens PushMsgDialog over four messages of types 2, 6, 2 and 9 and checks its tabs. Only
 * btnMsgType2 and btnMsgType0 are visible. The first visible tab is bold and its list shows two
 * messages. Clicking btnMsgType0 makes it bold and shows one message. The type-9 message adds no
 * tab and is counted in neither list.
 */
package nav.view

import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PushMsgListOutput

/** The login news grouped into tabs by msgType: only the filled groups get a tab, the first is open. */
@RunWith(RobolectricTestRunner::class)
class PushMsgDialogTest {

    @Test
    fun messagesAreGroupedIntoTabsByType() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val msgs = listOf(
            PushMsgListOutput.Data(id = 1, msgType = 2, title = "a"),
            PushMsgListOutput.Data(id = 2, msgType = 6, title = "b"),
            PushMsgListOutput.Data(id = 3, msgType = 2, title = "c"),
            PushMsgListOutput.Data(id = 4, msgType = 9, title = "dropped"),
        )
        val dialog = PushMsgDialog(activity, activity, msgs)
        dialog.show()
        // Idling the main looper lets the dialog finish laying out its tabs and list before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        fun tab(id: Int) = dialog.findViewById<RadioButton>(id)!!
        val list = dialog.findViewById<RecyclerView>(R.id.rvMsgList)!!

        // Visibilities are checked in the order btnMsgType1 to 5, then btnMsgType0; exactly two
        // are visible, one for each filled group.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE),
            listOf(R.id.btnMsgType1, R.id.btnMsgType2, R.id.btnMsgType3, R.id.btnMsgType4, R.id.btnMsgType5, R.id.btnMsgType0).map { tab(it).visibility })
        assertEquals(Typeface.BOLD, tab(R.id.btnMsgType2).typeface.style)
        // The two type-2 messages fill the open tab's list.
        assertEquals(2, list.adapter!!.itemCount)

        tab(R.id.btnMsgType0).performClick()
        // After the click the list holds the single message of the other visible group.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(Typeface.BOLD, tab(R.id.btnMsgType0).typeface.style)
    }
}
