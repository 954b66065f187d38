package org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.member_popularize.promotion_instructions

import android.view.View
import android.widget.ImageView
import android.widget.TextView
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
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import standin.GameServerStandIn
import testing.pressSideMenuEntry
import testing.startMainActivity
import testing.endStart

/** The member promotion instructions, opened from the home side menu's invite entry: the two reward amounts follow the configured money multiplier and currency. */
@RunWith(RobolectricTestRunner::class)
class PromotionInstructionsActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private var splash: ActivityController<SplashActivity>? = null

    @After
    fun tearDown() {
        AppConfigManager.setAppConfig(null)
        endStart(server, splash)
    }

    @Test
    fun theSideMenusInviteEntryOpensTheInstructionsWithTheSitesAmounts() {
        val controller = startMainActivity(server, onSplash = { splash = it })
        // The stand-in's site has agents (allAgentFlag 1): the menu offers the invite entry, whose page the main screen opens
        pressSideMenuEntry(controller, controller.get().getString(R.string.w11_menu_invite))
        val main = controller.get()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(PromotionInstructionsActivity::class.java.name, open.component?.className)
        val activity = Robolectric.buildActivity(PromotionInstructionsActivity::class.java, open).setup().get()

        // The stand-in's currency: PHP at money multiplier 1
        val content = activity.findViewById<TextView>(R.id.instructionsContent).text.toString()
        assertEquals(activity.getString(R.string.promotion_instructions_content, "100", "PHP", "2", "PHP"), content)
        // The bar's back is the back arrow
        assertEquals(R.drawable.abc_ic_ab_back_material, shadowOf(activity.findViewById<ImageView>(R.id.back).drawable).createdFromResId)
        activity.findViewById<View>(R.id.back).performClick()
        assertTrue(activity.isFinishing)
    }
}
