/*
 * Shows RedemptionSuccessDialog for the code " vip8gift2024 " and reads the shown text as "VIP8
 * GIFT 2024". The padding is dropped, the code is upper-cased and split into groups. Clicking
 * close removes the dialog once the looper has run.
 */
package app.redemption

import android.os.Looper
import android.view.View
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

/** The redemption-success prompt shows the redeemed code and closes on its close button. */
@RunWith(RobolectricTestRunner::class)
class RedemptionSuccessDialogTest {

    @Test
    fun showsTheRedeemedCodeAndCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = RedemptionSuccessDialog().apply { promotionCode = " vip8gift2024 " }
        dialog.show(activity.supportFragmentManager, "redeemed")
        // Idling lets the fragment transaction run so the dialog window exists.
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.requireDialog().window!!.decorView
        assertEquals("VIP8 GIFT 2024", root.findViewById<TextView>(R.id.tvPromotionCode).text.toString())

        root.findViewById<View>(R.id.ivClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Only after idling is the dismissal applied and the fragment no longer added.
        assertFalse(dialog.isAdded)
    }
}
