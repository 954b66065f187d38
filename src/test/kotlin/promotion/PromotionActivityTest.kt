package promotion

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.invite.BonusCollectAdapter
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import app.servicedialog.RichMessageDialog
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PromotionManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette.RouletteDetailActivity
import org.sytavik.wbpalmstar.uex11818.ui.promotion.PromotionActivity
import standin.GameServerStandIn
import testing.PromotionStart
import testing.waitFor
import testing.waitUntil

/**
 * The promotion page from the start (the bottom bar's PROMOTIONS tab, the registry's promotion page): the
 * general promotions are listed from the stand-in, and a bonus of the collect tab (each bonus listed once, over two pages) is collected;
 * the recommended roulette opens the wheel's page with the activity's rules.
 */
@RunWith(RobolectricTestRunner::class)
class PromotionActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private val start = PromotionStart(server)

    @After
    fun tearDown() {
        start.close()
        // These managers are shared objects; without resetting them, the next test would start
        // with this test's lists.
        UserDataManager.loginData = null
        PromotionManager.promotionRoulette = null
        PromotionManager.recommendedList = emptyList()
        PromotionManager.generalList = emptyList()
        server.stop()
    }

    @Test
    fun listsThePromotionsAndCollectsABonus() {
        server.promotion.addActivity("11", "Weekend bonus")
        server.promotion.addActivity("12", "First deposit")
        // Three activities are added but only two rows are expected, so the one of type "9" must
        // not appear in the general list.
        server.promotion.addActivity("9", "Relief fund", type = "9")
        val bonusId = server.promotion.addBonus("demo", "Weekend bonus", 25.0)
        // One 25.0 bonus plus eleven 5.0 bonuses gives twelve, more than one page of ten.
        repeat(11) { server.promotion.addBonus("demo", "Lucky day $it", 5.0) }
        // The starting balance is read so the collected 25.0 can be checked as a difference.
        val balance = server.users["demo"]!!.balance

        val activity = start.openPromotions()

        val list = activity.findViewById<RecyclerView>(R.id.promotionList)
        waitFor { list.adapter?.itemCount == 2 }
        assertEquals(2, list.adapter?.itemCount)

        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // Tab index 2 is the bonus collect tab.
        tabs.getTabAt(2)!!.select()
        // 12 bonuses in pages of 10: the second page loads as the last row of the first is bound
        val bothPages = {
            waitUntil("the first page") { (list.adapter as? BonusCollectAdapter)?.itemCount?.let { it >= 10 } == true }
            list.scrollToPosition(9)
            waitUntil("each bonus once") { list.adapter?.itemCount == 12 }
            list.scrollToPosition(0)
        }
        bothPages()
        // This is null while row 0 is not bound, for example right after a scroll or reload.
        fun firstRow() = list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvBtnText)
        waitUntil("the first row shown") { firstRow() != null }
        firstRow()!!.performClick()
        // Collecting moves the bonus's applyType on the server from 1 to 2, as the phone test's
        // unchanged value of 1 shows.
        waitFor { server.promotion.bonuses["demo"]!!.first()["applyType"] == 2 }
        assertEquals(2, server.promotion.bonuses["demo"]!!.first { it["id"] == bonusId }["applyType"])
        assertEquals(balance + 25.0, server.users["demo"]!!.balance, 0.001)
        // The list loaded again shows the collected bonus, each bonus still once
        val collected = activity.getString(R.string.bonusUnavailable)
        waitFor { firstRow()?.text?.toString() == collected }
        bothPages()
        assertEquals(12, list.adapter?.itemCount)
    }

    @Test
    fun aBonusOfAUserWithoutPhoneAsksToBindOne() {
        server.promotion.addBonus("demo", "Weekend bonus", 25.0)
        // Marking "demo" as needing a phone makes the server refuse the collect with its message.
        server.promotion.phoneRequired += "demo"
        val balance = server.users["demo"]!!.balance

        val activity = start.openPromotions()
        val list = activity.findViewById<RecyclerView>(R.id.promotionList)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // The three tabs must exist before index 2 can be selected.
        waitFor { tabs.tabCount == 3 }
        tabs.getTabAt(2)!!.select()
        waitFor { (list.adapter as? BonusCollectAdapter)?.itemCount == 1 && list.childCount == 1 }
        list.getChildAt(0).findViewById<View>(R.id.tvBtnText).performClick()

        waitFor { (ShadowDialog.getLatestDialog() as? RichMessageDialog)?.message == "bind a phone first" }
        val dialog = ShadowDialog.getLatestDialog() as RichMessageDialog
        assertEquals(activity.getString(R.string.bind_phone_title), dialog.title)
        assertEquals("bind a phone first", dialog.message)
        // The refused bonus stays at applyType 1 and the balance is unchanged.
        assertEquals(1, server.promotion.bonuses["demo"]!!.first()["applyType"])
        assertEquals(balance, server.users["demo"]!!.balance, 0.001)
    }

    @Test
    fun theRecommendedRouletteOpensTheWheelWithItsRules() {
        // A type "8" activity is the roulette that openRecommended opens; its text becomes the
        // wheel page's description.
        server.promotion.addActivity("8001", "Spin once a day, win up to 500", type = "8")
        val started = start.openRecommended()
        assertEquals(RouletteDetailActivity::class.java.name, started.component?.className)
        val page = Robolectric.buildActivity(RouletteDetailActivity::class.java, started).setup().get()
        assertEquals("Spin once a day, win up to 500", page.findViewById<TextView>(R.id.tvRouletteDesc).text.toString())
        // Opened for the roulette (a banner's button), the promotion page starts the wheel once, not again when recreated
        val promo = Robolectric.buildActivity(PromotionActivity::class.java, Intent().putExtra("arg_recommend_activity_type", "8")).setup()
        assertEquals(RouletteDetailActivity::class.java.name, shadowOf(promo.get()).nextStartedActivity.component?.className)
        waitFor { promo.get().findViewById<TabLayout>(R.id.tabLayout).tabCount == 3 } // loaded
        // Earlier starts are cleared so that only a start caused by the recreate would show up.
        shadowOf(promo.get()).clearNextStartedActivities()
        promo.recreate()
        assertEquals(null, shadowOf(promo.get()).nextStartedActivity)
        // The controller is driven to destroy so the page does not outlive the test.
        promo.pause().stop().destroy()
    }
}
