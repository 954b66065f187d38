package vip

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.registry.AppClassRegistry
import format.toAmountText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip.VipActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip.VipRelegationActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip.vip_details.VipDetailActivity
import standin.GameServerStandIn
import standin.VipStandIn
import testing.PromotionStart
import testing.contrastBehind
import testing.overlappingTexts
import testing.pressTab
import testing.touch
import testing.waitUntil

/**
 * The VIP page, opened first thing from the VIP tab, loads the user's VIP state from the stand-in and shows the level, a tapped level's privileges, and opens the
 * details; with relegation requirements it shows the current level's and opens the relegation rules.
 */
@RunWith(RobolectricTestRunner::class)
class VipActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private val start = PromotionStart(server)

    @After
    fun tearDown() {
        start.close()
        UserDataManager.loginData = null
        UserDataManager.vipData = null
        AppConfigManager.setAppConfig(null)
        server.stop()
    }

    /** The user's VIP state at [level]; the VIP page opened first thing from the bottom bar's VIP tab loads it. */
    private fun openVipPage(level: Int = 2): VipActivity {
        server.vip.states["demo"] = VipStandIn.State(vipLevel = level, vipGrowth = 1500)
        server.bottomNav.add(1, "VIP")
        val main = start.openMain("vip-token")
        pressTab(start.main, "VIP")
        val open = shadowOf(main).nextStartedActivity
        assertEquals(AppClassRegistry.vipActivityClass.name, open.component?.className)
        val activity = Robolectric.buildActivity(VipActivity::class.java, open).setup().get()
        waitUntil("the page's VIP state") { activity.findViewById<TextView>(R.id.tvVipCardLevel).text.toString() == "$level" }
        return activity
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theVipPageShowsTheLevelWithItsPrivilegesAndATappedLevelsPrivileges() {
        val activity = openVipPage()
        assertEquals("2", activity.findViewById<TextView>(R.id.tvVipCardLevel).text.toString())
        assertEquals(emptyList<String>(), overlappingTexts(activity.window.decorView))
        // The card holds the levels at the progress bar's ends and the growth on one line
        fun box(id: Int) = Rect().also { activity.findViewById<View>(id).getGlobalVisibleRect(it) }
        val card = box(R.id.ivVipCardBg)
        val bar = box(R.id.pbVipCardExperience)
        assertTrue(box(R.id.tvVipCardCurrentLevel).right <= bar.left && box(R.id.tvVipCardNextLevel).left >= bar.right)
        val growth = listOf(R.id.tvVipCardExperienceLabel, R.id.tvVipCardExperienceCurrent, R.id.tvVipCardExperienceDivider, R.id.tvVipCardExperienceTotal).map(::box)
        assertTrue(growth.all { it.top < growth[0].centerY() && growth[0].centerY() < it.bottom && card.contains(it) })
        // the card's words read on the card
        assertTrue(listOf(R.id.tvVipCardLevelTitle, R.id.tvVipCardLevel, R.id.tvVipCardExperienceLabel, R.id.tvVipCardExperienceTotal)
            .all { contrastBehind(activity.findViewById(it)) >= 4.5 })
        val levels = activity.findViewById<RecyclerView>(R.id.rvVipLevel)
        assertEquals(5, levels.adapter?.itemCount)
        val privileges = activity.findViewById<RecyclerView>(R.id.rvVipDiscountDetail)
        // at opening, the user's level chosen shows its privileges
        waitUntil("level 2's privileges at opening") {
            activity.findViewById<TextView>(R.id.tvVipDiscountDesc).text.toString() == activity.getString(R.string.vip_level_privileges, "2") &&
                privileges.height > 0 && privileges.childCount == 5
        }

        touch(levels.findViewHolderForAdapterPosition(3)!!.itemView)
        assertEquals(activity.getString(R.string.vip_level_privileges, "4"),
            activity.findViewById<TextView>(R.id.tvVipDiscountDesc).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivVipDiscountLevelSatisfy).visibility)
        assertEquals(5, privileges.adapter?.itemCount)
        // the list lays out its rows
        waitUntil("the privileges' rows") { privileges.height > 0 && privileges.childCount == 5 && privileges.children.all { it.height > 0 } }

        // "VIP details", scrolled to on a phone, opens the details by a touch
        val details = activity.findViewById<View>(R.id.llVipInstruction)
        details.requestRectangleOnScreen(Rect(0, 0, details.width, details.height), true)
        assertEquals(emptyList<String>(), overlappingTexts(activity.window.decorView))
        touch(details)
        assertEquals(VipDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** At the top level (VIP 5) the card's growth line and its words lie apart on the card and read. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTopLevelsCardKeepsItsGrowthLineAndWords() {
        val activity = openVipPage(5)
        assertEquals(emptyList<String>(), overlappingTexts(activity.window.decorView))
        assertTrue(listOf(R.id.tvVipCardMaxDescription, R.id.tvVipCardExperienceLabel).map { activity.findViewById<TextView>(it) }
            .all { it.text.isNotEmpty() && contrastBehind(it) >= 4.5 })
    }

    /** With levels that must keep a growth, the card's info shows the current level's and the relegation button opens the rules. */
    @Test
    fun relegationShowsTheCurrentLevelsRequirementAndOpensTheRules() {
        server.vip.levels.replaceAll { it + ("relegationRequireValue" to "${it["vipId"].toString().toInt() * 500}") }
        val activity = openVipPage()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnRelegation).visibility)
        activity.findViewById<View>(R.id.vipCardPadding).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvRelegationText).visibility)
        assertEquals(activity.getString(R.string.vip_relegation_require) + " = " + "1000".toAmountText(stripTrailingZeros = false),
            activity.findViewById<TextView>(R.id.tvRelegationText).text.toString())

        activity.findViewById<View>(R.id.btnRelegation).performClick()
        assertEquals(VipRelegationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
