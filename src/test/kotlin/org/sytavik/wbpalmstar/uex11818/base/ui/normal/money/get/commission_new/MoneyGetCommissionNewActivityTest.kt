package org.sytavik.wbpalmstar.uex11818.base.ui.normal.money.get.commission_new

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.registry.AppClassRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserCommissionListOutput.CheckList
import testing.waitFor

/** The withdrawal check page: the totals it was handed, the rows grouped type 2 first, each group under one header, the help dialog of its hint. */
@RunWith(RobolectricTestRunner::class)
class MoneyGetCommissionNewActivityTest {

    @Test
    fun showsTotalsAndGroupsTheRows() {
        val rows = arrayListOf(
            CheckList(type = 1, title = "deposit", codingAmount = 300.0),
            CheckList(type = 2, title = "bonus", codingAmount = 50.0, deductAmount = 5.0),
            CheckList(type = 1, title = "deposit 2", codingAmount = 100.0),
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), MoneyGetCommissionNewActivity::class.java)
            .putExtra("key_commission_list", rows)
            .putExtra("key_commission_total_coding", "1400")
            .putExtra("key_commission_total_deduct", "5")
        val activity = Robolectric.buildActivity(MoneyGetCommissionNewActivity::class.java, intent).setup().get()

        assertEquals("-5", activity.findViewById<TextView>(R.id.tvTotalDeduction).text.toString())
        assertEquals("1,400", activity.findViewById<TextView>(R.id.tvTotalRemainingCoding).text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        waitFor { list.childCount == 3 }
        val titles = (0 until 3).map { list.getChildAt(it).findViewById<TextView>(R.id.tvCheckTitle).text.toString() }
        assertEquals(listOf("bonus", "deposit", "deposit 2"), titles)
        val headers = (0 until 3).map { list.getChildAt(it).findViewById<View>(R.id.tvCheckHeader).visibility }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), headers)

        // The hint beside the check time opens the registry's help dialog
        activity.findViewById<View>(R.id.ivCheckTimeHint).performClick()
        val help = ShadowDialog.getLatestDialog()
        assertEquals(AppClassRegistry.commissionInfoDialogClass, help.javaClass)
        assertTrue(help.isShowing)
    }
}
