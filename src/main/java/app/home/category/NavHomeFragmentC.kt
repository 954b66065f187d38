/*
 * Hosts a themed home screen that stacks child fragments in one wrapper container: a base home
 * fragment added in onViewCreated, plus third-party game and casino lobby pages pushed on top when
 * activity-scoped view models emit categories. onViewCreated sets up the drawer, status bar
 * spacing, two floating buttons and the background, then starts collectors on view model flows;
 * these collectors drive navigation, drawer toggling, toolbar refresh, FAB visibility and
 * quick-deposit data. onHiddenChanged is the shared sync point: the system calls it, the home
 * visibility flow calls it, and onViewCreated calls it once. The FastRechargeDialog is kept in a
 * field so later recharge results can refresh it while it is visible.
 */
package app.home.category

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import app.coroutines.DispatcherHolder
import app.coroutines.ScreenMetrics
import app.coroutines.defaultCommit
import app.net.fromJson
import app.coroutines.launchCollect
import app.coroutines.loadDrawable
import app.util.loadImage
import app.coroutines.updateSize
import delegate.ViewBindingProperty
import delegate.getValue
import app.home.HomeFragmentBase
import app.menu2.HomeSlideMenuFragment
import app.registry.AppClassRegistry
import app.registry.ThemeManager
import app.res.AppBootstrap
import app.zenvodex.ZenvoDexFragment
import app.util.ActivityUtil
import app.util.FileUtil
import app.util.PopupManager
import app.util.StatusBarHelper
import app.util.UrlOpener
import app.util.display.TypefaceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.ZenvoDexTypeManager
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.base.fastrecharge.EasyPayOutput
import org.sytavik.wbpalmstar.uex11818.base.fastrecharge.FastRechargeDialog
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.UpdateZenvoDexStateEvent
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.casino_lobby.CasinoLobbyFragment
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.tag.OfficialRecommendTagView
import promotion.roulette.RouletteViewModel
import app.lottery.AppViewModelFactory
import app.lottery.FinanceViewModel
import app.lottery.HomeMenuViewModelV2
import org.sytavik.wbpalmstar.uex11818.base.viewmodel.HomeViewModelV2
import app.lottery.MainViewModel
import org.sytavik.wbpalmstar.uex11818.base.viewmodel.ThemeConfigStore
import org.sytavik.wbpalmstar.uex11818.model.data.ThemeCConfigData
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.origin_c.databinding.FragmentNavHomeThemeCBinding
import org.sytavik.wbpalmstar.uex11818.origin_c.view.home.HomeToolbarFragment
import kotlin.math.roundToInt

class NavHomeFragmentC : BaseFragment() {

