package org.sytavik.wbpalmstar.uex11818.origin_c.view

import android.view.View
import org.sytavik.wbpalmstar.uex11818.base.view.NavigationBarManager

// The bottom bar operations MainActivity calls, by what they do on the tabs: each one is the
// NavigationBarManager member that acts on that tab (BottomNavigationBar documents which tab each one drives).

/** Binds the inflated nav_bar layout; must run once before any other call. */
fun NavigationBarManager.bindView(view: View) = setCustomView(view)

/** Rebuilds the tabs from AppConfigManager.bottomNavItems. */
fun NavigationBarManager.refresh() = refreshTabs()

/** The MINE tab's red point. */
fun NavigationBarManager.showMineRedPoint(show: Boolean) = setHomeEnabled(show)

/** The NOTICE tab's red point (unread user notices, the mail box). */
fun NavigationBarManager.showMailRedPoint(show: Boolean) = setLoginEnabled(show)

/** The PROMOTIONS tab's red point (a reward to claim). */
fun NavigationBarManager.showRewardRedPoint(show: Boolean) = setBackVisible(show)

/** The PRODUCT tab's red point (the point mall). */
fun NavigationBarManager.showPointMallRedPoint(show: Boolean) = setSearchVisible(show)

/** The QUEST tab's red point: shown while a quest feature has something to claim. */
fun NavigationBarManager.applyFeatureState(show: Boolean) = setMessageVisible(show)

/** The CHAT tab's red point: shown while [count] is above 0. */
fun NavigationBarManager.setChatUnreadCount(count: Int) = setBadgeCount(count)
