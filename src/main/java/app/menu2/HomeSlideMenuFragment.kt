/*
 * Builds the home screen's slide-out menu from three lists, first-level categories, feature
 * entries and languages, each shown by its own adapter. When the binding is bound, onViewBound
 * sets spacing, fills the feature and language lists, shows the version name, then starts
 * collecting the category and lobby flows. onViewCreated separately collects the flows that
 * rebuild the feature list. The shared flag hasZenvoDex, computed from the open favorite games, is
 * passed to the category adapter and pushed again whenever the game-firm or favorites flows flip
 * it. Category and feature taps also close the menu through the activity-scoped MainViewModel.
 */
package app.menu2

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import app.coroutines.collectCatching
import app.coroutines.setMargins
import app.lottery.AppViewModelFactory
import app.lottery.FavoriteViewModel
import app.lottery.FeatureFlags
import app.lottery.HomeMenuViewModelV2
import app.lottery.MainViewModel
import app.registry.AppClassRegistry
import delegate.ViewBindingProperty
import delegate.getValue
import app.util.display.dp
import game.status.GameStatusChecker
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.SwitchStatus
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.updateCurrentLang
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.FavoriteManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.BaseGame
import org.sytavik.wbpalmstar.uex11818.base.data.service.CasinoLobbyService
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.origin_c.databinding.FragmentHomeSlideMenuBinding
import app.util.PopupManager
import base.BaseBindingFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

// 首页侧边栏
class HomeSlideMenuFragment : BaseBindingFragment<FragmentHomeSlideMenuBinding>() {