    /**
     * Built from the activity's ViewModelProvider, so the instance is shared with the activity and
     * any other fragment asking the same provider; the four factory-backed view models below
     * follow the same activity scope.
     */
    private val mainViewModel: MainViewModel by ViewBindingProperty {
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }
    private val homeViewModel: HomeViewModelV2 by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingProperty { ViewModelProvider(requireActivity(), factory).get(HomeViewModelV2::class.java) }
    }
    private val homeMenuViewModel: HomeMenuViewModelV2 by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingProperty { ViewModelProvider(requireActivity(), factory).get(HomeMenuViewModelV2::class.java) }
    }
    private val financeViewModel: FinanceViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingProperty { ViewModelProvider(requireActivity(), factory).get(FinanceViewModel::class.java) }
    }
    private val rouletteViewModel: RouletteViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingProperty { ViewModelProvider(requireActivity(), factory).get(RouletteViewModel::class.java) }
    }
    /**
     * Inflated through BindingFactory with no parent, so onCreateView ignores the inflater and
     * container it receives and only returns this root.
     */
    private val binding: FragmentNavHomeThemeCBinding by ViewBindingProperty {
        BindingFactory.create(this, FragmentNavHomeThemeCBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    /**
     * Set only by showFastRechargeDialog; the recharge collector reads it to push fresh data into
     * the dialog while it is shown.
     */
    var fastRechargeDialog: FastRechargeDialog? = null

    /** Categories for the FAB menu */
    val categories by lazy { AppClassRegistry.getFloatingButton().getCategories() }

    /** Theme config for toolbar styling */
    private val themeConfig: ThemeCConfigData? by lazy {
        // Reads the config file path currently held by the store's flow, loads its text, drops
        // blank text and parses it with the registry's Moshi; any null step yields null. Being
        // lazy, it is computed once, so later changes to the flow are not picked up by this
        // fragment instance.
        ThemeConfigStore.configFileFlow().value?.let { FileUtil.readText(it) }
            ?.takeIf { it.isNotBlank() }
            ?.fromJson(AppClassRegistry.getMoshi(), ThemeCConfigData::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * EventBus delivers this on the main thread; the firm from the event is handed to the menu
     * view model, which owns the maintenance state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateZenvoDexStateEvent) {
        Log.d(
            "三方維護動態更新",
            "更新${event.gameFirm.firmCode} => ${event.gameFirm.sysOpen}"
        )
        homeMenuViewModel.updateZenvoDexState(event.gameFirm)
    }

    /** 觀察 ViewModel 的 Flow 切換 fragment */
    private fun observeNavigation() {
        // The triple carries the category (whose runAnimation flag picks the enter animation), the
        // firm code, and a flag that is negated into the "is_sho_back" argument.
        homeMenuViewModel.categoryFlow.launchCollect(viewLifecycleOwner) { triple ->
            val fm = childFragmentManager
            // Overlays are popped before the new transaction begins so a visible ZenvoDexFragment
            // or CasinoLobbyFragment is removed before the next one is shown.
            hideOverlayFragmentsOf(fm)
            // This outer transaction holds only the optional animation and a runOnCommit callback;
            // the callback runs after the transaction commits, which defers the real add or show
            // of the game page until that point.
            val transaction = fm.beginTransaction()
            if (triple.first.runAnimation) {
                transaction.setCustomAnimations(R.anim.fragment_enter, 0)
            }
            transaction.runOnCommit {
                val containerId = binding.wrapper.id
                // The third game type is read under "sp_third_game_type_home" and the same key is
                // passed along as "sp_key", so the child fragment gets both the value and the key
                // it came from.
                val bundle = bundleOf(
                    "home_category" to triple.first,
                    "firm_code" to triple.second,
                    "is_sho_back" to triple.third.not(),
                    "third_game_type" to ZenvoDexTypeManager.zenvoDexType(context, "sp_third_game_type_home"),
                    "sp_key" to "sp_third_game_type_home"
                )
                val tag = ZenvoDexFragment::class.java.simpleName
                val childFm = childFragmentManager
                // An existing ZenvoDexFragment is reused with its arguments replaced by the new
                // bundle rather than being recreated.
                val existing = childFm.findFragmentByTag(tag) as? ZenvoDexFragment
                if (existing != null) {
                    existing.arguments = bundle
                    childFm.defaultCommit(existing, tag, true, null) {
                        show(existing)
                    }
                } else {
                    val fragment = ZenvoDexFragment::class.java.getConstructor().newInstance().apply {
                        arguments = bundle
                    }
                    childFm.defaultCommit(fragment, tag, true, null) {
                        add(containerId, fragment, tag)
                    }
                }
            }
            transaction.commit()
            // Opening a game page always hides the FABs; they come back through the lobby
            // collector's default branch or through onHiddenChanged(false).
            homeMenuViewModel.setFabVisible(false)
        }

        // DZ_LOBBY is not shown here: it is redirected to selectFirm with the DZ game menu, the
        // firm code (empty when null) and true, and the collector stops for that emission.
        homeMenuViewModel.lobbyCategoryFlow.launchCollect(viewLifecycleOwner) { category ->
            if (category is HomeFirstLevelMenuCategory.Main.DZ_LOBBY) {
                homeMenuViewModel.selectFirm(
                    HomeFirstLevelMenuCategory.GameMenu.DZ,
                    category.firmCode.orEmpty(),
                    true
                )
                return@launchCollect
            }

            // ONSEXY opens the casino lobby; every other category clears both overlays and returns
            // to the base home page with the FABs visible.
            when (category) {
                is HomeFirstLevelMenuCategory.GameMenu.ONSEXY -> {
                    val fm = childFragmentManager
                    // 摧毀三方遊戲頁
                    val topGameFragment = fm.findFragmentByTag(ZenvoDexFragment::class.simpleName)
                    // Only a visible game page is popped; a hidden or absent one is left alone.
                    if (topGameFragment != null && topGameFragment.isVisible) {
                        fm.popBackStack(ZenvoDexFragment::class.simpleName.orEmpty(), FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    }
                    // 刷新娛樂大廳
                    val topCasinoFragment = fm.findFragmentByTag(CasinoLobbyFragment::class.simpleName)
                    // When the lobby is already on screen the emission does nothing else, so the
                    // FAB visibility is not touched either.
                    if (topCasinoFragment != null && topCasinoFragment.isVisible) {
                        return@launchCollect
                    } else {
                        val transaction = fm.beginTransaction()
                        transaction.runOnCommit {
                            val containerId = binding.wrapper.id
                            val tag = CasinoLobbyFragment::class.java.simpleName
                            val childFm = childFragmentManager
                            val existing = childFm.findFragmentByTag(tag) as? CasinoLobbyFragment
                            if (existing != null) {
                                // The lobby takes no arguments, so a reused instance has its old
                                // arguments cleared to match a newly built one.
                                existing.arguments = null
                                childFm.defaultCommit(existing, tag, true, null) {
                                    show(existing)
                                }
                            } else {
                                val fragment = CasinoLobbyFragment::class.java.getConstructor().newInstance().apply {
                                    arguments = null
                                }
                                childFm.defaultCommit(fragment, tag, true, null) {
                                    add(containerId, fragment, tag)
                                }
                            }
                        }
                        transaction.commit()
                        homeMenuViewModel.setFabVisible(false)
                    }
                }
                else -> {
                    hideOverlayFragmentsOf(childFragmentManager)
                    homeMenuViewModel.setFabVisible(true)
                    if (LoginManager.isLogin()) {
                        // The roulette data is refreshed only for a logged-in user when going back
                        // to the base page.
                        rouletteViewModel.refresh()
                    }
                }
            }
        }

        // Each emission flips the drawer: it closes if the menu panel is open and opens it
        // otherwise, so the flow carries no payload of its own.
        mainViewModel.drawerToggleFlow.launchCollect(viewLifecycleOwner) {
            if (binding.drawerLayout.isDrawerOpen(binding.menuTra)) {
                binding.drawerLayout.closeDrawers()
            } else {
                binding.drawerLayout.openDrawer(binding.menuTra)
            }
        }
    }

    /** 觀察 ViewModel 的顯示狀態 Flow，同步 onHiddenChanged */
    private fun observeVisibility() {
        // Maps the shared visibility flag onto this fragment's hidden callback, so an emission of
        // false runs the same hide path as the system hiding the fragment.
        mainViewModel.homeVisibleFlow.launchCollect(viewLifecycleOwner) { isVisible ->
            onHiddenChanged(!isVisible)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dark status bar icons are used only with the DAY appearance style; onHiddenChanged
        // applies the same rule again each time the fragment is shown.
        activity?.let { activity ->
            WindowInsetsControllerCompat(activity.window, activity.window.decorView).setAppearanceLightStatusBars(
                ThemeManager.currentAppearanceStyle() == AppearanceStyle.DAY
            )
        }

        // Add HomeFragmentBase to wrapper
        val containerId = binding.wrapper.id
        // The tag is the base class name while the instance comes from AppBootstrap's configured
        // class, so the lookup finds whatever subclass was added earlier, for example after the
        // view is recreated.
        val tag = HomeFragmentBase::class.java.simpleName
        val fm = childFragmentManager
        val existing = fm.findFragmentByTag(tag) as? HomeFragmentBase<*>

        // An existing base fragment is shown again instead of being added a second time into the
        // same container.
        if (existing != null) {
            fm.defaultCommit(existing, tag, false, null) {
                show(existing)
            }
        } else {
            val fragment = AppBootstrap.provideBannerContainerFragmentClass().getConstructor()
                .newInstance() as HomeFragmentBase<*>
            fm.defaultCommit(fragment, tag, false, null) {
                add(containerId, fragment, tag)
            }
        }

        // A local copy of the binding is captured by the helpers and by the background coroutine
        // below.
        val binding = this.binding
        layoutAgent(binding)
        applyStatusBarPadding(binding)
        setupDrawer(binding)
        setupCskhFab()
        setupCombineFab()

        // A non-empty bgColor is parsed with Color.parseColor, which accepts forms such as
        // "#RRGGBB" and throws IllegalArgumentException on text it cannot read; with no configured
        // color the bg_home resource is used.
        val bgColor = themeConfig?.bgColor
        if (!bgColor.isNullOrEmpty()) {
            binding.root.setBackgroundColor(
                themeConfig?.bgColor?.let { Color.parseColor(it) }
                    ?: binding.root.context.getColor(R.color.bg_home)
            )
        } else {
            binding.root.setBackgroundColor(
                binding.root.context.getColor(R.color.bg_home)
            )
        }

        // The remote "bg_home" drawable, when it loads, replaces the color set above and makes the
        // status bar view transparent; otherwise the top image view loads "bg_toolbar" and falls
        // back to bg_top_default when loading fails.
        lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.getDispatcher()) {
            val drawable = context?.loadDrawable(OnlineResourceManager.customOnlineRes("bg_home"))
            if (drawable != null) {
                withContext(Dispatchers.Main) {
                    binding.root.background = drawable
                    binding.viewStatusBar.setBackgroundColor(0)
                }
            } else withContext(Dispatchers.Main) {
                // A configured top info color hides the top image view.
                if (!themeConfig?.bgTopInfoColor.isNullOrEmpty()) {
                    binding.ivTopBg.visibility = View.GONE
                }
                binding.ivTopBg.loadImage(
                    onLoadFailed = { binding.ivTopBg.setImageResource(R.drawable.bg_top_default) },
                    request = { requestManager ->
                        requestManager.load(OnlineResourceManager.customOnlineRes("bg_toolbar"))
                    }
                )
            }
        }

        // 觀察 ViewModel 三方遊戲導航 Flow
        observeNavigation()
        observeVisibility()
        observeToolbarState()
        observeFabState()
        // Runs the shown path once at creation so status bar icons, FABs, popups and tag animation
        // start in the visible state.
        onHiddenChanged(false)
    }

    /** 觀察 ViewModel 工具列狀態 Flow */
    private fun observeToolbarState() {
        // Each toolbar state emission reloads the theme of the toolbar fragment in toolbarWrapper,
        // if one of that type is there, and refreshes or clears quick deposit depending on login.
        mainViewModel.toolbarStateFlow.launchCollect(viewLifecycleOwner) {
            // 刷新工具列
            val toolbar = childFragmentManager.findFragmentById(binding.toolbarWrapper.id)
            (toolbar as? HomeToolbarFragment)?.loadThemeConfig()

            // 刷新快速儲值
            if (LoginManager.isUserLogin()) {
                financeViewModel.refresh()
            } else {
                binding.combineFab.setupQuickDeposit(null)
            }
        }
    }

    /** 觀察 ViewModel Fab狀態 Flow */
    private fun observeFabState() {
        // A new FAB emission only rebuilds the custom web buttons of the combined FAB.
        homeViewModel.fabFlow.launchCollect(viewLifecycleOwner) {
            binding.combineFab.setCustomOutWebButtons()
        }

        // Both floating buttons follow the same visibility flag, which the navigation collectors
        // set to false when an overlay opens and to true when going back home.
        homeMenuViewModel.fabStateFlow.launchCollect(viewLifecycleOwner) { isVisible ->
            binding.combineFab.setFABShow(isVisible)
            binding.cskhFab.setFABShow(isVisible)
        }

        // A recharge config refresh from the message service re-fetches finance data for logged-in
        // users and clears the quick-deposit entry for everyone else.
        UserMessageService.rechCfgRefreshFlow.launchCollect(viewLifecycleOwner) {
            Log.d("NavHomeFragmentC", "後台充值更新")
            if (LoginManager.isUserLogin()) {
                financeViewModel.refresh()
            } else {
                binding.combineFab.setupQuickDeposit(null)
            }
        }

        // A Success with data is cast to EasyPayOutput and fills quick deposit; a Success with
        // null data changes nothing; an Error clears quick deposit; any other result leaves it as
        // it is.
        financeViewModel.rechargeFlow.launchCollect(viewLifecycleOwner) { result ->
            if (result is RepoApiResult.Success) {
                (result.data as EasyPayOutput?)?.let { easyPayOutput ->
                    binding.combineFab.setupQuickDeposit(easyPayOutput)
                    // The dialog is refreshed only while visible, so a dismissed dialog kept in
                    // the field is not updated.
                    if (fastRechargeDialog?.isVisible == true) {
                        fastRechargeDialog?.refresh(easyPayOutput)
                    }
                }
            } else if (result is RepoApiResult.Error) {
                binding.combineFab.setupQuickDeposit(null)
            }
        }
    }

    /**
     * Shared by the system, the home visibility flow and onViewCreated, so every step here has to
     * stand being called again with the same value.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            activity?.let { activity ->
                WindowInsetsControllerCompat(activity.window, activity.window.decorView).setAppearanceLightStatusBars(
                    ThemeManager.currentAppearanceStyle() == AppearanceStyle.DAY
                )
            }
            // The mission popup opens each time the fragment is shown while a notice value is
            // present.
            if (homeViewModel.noticeFlow.value != null) {
                PopupManager.showMissionPopup(requireActivity())
            }
        }
        // An open drawer is closed through the main view model when hiding rather than being
        // closed directly on the layout.
        if (hidden && binding.drawerLayout.isDrawerOpen(binding.menuTra)) {
            mainViewModel.closeDrawer()
        }
        binding.cskhFab.setFABShow(!hidden)
        val combineFab = binding.combineFab
        // Showing also rebuilds the custom web buttons; hiding only hides the combined FAB, since
        // !hidden is false in that branch.
        if (!hidden) {
            combineFab.setFABShow(true)
            combineFab.setCustomOutWebButtons()
        } else {
            combineFab.setFABShow(!hidden)
        }

        // tagA and tagB are companion-level and nullable, so pause and resume are skipped when
        // either has no instance.
        val tagA = OfficialRecommendTagView.Companion.tagA
        val tagB = OfficialRecommendTagView.Companion.tagB
        if (hidden) {
            tagA?.pause()
            tagB?.pause()
        } else {
            tagA?.resume()
            tagB?.resume()
        }
    }

    /** 彈出目前可見的 ZenvoDex / CasinoLobby 疊加 Fragment；對不存在或已隱藏的 Fragment 為 no-op. */
    private fun hideOverlayFragmentsOf(fm: FragmentManager) {
        // popBackStack by name only removes the entry if the page was added to the back stack
        // under this class name; the pop is queued, so a transaction committed right after runs
        // after it.
        fm.findFragmentByTag(ZenvoDexFragment::class.simpleName)?.takeIf { it.isVisible }?.let {
            fm.popBackStack(
                ZenvoDexFragment::class.simpleName.orEmpty(),
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
        fm.findFragmentByTag(CasinoLobbyFragment::class.simpleName)?.takeIf { it.isVisible }?.let {
            fm.popBackStack(
                CasinoLobbyFragment::class.simpleName.orEmpty(),
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
    }

    /**
     * Runs before the FABs are set up; the listener's captured lastOffset and oldState persist
     * across slides, and oldState starts at 0, the idle state.
     */
    private fun setupDrawer(binding: FragmentNavHomeThemeCBinding) {
        binding.drawerLayout.run {
            setGravity(Gravity.START)
            var lastOffset = 0f
            var oldState = 0
            addDrawerListener(object : DrawerLayout.DrawerListener {
                override fun onDrawerSlide(
                    drawerView: View,
                    slideOffset: Float
                ) {
                    // Alpha is updated only while the drawer is settling or being dragged; true
                    // means the offset did not shrink, e.g. 0.3 then 0.5 gives true and 0.5 then
                    // 0.4 gives false.
                    if (oldState == DrawerLayout.STATE_SETTLING || oldState == DrawerLayout.STATE_DRAGGING) {
                        homeMenuViewModel.setFabAlpha(lastOffset <= slideOffset)
                        lastOffset = slideOffset
                    }
                }

                // An opened drawer hides both FABs and a closed drawer shows them, separately from
                // the view model's FAB visibility flag.
                override fun onDrawerOpened(drawerView: View) {
                    this@NavHomeFragmentC.binding.combineFab.setFABShow(false)
                    this@NavHomeFragmentC.binding.cskhFab.setFABShow(false)
                }

                override fun onDrawerClosed(drawerView: View) {
                    this@NavHomeFragmentC.binding.combineFab.setFABShow(true)
                    this@NavHomeFragmentC.binding.cskhFab.setFABShow(true)
                }

                override fun onDrawerStateChanged(newState: Int) {
                    // The latest drawer state is stored for the next onDrawerSlide call.
                    oldState = newState
                }
            })
        }
        // 198 scaled, at least 1 px
        binding.menuTra.layoutParams.width =
            (198 * TypefaceUtils.getScale()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt()
        // The slide menu fragment is added once into slide_menu_container and only shown again
        // when found by its tag.
        val containerId = R.id.slide_menu_container
        val tag = HomeSlideMenuFragment::class.java.simpleName
        val fm = childFragmentManager
        val existing = fm.findFragmentByTag(tag) as? HomeSlideMenuFragment
        if (existing != null) {
            fm.defaultCommit(existing, tag, false, null) {
                show(existing)
            }
        } else {
            val fragment = HomeSlideMenuFragment()
            fm.defaultCommit(fragment, tag, false, null) {
                add(containerId, fragment, tag)
            }
        }
    }

    /**
     * The status bar spacer is sized to the status bar height right away when layout is already
     * done; otherwise a listener sizes it after the next layout pass.
     */
    private fun applyStatusBarPadding(binding: FragmentNavHomeThemeCBinding) {
        binding.viewStatusBar.apply {
            if (isLaidOut && !isLayoutRequested) {
                // 佈局已完成，直接設定
                updateSize(height = ScreenMetrics.getStatusBarHeight(activity))
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // The listener removes itself first so the height is set only once and
                        // later layouts do not resize the view again.
                        v.removeOnLayoutChangeListener(this)
                        v.updateSize(height = ScreenMetrics.getStatusBarHeight(activity))
                    }
                })
            }
        }
    }

    private fun layoutAgent(binding: FragmentNavHomeThemeCBinding) {
    }

    //region FastRechargeDialog
    private fun showFastRechargeDialog(easyPayOutput: EasyPayOutput?) {
        // isRechargeCheckBankCard returns a nullable Boolean, and only true opens the bank card
        // binding screen; null or false goes on to the dialog path.
        if (LoginManager.isRechargeCheckBankCard() == true) {
            context?.let { ActivityUtil.openBindBankCard(it) }
        } else if (easyPayOutput == null) {
            return
        } else {
            // Each call builds a new dialog under the "fast_recharge" tag and replaces the stored
            // reference, so only the latest dialog is refreshed by the recharge collector.
            fastRechargeDialog = FastRechargeDialog(easyPayOutput).also {
                it.show(childFragmentManager, "fast_recharge")
            }
        }
    }
    //endregion FastRechargeDialog

    //region CSKHFab setup & logic

    /**
     * 设置 客服 FAB。
     */
    private fun setupCskhFab() {
        binding.cskhFab.apply {
            // The FAB view fills its parent, and its movement is limited by the top and bottom
            // bounds set below.
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            setOnCskhListener {
                UrlOpener.openSupportPage(activity)
            }
            // The top bound is the status bar height, which keeps the button below it.
            setTopBounds(StatusBarHelper.getStatusBarHeight(binding.root.context))
            if (isLaidOut && !isLayoutRequested) {
                // 佈局已完成，直接設定
                lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.getDispatcher()) {
                    // Polls every 200 ms until AppClassRegistry.integerValue is non-null and
                    // non-zero, then sets the bottom bound and initial margin once on the main
                    // thread; e.g. a value set 450 ms after launch is applied on the fourth check,
                    // at 600 ms. The loop belongs to the fragment's lifecycleScope, so it keeps
                    // running until the value appears or that scope is cancelled.
                    while (true) {
                        if (AppClassRegistry.integerValue != null && AppClassRegistry.integerValue != 0) {
                            withContext(Dispatchers.Main + DispatcherHolder.getDispatcher()) {
                                // The value is read again here, so the fallback of 0 covers it
                                // changing between the check and this use.
                                setBottomBounds(AppClassRegistry.integerValue ?: 0)
                                setInitialBottomMargin(AppClassRegistry.integerValue ?: 0)
                            }
                            return@launch
                        } else {
                            delay(200) // 等待200毫秒再检查
                        }
                    }
                }
            } else {
                // When layout is still pending, the same polling starts only after the first
                // layout pass, and the listener removes itself so the polling starts only once.
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.getDispatcher()) {
                            while (true) {
                                if (AppClassRegistry.integerValue != null && AppClassRegistry.integerValue != 0) {
                                    withContext(Dispatchers.Main + DispatcherHolder.getDispatcher()) {
                                        setBottomBounds(AppClassRegistry.integerValue ?: 0)
                                        setInitialBottomMargin(AppClassRegistry.integerValue ?: 0)
                                    }
                                    return@launch
                                } else {
                                    delay(200) // 等待200毫秒再检查
                                }
                            }
                        }
                    }
                })
            }

            // Called after the listener, the bounds and the optional polling are set.
            initFab()
        }
    }

    //endregion CSKHFab setup & logic

    //region CombineFab setup & logic

    /**
     * 设置 電子快充 FAB。
     */
    private fun setupCombineFab() {
        // Mirrors the support FAB setup, and each menu action collapses the menu before it opens
        // its screen or dialog.
        binding.combineFab.apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )

            setOnCskhListener {
                this.collapseMenu()
                UrlOpener.openSupportPage(activity)
            }

            setOnRouletteListener {
                this.collapseMenu()
                activity?.let { PopupManager.openRouletteDetail(it) }
            }

            // The EasyPayOutput given to this listener is whatever was last passed to
            // setupQuickDeposit, and showFastRechargeDialog ignores null unless a bank card check
            // is needed.
            setOnQuickDepositListener { easyPayOutput ->
                this.collapseMenu()
                showFastRechargeDialog(easyPayOutput)
            }

            setOnCustomOutWebListener { url ->
                this.collapseMenu()
                UrlOpener.openCustomWeb(this.context, url)
            }

            setTopBounds(StatusBarHelper.getStatusBarHeight(binding.root.context))
            if (isLaidOut && !isLayoutRequested) {
                // 佈局已完成，直接設定
                lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.getDispatcher()) {
                    while (true) {
                        if (AppClassRegistry.integerValue != null && AppClassRegistry.integerValue != 0) {
                            withContext(Dispatchers.Main + DispatcherHolder.getDispatcher()) {
                                setBottomBounds(AppClassRegistry.integerValue ?: 0)
                                setInitialBottomMargin(AppClassRegistry.integerValue ?: 0)
                            }
                            return@launch
                        } else {
                            delay(200) // 等待200毫秒再检查
                        }
                    }
                }
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.getDispatcher()) {
                            while (true) {
                                if (AppClassRegistry.integerValue != null && AppClassRegistry.integerValue != 0) {
                                    withContext(Dispatchers.Main + DispatcherHolder.getDispatcher()) {
                                        setBottomBounds(AppClassRegistry.integerValue ?: 0)
                                        setInitialBottomMargin(AppClassRegistry.integerValue ?: 0)
                                    }
                                    return@launch
                                } else {
                                    delay(200) // 等待200毫秒再检查
                                }
                            }
                        }
                    }
                })
            }

            // Builds the default menu from the lazily loaded registry categories.
            setupDefaultFab(categories)

            // Quick deposit data is fetched right away for a logged-in user and filled later by
            // the recharge collector; otherwise the entry is cleared.
            if (LoginManager.isUserLogin()) {
                financeViewModel.refresh()
            } else {
                setupQuickDeposit(null)
            }
        }
    }
    //endregion CombineFab setup & logic
}
