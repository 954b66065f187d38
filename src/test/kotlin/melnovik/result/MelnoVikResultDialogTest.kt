/*
 * Shows MelnoVikResultDialog in a Robolectric FragmentActivity and presses its button, once for a
 * successful redeem and once for a refused one. show() commits the fragment transaction and idles
 * the main looper, so the view and binding exist before any assertion reads them. After each click
 * the looper is idled again, so any dismissal and activity start it queued have run before the
 * started activities are checked.
 */
package melnovik.result

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik.MelnoVikActivity

/**
 * The redeem result: a successful redeem's dialog, once closed, opens the points mall on the
 * user's redeem records; a refused one shows the server's message and opens nothing.
 */
@RunWith(RobolectricTestRunner::class)
class MelnoVikResultDialogTest {

    private fun show(dialog: MelnoVikResultDialog): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        dialog.show(activity.supportFragmentManager, "result")
        // executePendingTransactions commits the show now instead of on a later main-looper pass.
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun successOpensTheRedeemRecords() {
        val dialog = MelnoVikResultDialog.newInstance(true)
        val activity = show(dialog)
        assertEquals(activity.getString(R.string.points_mall_result_success_title), dialog.binding.tvTitle.text.toString())

        dialog.binding.ivButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity takes the first started intent; its component and is_reward_page
        // extra show that the records page was requested.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MelnoVikActivity::class.java.name, started.component?.className)
        assertTrue(started.getBooleanExtra("is_reward_page", false))
    }

    @Test
    fun refusedRedeemShowsTheMessageOnly() {
        // The message passed with a refused result becomes the dialog's title text.
        val dialog = MelnoVikResultDialog.newInstance(false, "out of stock")
        val activity = show(dialog)
        assertEquals("out of stock", dialog.view!!.findViewById<TextView>(R.id.tvTitle).text.toString())

        dialog.binding.ivButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A null here means the click started no activity.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
