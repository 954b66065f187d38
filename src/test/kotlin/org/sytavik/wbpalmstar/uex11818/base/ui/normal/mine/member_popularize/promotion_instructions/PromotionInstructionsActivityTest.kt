package org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.member_popularize.promotion_instructions

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.registry.AppContextHolder
import java.time.Duration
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
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.getGoToPageTypeOrNull
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import standin.GameServerStandIn
import testing.startMainActivity
import testing.waitUntil

/** The member promotion instructions, opened from the home side menu's invite entry: the two reward amounts follow the configured money multiplier and currency. */
@RunWith(RobolectricTestRunner::class)
class PromotionInstructionsActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private var splash: ActivityController<SplashActivity>? = null

    @After
    fun tearDown() {
        splash?.pause()?.stop()?.destroy()
        AppContextHolder.setServerUrls(null)
        AppConfigManager.setAppConfig(null)
        server.stop()
    }

    @Test
    fun theSideMenusInviteEntryOpensTheInstructionsWithTheSitesAmounts() {
        val controller = startMainActivity(server, onSplash = { splash = it })
        val main = controller.get()
        waitUntil("the home toolbar shows") { main.findViewById<View>(R.id.iv_menu) != null }
        main.findViewById<View>(R.id.iv_menu).performClick()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        waitUntil("the side menu opens") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            drawer.computeScroll()
            drawer.isDrawerOpen(main.findViewById<View>(R.id.menu_tra))
        }
        // The stand-in's site has agents (allAgentFlag 1): the menu offers the invite entry
        val functions = main.findViewById<View>(R.id.menu_tra).findViewById<RecyclerView>(R.id.rv_function)
        val invite = main.getString(R.string.w11_menu_invite)
        var row: View? = null
        waitUntil("the invite entry") {
            (0 until functions.childCount).map { functions.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tv_title)?.text?.toString() == invite }?.also { row = it } != null
        }
        row!!.performClick()
        // navigate() routes the main screen (singleTask) to the page, which opens the instructions
        val route = shadowOf(main).nextStartedActivity
        assertTrue(route.getGoToPageTypeOrNull() is NavPage.Others.Marketing)
        controller.newIntent(route)
        shadowOf(Looper.getMainLooper()).idle()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(PromotionInstructionsActivity::class.java.name, open.component?.className)
        val activity = Robolectric.buildActivity(PromotionInstructionsActivity::class.java, open).setup().get()

        // The stand-in's currency: PHP at money multiplier 1
        val content = activity.findViewById<TextView>(R.id.instructionsContent).text.toString()
        assertEquals(activity.getString(R.string.promotion_instructions_content, "100", "PHP", "2", "PHP"), content)
        activity.findViewById<View>(R.id.back).performClick()
        assertTrue(activity.isFinishing)
    }
}
