/*
 * Builds and drives a bottom tab bar whose tabs come from the configured bottom-nav items.
 * refreshTabs creates one NavTabView per item and tags it with the item's value string, and every
 * later call finds its tab by scanning the container's children for that tag. Visible selection
 * follows a clear-then-select order: clearTabSelection resets every tab, then selectTab highlights
 * one tag. onNavClick maps the clicked tab's tag to a navigation target and, for some tags,
 * records a selection type while keeping the prior one. setCustomView must run before any other
 * call because it initializes the binding every method reads.
 */
package app.message.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import app.coroutines.CoroutineLauncher
import app.coroutines.ViewLayoutUtils
import app.coroutines.setBackgroundColorByName
import app.databinding.NavBarBinding
import app.registry.AppClassRegistry
import app.registry.ThemeManager
import app.servicedialog.RichMessageDialog
import app.util.DeviceCheck
import app.util.PopupManager
import app.util.UrlOpener
import res.DrawableRes
import app.res.GameListConfig
import res.StringRes
import kotlinx.coroutines.Dispatchers
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.BottomNavItems
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.base.view.NavigationBarManager

class BottomNavManager : NavigationBarManager {
    
    /**
     * Assigned only in setCustomView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: NavBarBinding
    /**
     * Current logical selection, starting at HOME; onNavClick changes it through setSelectedType,
     * which also shifts the old value into previousSelectionType.
     */
    var selectionType: NavigationBarManager.AdditionalSelectionType = NavigationBarManager.AdditionalSelectionType.HOME
    /**
     * Holds the type that was current before the last setSelectedType call; getDefaultType returns
     * it.
     */
    private var previousSelectionType: NavigationBarManager.AdditionalSelectionType = NavigationBarManager.AdditionalSelectionType.HOME
    
    /**
     * Clears every tab and then highlights the DZ tab; if no child carries that tag, the bar is
     * left with nothing selected.
     */
    override fun hideNavigationBar() {
        clearTabSelection()
        selectTab("DZ")
    }
    
    /**
     * Same clear-then-select pattern as the other selection methods, here landing on the HOME tab.
     */
    override fun showNavigationBar() {
        clearTabSelection()
        selectTab("HOME")
    }
    
    override fun setBackVisible(visible: Boolean) {
        // forEach visits every child, so if several tabs share the PROMOTIONS tag, all of their
        // red points change.
        binding.mainNavBar.children.forEach { 
            if (it is NavTabView && it.tag == "PROMOTIONS") {
                it.setRedPointVisible(visible)
            }
        }
    }
    
    /**
     * Toggles the red point on the PRODUCT-tagged tab(s) only.
     */
    override fun setSearchVisible(visible: Boolean) {
        binding.mainNavBar.children.forEach { 
            if (it is NavTabView && it.tag == "PRODUCT") {
                it.setRedPointVisible(visible)
            }
        }
    }
    
    override fun getSelectedType(): NavigationBarManager.AdditionalSelectionType = selectionType
    
    /**
     * Clears the bar and highlights the MINE tab.
     */
    override fun resetSelection() {
        clearTabSelection()
        selectTab("MINE")
    }
    
    override fun setBadgeCount(count: Int) {
        // Unlike the other red-point setters, this loop stops at the first CHAT tab it finds.
        for (view in binding.mainNavBar.children) {
            if (view is NavTabView && view.tag == "CHAT") {
                // Only a positive count shows the dot; zero or a negative count hides it.
                view.setRedPointVisible(count > 0)
                break
            }
        }
    }
    
    /**
     * Toggles the red point on QUEST-tagged tabs.
     */
    override fun setMessageVisible(visible: Boolean) {
        binding.mainNavBar.children.forEach { 
            if (it is NavTabView && it.tag == "QUEST") {
                it.setRedPointVisible(visible)
            }
        }
    }
    
    /**
     * Toggles the red point on NOTICE-tagged tabs.
     */
    override fun setLoginEnabled(enabled: Boolean) {
        binding.mainNavBar.children.forEach { 
            if (it is NavTabView && it.tag == "NOTICE") {
                it.setRedPointVisible(enabled)
            }
        }
    }
    
    override fun setSelectedType(type: NavigationBarManager.AdditionalSelectionType) {
        // The old value must be saved before the overwrite. For example, clicking HOME then MINE
        // leaves previous = HOME and current = MINE. Passing the current type again makes both
        // fields equal.
        setPreviousSelectionType(getSelectedType())
        selectionType = type
    }
    
