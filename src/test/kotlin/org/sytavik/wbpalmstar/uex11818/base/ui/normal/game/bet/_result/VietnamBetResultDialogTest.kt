/*
 * Shows the result dialog in a bare FragmentActivity with a period id, a turn number and prize
 * strings, then checks the head/tail table. The table has ten rows, one per head digit, and each
 * row lists the last digits of the prizes whose tens digit is that head. Tapping the remember area
 * stores a flag in shared preferences, and confirm removes the dialog.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet._result

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.R
import testing.waitFor

/** The Vietnamese bet result shows the drawn prizes as a head/tail table; the user's "remember" choice is kept and confirm closes it. */
@RunWith(RobolectricTestRunner::class)
class VietnamBetResultDialogTest {

    @Test
    fun theDrawIsShownByHeadDigit() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The strings are split on commas, so these two inputs give three prizes; only each
        // prize's last two digits feed the table.
        val dialog = VietnamBetResultDialog().configure(7L, "20261216-0421", listOf("12345,67803", "99947"), VietnamBetResultDialog.ResultType.RECORD_RESULT)
        dialog.show(activity.supportFragmentManager, "result")
        // show only commits a fragment transaction, so the view is null until that transaction has
        // run.
        waitFor { dialog.view != null }
        val root = dialog.requireView()
        assertEquals("20261216-0421", root.findViewById<TextView>(R.id.tvTurnNum).text.toString())

        val table = root.findViewById<RecyclerView>(R.id.rvResult)
        // Rows are bound during layout; waiting for row 4 makes sure the rows read below have
        // holders.
        waitFor { table.findViewHolderForAdapterPosition(4) != null }
        // There are always ten rows, heads 0 to 9, whatever the number of prizes.
        assertEquals(10, table.adapter?.itemCount)
        // Endings 45, 03 and 47: head 4 holds 5 and 7, head 0 holds 3.
        val tails = { row: Int -> (table.findViewHolderForAdapterPosition(row) as VietnamBetResultAdapter.RowHolder).tails.text.toString() }
        assertEquals("5,7", tails(4))
        assertEquals("3", tails(0))
        // A head with no matching ending still has its row, with empty tails.
        assertEquals("", tails(9))

        root.findViewById<android.view.View>(R.id.layoutMemory).performClick()
        // The preference is read straight after the click, so the dialog must write it right away,
        // in the file "GameVietnamBetResultFg".
        assertTrue(activity.getSharedPreferences("GameVietnamBetResultFg", Context.MODE_PRIVATE).getBoolean("key_memory", false))
        root.findViewById<TextView>(R.id.tvConfirm).performClick()
        // Dismissal is also a fragment transaction, so the test waits for the dialog to be
        // removed.
        waitFor { !dialog.isAdded }
        assertTrue(!dialog.isAdded)
    }
}
