package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.profile_bar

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
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import standin.GameServerStandIn
import testing.logInDemo
import testing.await

/** A logged-in user sets the email against the game server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingEmailActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        server.stop()
    }

    @Test
    fun aValidEmailReachesTheServerAndThePageClosesAfterOk() {
        logInDemo(server, "mail-token")
        val activity = Robolectric.buildActivity(SettingEmailActivity::class.java).setup().get()

        activity.findViewById<EditText>(R.id.emailEt).setText("demo@example.com")
        activity.findViewById<View>(R.id.confirmBtn).performClick()
        val dialog = await({ "a dialog" }) { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertEquals("demo@example.com", server.money.withdrawInfo["demo"]!!["email"])
        // The local email is checked while the dialog is still open, so it must already be set by
        // the time the dialog appears, not by OK.
        assertEquals("demo@example.com", UserDataManager.userInfo.email)
        assertEquals("Saved.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idle so the OK click's posted work, including finishing the page, runs before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
