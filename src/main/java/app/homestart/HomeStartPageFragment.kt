/*
 * Builds the home start page: a themed "about us" row of four buttons, a platform-name header and
 * a vertical stack of child fragments, one per game menu category. setupViews hides the root,
 * styles views by building resource names from the current theme, then collects homeMenus from an
 * activity-scoped HomeMenuViewModel. Each emission is filtered, gets ON_LIVE moved to the front
 * when enabled, and goes to applyMenus, which rebuilds homeMenuContainer in place. Container views
 * are kept in fragmentCache across emissions, so a category that comes back reuses its view.
 * scrollToTopEvent resets the scroll position, and the four buttons route clicks through onClick.
 */
package app.homestart

import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import app.base.BaseSkinFragment
import app.coroutines.collectWithLifecycle
import app.coroutines.setImageDrawableByName
import app.coroutines.setTextColorByName
import app.databinding.FragmentHomeStartPageBinding
import app.gamemenu.ByListFragment
import app.gamemenu.CpListFragment
import app.gamemenu.DjListFragment
import app.gamemenu.EsportListFragment
import app.gamemenu.QpListFragment
import app.gamemenu.SpListFragment
import app.livegame.bet.HomeMenuViewModel
import app.livetable.OnLiveListFragment
import app.lottery.AppViewModelFactory
import delegate.ViewBindingProperty
import app.registry.ThemeManager
import res.DrawableRes
import res.StringRes
import app.util.PopupManager
import app.util.ScreenUtil
import app.util.UrlOpener
import base.BaseBindingFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import base.ui.activity.BaseActivity2
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenu
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.ui.home.startPage.homemenu.DzListFragment
import org.sytavik.wbpalmstar.uex11818.ui.home.startPage.homemenu.LiveListFragment
import org.sytavik.wbpalmstar.uex11818.ui.home.startPage.homemenu.MiniListFragment

class HomeStartPageFragment : BaseSkinFragment<FragmentHomeStartPageBinding>(), View.OnClickListener {
    private val tag = HomeStartPageFragment::class.java.simpleName

