/*
 * Robolectric test that opens VersionDialog on an AppCompatActivity with
 * AppConfigManager.targetVersion set. It then checks the version text and the visibility of the
 * secondary button, and that each button runs its own listener. Both listeners append to one
 * string, so the final value also shows the order of the two clicks.
 */
package app.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager

/** The update prompt: the target version's middle part in the text, the optional "later" button, update. */
@RunWith(RobolectricTestRunner::class)
class VersionDialogTest {

    @Test
    fun promptShowsTheTargetVersionAndRunsTheButtons() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        // With android_2.4.1_release, the text is expected to end in 2.4.1, the part between the
        // underscores.
        AppConfigManager.targetVersion = "android_2.4.1_release"
        var clicked = ""
        val dialog = VersionDialog(activity)
        dialog.setPositiveClickListener { clicked += "update" }
        dialog.setSecondaryClickListener { clicked += "later" }
        dialog.show()
        // setVersionText is called after show, once the dialog's views exist.
        dialog.setVersionText()

        assertTrue(dialog.findViewById<TextView>(R.id.tvVersion)!!.text.endsWith("2.4.1"))
        val later = dialog.findViewById<View>(R.id.btnSecondary)!!
        assertEquals(View.VISIBLE, later.visibility)
        dialog.findViewById<View>(R.id.btnPositive)!!.performClick()
        later.performClick()
        assertEquals("updatelater", clicked)
    }
}
