package org.sytavik.wbpalmstar.uex11818.base.ui.normal

import androidx.fragment.app.Fragment
import base.ui.activity.BaseActivity
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.view.NavigationBarManager

/**
 * A home screen with a bottom bar (bottomNavBar) and page fragments: the bar, re-applying its selection,
 * and showing a page. [currentPage] is the page the app last navigated to.
 */
abstract class MainActivityBase : BaseActivity() {
    val navigationBarManager: NavigationBarManager
        get() = checkNotNull(bottomNavBar()) { "${javaClass.simpleName} has no bottom bar" }

    /** Redraws the bar's tabs from its current selection. */
    fun syncNavigationBarSelection() = navigationBarManager.refreshTabs()

    /** Shows [fragment] in place of the page shown now. */
    fun showFragment(fragment: Fragment) = switchFragment(fragment)

    companion object {
        @JvmStatic
        var currentPage: NavPage? = null
    }
}
