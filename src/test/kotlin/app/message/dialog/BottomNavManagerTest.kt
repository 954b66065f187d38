/*
 * Sets AppConfigManager.bottomNavItems to three tab values, inflates NavBarBinding into a bare
 * activity, and drives BottomNavManager directly. The calls setCustomView, refreshTabs and
 * showNavigationBar run in that order, and afterwards the bar holds one NavTabView for each
 * configured value. Clicks go to onNavClick with a tab's first child, the way the activity hands
 * them on. tearDown puts the original config list back.
 */
package app.message.dialog

import android.content.Intent
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import app.databinding.NavBarBinding
import app.registry.AppClassRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.view.NavigationBarManager

/** The other theme's bottom bar: its tabs come from the config, and a tab's click switches the selection and opens its page. */
@RunWith(RobolectricTestRunner::class)
class BottomNavManagerTest {
    /**
     * Captured when the test instance is created, before the test replaces the list.
     */
    private val items = AppConfigManager.bottomNavItems

    @After
    fun tearDown() {
        AppConfigManager.bottomNavItems = items
    }

    @Test
    fun clickingTabsSwitchesTheSelectionAndOpensTheirPages() {
        AppConfigManager.bottomNavItems = listOf("HOME", "MINE", "FUNDS").map { ConfigOutput.BottomNav(value = it) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bar = NavBarBinding.inflate(activity.layoutInflater)
        activity.setContentView(bar.root)
        val manager = BottomNavManager()
        manager.setCustomView(bar.root)
        manager.refreshTabs()
        manager.showNavigationBar()

        // Each tab's tag is its config value, in config order, and the first tab starts out
        // selected.
        val tabs = bar.mainNavBar.children.map { it as NavTabView }.toList()
        assertEquals(listOf("HOME", "MINE", "FUNDS"), tabs.map { it.tag })
        assertTrue(tabs[0].isSelected)
        // The MINE tab's title comes from the nav_mine string resource.
        assertEquals(activity.getString(org.sytavik.wbpalmstar.uex11818.base.R.string.nav_mine), tabs[1].binding.tvTitle.text.toString())

        // A click reaches the bar from the tab's content (the activity's onNavClick hands it on).
        manager.onNavClick(tabs[1].getChildAt(0))
        // The selection moves to MINE while the default type stays HOME.
        assertEquals(NavigationBarManager.AdditionalSelectionType.MINE, manager.getSelectedType())
        assertEquals(NavigationBarManager.AdditionalSelectionType.HOME, manager.getDefaultType())
        // The MINE tab opens the main activity with a Mine page in page_type.
        val mine: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(AppClassRegistry.mainActivityClass.name, mine.component?.className)
        assertTrue(mine.getSerializableExtra("page_type") is NavPage.Main.Mine)

        manager.onNavClick(tabs[2].getChildAt(0))
        manager.resetState()
        // FUNDS maps to the FUND type, and the selection is still FUND after resetState.
        assertEquals(NavigationBarManager.AdditionalSelectionType.FUND, manager.getSelectedType())
        assertTrue(tabs[2].isSelected && !tabs[0].isSelected)
        // The FUNDS tab opens the money main page.
        assertTrue(shadowOf(activity).nextStartedActivity.getSerializableExtra("page_type") is NavPage.Money.MoneyMain)
    }
}
