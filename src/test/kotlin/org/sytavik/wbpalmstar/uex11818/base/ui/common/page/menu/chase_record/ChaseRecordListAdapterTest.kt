/*
 * Tests ChaseRecordListAdapter on its own, with no activity: it registers a cancel listener,
 * submits one plan and one bare row, drains the main looper, then creates and binds view holders
 * by hand. Position 0 must show the game name and a visible cancel button whose click reports the
 * plan's id 7. Position 1, the last row, must render the footer text from resources whatever its
 * data.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.chase_record

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.registry.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ChaseRecordOutput
import to.CancelListener

/** The chase plan list: a running plan offers cancelling by its id; the last row is the footer hint. */
@RunWith(RobolectricTestRunner::class)
class ChaseRecordListAdapterTest {

    @Test
    fun aRunningPlanIsCancelledByItsIdAndTheLastRowIsTheFooter() {
        val context = RuntimeEnvironment.getApplication()
        // Set before the adapter is built, so any code that reads the shared context finds the
        // application.
        AppContextHolder.init(context)
        // Records every id the listener receives, in order, so the assertion also catches extra or
        // repeated calls.
        val cancelled = mutableListOf<Int?>()
        val adapter = ChaseRecordListAdapter()
        adapter.setOnSelectItemListenerCancelOrder(object : CancelListener<Int?> {
            override fun onSelected(data: Int?) {
                cancelled += data
            }
        })
        // The second row carries only an id; being last, it is expected to bind as the footer and
        // not as a plan.
        adapter.submitList(
            listOf(
                ChaseRecordOutput.RowsData(id = 7, gameName = "Lotto", orderNo = "C7", num = 3, status = 0),
                ChaseRecordOutput.RowsData(id = 8),
            )
        )
        // Runs anything the submission posted to the main looper, so the rows are in place before
        // they are bound.
        ShadowLooper.idleMainLooper()

        // Builds a detached view holder for one position: the FrameLayout is only the inflation
        // parent, and the view type comes from getItemViewType so the footer gets its own layout.
        fun row(position: Int): View {
            val holder = adapter.createViewHolder(FrameLayout(context), adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            return holder.itemView
        }

        val plan = row(0)
        assertEquals("Lotto", plan.findViewById<TextView>(R.id.tvGameName).text.toString())
        val cancel = plan.findViewById<View>(R.id.btnCancelOrder)
        assertEquals(View.VISIBLE, cancel.visibility)
        cancel.performClick()
        // The click passes the row's id, 7, and not its position, 0.
        assertEquals(listOf<Int?>(7), cancelled)
        assertEquals(
            context.getString(R.string.select_cancel_racord_number),
            row(1).findViewById<TextView>(R.id.tvFooter).text.toString()
        )
    }
}
