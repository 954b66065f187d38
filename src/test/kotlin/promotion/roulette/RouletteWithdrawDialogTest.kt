/*
 * Sets the server's roulette reward limit, adds a type "8" activity, opens RouletteDetailActivity
 * from the recommended-route intent and waits until PromotionManager holds roulette data with that
 * limit. It clicks the withdraw button, finds RouletteWithdrawDialog by its class's simple name as
 * the fragment tag, checks its title and prize view, then closes it and checks the tag is gone.
 * clear() also nulls PromotionManager's roulette data and draw times, which are held outside the
 * test instance.
 */
package promotion.roulette

import android.os.Looper
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PromotionManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette.RouletteDetailActivity
import standin.GameServerStandIn
import testing.PromotionStart
import testing.waitUntil

/** The roulette page (from the start: the promotion page's recommended roulette): its withdraw button opens the withdraw dialog: it names the loaded roulette's reward limit and closes on its close button. */
@RunWith(RobolectricTestRunner::class)
class RouletteWithdrawDialogTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private val start = PromotionStart(server)

    @After
    fun clear() {
        start.close()
        UserDataManager.loginData = null
        // Cleared so a later test's wait can only be met by the data its own page loads.
        PromotionManager.rouletteData = null
        PromotionManager.drawTimes = null
        server.stop()
    }

    @Test
    fun thePagesWithdrawButtonOpensItWithTheRewardLimit() {
        server.roulette.rewardMoneyLimit = 600.0
        server.promotion.addActivity("8001", "Spin once a day", type = "8")
        val page = Robolectric.buildActivity(RouletteDetailActivity::class.java, start.openRecommended("roulette-token")).setup().get()
        // An earlier test may have left its roulette: wait for this page's
        waitUntil("the roulette") { PromotionManager.getRouletteData()?.rewardMoneyLimit == 600.0 }

        page.findViewById<View>(R.id.tvRouletteWithdraw).performClick()
        // Idling the main looper lets the dialog's fragment transaction commit before the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        val tag = RouletteWithdrawDialog::class.java.simpleName
        val dialog = page.supportFragmentManager.findFragmentByTag(tag) as RouletteWithdrawDialog
        // The check accepts any formatting of the limit that contains the digits 600, such as 600
        // or 600.00.
        assertTrue(dialog.binding.tvWithdrawTitle.text.toString(), dialog.binding.tvWithdrawTitle.text.contains("600"))
        assertEquals(1f, dialog.binding.tvPrize.alpha)

        dialog.binding.btnCloseWithdraw.performClick()
        // Idled again so the dismissal commits before the tag lookup answers null.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(page.supportFragmentManager.findFragmentByTag(tag))
    }
}
