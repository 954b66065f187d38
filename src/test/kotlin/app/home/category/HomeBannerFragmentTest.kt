/*
 * Drives the home banner and its neighbours on the main screen against a GameServerStandIn server:
 * jackpot pools, the operator carousel and the collapsing top info. Each test adds data to the
 * server, starts the app with startMain and polls with waitLong or waitUntil until the views
 * appear. Fragments are looked up afresh through the lambda startMain returns, because they are
 * added as data arrives. tearDown cancels the message poll and clears the login, jackpot and
 * dictionary state on shared managers before ending the start.
 */
package app.home.category

import android.os.Looper
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.lottery.AppViewModelFactory
import app.lottery.HomeMenuViewModelV2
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.JackpotBannerManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import standin.GameServerStandIn
import testing.overlappingTexts
import testing.startMainActivity
import testing.touch
import testing.waitUntil
import testing.endStart

/** The start's home banner (HomeBannerFragment) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeBannerFragmentTest {
    /**
     * A new TLS server per test instance, released in tearDown through endStart.
     */
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private var splash: ActivityController<SplashActivity>? = null

    @After
    fun tearDown() {
        // The first test runs the message poll; its job is cancelled so it does not outlive the
        // test.
        UserMessageService.job?.cancel()
        UserDataManager.loginData = null
        JackpotBannerManager.clearTimer()
        // setData is a suspend call, so runBlocking clears the jackpot list before the next test.
        runBlocking { JackpotBannerManager.setData(emptyList()) }
        GameConfigManager.zenvoDexData = null
        endStart(server, splash)
    }

    /** Starts the app on the stand-in and returns every fragment of the main screen, looked up anew on each call. */
    private var main: MainActivity? = null

    /**
     * beforeMain is passed to startMainActivity to run before the main screen starts. The activity
     * is also stored in the main field for tests that need it.
     */
    private fun startMain(beforeMain: () -> Unit = {}): () -> List<Fragment> {
        val main = startMainActivity(server, { splash = it }, beforeMain).get().also { this.main = it }
        // Lists a fragment followed by all of its nested child fragments, depth-first.
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        // The lambda re-reads the fragment manager on each call, so fragments added later are
        // included.
        return { main.supportFragmentManager.fragments.flatMap { all(it) } }
    }

    /** Idles the main looper until [done] holds, 60 s at most (the home page loads its configuration first). */
    private fun waitLong(done: () -> Boolean) {
        // At the deadline the loop just returns without failing; the caller's next check then
        // reports the failure.
        val deadline = System.currentTimeMillis() + 60_000L
        while (System.currentTimeMillis() < deadline && !done()) {
            shadowOf(Looper.getMainLooper()).idle()
            // The pause between idles gives work off the main thread time to progress.
            Thread.sleep(20)
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun tappingAJackpotPoolOpensItsFirmsGamesAndAGameOpensIt() {
        // Adds an open category with code DZ.
        server.home.categories.add(mutableMapOf("id" to "5", "code" to "DZ", "typeName" to "Slots", "sort" to 5, "open" to 1, "sysOpen" to 1))
        // Adds a firm DZ1 under that category.
        server.home.firms.add(mutableMapOf("firmCode" to "DZ1", "firmName" to "Slots one", "gameCateCode" to "DZ", "firmType" to "DZ", "sort" to 1, "open" to 1, "sysOpen" to 1))
        // Adds a dictionary for DZ1 holding one game, code L7, named "Lucky 7".
        server.timeline.thirdDict = server.timeline.thirdDict + ("DZ1" to listOf(mapOf("id" to "3", "gameId" to "301", "gameName" to "Lucky 7",
            "gameCode" to "L7", "dictCode" to "l7", "firmCode" to "DZ1", "firmType" to "DZ", "sysOpen" to 1, "open" to 1)))
        // A dictionary version of its own, so the poll loads it whatever an earlier test loaded
        server.timeline.publish(server.timeline.oddsVersion, "home-dz")
        // Adds a jackpot pool for firm DZ1.
        server.home.jackpots.add(mutableMapOf("firmCode" to "DZ1", "firmName" to "DZ1", "floatingMin" to "2000", "floatingMax" to "99999999", "singleIncreaseMax" to "50"))
        // A user (the message poll brings the game dictionary to a logged-in user)
        server.tokens["jp-token"] = "demo"
        // The login data is set before the main screen starts.
        val fragments = startMain { UserDataManager.loginData = LoginOutput.Data(token = "jp-token", testFlag = 0) }
        // The main screen starts the message poll; it runs as the system would run the service
        Robolectric.buildService(UserMessageService::class.java).create().startCommand(0, 1)
        // The first item of the jackpot banner's list, or null while the fragment, its view or the
        // item is missing.
        fun pool() = fragments().filterIsInstance<JackpotBannerFragment>().firstOrNull()?.view
            ?.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(0)?.itemView
        // The home's pools, and the game dictionary of the message poll
        waitLong { pool() != null && GameConfigManager.thirdDictData?.containsKey("DZ1") == true }
        // A tap on the pool card (its container)
        pool()!!.findViewById<android.view.View>(R.id.container).performClick()
        // The tap must add a ZenvoDexFragment.
        waitUntil("the firm's games open") { fragments().any { it is ZenvoDexFragment && it.isAdded } }
        val games = fragments().filterIsInstance<ZenvoDexFragment>().first()
        // The games page is given the DZ category as its "home_category" argument.
        assertEquals(HomeFirstLevelMenuCategory.GameMenu.DZ, games.arguments?.getSerializable("home_category"))
        fun game() = games.binding.rvGame.findViewHolderForAdapterPosition(0)?.itemView
        waitUntil("the firm's game is listed; dictionary ${GameConfigManager.thirdDictData?.keys}") { game() != null }
        // The title is the firm's name and the first game is Lucky 7, both from the data added
        // above.
        assertEquals("Slots one", games.binding.tvTitle.text.toString())
        assertEquals("Lucky 7", game()!!.findViewById<TextView>(R.id.tv_name).text.toString())
        // The page covers the home's (an opaque background of its own), its texts apart on the screen
        assertEquals(255, games.requireView().background.alpha)
        assertEquals(emptyList<String>(), overlappingTexts(games.requireView()))
        // A touch on the game opens it (navigate() routes through the main screen with "page_type")
        touch(game()!!.findViewById(R.id.iv_game_icon))
        // The route intent is the main screen's next started activity.
        val route = shadowOf(main!!).nextStartedActivity
        val page = route.getSerializableExtra("page_type") as NavPage.Others.ZenvoDex
        // The route carries the category, the firm and the game code added above: "DZ", "DZ1" and
        // "L7".
        assertEquals(listOf("DZ", "DZ1", "L7"), listOf(page.platform, page.firmCode, page.detCode))
        // A new view of the page (its view destroyed and made again) gets its firm tabs again
        games.parentFragmentManager.beginTransaction().detach(games).commitNow()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        games.parentFragmentManager.beginTransaction().attach(games).commitNow()
        waitUntil("the firm tabs of the new view") { games.binding.rvCategory.adapter != null }
    }

    @Test
    fun theCarouselShowsTheOperatorsPicturesAndItsArrowsTurnThePage() {
        // Replaces the server's images with three carousel pictures, sorted 0 to 2.
        server.configImages.clear()
        repeat(3) {
            server.configImages.add(mapOf("imageType" to 15, "imageStatus" to 1, "sortNo" to it, "imageName" to "/banner$it.png", "activityId" to "a$it"))
        }
        val fragments = startMain()
        // Returns the banner only once its view exists, so its binding can be read.
        fun banner() = fragments().filterIsInstance<HomeBannerFragment>().firstOrNull()?.takeIf { it.view != null }
        // The carousel is loaded once its next arrow is visible.
        waitLong { banner()?.binding?.ivBannerNext?.isVisible == true }
        val views = banner()!!.binding
        // The real count is three, one for each picture.
        assertEquals(3, views.xBanner.getRealCount())
        val pager = views.xBanner.getViewPager()
        val page = pager.currentItem
        views.ivBannerNext.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // One tap on the next arrow advances the pager by exactly one page.
        assertEquals(page + 1, pager.currentItem)
    }

    @Test
    fun theTopInfoCollapsesToTheJackpotStripAndAChosenCategoryShowsItAgain() {
        val fragments = startMain()
        fun banner() = fragments().filterIsInstance<HomeBannerFragment>().firstOrNull()?.takeIf { it.view != null }
        // Finds the category list by its adapter type, then the view holder of the lottery (CP)
        // category among the visible categories; returns null until it is laid out.
        fun lotteryTab(): GameCategoryAdapter.CategoryViewHolder? {
            val list = banner()?.view?.let { views(it) }?.filterIsInstance<RecyclerView>()
                ?.firstOrNull { it.adapter is GameCategoryAdapter } ?: return null
            val index = (list.adapter as GameCategoryAdapter).visibleCategories
                .indexOfFirst { it.toCategory() == HomeFirstLevelMenuCategory.GameMenu.CP }
            return list.findViewHolderForAdapterPosition(index) as? GameCategoryAdapter.CategoryViewHolder
        }
        waitLong { lotteryTab() != null }
        val views = banner()!!.binding
        // The app bar's behavior holds the offset the page is scrolled by.
        val bar = (views.appBar.layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior
        // Built with the app's factory on the main activity, so it reads the menu view model for
        // that activity.
        val menu = ViewModelProvider(main!!, AppViewModelFactory.getInstance())[HomeMenuViewModelV2::class.java]
        // The category pages scroll the top info away; the jackpot strip stays
        views.appBar.setExpanded(false, false)
        shadowOf(Looper.getMainLooper()).idle()
        // The collapse stops at the jackpot strip: with a 600 px bar and a 120 px strip, the
        // threshold is 480 and the offset -480.
        val threshold = views.appBar.height - views.jackpotContainer.height
        assertTrue(threshold > 0)
        assertEquals(-threshold, bar.topAndBottomOffset)
        // The view model publishes the pair (threshold, current offset).
        assertEquals(threshold to -threshold, menu.offsets.value)
        // Choosing a category shows the whole top info again
        lotteryTab()!!.binding.viewCategoryBg.performClick()
        // Tapping a category expands the bar back to offset 0, and the view model then reports
        // (threshold, 0).
        waitUntil("the top info shows again") { bar.topAndBottomOffset == 0 }
        assertEquals(threshold to 0, menu.offsets.value)
    }

    /**
     * Lists a view followed by all of its descendants, depth-first.
     */
    private fun views(root: android.view.View): List<android.view.View> =
        listOf(root) + ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