    override fun refreshTabs() {
        val tabContainer = binding.mainNavBar
        // Old tabs are dropped first so a second refresh does not append a duplicate set.
        if (tabContainer.childCount != 0) {
            tabContainer.removeAllViews()
        }
        
        // A null item list leaves the bar empty. Tabs are added in the list's order.
        AppConfigManager.getBottomNavItems()?.forEach { navItem ->
            val tabView = NavTabView(binding.root.context)
            // -1 is MATCH_PARENT for both dimensions, and weight 1 makes every tab share the bar's
            // width equally.
            tabView.layoutParams = LinearLayout.LayoutParams(-1, -1, 1.0f)
            // This value string is what selectTab, clearTabSelection, the red-point setters and
            // onNavClick all compare against.
            tabView.tag = navItem.value
            
            val navEnum = BottomNavItems.fromName(navItem.value)
            // Titles are resolved as follows. A value with no BottomNavItems entry gets an empty
            // title. An entry whose stringResId is 0 uses the configured entranceName. Any other
            // entry loads the string resource. A null entranceName becomes "".
            val title = if (navEnum != null) {
                val stringResId = navEnum.stringResId
                (if (stringResId == 0) navItem.entranceName else tabView.context.getString(stringResId)) ?: ""
            } else {
                ""
            }
            tabView.setTitle(title)
            
            // Icons that are loaded asynchronously wait until the icon view has been laid out
            if (navItem.value == "DZ") {
                val iconView = tabView.iconView
                // When the icon view is already laid out with no layout pending, the work is
                // launched at once on the main dispatcher. Otherwise a layout-change listener
                // defers it.
                if (iconView.isLaidOut && !iconView.isLayoutRequested) {
                    CoroutineLauncher.launchOnView(iconView, Dispatchers.Main, fn = DzIconRunnable(iconView, tabView))
                } else {
                    iconView.addOnLayoutChangeListener(DzIconListener(iconView, tabView))
                }
            } else if (navItem.value == "ONSEXY") {
                val iconView = tabView.iconView
                if (iconView.isLaidOut && !iconView.isLayoutRequested) {
                    CoroutineLauncher.launchOnView(iconView, Dispatchers.Main, fn = OnsexyIconRunnable(iconView))
                } else {
                    iconView.addOnLayoutChangeListener(OnsexyIconListener(iconView))
                }
            } else if (AppClassRegistry.isLiveIconEnabled() &&
                AppClassRegistry.getLiveIconMode() != 0 && navItem.value == "LIVE") {
                val navValue = navItem.value
                val iconView = tabView.iconView
                if (iconView.isLaidOut && !iconView.isLayoutRequested) {
                    CoroutineLauncher.launchOnView(iconView, Dispatchers.Main, fn = LiveIconRunnable(iconView, this, navValue))
                } else {
                    iconView.addOnLayoutChangeListener(LiveIconListener(iconView, this, navValue))
                }
            } else if (AppClassRegistry.isSportIconEnabled() && navItem.value == "SP"
                || AppClassRegistry.isCustomerIconEnabled() && navItem.value == "CUSTOMER"
            ) {
                val navValue = navItem.value
                val iconView = tabView.iconView
                if (iconView.isLaidOut && !iconView.isLayoutRequested) {
                    CoroutineLauncher.launchOnView(iconView, Dispatchers.Main, fn = SpIconRunnable(iconView, this, navValue))
                } else {
                    iconView.addOnLayoutChangeListener(SpIconListener(iconView, this, navValue))
                }
            } else {
                // Every other tag gets a static drawable picked by getTabIconRes for the current
                // appearance style.
                tabView.setIcon(getTabIconRes(navItem.value))
            }
            
            // The MINE dot starts from the flow's current value only; later changes arrive through
            // setHomeEnabled.
            if (navItem.value == "MINE") tabView.setRedPointVisible(UserMessageService.showMineRedPointFlow.value)
            // The item list is re-read for each tab. With 6 items every label gets 11.5f; with 5
            // or fewer it gets 13.0f.
            tabView.setTextSize(if ((AppConfigManager.getBottomNavItems()?.size ?: 0) > 5) 11.5f else 13.0f)
            
            tabContainer.addView(tabView)
        }
    }
    
    /**
     * Toggles the red point on MINE-tagged tabs.
     */
    override fun setHomeEnabled(enabled: Boolean) {
        binding.mainNavBar.children.forEach { 
            if (it is NavTabView && it.tag == "MINE") {
                it.setRedPointVisible(enabled)
            }
        }
    }
    
