/*
 * Drives a bottom tab bar whose tabs are built from the configured item list and identified by
 * their string tags. setCustomView must run first because it supplies the binding that every other
 * method reads. refreshTabs then fills the container with one NavItemView per configured item and
 * loads each tab's icon. Clicks arrive through onNavClick, which reads the tag of the clicked
 * view's parent, records a selection type for some tabs and hands navigation to PopupManager or
 * related helpers. The highlight and red-point methods find tabs by tag, while selectionType and
 * previousSelectionType hold the current and prior selection for callers of the manager interface.
 */
package nav.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import app.coroutines.DispatcherHolder
import app.coroutines.JsonUtils
import app.coroutines.findLifecycleScope
import app.coroutines.launchWithHolder
import app.coroutines.loadDrawable
import app.coroutines.loadFromGlide
import app.coroutines.loadSelectorImage
import app.coroutines.loadUrl
import app.coroutines.setSelectorImage
import app.coroutines.setSquareHeight
import app.databinding.NavBarBinding
import app.drawable.StateDrawable
import app.lottery.StartupViewModel
import app.registry.AppClassRegistry
import app.registry.ThemeManager
import res.StringRes
import app.servicedialog.RichMessageDialog
import app.util.GameAssetReader
import app.util.PopupManager
import app.util.UrlOpener
import app.util.display.TypefaceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.BottomNavItems
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffixWithNoFilter
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.base.view.NavigationBarManager
import org.sytavik.wbpalmstar.uex11818.model.data.ThemeCConfigData
import kotlin.math.roundToInt

/**
 * Every tag-driven method acts only on tabs that refreshTabs created, so a call made before any
 * tabs exist finds nothing to change.
 */
class BottomNavigationBar : NavigationBarManager {

    /**
     * Assigned only in setCustomView. Because it is lateinit, reading it earlier throws, so
     * setCustomView has to come before refreshTabs, onNavClick or any highlight or red-point call.
     */
    private lateinit var binding: NavBarBinding

    /**
     * Current selection type, starting at HOME. Within this class it changes only through
     * setSelectedType, which onNavClick calls for the HOME, MINE, FUNDS, DZ and ONSEXY tabs.
     */
    private var selectionType: NavigationBarManager.AdditionalSelectionType =
        NavigationBarManager.AdditionalSelectionType.HOME

    /**
     * Starts equal to selectionType, so getDefaultType returns HOME until the first
     * setSelectedType call moves the old current value here.
     */
    private var previousSelectionType: NavigationBarManager.AdditionalSelectionType = selectionType

    // Whether the theme config file enables the custom navigation bar icons
    private val navEnabled: Boolean by lazy {
        // lazy evaluates this once, on first access, and caches the result, so a theme config file
        // set afterwards is never read. A missing file yields false through the trailing elvis.
        StartupViewModel.themeConfigFile.value?.let { file ->
            val json = GameAssetReader.readText(file)
            // A blank file skips parsing and gives a null config, which also ends as false.
            val config = if (json.isBlank()) null
            else JsonUtils.fromJson(json, AppClassRegistry.jsonParser(), ThemeCConfigData::class.java)
            // A parsed config whose navigationBar flag is null also falls through to false.
            config?.navigationBar
        } ?: false
    }

    /**
     * Clears every tab highlight and then highlights the tab tagged MINE; the selection types are
     * left unchanged.
     */
    override fun resetSelection() {
        clearSelection()
        selectByTag("MINE")
    }

    /**
     * Clears every highlight and highlights the ONSEXY tab; no view's visibility is changed here.
     */
    override fun hideAllTabs() {
        clearSelection()
        selectByTag("ONSEXY")
    }

    /**
     * Clears every highlight and highlights the FUNDS tab.
     */
    override fun resetState() {
        clearSelection()
        selectByTag("FUNDS")
    }

    /**
     * Clears every highlight and highlights the HOME tab; the bar's own visibility is not touched.
     */
    override fun showNavigationBar() {
        clearSelection()
        selectByTag("HOME")
    }

