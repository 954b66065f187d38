package app.home.category2

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.home.category.GameCategoryAdapter
import app.lottery.AppContainer
import app.registry.AppContextHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game.ZenvoDexActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import org.sytavik.wbpalmstar.uex11818.ui.home.startPage.homemenu.video.LiveTableAdapter
import standin.GameServerStandIn
import testing.waitUntil

/** The home's live tables page (CarouselFragment, the ON_LIVE category) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CarouselFragmentTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private var splash: ActivityController<SplashActivity>? = null

    @After
    fun tearDown() {
        splash?.pause()?.stop()?.destroy()
        AppContextHolder.setServerUrls(null)
        GameConfigManager.zenvoDexData = null
        server.stop()
    }

    @Test
    fun theLiveTablesPageListsTheConfigsTablesAndATapOpensTheTablesGame() {
        server.home.categories.add(mutableMapOf("id" to "5", "code" to "ON_LIVE", "typeName" to "Live tables", "sort" to 5, "open" to 1, "sysOpen" to 1))
        server.home.firms.add(mutableMapOf("firmCode" to "ON_LIVE", "firmName" to "On live", "gameCateCode" to "ON_LIVE", "firmType" to "LIVE", "sort" to 1, "open" to 1, "sysOpen" to 1))
        server.liveTables.add(mapOf("tableNo" to "T1", "gameCode" to "BAC"))
        server.liveTables.add(mapOf("tableNo" to "T2", "gameCode" to "BAC"))
        server.liveAutoPlay = "0"
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContextHolder.setServerUrls(listOf("${GameServerStandIn.HOST_DOMAIN}:${server.port}"))
        AppContainer.clearInstance()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).also { this.splash = it }.setup().get()
        var next: Intent? = null
        waitUntil("start done; requests: ${server.requestLog}") { shadowOf(splash).peekNextStartedActivity()?.also { next = it } != null }
        val controller = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        val main = controller.get()
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        fun fragments() = main.supportFragmentManager.fragments.flatMap { all(it) }
        fun liveTab(): GameCategoryAdapter.CategoryViewHolder? {
            val list = fragments().mapNotNull { it.view }.flatMap { views(it) }
                .filterIsInstance<RecyclerView>().firstOrNull { it.adapter is GameCategoryAdapter } ?: return null
            val index = (list.adapter as GameCategoryAdapter).visibleCategories
                .indexOfFirst { it.toCategory() == HomeFirstLevelMenuCategory.GameMenu.ON_LIVE }
            return list.findViewHolderForAdapterPosition(index) as? GameCategoryAdapter.CategoryViewHolder
        }
        // The home page loads its configuration first (60 s at most)
        val deadline = System.currentTimeMillis() + 60_000L
        while (System.currentTimeMillis() < deadline && liveTab() == null) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        liveTab()!!.binding.viewCategoryBg.performClick()
        fun tables() = fragments().filterIsInstance<CarouselFragment>().firstOrNull { it.view != null }?.binding?.rv
        waitUntil("the live tables page lists the tables") { tables()?.findViewHolderForAdapterPosition(0) != null }
        assertEquals(2, tables()!!.adapter!!.itemCount)
        // A tap on a table opens the live firm's game at that table
        (tables()!!.findViewHolderForAdapterPosition(0) as LiveTableAdapter.LiveTableViewHolder).itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // navigate() routes through the main screen (singleTask: this one) with "page_type"
        controller.newIntent(shadowOf(main).nextStartedActivity)
        val game = shadowOf(main).nextStartedActivity
        assertEquals(ZenvoDexActivity::class.java.name, game?.component?.className)
        val page = game.getSerializableExtra("page_type") as NavPage.Others.ZenvoDex
        assertEquals(listOf("LIVE", "ON_LIVE", "T1"), listOf(page.platform, page.firmCode, page.detCode))
    }

    private fun views(root: android.view.View): List<android.view.View> =
        listOf(root) + ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
