package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.profile_bar

import android.content.DialogInterface
import android.os.Looper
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
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import standin.GameServerStandIn
import testing.logInDemo
import testing.await

/** A logged-in user changes the nickname against the game server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChangeNicknameActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        server.stop()
    }

    @Test
    fun theNewNicknameReachesTheServerAndIsKeptAfterOk() {
        logInDemo(server, "nick-token")
        val activity = Robolectric.buildActivity(ChangeNicknameActivity::class.java).setup().get()

        activity.binding.nicknameInput.setText("Lucky Star")
        activity.binding.confirmButton.performClick()
        val dialog = await({ "a dialog" }) { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertEquals("Saved.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("Lucky Star", server.users["demo"]!!.nickName)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the work posted by the OK click, so the local name and finishing checks
        // below see its effects.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Lucky Star", UserDataManager.loginData.userName)
        assertTrue(activity.isFinishing)
    }
}