    /**
     * Clears every highlight and highlights the DZ tab; the bar itself stays as it is.
     */
    override fun hideNavigationBar() {
        clearSelection()
        selectByTag("DZ")
    }

    /**
     * Toggles the red point on the tab tagged QUEST. The hard cast expects the container to hold
     * only NavItemView children, which is how refreshTabs builds it.
     */
    override fun setMessageVisible(show: Boolean) {
        binding.container.children.forEach { view ->
            val navItemView = view as NavItemView
            if (navItemView.tag == "QUEST") {
                navItemView.setRedPointVisible(show)
            }
        }
    }

    /**
     * The flag drives the red point of the NOTICE tab, not any enabled state.
     */
    override fun setLoginEnabled(enabled: Boolean) {
        binding.container.children.forEach { view ->
            val navItemView = view as NavItemView
            if (navItemView.tag == "NOTICE") {
                navItemView.setRedPointVisible(enabled)
            }
        }
    }

    /**
     * The flag drives the red point of the MINE tab.
     */
    override fun setHomeEnabled(show: Boolean) {
        binding.container.children.forEach { view ->
            val navItemView = view as NavItemView
            if (navItemView.tag == "MINE") {
                navItemView.setRedPointVisible(show)
            }
        }
    }

    /**
     * The flag drives the red point of the PRODUCT tab.
     */
    override fun setSearchVisible(visible: Boolean) {
        binding.container.children.forEach { view ->
            val navItemView = view as NavItemView
            if (navItemView.tag == "PRODUCT") {
                navItemView.setRedPointVisible(visible)
            }
        }
    }

    /**
     * The flag drives the red point of the PROMOTIONS tab.
     */
    override fun setBackVisible(visible: Boolean) {
        binding.container.children.forEach { view ->
            val navItemView = view as NavItemView
            if (navItemView.tag == "PROMOTIONS") {
                navItemView.setRedPointVisible(visible)
            }
        }
    }


