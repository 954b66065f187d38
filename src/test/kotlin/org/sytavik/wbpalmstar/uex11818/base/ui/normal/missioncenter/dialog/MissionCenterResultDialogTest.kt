/*
 * Shows MissionCenterResultDialog with award 50.0 and bonus 20.0 in a plain FragmentActivity at
 * phone size. It checks the texts on the dialog window's decor view and that a touch on confirm
 * runs onDismissAction exactly once.
 */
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import testing.overlappingTexts
import testing.touch

/** A claimed mission with award and bonus: both amounts shown apart on a phone, a touch on confirm closes and hands on. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MissionCenterResultDialogTest {

    @Test
    fun awardAndBonusAreBothShownAndConfirmCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var closed = 0
        val dialog = MissionCenterResultDialog.newInstance(awardAmount = 50.0, bonusAmount = 20.0)
            .apply { onDismissAction = { closed++ } }
        dialog.show(activity.supportFragmentManager, "result")
        // show() commits the fragment asynchronously. Idling the main looper attaches it, so
        // requireDialog() succeeds.
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.requireDialog().window!!.decorView

        // The award reads "50" with no currency sign, while the bonus below carries
        // AppConfigManager.currencySign. Both amounts are shown without decimals.
        assertEquals("50", root.findViewById<TextView>(R.id.tvFirstBonusValue).text.toString())
        assertEquals(AppConfigManager.currencySign + "20", root.findViewById<TextView>(R.id.tvSecondBonusValue).text.toString())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.groupSecondBonus).visibility)

        assertEquals("OK", root.findViewById<TextView>(R.id.tvConfirm).text.toString())
        assertEquals(emptyList<String>(), overlappingTexts(root))

        touch(root.findViewById(R.id.ivConfirm))
        // This is checked right after the touch, without waiting, so the dismiss action must run
        // during the touch itself.
        assertEquals(1, closed)
    }
}