    /**
     * Maps each category to the FragmentContainerView made for it. A later emission that brings
     * the category back re-adds this view instead of creating a new child fragment, so the child
     * fragment manager gets that category's fragment only once.
     */
    private val fragmentCache = HashMap<HomeFirstLevelMenuCategory, View>()
    private val appFactory = AppViewModelFactory.getInstance()
    /**
     * Scoped to requireActivity(), so other fragments of the same activity that use the same
     * factory share this instance. It is resolved on first access, which needs the fragment to be
     * attached.
     */
    private val homeMenuViewModel by ViewBindingProperty { _: Fragment ->
        ViewModelProvider(requireActivity(), appFactory).get(HomeMenuViewModel::class.java)
    }
    override val binding by ViewBindingProperty { _: Fragment ->
        BindingFactory.create(this, FragmentHomeStartPageBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    /**
     * In the day theme the color name is "skinPrimary" followed by the current skin style.
     * Otherwise it is the night-specific platform title color name. Both are looked up by name
     * through setTextColorByName.
     */
    override fun applySkin(skinStyle: String) {
        super.applySkin(skinStyle)
        val boldStyle = if (ThemeManager.currentStyle().theme == AppearanceStyle.DAY.theme) {
            "skinPrimary" + SystemSettingsManager.getSkinStyle()
        } else {
            "vn_home_start_page_about_us_platform_title_" + AppearanceStyle.NIGHT.theme.lowercase()
        }
        binding.tvPlatformName.setTextColorByName(boldStyle)
    }

    override fun setupViews(viewBinding: FragmentHomeStartPageBinding) {
        viewBinding.root.apply {
            // Kept invisible until the first homeMenus emission has been applied (see the check
            // below), so the page never shows an empty or half-built menu stack.
            visibility = View.INVISIBLE
            setBackgroundColor(ContextCompat.getColor(requireContext(), ThemeManager.currentStyle().bgColorRes))
        }

        // Resource names here and below are a fixed prefix plus the lowercase theme name. Each
        // name must exist for every theme the ThemeManager can return.
        viewBinding.tvOther.setTextColorByName("vn_home_start_page_game_name_" + ThemeManager.currentStyle().theme.lowercase())

        viewBinding.llService.setOnClickListener(this)
        viewBinding.llUpdate.setOnClickListener(this)
        viewBinding.llGift.setOnClickListener(this)
        viewBinding.llJoinGroup.setOnClickListener(this)

        viewBinding.llService.setItemBackground()
        viewBinding.llUpdate.setItemBackground()
        viewBinding.llGift.setItemBackground()
        viewBinding.llJoinGroup.setItemBackground()

        viewBinding.ivService.setImageDrawableByName("ic_nav_home_service_" + ThemeManager.currentStyle().theme.lowercase())
        viewBinding.ivUpdate.setImageDrawableByName("ic_nav_home_update_" + ThemeManager.currentStyle().theme.lowercase())
        viewBinding.ivGift.setImageDrawableByName("ic_nav_home_gift_" + ThemeManager.currentStyle().theme.lowercase())
        viewBinding.ivJoinGroup.setImageDrawableByName("ic_nav_home_join_group_" + ThemeManager.currentStyle().theme.lowercase())

        viewBinding.tvService.setTextColorByName("vn_home_start_page_about_us_btn_text_" + ThemeManager.currentStyle().theme.lowercase())
        viewBinding.tvUpdate.setTextColorByName("vn_home_start_page_about_us_btn_text_" + ThemeManager.currentStyle().theme.lowercase())
        viewBinding.tvGift.setTextColorByName("vn_home_start_page_about_us_btn_text_" + ThemeManager.currentStyle().theme.lowercase())
        viewBinding.tvJoinGroup.setTextColorByName("vn_home_start_page_about_us_btn_text_" + ThemeManager.currentStyle().theme.lowercase())
        viewBinding.tvPlatformNameWithDescribe.setTextColorByName("vn_home_start_page_about_us_platform_content_" + ThemeManager.currentStyle().theme.lowercase())

        // Runs before the feature-hiding check so that check can override any visibility it sets.
        updatePlatformName(viewBinding)

        // When features are hidden, only the update button remains visible of the four, and both
        // platform text views are forced to GONE regardless of updatePlatformName.
        if (AppConfigManager.isFeaturesHiding()) {
            viewBinding.llService.visibility = View.GONE
            viewBinding.llGift.visibility = View.GONE
            viewBinding.llJoinGroup.visibility = View.GONE
            viewBinding.tvPlatformName.visibility = View.GONE
            viewBinding.tvPlatformNameWithDescribe.visibility = View.GONE
        }
        val viewModel = homeMenuViewModel
        val owner = this
        // A null list becomes empty. ON_LIVE is stripped from wherever the source put it and
        // re-added at index 0 only when live tables are enabled, so it appears at most once and
        // always first. Example: [SP, ON_LIVE, CP] gives [ON_LIVE, SP, CP] when enabled and [SP,
        // CP] when disabled.
        viewModel.homeMenus().collectWithLifecycle(owner) { menus ->
            val finalList = menus
                ?.filter { it.category != HomeFirstLevelMenuCategory.GameMenu.ON_LIVE }
                ?.toMutableList()
                ?: mutableListOf()

            if (HomeFirstLevelMenuCategory.GameMenu.ON_LIVE.isLiveGamingTableEnable()) {
                finalList.add(0, HomeFirstLevelMenu(HomeFirstLevelMenuCategory.GameMenu.ON_LIVE))
            }
            applyMenus(finalList)
            (activity as? BaseActivity2)?.apply {
                setLoadingEnabled(false)
                dismissLoadingFragment()
            }
            if (binding.root.visibility != View.VISIBLE) {
                binding.root.visibility = View.VISIBLE
            }
        }
        // The zero-velocity fling is issued before scrollTo so that a fling still running does not
        // carry the view on after the jump to the top.
        homeMenuViewModel.scrollToTopEvent().collectWithLifecycle(this) {
            viewBinding.scrollView.fling(0)
            viewBinding.scrollView.scrollTo(0, 0)
        }
    }

    private fun View.setItemBackground() {
        setBackgroundResource(DrawableRes.homeStartItemBackground)
    }

    /**
     * Rebuilds homeMenuContainer to match the list (HOT removed) by walking it by index and
     * comparing each entry with the category stored in the tag of the child at the same index.
     * Matching children are kept. At the first mismatch that child and every child after it are
     * removed, so each later index has no child and its entry is appended, either from
     * fragmentCache or as a new container. Example: children [SP, CP, LIVE] and list [SP, DZ,
     * LIVE]. At 0 the entries match. At 1, CP is not DZ, so children 1 and 2 are removed and a new
     * DZ container is added. At 2 there is now no child, so the cached LIVE view is re-added.
     */
    private fun applyMenus(list: List<HomeFirstLevelMenu>) {
        // Used when the container has not been laid out yet; runs once on the next layout pass.
        val layoutListener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removes itself first so this deferred pass runs only once, on the first layout
                // after registration. The body then does the same work as the immediate branch
                // below.
                v?.removeOnLayoutChangeListener(this)
                // Container views are added to the layout immediately inside this block. The
                // fragment adds are queued by commit and attach into those containers when the
                // transaction runs.
                childFragmentManager.commit {
                    var fragment: BaseBindingFragment<*>? = null
                    val menus = list.toMutableList()
                    menus.removeIf { it.category == HomeFirstLevelMenuCategory.GameMenu.HOT }
                    menus.forEachIndexed { i, menu ->
                        val oldValue = binding.homeMenuContainer.getChildAt(i)?.tag as? HomeFirstLevelMenuCategory
                        if (oldValue?.name != menu.category?.name) {
                            if (oldValue != null) {
                                binding.homeMenuContainer.removeViews(i, binding.homeMenuContainer.childCount - i)
                            }
                            val cacheView = fragmentCache[menu.category]
                            if (cacheView == null) {
                                val fragmentContainerView = FragmentContainerView(requireContext())
                                // A generated id lets add(containerViewId, fragment) find this
                                // container. The tag records the category for the next call's
                                // comparison.
                                fragmentContainerView.id = View.generateViewId()
                                fragmentContainerView.tag = menu.category
                                menu?.let { fragment = fragmentForCategory(it.category) }
                                fragment?.let {
                                    add(fragmentContainerView.id, it)
                                    fragmentCache[menu.category] = fragmentContainerView
                                    binding.homeMenuContainer.addView(fragmentContainerView)
                                }
                            } else {
                                binding.homeMenuContainer.addView(cacheView)
                            }
                        }
                    }
                }
            }
        }
        // Applies at once only if the container has been laid out and has no pending layout
        // request. Otherwise the work waits for the next layout pass through layoutListener.
        if (binding.homeMenuContainer.isLaidOut && !binding.homeMenuContainer.isLayoutRequested) {
            childFragmentManager.commit {
                var fragment: BaseBindingFragment<*>? = null
                val menus = list.toMutableList()
                menus.removeIf { it.category == HomeFirstLevelMenuCategory.GameMenu.HOT }
                menus.forEachIndexed { i, menu ->
                    val oldValue = binding.homeMenuContainer.getChildAt(i)?.tag as? HomeFirstLevelMenuCategory
                    if (oldValue?.name != menu.category?.name) {
                        if (oldValue != null) {
                            binding.homeMenuContainer.removeViews(i, binding.homeMenuContainer.childCount - i)
                        }
                        val cacheView = fragmentCache[menu.category]
                        if (cacheView == null) {
                            val fragmentContainerView = FragmentContainerView(requireContext())
                            fragmentContainerView.id = View.generateViewId()
                            fragmentContainerView.tag = menu.category
                            menu?.let { fragment = fragmentForCategory(it.category) }
                            fragment?.let {
                                add(fragmentContainerView.id, it)
                                fragmentCache[menu.category] = fragmentContainerView
                                binding.homeMenuContainer.addView(fragmentContainerView)
                            }
                        } else {
                            binding.homeMenuContainer.addView(cacheView)
                        }
                    }
                }
            }
        } else {
            binding.homeMenuContainer.addOnLayoutChangeListener(layoutListener)
        }
    }

