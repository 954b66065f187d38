package org.sytavik.wbpalmstar.uex11818.origin_c.view.home

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.registry.AppClassRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import standin.GameServerStandIn
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.lottery.AppViewModelFactory
import app.lottery.HomeMenuViewModelV2
import testing.drawnMiddle
import testing.touch
import testing.startMainActivity
import testing.waitUntil
import testing.endStart

/** The home toolbar (HomeToolbarFragment, the home tab's toolbar_wrapper) of a visitor: its register buttons (tv_login, and tv_register shown while registration is open) open the register page. */
@RunWith(RobolectricTestRunner::class)
class HomeToolbarFragmentTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private var splash: ActivityController<SplashActivity>? = null

    @After
    fun tearDown() {
        endStart(server, splash)
    }

    @Test
    fun aVisitorsRegisterButtonsOpenTheRegisterPage() {
        val controller = startMainActivity(server, onSplash = { splash = it })
        val main = controller.get()
        waitUntil("the home toolbar shows") { main.findViewById<View>(R.id.tv_login)?.isShown == true }
        assertTrue(!main.findViewById<View>(R.id.iv_user).isShown)
        // Both buttons say what they are for: register
        for (id in listOf(R.id.tv_login, R.id.tv_register)) assertEquals(main.getString(R.string.menu_register), main.findViewById<TextView>(id).text.toString())
        for (id in listOf(R.id.tv_login, R.id.tv_register)) {
            assertTrue(main.findViewById<View>(id).isShown)
            main.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The page goes through the main screen (PopupManager.openAuthPage2 -> navigate), which opens the register page
            val page = generateSequence { shadowOf(main).nextStartedActivity }.first { it.hasExtra("page_type") }
            assertTrue(page.getSerializableExtra("page_type") is NavPage.Auth.Register)
            controller.newIntent(page)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(AppClassRegistry.registerActivityClass.name, shadowOf(main).nextStartedActivity?.component?.className)
        }
        controller.pause().stop().destroy()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theLanguageButtonShowsItsPicture() {
        val controller = startMainActivity(server, onSplash = { splash = it })
        val language = controller.get().findViewById<ImageView>(R.id.iv_language)
        waitUntil("the home toolbar shows") { language.isShown }
        assertTrue((language.drawable?.intrinsicWidth ?: 0) > 0)
        // Its middle is drawn otherwise than with the button hidden
        val shown = drawnMiddle(language)
        language.visibility = View.INVISIBLE
        assertNotEquals(drawnMiddle(language), shown)
        controller.pause().stop().destroy()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theLogoShowsAndATouchOnItGoesBackHome() {
        val controller = startMainActivity(server, onSplash = { splash = it })
        val main = controller.get()
        // The server's logo fills it (not the small sign of a picture that failed)
        waitUntil("the logo shows") { main.findViewById<ImageView>(R.id.iv_logo)?.let { it.isShown && it.width > 0 && it.drawable?.intrinsicWidth == it.width } == true }
        val menu = ViewModelProvider(main, AppViewModelFactory.getInstance())[HomeMenuViewModelV2::class.java]
        // The Lottery tab, then the logo
        // (the tab's tvCategory; the home's Lottery section lower down also names it)
        fun tab() = ArrayList<View>().also { main.window.decorView.findViewsWithText(it, "Lottery", View.FIND_VIEWS_WITH_TEXT) }
            .firstOrNull { it.id == R.id.tvCategory && it.isShown && (it as TextView).text.toString() == "Lottery" }
        waitUntil("the Lottery tab") { tab() != null }
        // A choice reloads the menu; the same menu leaves the pages, and so the choice, as they are
        val pages = main.findViewById<ViewPager2>(R.id.vpHomeDetail)
        waitUntil("the pages") { (pages.adapter?.itemCount ?: 0) > 0 }
        var rebuilt = 0
        pages.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() { override fun onChanged() { rebuilt++ } })
        fun reloads() = server.requestLog.count { it == "GET /api/front/index/all/1/v2" }
        val before = reloads()
        touch(tab()!!)
        waitUntil("Lottery chosen") { menu.selectedCategory.name == "CP" }
        waitUntil("the menu reloaded") { reloads() > before }
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(0, rebuilt)
        assertEquals("CP", menu.selectedCategory.name)
        touch(main.findViewById(R.id.iv_logo))
        waitUntil("home chosen") { menu.selectedCategory.name == "HOME" }
        controller.pause().stop().destroy()
    }
}
