package vip

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.registry.AppClassRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip.VipActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip.vip_details.VipDetailActivity
import standin.GameServerStandIn
import testing.vipSite
import testing.waitUntil

/** The VIP bonus lottery (BraroRelLotteryFragment), opened from the VIP page's details link for a logged-in user. */
@RunWith(RobolectricTestRunner::class)
class BraroRelLotteryTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        // These managers keep values across tests in the same process, so leaving them set would
        // leak this test's login and VIP state into the next.
        UserDataManager.loginData = null
        UserDataManager.vipData = null
        AppConfigManager.setAppConfig(null)
        server.stop()
    }

    /** Opens the VIP page (which loads the user's VIP info) and follows its details link; returns the bonus list. */
    private fun openBonusFromVipPage(): RecyclerView {
        vipSite(server, "vip-token")

        @Suppress("UNCHECKED_CAST")
        val vipPage = Robolectric.buildActivity(AppClassRegistry.vipActivityClass as Class<VipActivity>).setup().get()
        // The details row gets its click listener only after the VIP state arrives, so clicking
        // earlier would start nothing.
        waitUntil("the VIP page's state") { vipPage.findViewById<View>(R.id.llVipInstruction).hasOnClickListeners() }
        vipPage.findViewById<View>(R.id.llVipInstruction).performClick()
        val intent = shadowOf(vipPage).nextStartedActivity
        assertEquals(VipDetailActivity::class.java.name, intent.component?.className)
        val details = Robolectric.buildActivity(VipDetailActivity::class.java, intent).setup().get()
        // Lets the details page bind its list before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle()
        return details.findViewById(R.id.rv)
    }

    @Test
    fun eachCategoryListsItsOpenGamesWithTheirAddition() {
        // Live keeps Baccarat; "Off by system" has sysOpen "0" and is dropped.
        server.vip.gameAdditions.add(
            mapOf(
                "cateName" to "Live",
                "gameList" to listOf(
                    mapOf("name" to "Baccarat", "open" to "1", "sysOpen" to "1", "addition" to "2.0"),
                    mapOf("name" to "Off by system", "open" to "1", "sysOpen" to "0", "addition" to "3.0"),
                ),
            )
        )
        // Sports' only game has open "0", so the whole category disappears.
        server.vip.gameAdditions.add(
            mapOf("cateName" to "Sports", "gameList" to listOf(mapOf("name" to "Closed", "open" to "0", "sysOpen" to "1", "addition" to "1.1")))
        )

        val rv = openBonusFromVipPage()
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)
        // Lottery + Fast 3, Live + Baccarat; the closed games and the category left empty are dropped.
        assertEquals(4, rv.adapter?.itemCount)
        assertEquals("Live", (rv.findViewHolderForAdapterPosition(2)!!.itemView as TextView).text.toString())
        val baccarat = rv.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals("Baccarat", baccarat.findViewById<TextView>(R.id.category).text.toString())
        assertEquals("2.0", baccarat.findViewById<TextView>(R.id.multiplier).text.toString())
        assertEquals(listOf("GET /api/front/vip/queryVipInfo"), server.requestLog.filter { it.contains("/vip/") })
    }

    @Test
    fun noOpenGameShowsTheNoDataState() {
        // Clearing first leaves Lottery as the only category; its one game has sysOpen "0", so
        // nothing is left to list.
        server.vip.gameAdditions.clear()
        server.vip.gameAdditions.add(
            mapOf("cateName" to "Lottery", "gameList" to listOf(mapOf("name" to "Fast 3", "open" to "1", "sysOpen" to "0", "addition" to "1.2")))
        )

        val rv = openBonusFromVipPage()
        // The no-data views are looked up in the list's parent container.
        val page = rv.parent as View
        assertEquals(View.GONE, rv.visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ivNoData).visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tvNoData).visibility)
    }
}
