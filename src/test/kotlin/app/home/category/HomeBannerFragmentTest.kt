package app.home.category

import android.content.Intent
import android.os.Looper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.lottery.AppContainer
import app.lottery.AppViewModelFactory
import app.lottery.HomeMenuViewModelV2
import app.registry.AppContextHolder
import app.scroll.JackpotBannerFragment
import app.zenvodex.ZenvoDexFragment
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.JackpotBannerManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import standin.GameServerStandIn
import testing.waitUntil

/** The start's home banner (HomeBannerFragment) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeBannerFragmentTest {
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

    /** Starts the app on the stand-in and returns every fragment of the main screen, looked up anew on each call. */
    private var main: MainActivity? = null

    private fun startMain(): () -> List<Fragment> {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContextHolder.setServerUrls(listOf("${GameServerStandIn.HOST_DOMAIN}:${server.port}"))
        AppContainer.clearInstance()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).also { this.splash = it }.setup().get()
        var next: Intent? = null
        waitUntil("start done; requests: ${server.requestLog}") { shadowOf(splash).peekNextStartedActivity()?.also { next = it } != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get().also { this.main = it }
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        return { main.supportFragmentManager.fragments.flatMap { all(it) } }
    }

    /** Idles the main looper until [done] holds, 60 s at most (the home page loads its configuration first). */
    private fun waitLong(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000L
        while (System.currentTimeMillis() < deadline && !done()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun tappingAJackpotPoolOpensItsFirmsGames() {
        server.home.jackpots.add(mutableMapOf("firmCode" to "SP1", "firmName" to "SP1", "floatingMin" to "2000", "floatingMax" to "99999999", "singleIncreaseMax" to "50"))
        val fragments = startMain()
        fun pool() = fragments().filterIsInstance<JackpotBannerFragment>().firstOrNull()?.view
            ?.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(0)?.itemView
        waitLong { pool() != null }
        // A tap on the pool card (its container)
        pool()!!.findViewById<android.view.View>(R.id.container).performClick()
        waitUntil("the firm's games open") { fragments().any { it is ZenvoDexFragment && it.isAdded } }
        val games = fragments().filterIsInstance<ZenvoDexFragment>().first()
        assertEquals("SP1", games.arguments?.getString("firm_code"))
        assertEquals(HomeFirstLevelMenuCategory.GameMenu.DZ, games.arguments?.getSerializable("home_category"))
    }

    @Test
    fun theCarouselShowsTheOperatorsPicturesAndItsArrowsTurnThePage() {
        repeat(3) {
            server.configImages.add(mapOf("imageType" to 15, "imageStatus" to 1, "sortNo" to it, "imageName" to "/banner$it.png", "activityId" to "a$it"))
        }
        val fragments = startMain()
        fun banner() = fragments().filterIsInstance<HomeBannerFragment>().firstOrNull()?.takeIf { it.view != null }
        waitLong { banner()?.binding?.ivBannerNext?.isVisible == true }
        val views = banner()!!.binding
        assertEquals(3, views.xBanner.getRealCount())
        val pager = views.xBanner.getViewPager()
        val page = pager.currentItem
        views.ivBannerNext.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(page + 1, pager.currentItem)
    }

    @Test
    fun theTopInfoCollapsesToTheJackpotStripAndAChosenCategoryShowsItAgain() {
        val fragments = startMain()
        fun banner() = fragments().filterIsInstance<HomeBannerFragment>().firstOrNull()?.takeIf { it.view != null }
        fun lotteryTab(): GameCategoryAdapter.CategoryViewHolder? {
            val list = banner()?.view?.let { views(it) }?.filterIsInstance<RecyclerView>()
                ?.firstOrNull { it.adapter is GameCategoryAdapter } ?: return null
            val index = (list.adapter as GameCategoryAdapter).visibleCategories
                .indexOfFirst { it.toCategory() == HomeFirstLevelMenuCategory.GameMenu.CP }
            return list.findViewHolderForAdapterPosition(index) as? GameCategoryAdapter.CategoryViewHolder
        }
        waitLong { lotteryTab() != null }
        val views = banner()!!.binding
        val bar = (views.appBar.layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior
        val menu = ViewModelProvider(main!!, AppViewModelFactory.getInstance())[HomeMenuViewModelV2::class.java]
        // The category pages scroll the top info away; the jackpot strip stays
        views.appBar.setExpanded(false, false)
        shadowOf(Looper.getMainLooper()).idle()
        val threshold = views.appBar.height - views.jackpotContainer.height
        assertTrue(threshold > 0)
        assertEquals(-threshold, bar.topAndBottomOffset)
        assertEquals(threshold to -threshold, menu.offsets.value)
        // Choosing a category shows the whole top info again
        lotteryTab()!!.binding.viewCategoryBg.performClick()
        waitUntil("the top info shows again") { bar.topAndBottomOffset == 0 }
        assertEquals(threshold to 0, menu.offsets.value)
    }

    private fun views(root: android.view.View): List<android.view.View> =
        listOf(root) + ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
