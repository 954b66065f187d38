/*
 * Robolectric tests for WithdrawPasswordDialog. A shared helper shows the dialog in a fresh
 * FragmentActivity and flushes both the fragment transaction and the main looper, so the binding
 * is ready before use. One test sets the password field's text directly and presses the positive
 * button, expecting the confirm callback to receive exactly that text once. The other test presses
 * the negative button and expects the fragment tagged withdraw to be gone.
 */
package app.ui.withdraw

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The withdraw password dialog hands the typed password to its caller and closes on cancel. */
@RunWith(RobolectricTestRunner::class)
class WithdrawPasswordDialogTest {

    private fun show(): Pair<FragmentActivity, WithdrawPasswordDialog> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = WithdrawPasswordDialog()
        dialog.show(activity.supportFragmentManager, "withdraw")
        // executePendingTransactions commits the show immediately, and idling runs any posted
        // work, so binding is set before the tests touch it.
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to dialog
    }

    @Test
    fun confirmPassesTheTypedPassword() {
        val (_, dialog) = show()
        val confirmed = mutableListOf<String>()
        dialog.setOnConfirm { confirmed += it }
        dialog.binding.etPassword.text = "123456"
        dialog.binding.btnPositive.performClick()
        // Collecting into a list rather than a single variable also catches a callback that fires
        // twice.
        assertEquals(listOf("123456"), confirmed)
    }

    @Test
    fun cancelClosesTheDialog() {
        val (activity, dialog) = show()
        dialog.binding.btnNegative.performClick()
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("withdraw") == null)
    }
}
