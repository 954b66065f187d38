package app.returnevent

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog.ReturnLevelAmountDialog
import app.util.currentDialog
import app.util.openReturnEventDailog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput

/**
 * The return-event step of the start-up pop-up chain (PopupManager.openReturnEventDailog): it shows the level-up
 * dialog with the level the poll last reported, and closing the dialog ends the step.
 */
@RunWith(RobolectricTestRunner::class)
class ReturnEventLevelUpDialogTest {

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        ReturnEventUtil.isDialogOn = false
        ReturnEventUtil.isReturnOn = false
        currentDialog = null
    }

    @Test
    fun theLevelUpDialogShowsThePolledLevelAndClosingItEndsTheStep() {
        UserDataManager.loginData = LoginOutput.Data(token = "return-token", testFlag = 0)
        ReturnEventHolder.handleActivityEvent(TimelineOutput.ReturnEventActivityEvent(isLevelUp = true, ranking = "3"))
        ReturnEventUtil.isReturnOn = true
        ReturnEventUtil.isDialogOn = true
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        openReturnEventDailog(host)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<ReturnLevelAmountDialog>().single()
        assertEquals("3", dialog.requireView().findViewById<TextView>(R.id.tvRanking).text.toString())

        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ReturnEventUtil.isDialogOn)
        assertFalse(ReturnEventUtil.isReturnOn)
    }
}
