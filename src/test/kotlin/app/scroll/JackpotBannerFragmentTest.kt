package app.scroll

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.registry.AppContextHolder
import app.zenvodex.ZenvoDexFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.JackpotBannerManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import standin.GameServerStandIn
import testing.startMainActivity
import testing.waitUntil

/** The home's jackpot banner (JackpotBannerFragment) shows the firm jackpot pools of the stand-in's home configuration; a pool opens its firm. */
@RunWith(RobolectricTestRunner::class)
class JackpotBannerFragmentTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private var splash: ActivityController<SplashActivity>? = null

    @After
    fun tearDown() {
        splash?.pause()?.stop()?.destroy()
        JackpotBannerManager.clearTimer()
        runBlocking { JackpotBannerManager.setData(emptyList()) }
        AppContextHolder.setServerUrls(null)
        GameConfigManager.zenvoDexData = null
        server.stop()
    }

    private fun pool(firmCode: String?, min: String) = mutableMapOf<String, Any?>(
        "firmCode" to firmCode, "firmName" to firmCode, "floatingMin" to min, "floatingMax" to "99999999", "singleIncreaseMax" to "50",
    )

    @Test
    fun theStartsHomePageShowsTheFirmPoolsAndAPoolOpensItsFirm() {
        // Two firm pools and one global pool: without the global jackpot switches only firm pools show
        server.home.jackpots.addAll(listOf(pool("LIVE1", "1000"), pool("SP1", "2000"), pool(null, "5000")))
        val main = startMainActivity(server, { splash = it }).get()
        // The home page's banner holds the jackpot banner, which shows the firm pools
        fun banner(f: androidx.fragment.app.Fragment): JackpotBannerFragment? =
            f as? JackpotBannerFragment ?: f.childFragmentManager.fragments.firstNotNullOfOrNull { banner(it) }
        fun shown() = main.supportFragmentManager.fragments.firstNotNullOfOrNull { banner(it) }
            ?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 2
        val deadline = System.currentTimeMillis() + 60_000L
        while (System.currentTimeMillis() < deadline && !shown()) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val found = main.supportFragmentManager.fragments.firstNotNullOfOrNull { banner(it) }
        assertTrue("banner $found view ${found?.view} pools ${JackpotBannerManager.showData.size} home ${GameConfigManager.zenvoDexData != null}", shown())
        assertEquals(listOf("LIVE1", "SP1"), JackpotBannerManager.showData.map { it.firmCode })

        // A tap on a pool opens its firm's games on the home page (the DZ firm page)
        val pools = found!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        (pools.findViewHolderForAdapterPosition(0) as JackpotAdapter.JackpotViewHolder).manager.rootView.performClick()
        fun all(f: androidx.fragment.app.Fragment): List<androidx.fragment.app.Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        fun firmPage() = main.supportFragmentManager.fragments.flatMap { all(it) }.filterIsInstance<ZenvoDexFragment>().firstOrNull()
        waitUntil("firm page opened") { firmPage() != null }
        assertEquals("LIVE1", firmPage()!!.arguments?.getString("firm_code"))
        assertEquals(HomeFirstLevelMenuCategory.GameMenu.DZ, firmPage()!!.arguments?.getSerializable("home_category"))
    }
}
