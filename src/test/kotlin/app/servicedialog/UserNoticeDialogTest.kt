/*
 * Robolectric tests for UserNoticeDialog hosted in a plain FragmentActivity. Each test shows the
 * dialog, then runs the main looper so the fragment transaction and view creation complete. It
 * then forces a measure and layout on the notice RecyclerView so that the holder for position 0
 * exists. The first test uses two notices and presses the positive button twice: the dialog must
 * stay added after the first press and be removed after the second. The second test recreates the
 * activity and finds the restored dialog by its tag to check that its notice list survived.
 */
package app.servicedialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput

/** The user notices popup (BaseActivity2's general notices): the button steps through them, then closes. */
@RunWith(RobolectricTestRunner::class)
class UserNoticeDialogTest {

    @Test
    fun theButtonStepsThroughTheNoticesThenCloses() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = UserNoticeDialog(listOf(
            TimelineOutput.UserNotice(title = "Maintenance", content = "Tonight 2-3 am", msgShowType = 3),
            TimelineOutput.UserNotice(title = "Bonus", content = "Weekend bonus", msgShowType = 3),
        ))
        dialog.show(host.supportFragmentManager, "notice")
        // show only schedules the transaction; idling the looper runs it, so requireView has a
        // view to return.
        shadowOf(Looper.getMainLooper()).idle()

        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rvNotice)
        // The list has no real window and never lays itself out; measuring it and laying it out at
        // 1000 by 2000 pixels creates the holder for position 0.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals("Maintenance", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.titleText).text.toString())

        val next = dialog.requireView().findViewById<View>(R.id.btnPositive)
        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With two notices, the first press moves to the next notice rather than closing the
        // dialog.
        assertTrue(dialog.isAdded)
        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
    }

    @Test
    fun theNoticesStayWhenTheActivityIsRecreated() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        UserNoticeDialog(listOf(TimelineOutput.UserNotice(title = "Maintenance", content = "Tonight 2-3 am", msgShowType = 3)))
            .show(host.get().supportFragmentManager, "notice")
        shadowOf(Looper.getMainLooper()).idle()

        // After recreation, the dialog read back by tag is the instance rebuilt by the fragment
        // manager, so the check below passes only if the notices outlive recreation.
        host.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val list = (host.get().supportFragmentManager.findFragmentByTag("notice") as UserNoticeDialog).requireView().findViewById<RecyclerView>(R.id.rvNotice)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals("Maintenance", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.titleText).text.toString())
    }
}
