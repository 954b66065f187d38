package app.menu2

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.lottery.AppViewModelFactory
import app.lottery.HomeMenuViewModelV2
import app.registry.AppContextHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import standin.GameServerStandIn
import java.time.Duration
import testing.startMainActivity
import testing.waitUntil

/** The home side menu (HomeSlideMenuFragment) lists the open home categories the stand-in serves; a tap opens one; a function row opens its page. */
@RunWith(RobolectricTestRunner::class)
class HomeSlideMenuFragmentTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    private var splash: ActivityController<SplashActivity>? = null

    @After
    fun tearDown() {
        splash?.pause()?.stop()?.destroy()
        AppContextHolder.setServerUrls(null)
        GameConfigManager.zenvoDexData = null
        server.stop()
    }

    private fun RecyclerView.names(): List<String> = (0 until childCount).mapNotNull {
        getChildAt(it).findViewById<TextView>(R.id.tv_type_name)?.takeIf { v -> v.visibility == View.VISIBLE }?.text?.toString()
    }

    @Test
    fun theMainScreensMenuIconOpensTheSideMenuWithTheOpenCategories() {
        // The operator closes the sports category: the menu leaves it out
        server.home.categories.first { it["code"] == "SP" }["sysOpen"] = 0
        val main = startMainActivity(server, onSplash = { splash = it }).get()
        fun drawer() = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        // The home toolbar's menu icon (HomeToolbarFragment in the home tab's toolbar_wrapper)
        waitUntil("the home toolbar shows") { main.findViewById<View>(R.id.iv_menu) != null }
        main.findViewById<View>(R.id.iv_menu).performClick()
        // Robolectric draws no frames: the drawer's slide is stepped as each frame would step it
        waitUntil("the side menu opens") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            drawer().computeScroll()
            drawer().isDrawerOpen(main.findViewById<View>(R.id.menu_tra))
        }
        val list = main.findViewById<View>(R.id.menu_tra).findViewById<RecyclerView>(R.id.rv_category)
        waitUntil("categories listed: ${list.names()}") { list.names().contains("Live casino") }
        assertEquals(listOf("Hot", "Live casino", "Lottery"), list.names())

        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_type_name)?.text == "Live casino" }.performClick()
        val menu = ViewModelProvider(main, AppViewModelFactory.getInstance())[HomeMenuViewModelV2::class.java]
        waitUntil("live opened") { menu.selectedCategoryFlow.value.name == "LIVE" }

        // A function row (the agent rules) opens its page through the main screen
        val functions = main.findViewById<View>(R.id.menu_tra).findViewById<RecyclerView>(R.id.rv_function)
        (0 until functions.childCount).map { functions.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_title)?.text == main.getString(R.string.w11_menu_agent) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = generateSequence { shadowOf(main).nextStartedActivity }.first { it.hasExtra("page_type") }
        assertEquals(NavPage.Others.RegisterAgentRule, page.getSerializableExtra("page_type"))
    }
}