    /**
     * Clears the bar and highlights the ONSEXY tab.
     */
    override fun hideAllTabs() {
        clearTabSelection()
        selectTab("ONSEXY")
    }
    
    /**
     * Clears the bar and highlights the FUNDS tab.
     */
    override fun resetState() {
        clearTabSelection()
        selectTab("FUNDS")
    }
    
    override fun setCustomView(view: View) {
        // Rebinding replaces the previous binding, so tabs built under an earlier view are no
        // longer reachable by this manager.
        binding = NavBarBinding.bind(view)
        ViewLayoutUtils.applyLayout(
            binding.root,
            value = AppClassRegistry.getIntegerValue()
        )
        // The color name is the fixed prefix plus the lowercased theme of the current appearance
        // style.
        binding.divider.setBackgroundColorByName(
            ("vn_home_navigation_divider_" + ThemeManager.getAppearanceStyle().theme.lowercase())
        )
    }
    
    /**
     * Only HOME, MINE, FUNDS, DZ and ONSEXY update selectionType; the other tags navigate without
     * touching it. No branch changes the tabs' visual highlight here.
     */
    override fun onNavClick(view: View) {
        val context = view.context
        // The clicked view is expected to sit directly inside a NavTabView. Any other parent
        // yields a null tag, which falls to the else branch and opens the default Home page.
        val tag = (view.parent as? NavTabView)?.tag
        
        when (tag) {
            "HOME" -> {
                setSelectedType(NavigationBarManager.AdditionalSelectionType.HOME)
                val category = HomeFirstLevelMenuCategory.Main.HOME(true)
                PopupManager.navigateTo(context, NavPage.Main.Home(category))
            }
            "MINE" -> {
                setSelectedType(NavigationBarManager.AdditionalSelectionType.MINE)
                PopupManager.navigateTo(context, NavPage.Main.Mine)
            }
            "FUNDS" -> {
                setSelectedType(NavigationBarManager.AdditionalSelectionType.FUND)
                PopupManager.navigateTo(context, NavPage.Money.MoneyMain)
            }
            "CHAT" -> {
                PopupManager.navigateTo(context, NavPage.Others.Chat)
            }
            "PROMOTIONS" -> {
                PopupManager.navigateTo(context, NavPage.Others.Promotion)
            }
            "AGENT" -> {
                PopupManager.navigateTo(context, NavPage.Others.RegisterAgentRule)
            }
            "LOTTERY" -> {
                val navItem = AppConfigManager.getBottomNavItems()?.firstOrNull { it.value == "LOTTERY" }
                // Only a historyStatus of exactly 1 gives true; a missing item or any other value
                // gives false.
                val hasHistory = navItem?.historyStatus == 1
                PopupManager.navigateTo(context, NavPage.Main.LotteryGame(hasHistory, true))
            }
            "MINIGAME" -> {
                val navItem = AppConfigManager.getBottomNavItems()?.firstOrNull { it.value == "MINIGAME" }
                // If the MINIGAME item is missing or has no gameId, the click does nothing.
                navItem?.gameId?.let { gameId ->
                    val playGame = GameConfigManager.getPlayDataGameByGameId(gameId.toString())
                    // A game that fails the validity check shows an unavailable-game dialog,
                    // passing null as its negative-button text, instead of navigating.
                    if (GameConfigManager.isValidGame(playGame)) {
                        navItem.gameId?.let { gId ->
                            val gameCode = GameConfigManager.getGameCodeByGameId(gId.toLong())
                            // The game code is stored before navigating, and the LotteryGame page
                            // is opened with its default arguments.
                            GameConfigManager.setLastGameCode(gameCode)
                            PopupManager.navigateTo(context, NavPage.Main.LotteryGame())
                        }
                    } else {
                        val dialog = RichMessageDialog(context)
                        dialog.setTitle(StringRes.gameUnavailableTitle)
                        dialog.setMessage(context.getString(StringRes.gameUnavailableMessage))
                        dialog.setNegativeText(null)
                        dialog.show()
                    }
                }
            }
            "LIVE" -> {
                // LIVE, SP and BINGO all route through openZenvoDex with their own tag.
                openZenvoDex("LIVE", context)
            }
            "SP" -> {
                openZenvoDex("SP", context)
            }
            "BINGO" -> {
                openZenvoDex("BINGO", context)
            }
            "MARKETING" -> {
                PopupManager.navigateTo(context, NavPage.Others.Marketing)
            }
            "DZ" -> {
                setSelectedType(NavigationBarManager.AdditionalSelectionType.DZ_LOBBY)
                val navItem = AppConfigManager.getBottomNavItems()?.firstOrNull { it.value == "DZ" }
                val category = HomeFirstLevelMenuCategory.Main.DZ_LOBBY(navItem?.firmType, navItem?.firmCode)
                PopupManager.navigateTo(context, NavPage.Main.Home(category))
            }
            "VIP" -> {
                PopupManager.navigateTo(context, NavPage.Others.Vip)
            }
            "QUEST" -> {
                PopupManager.navigateTo(context, NavPage.Others.Quest)
            }
            "PRODUCT" -> {
                PopupManager.navigateTo(context, NavPage.Others.Product)
            }
            "NOTICE" -> {
                PopupManager.navigateTo(context, NavPage.Others.Notice)
            }
            "TG", "FB" -> {
                // The lookup uses the actual tag, so TG and FB each read their own item's url; a
                // missing item passes a null url to UrlOpener.
                val navItem = AppConfigManager.getBottomNavItems()?.firstOrNull { it.value == tag }
                UrlOpener.open(binding.root.context, navItem?.url)
            }
            "SPONSOR" -> {
                // A null sponsor URL becomes an empty string before the web page is opened.
                val url = AppConfigManager.getAppConfig().sponsorUrlForPc ?: ""
                val title = context.getString(BottomNavItems.SPONSOR.stringResId)
                PopupManager.openWebPage(context, url, title)
            }
            "CUSTOMER" -> {
                PopupManager.navigateTo(context, NavPage.Others.CustomerService)
            }
            "ONSEXY" -> {
                setSelectedType(NavigationBarManager.AdditionalSelectionType.LIVE_LOBBY)
                val category = HomeFirstLevelMenuCategory.GameMenu.ONSEXY
                PopupManager.navigateTo(context, NavPage.Main.Home(category))
            }
            else -> {
                PopupManager.navigateTo(context, NavPage.Main.Home())
            }
        }
    }
    
