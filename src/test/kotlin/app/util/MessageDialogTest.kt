/*
 * Robolectric test with native graphics on a fixed 411 by 891 dp screen, so text is actually
 * measured and placed. It calls showMessageDialog, takes the latest dialog from ShadowDialog and
 * checks the four texts by view id. It then checks that overlappingTexts finds no overlap in the
 * window. Finally it touches the submit button and expects the callback to run and the dialog to
 * close.
 */
package app.util

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.sytavik.wbpalmstar.uex11818.base.R
import testing.overlappingTexts
import testing.touch

/** The message dialog (a dialog's phone check, DialogHelper.showMessageDialog): its title, message and buttons apart; its confirm runs the event. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MessageDialogTest {

    @Test
    fun theWordsLieApartAndConfirmRunsTheEvent() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var confirmed = false
        showMessageDialog(activity, "Error", "The phone number must have 10 digits") { confirmed = true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(listOf("Error", "The phone number must have 10 digits", "Cancel", "Confirm"),
            listOf(R.id.title, R.id.content, R.id.cancel, R.id.submit).map { dialog.findViewById<TextView>(it).text.toString() })
        // An empty list means no two texts in the decor view overlap; real text sizes come from
        // the native graphics mode set on the class.
        assertEquals(emptyList<String>(), overlappingTexts(dialog.window!!.decorView))

        touch(dialog.findViewById(R.id.submit))
        assertEquals(true, confirmed)
        assertFalse(dialog.isShowing)
    }
}
