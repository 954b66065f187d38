package org.sytavik.wbpalmstar.uex11818.base.ui.normal.galrolin

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R

/** The rebate-received prompt: the amount grouped, the submit button closes it and hands on. */
@RunWith(RobolectricTestRunner::class)
class RebateSuccessDialogTest {

    @Test
    fun showsTheRebateAndSubmitClosesIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var closed = 0
        val dialog = RebateSuccessDialog.newInstance("12345").apply { onDismissCallback = { closed++ } }
        dialog.show(activity.supportFragmentManager, "rebate")
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.requireDialog().window!!.decorView
        assertEquals("12,345", root.findViewById<TextView>(R.id.tvRebate).text.toString())

        root.findViewById<android.view.View>(R.id.ivSubmit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, closed)
        assertFalse(dialog.isAdded)
    }
}
