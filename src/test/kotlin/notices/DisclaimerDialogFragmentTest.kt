/*
 * Shows DisclaimerDialogFragment with a counting dismiss callback. It checks that the callback has
 * not run while the dialog shows and runs exactly once after dismiss(). The main looper is idled
 * after each step so queued dialog work completes first.
 */
package notices

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Closing the disclaimer hands on to the next popup (the dismiss callback PopupManager sets). */
@RunWith(RobolectricTestRunner::class)
class DisclaimerDialogFragmentTest {

    @Test
    fun closingTheDisclaimerRunsTheDismissCallbackOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var next = 0
        val dialog = DisclaimerDialogFragment()
        dialog.setOnDismissCallback { next++ }
        dialog.show(activity.supportFragmentManager, "disclaimer")
        shadowOf(Looper.getMainLooper()).idle()
        // Showing the dialog alone must not fire the callback.
        assertEquals(0, next)

        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, next)
    }
}
