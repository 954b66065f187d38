/*
 * Tests ChaseRecordDetailAdapter with no activity: rows are set through setRowsData and bound one
 * at a time by the row helper. A plan with no bets still yields one row that holds its order
 * number and count while the period part is hidden. With two bets there are exactly two rows, and
 * only the bet with status 0 shows a cancel button, whose click hands that bet's uniqNo and
 * turnDate to the listener.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.chase_record_detail

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.registry.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ChaseRecordDetailOutput

/** The chase detail list: the plan's summary heads the first row; a waiting period can be cancelled. */
@RunWith(RobolectricTestRunner::class)
class ChaseRecordDetailAdapterTest {
    /**
     * A getter, so each use asks Robolectric for the current test's application instead of keeping
     * one from when the class was constructed.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Runs before each test so the adapter and its inflation find the shared context already
        // set.
        AppContextHolder.init(context)
    }

    /**
     * Inflates into a throwaway FrameLayout, using the position's view type so the summary row and
     * the period rows may use different layouts.
     */
    private fun row(adapter: ChaseRecordDetailAdapter, position: Int): View {
        val parent = FrameLayout(context)
        val holder = adapter.createViewHolder(parent, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    @Test
    fun aPlanWithoutBetsShowsOnlyItsSummary() {
        val adapter = ChaseRecordDetailAdapter()
        // With userBets null the adapter must still give a row, because the summary has to show
        // even when there are no bets.
        adapter.setRowsData(ChaseRecordDetailOutput.RowsData(orderNo = "C123", num = 5, userBets = null))

        assertEquals(1, adapter.itemCount)
        val view = row(adapter, 0)
        assertEquals("C123", view.findViewById<TextView>(R.id.tvOrderNo).text.toString())
        assertEquals("5", view.findViewById<TextView>(R.id.tvNum).text.toString())
        // rootItem holds a period's details; with no bets it is hidden, so only the summary is
        // left visible.
        assertEquals(View.GONE, view.findViewById<View>(R.id.rootItem).visibility)
    }

    @Test
    fun cancellingAWaitingPeriodPassesItsUniqNoAndTurnDate() {
        val adapter = ChaseRecordDetailAdapter()
        // Collects each params object in call order, so the final check also rules out a second
        // call.
        val cancelled = mutableListOf<ChaseRecordDetailAdapter.ChaseCancelParams>()
        adapter.setListener(object : callback.ChaseCancelListener {
            override fun onCancel(params: ChaseRecordDetailAdapter.ChaseCancelParams) {
                cancelled += params
            }
        })
        // The first bet has status 1 and the second status 0; the assertions below expect only the
        // status 0 bet to offer cancelling.
        adapter.setRowsData(
            ChaseRecordDetailOutput.RowsData(
                orderNo = "C123",
                userBets = mutableListOf(
                    ChaseRecordDetailOutput.ChaseBets(uniqNo = "U1", turnNum = "20260101", turnDate = 1700000000000L, status = 1),
                    ChaseRecordDetailOutput.ChaseBets(uniqNo = "U2", turnNum = "20260102", turnDate = 1700000060000L, status = 0),
                )
            )
        )

        // Two bets give two rows: the summary shares the first row rather than adding one of its
        // own.
        assertEquals(2, adapter.itemCount)
        assertEquals(View.GONE, row(adapter, 0).findViewById<View>(R.id.btnCancelOrder).visibility)
        val waiting = row(adapter, 1)
        // Position 1 shows the second bet's turnNum, so rows map one to one onto bets in list
        // order.
        assertEquals("20260102", waiting.findViewById<TextView>(R.id.tvLabelPeriodNumber).text.toString())
        val cancel = waiting.findViewById<View>(R.id.btnCancelOrder)
        assertEquals(View.VISIBLE, cancel.visibility)
        cancel.performClick()
        // The list comparison uses equals, so ChaseCancelParams must compare by its fields;
        // turnDate arrives as the same raw Long that was set on the bet.
        assertEquals(listOf(ChaseRecordDetailAdapter.ChaseCancelParams("U2", 1700000060000L)), cancelled)
    }
}
