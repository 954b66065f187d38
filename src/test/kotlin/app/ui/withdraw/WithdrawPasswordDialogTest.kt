package app.ui.withdraw

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The withdrawal password dialog: confirm hands over what was typed, cancel closes it. */
@RunWith(RobolectricTestRunner::class)
class WithdrawPasswordDialogTest {

    @Test
    fun confirmHandsOverTheTypedPasswordAndCancelCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val confirmed = mutableListOf<String>()
        val dialog = WithdrawPasswordDialog().apply { setOnConfirm { confirmed += it } }
        dialog.showNow(activity.supportFragmentManager, "withdraw-password")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", dialog.binding.etPassword.text.toString())

        dialog.binding.etPassword.text = "2468"
        dialog.binding.btnPositive.performClick()
        assertEquals(listOf("2468"), confirmed)
        assertTrue("confirm leaves the dialog open", dialog.isAdded)

        dialog.binding.btnNegative.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
    }
}