    /**
     * Returns the selection type held before the most recent setSelectedType call, not the current
     * one.
     */
    override fun getDefaultType(): NavigationBarManager.AdditionalSelectionType = previousSelectionType
    
    /**
     * Picks a tab drawable by appearance style, then by tag; any unknown or null tag gets that
     * style's home icon. In DAY, DZ depends on whether the site code is "vneg". SP uses the
     * GameListConfig icon only when DeviceCheck passes and that icon is non-null; otherwise it
     * falls back to the bundled sport drawable.
     */
    fun getTabIconRes(value: String?): Int {
        return when (ThemeManager.getAppearanceStyle()) {
            AppearanceStyle.DAY -> {
                when (value) {
                    "HOME" -> DrawableRes.vn_home_navigation_home
                    "MINE" -> DrawableRes.vn_home_navigation_mine
                    "AGENT" -> DrawableRes.vn_home_navigation_agent
                    "FUNDS" -> DrawableRes.vn_home_navigation_fund
                    "PROMOTIONS" -> DrawableRes.vn_home_navigation_promotions
                    "CHAT" -> DrawableRes.vn_home_navigation_chat
                    "LOTTERY" -> DrawableRes.vn_home_navigation_lottery
                    "MINIGAME" -> DrawableRes.vn_home_navigation_mini_game
                    "LIVE" -> DrawableRes.vn_home_navigation_live
                    "DZ" -> if (ThemeManager.getSiteCode() == "vneg") DrawableRes.vn_home_navigation_lobby_eg_day else DrawableRes.vn_home_navigation_lobby_day
                    "SP" -> (if (DeviceCheck.isSupported()) GameListConfig.getSportNavIcon() else null) ?: DrawableRes.vn_home_navigation_sport_day
                    "BINGO" -> DrawableRes.vn_home_navigation_bingo
                    "MARKETING" -> DrawableRes.vn_home_navigation_marketing
                    "QUEST" -> DrawableRes.vn_home_navigation_quest
                    "PRODUCT" -> DrawableRes.vn_home_navigation_search
                    "NOTICE" -> DrawableRes.vn_home_navigation_notice
                    "TG" -> DrawableRes.vn_home_navigation_telegram
                    "FB" -> DrawableRes.vn_home_navigation_facebook
                    "VIP" -> DrawableRes.vn_home_navigation_vip
                    "CUSTOMER" -> DrawableRes.vn_home_navigation_customer
                    "SPONSOR" -> DrawableRes.vn_home_navigation_sponsor
                    else -> DrawableRes.vn_home_navigation_home
                }
            }
            AppearanceStyle.NIGHT -> {
                when (value) {
                    "HOME" -> DrawableRes.vn_home_navigation_home_day
                    "MINE" -> DrawableRes.vn_home_navigation_mine_day
                    "AGENT" -> DrawableRes.vn_home_navigation_agent_day
                    "FUNDS" -> DrawableRes.vn_home_navigation_fund_day
                    "PROMOTIONS" -> DrawableRes.vn_home_navigation_promotions_day
                    "CHAT" -> DrawableRes.vn_home_navigation_chat_day
                    "LOTTERY" -> DrawableRes.vn_home_navigation_lottery_day
                    "MINIGAME" -> DrawableRes.vn_home_navigation_mini_game
                    "LIVE" -> DrawableRes.vn_home_navigation_live_day
                    "DZ" -> DrawableRes.vn_home_navigation_lobby
                    "SP" -> DrawableRes.vn_home_navigation_sport
                    "BINGO" -> DrawableRes.vn_home_navigation_bingo_day
                    "MARKETING" -> DrawableRes.vn_home_navigation_marketing_day
                    "QUEST" -> DrawableRes.vn_home_navigation_quest
                    "PRODUCT" -> DrawableRes.vn_home_navigation_search
                    "NOTICE" -> DrawableRes.vn_home_navigation_notice
                    "TG" -> DrawableRes.vn_home_navigation_telegram
                    "FB" -> DrawableRes.vn_home_navigation_facebook
                    "VIP" -> DrawableRes.vn_home_navigation_vip_day
                    "CUSTOMER" -> DrawableRes.vn_home_navigation_customer
                    "SPONSOR" -> DrawableRes.vn_home_navigation_sponsor
                    else -> DrawableRes.vn_home_navigation_home_day
                }
            }
        }
    }
    
