/*
 * Robolectric test that saves a receiver name and phone through PointMallInfoSP and then opens the
 * receive-information activity. It checks that the saved name is filled back in, that the confirm
 * view turns on only once the address is typed, and that pressing it stores the address and
 * finishes the activity with RESULT_OK.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.registry.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PointMallInfoSP

/** The prize's delivery form: saved details come back, submit is open only when all three are filled. */
@RunWith(RobolectricTestRunner::class)
class MelnoVikReceiveInformationActivityTest {

    @Test
    fun savedDetailsAreRestoredAndSubmitSavesTheFormWithOk() {
        // Runs before the PointMallInfoSP saves and before the activity is built.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        PointMallInfoSP().saveReceiveName("Ann")
        PointMallInfoSP().saveReceivePhone("0912345678")
        val activity = Robolectric.buildActivity(MelnoVikReceiveInformationActivity::class.java).setup().get()
        // Runs the work posted on the main looper, so any deferred filling of fields or button
        // state is done before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = activity.findViewById<View>(R.id.llConfirm)

        assertEquals("Ann", activity.findViewById<EditText>(R.id.etReceiveName).text.toString())
        // The name and phone are filled but the address is empty, so confirm stays off.
        assertFalse(confirm.isEnabled)
        activity.findViewById<EditText>(R.id.etReceiveAddress).setText("1 Main St")
        // Setting the third field's text is enough to turn confirm on; no click or focus change is
        // needed.
        assertTrue(confirm.isEnabled)

        confirm.performClick()
        // A new PointMallInfoSP reads the address back, which shows the submit stored it.
        assertEquals("1 Main St", PointMallInfoSP().getReceiveAddress())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
