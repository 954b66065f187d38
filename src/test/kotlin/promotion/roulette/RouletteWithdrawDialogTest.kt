package promotion.roulette

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PromotionManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RouletteOutput

/** The roulette withdraw dialog shows the reward limit of the loaded roulette and closes on its close button. */
@RunWith(RobolectricTestRunner::class)
class RouletteWithdrawDialogTest {

    @After
    fun clear() {
        PromotionManager.rouletteData = null
    }

    private fun show(): Pair<FragmentActivity, RouletteWithdrawDialog> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = RouletteWithdrawDialog()
        dialog.show(activity.supportFragmentManager, "withdraw")
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to dialog
    }

    @Test
    fun titleNamesTheRewardLimit() {
        PromotionManager.rouletteData = RouletteOutput.Data(status = 1, rewardMoney = 20.0, rewardMoneyLimit = 500.0)
        val (_, dialog) = show()
        assertTrue(dialog.binding.tvWithdrawTitle.text.toString(), dialog.binding.tvWithdrawTitle.text.contains("500"))
        assertEquals(1f, dialog.binding.tvPrize.alpha)
    }

    @Test
    fun closeButtonDismisses() {
        val (activity, dialog) = show()
        dialog.binding.btnCloseWithdraw.performClick()
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("withdraw") == null)
    }
}
