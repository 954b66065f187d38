package org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager

/** A claimed mission with award and bonus: both amounts shown, confirm closes and hands on. */
@RunWith(RobolectricTestRunner::class)
class MissionCenterResultDialogTest {

    @Test
    fun awardAndBonusAreBothShownAndConfirmCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var closed = 0
        val dialog = MissionCenterResultDialog.newInstance(awardAmount = 50.0, bonusAmount = 20.0)
            .apply { onDismissAction = { closed++ } }
        dialog.show(activity.supportFragmentManager, "result")
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.requireDialog().window!!.decorView

        assertEquals("50", root.findViewById<TextView>(R.id.tvFirstBonusValue).text.toString())
        assertEquals(AppConfigManager.currencySign + "20", root.findViewById<TextView>(R.id.tvSecondBonusValue).text.toString())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.groupSecondBonus).visibility)

        root.findViewById<View>(R.id.ivConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, closed)
    }
}