    fun setPreviousSelectionType(type: NavigationBarManager.AdditionalSelectionType) {
        previousSelectionType = type
    }
    
    /**
     * Returns after the first matching tab, so at most one tab is selected per call. When
     * GameListConfig has UI config, HOME and MINE also get a config icon and text color, DZ gets
     * only the text color, and other tags only get setSelect(true).
     */
    fun selectTab(name: String) {
        binding.mainNavBar.children.forEach { view ->
            if (view is NavTabView && view.tag == name) {
                view.setSelect(true)
                
                val gameListConfig = GameListConfig
                if (gameListConfig.hasUiConfig) {
                    when (name) {
                        "HOME" -> {
                            view.setIcon(gameListConfig.titleTextSize)
                            view.setTextColor(gameListConfig.textColor)
                        }
                        "MINE" -> {
                            view.setIcon(gameListConfig.itemSize)
                            view.setTextColor(gameListConfig.textColor)
                        }
                        "DZ" -> {
                            view.setTextColor(gameListConfig.textColor)
                        }
                    }
                }
                return
            }
        }
    }
    
    fun openZenvoDex(tag: String, context: Context) {
        // A missing item sends null firm type and code to the ZenvoDex page.
        val navItem = AppConfigManager.getBottomNavItems()?.firstOrNull { it.value == tag }
        PopupManager.navigateTo(context, NavPage.Others.ZenvoDex(navItem?.firmType, navItem?.firmCode))
    }
    
    /**
     * Unselects every tab. Without GameListConfig UI config, setSelect(false) is the only change.
     */
    fun clearTabSelection() {
        binding.mainNavBar.children.forEach { view ->
            if (view is NavTabView) {
                view.setSelect(false)
                
                val gameListConfig = GameListConfig
                if (gameListConfig.hasUiConfig) {
                    // Only HOME, MINE, FUNDS and CHAT have their icons reset here; other tags keep
                    // their current icon.
                    when (view.tag) {
                        "HOME" -> view.setIcon(gameListConfig.defaultTitleSize)
                        "MINE" -> view.setIcon(gameListConfig.itemPadding)
                        "FUNDS" -> view.setIcon(gameListConfig.topSpacing)
                        "CHAT" -> view.setIcon(gameListConfig.bottomSpacing)
                    }
                    // The grey text color is applied to every tab, not just the four whose icons
                    // were reset.
                    view.setTextColor("#979797")
                }
            }
        }
    }
    
}