    /**
     * Returns a new, argument-less list fragment for each game menu category handled here. Any
     * other category, HOT included, yields null, and applyMenus then adds no container for that
     * entry.
     */
    private fun fragmentForCategory(category: HomeFirstLevelMenuCategory): BaseBindingFragment<*>? {
        return when (category) {
            HomeFirstLevelMenuCategory.GameMenu.SP -> {
                SpListFragment().apply { arguments = null }
            }
            HomeFirstLevelMenuCategory.GameMenu.CP -> {
                CpListFragment().apply { arguments = null }
            }
            HomeFirstLevelMenuCategory.GameMenu.LIVE -> {
                LiveListFragment().apply { arguments = null }
            }
            HomeFirstLevelMenuCategory.GameMenu.DZ -> {
                DzListFragment().apply { arguments = null }
            }
            HomeFirstLevelMenuCategory.GameMenu.BY -> {
                ByListFragment().apply { arguments = null }
            }
            HomeFirstLevelMenuCategory.GameMenu.DJ -> {
                DjListFragment().apply { arguments = null }
            }
            HomeFirstLevelMenuCategory.GameMenu.QP -> {
                QpListFragment().apply { arguments = null }
            }
            HomeFirstLevelMenuCategory.GameMenu.MINI -> {
                MiniListFragment().apply { arguments = null }
            }
            HomeFirstLevelMenuCategory.GameMenu.ESPORT -> {
                EsportListFragment().apply { arguments = null }
            }
            HomeFirstLevelMenuCategory.GameMenu.ON_LIVE -> {
                OnLiveListFragment().apply { arguments = null }
            }
            else -> null
        }
    }