    /**
     * Binds the supplied layout, sizes and styles its tab container, and only then stores the
     * binding, so later methods see the fully styled bar.
     */
    override fun setCustomView(view: View) {
        val navBarBinding = NavBarBinding.bind(view)


        navBarBinding.container.setSquareHeight(height = AppClassRegistry.navBarHeight())

        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // The eight radii come in pairs for top-left, top-right, bottom-right and bottom-left.
            // Only the two top corners are rounded, by 12 scaled units; the bottom corners stay
            // square.
            cornerRadii = floatArrayOf(
                12f * TypefaceUtils.scale, 12f * TypefaceUtils.scale,
                12f * TypefaceUtils.scale, 12f * TypefaceUtils.scale,
                0f, 0f, 0f, 0f
            )
            // Stroke width is 0.8 scaled units. Any value strictly between 0 and 1 is raised to 1
            // so rounding cannot shrink a thin border to 0. For example, scale 1.0 gives 0.8,
            // which is raised to 1, and scale 2.0 gives 1.6, which rounds to 2.
            var scale = 0.8 * TypefaceUtils.scale
            if (scale > 0.0 && scale < 1.0)
                scale = 1.0
            setStroke(scale.roundToInt(), Color.parseColor("#EBEEF7"))
            setColor(Color.WHITE)
        }
        // This drawable replaces any background the layout declared for the container.
        navBarBinding.container.background = drawable
        binding = navBarBinding
    }

    /**
     * The tag is read from the clicked view's parent, so the click must come from a child of a
     * NavItemView. A view with any other parent gives a null tag and falls into the else branch.
     */
    override fun onNavClick(view: View) {
        // Inside with(view), this is the clicked view, which is why the TG/FB branch reaches the
        // binding through the labelled this@BottomNavigationBar.
        with(view) {
            val context = view.context
            when ((view.parent as? NavItemView)?.tag) {
                "HOME" -> {
                    // HOME, MINE, FUNDS, DZ and ONSEXY are the only branches that record a
                    // selection type. Every other tab navigates or opens content without changing
                    // selectionType.
                    setSelectedType(NavigationBarManager.AdditionalSelectionType.HOME)
                    val home = HomeFirstLevelMenuCategory.Main.HOME(true)
                    PopupManager.navigate(context, NavPage.Main.Home(home))
                }

                "MINE" -> {
                    setSelectedType(NavigationBarManager.AdditionalSelectionType.MINE)
                    PopupManager.navigate(context, NavPage.Main.Mine)
                }

                "FUNDS" -> {
                    setSelectedType(NavigationBarManager.AdditionalSelectionType.FUND)
                    PopupManager.navigate(context, NavPage.Money.MoneyMain)
                }

                "CHAT" -> {
                    PopupManager.navigate(context, NavPage.Others.Chat)
                }

                "PROMOTIONS" -> {
                    PopupManager.navigate(context, NavPage.Others.Promotion)
                }

                "AGENT" -> {
                    PopupManager.navigate(context, NavPage.Others.RegisterAgentRule)
                }

                "LOTTERY" -> {
                    val lottery =
                        AppConfigManager.bottomNavItems?.firstOrNull { it.value == "LOTTERY" }
                    // historyStatus must be exactly 1 to pass true. A missing LOTTERY item or any
                    // other status passes false.
                    val isHistory = lottery?.historyStatus == 1
                    PopupManager.navigate(context, NavPage.Main.LotteryGame(isHistory, true))
                }

                "MINIGAME" -> {
                    val minigame =
                        AppConfigManager.bottomNavItems?.firstOrNull { it.value == "MINIGAME" }
                    // With no MINIGAME item, or one without a gameId, the click does nothing. The
                    // id is checked for validity as a string and converted to Long for the game
                    // code lookup.
                    minigame?.gameId?.toString()?.let { gameId ->
                        if (GameConfigManager.isValidGame(GameConfigManager.getPlayDataGameByGameId(gameId))) {
                            minigame.gameId?.let {
                                // lastGameCode is set before navigate, so the value is already in
                                // place when the LotteryGame page is requested without arguments.
                                GameConfigManager.lastGameCode =
                                    GameConfigManager.getGameCodeByGameId(it.toLong())
                                PopupManager.navigate(context, NavPage.Main.LotteryGame())
                            }
                        } else {
                            // An invalid game shows a message dialog in place of navigation.
                            RichMessageDialog(context).apply {
                                setTitle(StringRes.dialog_title)
                                setMessage(context.getString(StringRes.game_unavailable))
                                setNegativeText(null)
                            }.show()
                        }
                    }
                }

                "LIVE" -> {
                    // LIVE, SP and BINGO all go through openZenvoDex, each with its own tag as the
                    // lookup value.
                    openZenvoDex(view, "LIVE")
                }

                "SP" -> {
                    openZenvoDex(view, "SP")
                }

                "BINGO" -> {
                    openZenvoDex(view, "BINGO")
                }

                "DZ" -> {
                    // Selecting DZ records DZ_LOBBY, so getDefaultType afterwards returns whatever
                    // type was current before this click.
                    setSelectedType(NavigationBarManager.AdditionalSelectionType.DZ_LOBBY)
                    // The firmType and firmCode of the DZ item feed the lobby category; with no DZ
                    // item both are null.
                    val additionalMenu =
                        AppConfigManager.bottomNavItems?.firstOrNull { it.value == "DZ" }
                    val categoryEntity = HomeFirstLevelMenuCategory.Main.DZ_LOBBY(
                        additionalMenu?.firmType,
                        additionalMenu?.firmCode
                    )
                    PopupManager.navigate(context, NavPage.Main.Home(categoryEntity))
                }

                "MARKETING" -> {
                    PopupManager.navigate(context, NavPage.Others.Marketing)
                }

                "VIP" -> {
                    PopupManager.navigate(context, NavPage.Others.Vip)
                }

                "QUEST" -> {
                    PopupManager.navigate(context, NavPage.Others.Quest)
                }

                "PRODUCT" -> {
                    PopupManager.navigate(context, NavPage.Others.Product)
                }

                "NOTICE" -> {
                    PopupManager.navigate(context, NavPage.Others.Notice)
                }

                "TG", "FB" -> {
                    // TG and FB share one branch, so the item is found by the clicked tab's own
                    // tag. The url is null when no item matches or the item has none, and it is
                    // passed on as it is.
                    val additionalMenu =
                        AppConfigManager.bottomNavItems?.firstOrNull { it.value == (view.parent as? NavItemView)?.tag }
                    UrlOpener.openUrl(
                        this@BottomNavigationBar.binding.root.context,
                        additionalMenu?.url
                    )
                }

                "SPONSOR" -> {
                    // A missing sponsor URL becomes an empty string before the page opens. The
                    // title comes from the SPONSOR string resource.
                    val url = AppConfigManager.appConfig.sponsorUrlForPc ?: ""
                    val title = context.getString(BottomNavItems.SPONSOR.stringResId)

                    PopupManager.openWebPage(context, url, title)
                }

                "CUSTOMER" -> {
                    PopupManager.navigate(context, NavPage.Others.CustomerService)
                }

                "ONSEXY" -> {
                    // ONSEXY records LIVE_LOBBY as the selection type, not a type matching its
                    // tag.
                    setSelectedType(NavigationBarManager.AdditionalSelectionType.LIVE_LOBBY)
                    val categoryEntity = HomeFirstLevelMenuCategory.GameMenu.ONSEXY
                    PopupManager.navigate(context, NavPage.Main.Home(categoryEntity))
                }

                else -> {
                    // Unknown tags, and clicks whose parent is not a NavItemView, open the default
                    // Home page.
                    PopupManager.navigate(context, NavPage.Main.Home())
                }
            }
        }
    }

    /**
     * Finds the configured item for value and uses its firmCode as the key into the loaded game
     * firm map. firm is null when the item, the firm data or the key is missing, and it is passed
     * to openGameFirm unchanged.
     */
    private fun openZenvoDex(view: View, value: String) {
        val additionalMenu =
            AppConfigManager.bottomNavItems?.firstOrNull { it.value == value }
        val firm =
            GameConfigManager.zenvoDexData?.gameFirmMap?.get(additionalMenu?.firmCode)
        PopupManager.openGameFirm(
            view.context,
            firm
        )
    }

    /**
     * Rebuilds the tabs from scratch in the order of AppConfigManager.bottomNavItems, so repeated
     * calls never duplicate tabs. A null list leaves the container empty.
     */
    override fun refreshTabs() {
        if (binding.container.childCount != 0) {
            binding.container.removeAllViews()
        }
        (AppConfigManager.bottomNavItems)?.forEach { item ->
            binding.container.addView(
                NavItemView(binding.container.context).apply {
                    // Every tab gets the same weight of 1, so the tabs share the container's space
                    // equally.
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1f
                    )
                    // The tag is the item value that onNavClick, selectByTag and the red-point
                    // methods match against.
                    tag = item.value
                    val bottomItems = BottomNavItems.fromName(item.value)
                    // A null bottomItems also takes the first branch, since null != 0 is true, and
                    // yields an empty title. Only a known item whose stringResId is 0 uses
                    // entranceName, which again defaults to empty.
                    val title = if (bottomItems?.stringResId != 0) {
                        bottomItems?.stringResId?.let { context.getString(it) } ?: ""
                    } else {
                        item.entranceName ?: ""
                    }
                    setTitle(title)
                    loadIcon(iconView, item.value)
                    // Only the MINE tab seeds its red point, from the current value of
                    // showMineRedPointFlow. Later changes to the flow are not observed here.
                    if (item.value == "MINE") setRedPointVisible(UserMessageService.showMineRedPointFlow.value)
                    setTextSize(11f)
                }
            )
        }

    }

    /**
     * Returns the type stored by the last setSelectedType call, or HOME before any call.
     */
    override fun getSelectedType(): NavigationBarManager.AdditionalSelectionType {
        return selectionType
    }

    /**
     * Each call shifts the current type into previousSelectionType first. For example, HOME then
     * MINE leaves current MINE and previous HOME, and setting the same value twice makes both
     * equal.
     */
    override fun setSelectedType(value: NavigationBarManager.AdditionalSelectionType) {
        setPreviousSelectionType(getSelectedType())
        selectionType = value
    }

    /**
     * Returns the type held before the most recent setSelectedType call, not a fixed default.
     */
    override fun getDefaultType(): NavigationBarManager.AdditionalSelectionType {
        return previousSelectionType
    }

    /**
     * Public, so a caller can overwrite the previous type without touching the current one.
     */
    fun setPreviousSelectionType(value: NavigationBarManager.AdditionalSelectionType) {
        previousSelectionType = value
    }

    /**
     * The safe cast skips children that are not NavItemView instead of failing.
     */
    fun clearSelection() {
        binding.container.children.forEach { view ->
            (view as? NavItemView)?.setSelect(false)
        }
    }

    /**
     * Highlights only the first tab whose tag equals name. With no match, every tab stays
     * unselected after the usual clearSelection call.
     */
    fun selectByTag(name: String) {
        for (view in binding.container.children) {
            if ((view as? NavItemView)?.tag == name) {
                (view as NavItemView).setSelect(true)
                break
            }
        }
    }

    /**
     * Shows the CHAT tab's red point for any positive count and hides it for zero or negative
     * counts; the count itself is not displayed.
     */
    override fun setBadgeCount(count: Int) {
        for (view in binding.container.children) {
            val navItemView = view as NavItemView
            if (navItemView.tag == "CHAT") {
                navItemView.setRedPointVisible(count > 0)
                break
            }

        }
    }

    /**
     * Loads the theme's own icon pair under menu/navigation plus the registry's extra text. The
     * selected image is ic_nav_<name> with the skin colour suffix and the unselected one is
     * ic_nav_<name>_default; for HOME these are ic_nav_home with the suffix and
     * ic_nav_home_default.
     */
    private fun loadDefaultIcons(iconView: ImageView, items: BottomNavItems) {
        val selected = OnlineResourceManager.onlineRes(
            skin = ThemeManager.currentStyle(),
            poi = "menu/navigation${AppClassRegistry.getExtraText()}",
            file = "ic_nav_${items.name.lowercase()}".addSkinColorSuffixWithNoFilter()
        )
        iconView.setSelectorImage(
            selected,
            OnlineResourceManager.onlineRes(
                skin = ThemeManager.currentStyle(),
                poi = "menu/navigation${AppClassRegistry.getExtraText()}",
                file = "ic_nav_${items.name.lowercase()}_default"
            )
        )
    }

    /**
     * Values that BottomNavItems.fromName does not recognise return at once, leaving the tab with
     * no icon.
     */
    private fun loadIcon(iconView: ImageView, value: String?) {
        val additionalBottomNavItems = BottomNavItems.fromName(value) ?: return
        when (additionalBottomNavItems) {
            // These tabs load their icons once the icon view has been laid out
            BottomNavItems.HOME, BottomNavItems.MINE, BottomNavItems.DZ, BottomNavItems.ONSEXY, BottomNavItems.FUNDS -> {
                // The deferred branch runs when the view has never been laid out or has a layout
                // pending; otherwise the same loading runs immediately in the else branch.
                if (!iconView.isLaidOut || iconView.isLayoutRequested) {
                    iconView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View, left: Int, top: Int,
                            right: Int, bottom: Int, oldLeft: Int,
                            oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            // The listener removes itself first, so the icon loads once and not on
                            // every later layout change.
                            v.removeOnLayoutChangeListener(this)
                            iconView.launchWithHolder(Dispatchers.Main + DispatcherHolder.errorHandler()) {
                                // With the custom bar enabled, icons come from the custom
                                // menu/navigation path rather than the themed skin path.
                                if (navEnabled) {
                                    val fileMs = "ic_nav_${
                                        additionalBottomNavItems.name.lowercase()
                                    }"
                                    val mask =
                                        OnlineResourceManager.customOnlineRes("menu/navigation/$fileMs")
                                    val maskDefault =
                                        OnlineResourceManager.customOnlineRes("menu/navigation/${fileMs}_default")
                                    // The callback receives the selected and unselected drawables
                                    // that were found. When both are missing, the theme's default
                                    // pair is used instead.
                                    iconView.loadSelectorImage(mask, maskDefault) { active, normal ->
                                        if (active == null && normal == null) {
                                            loadDefaultIcons(iconView, additionalBottomNavItems)
                                        } else {
                                            // When only one image is found, the missing one is
                                            // fetched from the themed resources on the IO
                                            // dispatcher. If no lifecycle scope is found, this
                                            // fetch is skipped.
                                            iconView.findLifecycleScope()?.launch(
                                                Dispatchers.IO + DispatcherHolder.errorHandler()
                                            ) {
                                                // A missing unselected image falls back to the
                                                // themed ic_nav_<name>_default.
                                                val normalIcon = normal ?: let {
                                                    val fileExt =
                                                        "ic_nav_${additionalBottomNavItems.name.lowercase()}"
                                                    iconView.context.loadDrawable(
                                                        OnlineResourceManager.onlineRes(
                                                            skin = ThemeManager.currentStyle(),
                                                            poi = "menu/navigation${AppClassRegistry.getExtraText()}",
                                                            file = "${fileExt}_default"
                                                        )
                                                    )
                                                }
                                                // A missing selected image falls back to the themed
                                                // ic_nav_<name> with the skin colour suffix, the
                                                // same name loadDefaultIcons uses.
                                                val activeIcon = active ?: let {
                                                    val fileExt =
                                                        "ic_nav_${additionalBottomNavItems.name.lowercase()}"
                                                    iconView.context.loadDrawable(
                                                        OnlineResourceManager.onlineRes(
                                                            skin = ThemeManager.currentStyle(),
                                                            poi = "menu/navigation${AppClassRegistry.getExtraText()}",
                                                            file = fileExt.addSkinColorSuffixWithNoFilter()
                                                        )
                                                    )
                                                }
                                                // The drawable is set back on the main dispatcher
                                                // because Android views must only be touched from
                                                // the UI thread.
                                                withContext(Dispatchers.Main) {
                                                iconView.setImageDrawable(StateDrawable().apply {
                                                    // Negative state_selected matches the not-selected
                                                    // state, so the normal icon shows until the view
                                                    // enters the selected state and the active icon
                                                    // takes over.
                                                    addState(
                                                        intArrayOf(-android.R.attr.state_selected),
                                                        normalIcon
                                                    )
                                                    addState(
                                                        intArrayOf(android.R.attr.state_selected),
                                                        activeIcon
                                                    )
                                                })
                                                }
                                            }
                                        }
                                    }
                                } else if (ThemeManager.themeName() == "vnsxv3") {
                                    // For theme vnsxv3, only the HOME tab takes custom resources,
                                    // set directly without the both-missing fallback check. Every
                                    // other tab in that theme uses the themed defaults.
                                    if (additionalBottomNavItems == BottomNavItems.HOME) {
                                        val fileMs =
                                            "ic_nav_${additionalBottomNavItems.name.lowercase()}"
                                        val mask =
                                            OnlineResourceManager.customOnlineRes("menu/navigation/$fileMs")
                                        val maskDefault =
                                            OnlineResourceManager.customOnlineRes("menu/navigation/${fileMs}_default")
                                        iconView.setSelectorImage(mask, maskDefault)
                                    } else {
                                        loadDefaultIcons(iconView, additionalBottomNavItems)
                                    }
                                } else {
                                    loadDefaultIcons(iconView, additionalBottomNavItems)
                                }
                            }
                        }
                    })
                } else {
                    // Same loading as the deferred branch, run at once because the view is already
                    // laid out.
                    iconView.launchWithHolder(Dispatchers.Main + DispatcherHolder.errorHandler()) {
                        if (navEnabled) {
                            val fileMs =
                                "ic_nav_${additionalBottomNavItems.name.lowercase()}"
                            val mask =
                                OnlineResourceManager.customOnlineRes("menu/navigation/$fileMs")
                            val maskDefault =
                                OnlineResourceManager.customOnlineRes("menu/navigation/${fileMs}_default")
                            iconView.loadSelectorImage(mask, maskDefault) { active, normal ->
                                if (active == null && normal == null) {
                                    loadDefaultIcons(iconView, additionalBottomNavItems)
                                } else {
                                    iconView.findLifecycleScope()?.launch(
                                        Dispatchers.IO + DispatcherHolder.errorHandler()
                                    ) {
                                        val normalIcon = normal ?: let {
                                            val fileExt =
                                                "ic_nav_${additionalBottomNavItems.name.lowercase()}"
                                            iconView.context.loadDrawable(
                                                OnlineResourceManager.onlineRes(
                                                    skin = ThemeManager.currentStyle(),
                                                    poi = "menu/navigation${AppClassRegistry.getExtraText()}",
                                                    file = "${fileExt}_default"
                                                )
                                            )
                                        }
                                        val activeIcon = active ?: let {
                                            val fileExt =
                                                "ic_nav_${additionalBottomNavItems.name.lowercase()}"
                                            iconView.context.loadDrawable(
                                                OnlineResourceManager.onlineRes(
                                                    skin = ThemeManager.currentStyle(),
                                                    poi = "menu/navigation${AppClassRegistry.getExtraText()}",
                                                    file = fileExt.addSkinColorSuffixWithNoFilter()
                                                )
                                            )
                                        }
                                        withContext(Dispatchers.Main) {
                                        iconView.setImageDrawable(StateDrawable().apply {
                                            addState(
                                                intArrayOf(-android.R.attr.state_selected),
                                                normalIcon
                                            )
                                            addState(
                                                intArrayOf(android.R.attr.state_selected),
                                                activeIcon
                                            )
                                        })
                                        }
                                    }
                                }
                            }
                        } else if (ThemeManager.themeName() == "vnsxv3") {
                            if (additionalBottomNavItems == BottomNavItems.HOME) {
                                val fileMs =
                                    "ic_nav_${additionalBottomNavItems.name.lowercase()}"
                                val mask =
                                    OnlineResourceManager.customOnlineRes("menu/navigation/$fileMs")
                                val maskDefault =
                                    OnlineResourceManager.customOnlineRes("menu/navigation/${fileMs}_default")
                                iconView.setSelectorImage(mask, maskDefault)
                            } else {
                                loadDefaultIcons(iconView, additionalBottomNavItems)
                            }
                        } else {
                            loadDefaultIcons(iconView, additionalBottomNavItems)
                        }
                    }
                }
            }

            else -> {
                // Tabs outside the five listed load a single unselected image through Glide, so
                // they have no separate selected icon. On failure, the themed
                // ic_nav_<name>_default is loaded by URL.
                iconView.loadFromGlide(
                    fallback = {
                        iconView.loadUrl(
                            OnlineResourceManager.onlineRes(
                                skin = ThemeManager.currentStyle(),
                                poi = "menu/navigation${AppClassRegistry.getExtraText()}",
                                file = "ic_nav_${additionalBottomNavItems.name.lowercase()}_default"
                            )
                        )
                    }
                ) {
                    // The custom path is used only when the custom bar is enabled; otherwise the
                    // URL is the same one the fallback loads.
                    val url = if (navEnabled) {
                        OnlineResourceManager.customOnlineRes(
                            "menu/navigation/ic_nav_${additionalBottomNavItems.name.lowercase()}_default"
                        )
                    } else {
                        OnlineResourceManager.onlineRes(
                            skin = ThemeManager.currentStyle(),
                            poi = "menu/navigation${AppClassRegistry.getExtraText()}",
                            file = "ic_nav_${additionalBottomNavItems.name.lowercase()}_default"
                        )
                    }
                    load(url)
                }
            }
        }
    }
}