    override val binding: FragmentHomeSlideMenuBinding by ViewBindingProperty {
        BindingFactory.create(this, FragmentHomeSlideMenuBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    /**
     * Requested from the activity, so this instance is shared with anything else that asks the
     * same activity for MainViewModel.
     */
    private val mainViewModel: MainViewModel by ViewBindingProperty {
        ViewModelProvider(requireActivity())[MainViewModel::class.java]
    }

    /**
     * AppViewModelFactory.instance is read when the fragment is constructed; the provider lookup
     * itself sits in the lambda given to ViewBindingProperty.
     */
    private val homeMenuViewModel: HomeMenuViewModelV2 by AppViewModelFactory.instance.let { factory ->
        ViewBindingProperty {
            ViewModelProvider(requireActivity(), factory)[HomeMenuViewModelV2::class.java]
        }
    }
    private val favoriteViewModel: FavoriteViewModel by AppViewModelFactory.instance.let { factory ->
        ViewBindingProperty {
            ViewModelProvider(requireActivity(), factory)[FavoriteViewModel::class.java]
        }
    }

    val functionAdapter by lazy { createFunctionAdapter() }
    /**
     * Each category tap is handled first and then closes the menu.
     */
    private fun createFunctionAdapter(): CategoryAdapter = CategoryAdapter {
        // 检查特殊分类
        onCategoryClick(it)

        mainViewModel.closeSlideMenu()
    }

    private fun onCategoryClick(category: HomeFirstLevelMenuCategory) {
        // ONSEXY does not go through the view model's selection; it navigates straight to the home
        // page carrying that category, while every other category only updates the selected state.
        if (category == HomeFirstLevelMenuCategory.GameMenu.ONSEXY) {
            val navPage = NavPage.Main.Home(category)
            PopupManager.navigate(context, navPage)
        } else {
            // 更新一级分类状态
            homeMenuViewModel.onCategorySelected(category)
        }
    }

    val menuAdapter by lazy { createMenuAdapter() }
    private fun createMenuAdapter(): MenuAdapter = MenuAdapter().apply {
        setOnItemClick(::onFunctionClick)

        // Toggles the expanded state and shows the language list only while expanded.
        setOnMoreClick {
            setExpanded(!isExpanded())

            binding.rvLanguage.run {
                isVisible = this@apply.isExpanded()

                // The scroll is posted so it runs after the newly visible language list has been
                // laid out; scrolling right away would use the old content height.
                post {
                    scrollToBottom()
                }
            }

            // Rebinds only the last item so it can redraw for the new expanded state.
            notifyItemChanged(itemCount - 1)
        }
    }

    private fun onFunctionClick(function: FunctionEntity) {
        PopupManager.navigate(context, function.navPage)

        mainViewModel.closeSlideMenu()
    }

    // 是否有开放的收藏游戏
    private var hasZenvoDex: Boolean = false

    private fun scrollToBottom() {
        // 130 is the value of View.FOCUS_DOWN, so the scroll container jumps to its bottom.
        binding.root.fullScroll(130)
    }

    fun filterOpenGames(): List<BaseGame>? {
        // Returns null when the favorite list is null; any status other than CLOSE keeps the game.
        return FavoriteManager.getAllGameList()?.filter {
            GameStatusChecker.getGameStatus(it) != SwitchStatus.CLOSE
        }
    }

    /**
     * Entries are added in this fixed order, and red-dot values are read once from the flows'
     * current values, so the list must be rebuilt to refresh them. For example, with features
     * hidden and only VIP enabled, the result is RegisterAgentRule followed by Vip.
     */
    fun buildMenuItems(): List<FunctionEntity> = buildList {
        // 促销百宝箱
        if (!AppConfigManager.isFeaturesHiding) {
            add(FunctionEntity(NavPage.Others.Promotion, UserMessageService.showRewardRedPointFlow.value))
        }
        // 三方返水
        if (AppConfigManager.isGalroLinOpen()) {
            add(FunctionEntity(NavPage.Others.GalroLin, UserMessageService.showGalroLinRedPointFlow.value))
        }
        // 任务
        if (AppConfigManager.isMissionCenterOpen()) {
            add(FunctionEntity(NavPage.Others.Quest, FeatureFlags.showQuestRedDot()))
        }
        // 积分商城
        if (AppConfigManager.isMelnoVikOpen()) {
            add(FunctionEntity(NavPage.Others.Product, UserMessageService.showPointMallRedPointFlow.value))
        }
        // 代理加盟规则
        add(FunctionEntity(NavPage.Others.RegisterAgentRule))
        // 市场维护活动说明
        if (AppConfigManager.getAppConfig().allAgentFlag == "1") {
            add(FunctionEntity(NavPage.Others.Marketing))
        }
        // VIP
        if (AppConfigManager.isVipFlag()) {
            add(FunctionEntity(NavPage.Others.Vip))
        }
        // 在线客服
        if (AppConfigManager.isShowServiceButton()) {
            add(FunctionEntity(NavPage.Others.CustomerService))
        }
    }

    val languageAdapter by lazy { createLanguageAdapter() }
    private fun createLanguageAdapter(): LocaleAdapter {
        return LocaleAdapter().apply {
            setOnItemClick {
                // Switching language does not close the menu.
                this@HomeSlideMenuFragment.updateCurrentLang(it)
            }
        }
    }

    fun FragmentHomeSlideMenuBinding.adjustLayout() {
        // Bottom padding equals the status bar height, or 0 when the registry returns null.
        root.setPadding(0, 0, 0, AppClassRegistry.getStatusBarHeight() ?: 0)

        contentLayout.setPadding(0, 0, 0, 44.dp<Int>())

        rvCategory.setMargins(5.dp<Int>(), 5f.dp<Int>(), 2.dp<Int>())

        rvFunction.setMargins(8.dp<Int>(), 8.dp<Int>(), 8.dp<Int>())

        tvTitle.setMargins(start = 20.dp<Int>(), top = 14.dp<Int>())
        // The size is already converted from dp to pixels, so it is applied in PX units to avoid
        // scaling it twice.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())

        tvVersion.setMargins(end = 20.dp<Int>())
        tvVersion.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
    }

    override fun FragmentHomeSlideMenuBinding.onViewBound() {
        adjustLayout()

        rvCategory.adapter = functionAdapter

        menuAdapter.setData(buildMenuItems())
        rvFunction.adapter = menuAdapter

        rvLanguage.run {
            languageAdapter.setItems(AppConfigManager.getAvailableLanguageList())
            adapter = languageAdapter
            // Without an item animator, changes to the language rows are not animated.
            itemAnimator = null

            val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            // A 1dp line inset 48dp from the left and 8dp from the right, so the divider does not
            // span the full row width.
            val divider = GradientDrawable().apply {
                setSize(0, 1.dp<Int>())
                setColor("#EAEFF4".toColorInt())
            }
            itemDecoration.setDrawable(
                InsetDrawable(
                    divider,
                    48.dp<Int>(),
                    0,
                    8.dp<Int>(),
                    0
                )
            )
            addItemDecoration(itemDecoration)
        }

        // Shows "v" plus the package version name; a missing context or a NameNotFoundException
        // leaves the text empty.
        tvVersion.text = try {
            context?.let { context ->
                "v" + context.packageManager?.getPackageInfo(
                    context.packageName,
                    0
                )?.versionName
            } ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }

        observeData()
        observeLobbyCategories()
    }

    private fun observeData() {

        // Each emission recomputes hasZenvoDex before handing it to the adapter together with the
        // list.
        homeMenuViewModel.categoryListFlow.collectCatching(viewLifecycleOwner) {
            // 判断是否有开放的收藏游戏
            hasZenvoDex = filterOpenGames().isNullOrEmpty().not()

            // 获取ONSEXY 分类的配置
            val onsexyCateItem = GameConfigManager.getZenvoDexData()?.gameCatList?.firstOrNull {
                it.toCategory() == HomeFirstLevelMenuCategory.GameMenu.ONSEXY
            }

            // 检查配置中是否开启
            if (onsexyCateItem != null && onsexyCateItem.isCategoryOpen()) {

                // 将 ONSEXY 分类加入列表
                val newList = it?.toMutableList()
                // The ONSEXY config item is appended and the list is then sorted by sort, so it
                // lands in its configured position: items with sort 1 and 3 plus ONSEXY with sort
                // 2 give the order 1, ONSEXY, 3.
                newList?.add(onsexyCateItem)

                // 排序后提交
                val sortedList = newList?.sortedBy { item -> item.sort }
                // A null category list becomes an empty list here.
                functionAdapter.setData(sortedList.orEmpty(), hasZenvoDex)

                // 启动大厅服务
                requireContext().startService(Intent(requireContext(), CasinoLobbyService::class.java))
            } else {
                functionAdapter.setData(it.orEmpty(), hasZenvoDex)
            }
        }

        // 监听游戏厂商变化
        homeMenuViewModel.gameFirmFlow.collectCatching(viewLifecycleOwner) {
            // The adapter is touched only when the open-favorite state actually flips; going from
            // one open favorite to two keeps it true and calls nothing.
            if (hasZenvoDex != filterOpenGames().isNullOrEmpty().not()) {
                hasZenvoDex = filterOpenGames().isNullOrEmpty().not()
                functionAdapter.toggleFavorite(hasZenvoDex)
            }
        }
        favoriteViewModel.favoriteListFlow.collectCatching(viewLifecycleOwner) {
            if (hasZenvoDex != filterOpenGames().isNullOrEmpty().not()) {
                hasZenvoDex = filterOpenGames().isNullOrEmpty().not()
                functionAdapter.toggleFavorite(hasZenvoDex)
            }
        }
    }

    fun observeMenuUpdates() {
        // Any emission of the quest flag rebuilds the whole feature list, since red dots are
        // captured only at build time.
        FeatureFlags.questRedDotFlow().collectCatching(viewLifecycleOwner) {
            menuAdapter.setData(buildMenuItems())
        }
        UserMessageService.updateMenuFlow.collectCatching(viewLifecycleOwner) {
            // Only a true value triggers a rebuild; false emissions are ignored.
            if (it) {
                menuAdapter.setData(buildMenuItems())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses viewLifecycleOwner, which exists only once the view has been created.
        observeMenuUpdates()
    }

    fun observeLobbyCategories() {
        // 接收大厅游戏配置
        CasinoLobbyService.updateLobbyCategoryFlow.collectCatching(viewLifecycleOwner) {
            // The adapter refreshes its lobby data first, then the whole list is redrawn.
            functionAdapter.refreshLobbyCategories()
            functionAdapter.notifyDataSetChanged()
        }
    }

    /**
     * One feature entry: the page to open and whether it shows a red dot, which defaults to false
     * for entries with no badge.
     */
    data class FunctionEntity(
        val navPage: NavPage.Others,
        val isRedDot: Boolean = false
    )
}