    /**
     * Cases are checked in order. Platform code "vn7w" hides both platform text views. A null or
     * blank name hides only the title. Otherwise the title shows the name, and the description
     * fills the format string with the name in both positions. Its size is 13 converted by
     * ScreenUtil.toPixels and applied in raw pixels.
     */
    private fun updatePlatformName(viewBinding: FragmentHomeStartPageBinding) {
        val platformName = AppConfigManager.appConfig.platformName

        when {
            ThemeManager.getPlatformCode() == "vn7w" -> {
                viewBinding.tvPlatformName.visibility = View.GONE
                viewBinding.tvPlatformNameWithDescribe.visibility = View.GONE
            }

            platformName.isNullOrBlank() -> {
                viewBinding.tvPlatformName.visibility = View.GONE
            }

            else -> {
                viewBinding.tvPlatformName.visibility = View.VISIBLE
                viewBinding.tvPlatformName.text = platformName

                val onStr = resources.getString(StringRes.platformNameDescribeFormat)
                viewBinding.tvPlatformNameWithDescribe.text = onStr.format(platformName, platformName)
                viewBinding.tvPlatformNameWithDescribe.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.toPixels(13f, context))
            }
        }
    }

    /**
     * Dispatches by view id for the four buttons registered in setupViews. The service button
     * opens through UrlOpener with the host activity. Update, gift and join-group open through
     * PopupManager with the fragment's context, update as the VersionUpdate nav page. Any other id
     * is ignored.
     */
    override fun onClick(v: View?) {
        binding.apply {
            when (v?.id) {
                llService.id -> {
                    activity.let {
                        UrlOpener.openService(it)
                    }
                }

                llUpdate.id -> {
                    context.let {
                        PopupManager.openNavPage(it, NavPage.Others.VersionUpdate)
                    }
                }

                llGift.id -> {
                    context.let {
                        PopupManager.openGift(it)
                    }
                }

                llJoinGroup.id -> {
                    context.let {
                        PopupManager.openJoinGroup(it)
                    }
                }

                else -> {}
            }
        }
    }
}
