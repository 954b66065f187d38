package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.profile_bar

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.lottery.AppContainer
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
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import standin.GameServerStandIn

/** A logged-in user sets the birthday (typed day/month/year) against the game server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingBirthDayActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        server.stop()
    }

    @Test
    fun theBirthdayIsSentInTheServerFormatAndKeptAfterOk() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        server.tokens["birth-token"] = "demo"
        UserDataManager.loginData = LoginOutput.Data(token = "birth-token", testFlag = 0)
        val activity = Robolectric.buildActivity(SettingBirthDayActivity::class.java).setup().get()

        activity.findViewById<EditText>(R.id.birthdayInput).setText("5/3/1990")
        activity.findViewById<View>(R.id.confirmButton).performClick()
        val deadline = System.currentTimeMillis() + 15_000
        var dialog: AlertDialog? = null
        while (dialog == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            dialog = ShadowDialog.getLatestDialog() as? AlertDialog
            Thread.sleep(20)
        }
        assertEquals("1990-03-05", server.profile.birthdays["demo"])

        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1990-03-05", UserDataManager.userInfo.dateOfBirth)
        assertTrue(activity.isFinishing)
    }
}
