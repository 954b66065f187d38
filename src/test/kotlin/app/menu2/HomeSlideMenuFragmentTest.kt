package app.menu2

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.lottery.AppViewModelFactory
import app.lottery.HomeMenuViewModelV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import standin.GameServerStandIn
import java.time.Duration
import testing.overlappingTexts
import testing.startMainActivity
import testing.touch
import testing.waitUntil
import testing.endStart

/** The home side menu (HomeSlideMenuFragment) lists the open home categories the stand-in serves; a tap opens one; a function row opens its page. */
@RunWith(RobolectricTestRunner::class)
class HomeSlideMenuFragmentTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    /**
     * Filled by startMainActivity's onSplash callback, so tearDown can end that start.
     */
    private var splash: ActivityController<SplashActivity>? = null

    @After
    fun tearDown() {
        // The cached game-category data is held globally, so it is cleared to make the next test
        // fetch it again.
        GameConfigManager.zenvoDexData = null
        endStart(server, splash)
    }

    /**
     * Reads only rows that are laid out now. Rows with no tv_type_name label, or with a hidden
     * one, are skipped.
     */
    private fun RecyclerView.names(): List<String> = (0 until childCount).mapNotNull {
        getChildAt(it).findViewById<TextView>(R.id.tv_type_name)?.takeIf { v -> v.visibility == View.VISIBLE }?.text?.toString()
    }

    @Test
    fun theMainScreensMenuIconOpensTheSideMenuWithTheOpenCategories() {
        // The operator closes the sports category: the menu leaves it out
        server.home.categories.first { it["code"] == "SP" }["sysOpen"] = 0
        // The main screen, reached through the splash; get() returns its activity.
        val main = startMainActivity(server, onSplash = { splash = it }).get()
        // Looks the drawer up again on each call instead of holding it.
        fun drawer() = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        // The home toolbar's menu icon (HomeToolbarFragment in the home tab's toolbar_wrapper)
        waitUntil("the home toolbar shows") { main.findViewById<View>(R.id.iv_menu) != null }
        main.findViewById<View>(R.id.iv_menu).performClick()
        // Robolectric draws no frames: the drawer's slide is stepped as each frame would step it
        waitUntil("the side menu opens") {
            // Each pass moves the main looper on by 16 ms, about one frame, and computeScroll then
            // lets the drawer move its menu by that much.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            drawer().computeScroll()
            drawer().isDrawerOpen(main.findViewById<View>(R.id.menu_tra))
        }
        val list = main.findViewById<View>(R.id.menu_tra).findViewById<RecyclerView>(R.id.rv_category)
        waitUntil("categories listed: ${list.names()}") { list.names().contains("Live casino") }
        // The exact order, with no row for the SP category closed above.
        assertEquals(listOf("Hot", "Live casino", "Lottery"), list.names())

        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_type_name)?.text == "Live casino" }.performClick()
        // The same activity and factory give the same instance the menu uses, since view models
        // are kept per activity.
        val menu = ViewModelProvider(main, AppViewModelFactory.getInstance())[HomeMenuViewModelV2::class.java]
        waitUntil("live opened") { menu.selectedCategoryFlow.value.name == "LIVE" }

        // A function row (the agent rules) opens its page through the main screen
        val functions = main.findViewById<View>(R.id.menu_tra).findViewById<RecyclerView>(R.id.rv_function)
        (0 until functions.childCount).map { functions.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_title)?.text == main.getString(R.string.w11_menu_agent) }.performClick()
        // Runs the work the click queued before the started intents are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Started intents are taken in turn until one carries page_type; if none does, the
        // sequence ends and first() throws.
        val page = generateSequence { shadowOf(main).nextStartedActivity }.first { it.hasExtra("page_type") }
        assertEquals(NavPage.Others.RegisterAgentRule, page.getSerializableExtra("page_type"))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMenuRowsLieApartAndALiveCasinoTouchOpensItAndClosesTheMenu() {
        val main = startMainActivity(server, onSplash = { splash = it }).get()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        waitUntil("the home toolbar shows") { main.findViewById<View>(R.id.iv_menu) != null }
        // touch delivers real touch events, where the first test used performClick.
        touch(main.findViewById(R.id.iv_menu))
        val menu = main.findViewById<View>(R.id.menu_tra)
        waitUntil("the side menu opens") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            drawer.computeScroll()
            // Besides being reported open, the menu must have fully slid in to its left edge.
            drawer.isDrawerOpen(menu) && menu.left == 0
        }
        val list = menu.findViewById<RecyclerView>(R.id.rv_category)
        waitUntil("categories listed: ${list.names()}") { list.names().contains("Live casino") }
        // Each function row spans the menu, its title beside its icon, the divider a line under them
        val row = menu.findViewById<RecyclerView>(R.id.rv_function).getChildAt(0)
        // overlappingTexts returns an empty list when no two texts in the menu overlap.
        assertEquals(listOf<String>(), overlappingTexts(menu))
        assertEquals(menu.findViewById<View>(R.id.rv_function).width, row.width)
        assertEquals(true, row.findViewById<View>(R.id.tv_title).left > row.findViewById<View>(R.id.iv_function).right)
        // The divider is 1 to 3 px tall and wider than half the row.
        assertEquals(true, row.findViewById<View>(R.id.spacer).run { height in 1..3 && width > row.width / 2 })
        touch((0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_type_name)?.text == "Live casino" })
        val home = ViewModelProvider(main, AppViewModelFactory.getInstance())[HomeMenuViewModelV2::class.java]
        waitUntil("live opened") { home.selectedCategoryFlow.value.name == "LIVE" }
        waitUntil("the menu closes") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            drawer.computeScroll()
            // Not visible means the drawer has fully closed, not merely started to close.
            !drawer.isDrawerVisible(menu)
        }
    }
}
