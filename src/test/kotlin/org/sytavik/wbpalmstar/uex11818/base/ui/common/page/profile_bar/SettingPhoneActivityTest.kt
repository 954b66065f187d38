package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.profile_bar

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.sytavik.wbpalmstar.uex11818.base.R
import app.registry.AppContextHolder
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import standin.GameServerStandIn
import testing.logInDemo
import testing.await

/** A logged-in user sets the phone number against the game server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingPhoneActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        server.stop()
    }

    @Test
    fun aValidNumberReachesTheServerAndThePageClosesWithOk() {
        logInDemo(server, "phone-token")
        val activity = Robolectric.buildActivity(SettingPhoneActivity::class.java).setup().get()
        // The app context holder is set from the activity's application after setup and before the
        // confirm click, so code run by that click can reach it.
        AppContextHolder.init(activity.application)

        activity.findViewById<EditText>(R.id.editPhone).setText("0912345678")
        activity.findViewById<View>(R.id.confirmBtn).performClick()
        val dialog = await({ "a dialog" }) { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertEquals("0912345678", server.money.withdrawInfo["demo"]!!["phone"])
        assertEquals("Saved.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The result code is read through the Robolectric shadow, because Activity offers no
        // public getter for the result it set.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
