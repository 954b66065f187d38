/*
 * Drives a game home screen that pairs a vertical category menu (a RecyclerView) with a ViewPager2
 * of category pages, sharing three view models with the hosting activity. Category lists from the
 * menu view model fill both adapters; a selected category then flows through loadCategory, which
 * moves the menu selection and asks the subclass to scroll the pager. A page swiped by hand flows
 * the other way, updating the menu and pushing the category back to the view model. Changes to
 * favorites and to firm status show or hide the favorite entry and insert or remove firm pages.
 * Subclasses supply the tab count, scrolling and page notifications.
 */
package app.home

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_DRAGGING
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_SETTLING
import org.sytavik.wbpalmstar.uex11818.base.R
import base.BaseBindingFragment
import app.coroutines.DispatcherHolder
import app.coroutines.collectIn
import app.coroutines.setPageMargin
import app.coroutines.setViewPadding
import delegate.ViewBindingProperty
import delegate.getValue
import app.home.category.GameCategoryAdapter
import app.home.category2.CategoryPagerAdapter
import app.home.category2.HomeCategoryFragment
import app.lottery.AppViewModelFactory
import app.lottery.FavoriteViewModel
import app.lottery.HomeMenuViewModelV2
import org.sytavik.wbpalmstar.uex11818.base.viewmodel.HomeViewModelV2
import app.util.PopupManager
import app.util.ToastUtils
import app.util.display.TypefaceUtils
import app.util.display.pxi
import game.status.GameStatusChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.SwitchStatus
import org.sytavik.wbpalmstar.uex11818.base.data.manager.FavoriteManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.BaseGame
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.common.view.custom.CenterScrollLinearLayoutManager

abstract class GameHomeFragment<T : ViewBinding> : BaseBindingFragment<T>() {
    // ========== 核心ViewModel ==========
    private val homeViewModel: HomeViewModelV2 by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingProperty { _: Fragment ->
            ViewModelProvider(requireActivity(), factory)[HomeViewModelV2::class.java]
        }
    }

    private val homeMenuViewModel: HomeMenuViewModelV2 by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingProperty { _: Fragment ->
            ViewModelProvider(requireActivity(), factory)[HomeMenuViewModelV2::class.java]
        }
    }

    // ========== 适配器实例 ==========
    protected val menuAdapter: GameCategoryAdapter by lazy {
        // Favorites need a login, so a logged-out tap only shows a toast; any other tap goes
        // through the view model rather than the adapter, and returns through selectedCategoryFlow
        // into loadCategory.
        GameCategoryAdapter { category ->
            if (category == HomeFirstLevelMenuCategory.GameMenu.FAVORITE && !LoginManager.isUserLogin()) {
                ToastUtils.showShortToast(requireContext(), requireContext().getString(R.string.login_required))
            } else {
                homeMenuViewModel.selectCategory(category)
            }
        }
    }
    /**
     * Takes this fragment as its host.
     */
    protected val pageAdapter: CategoryPagerAdapter by lazy { CategoryPagerAdapter(this) }

    private val favoriteViewModel: FavoriteViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingProperty { _: Fragment ->
            ViewModelProvider(requireActivity(), factory)[FavoriteViewModel::class.java]
        }
    }

    /**
     * Whether the status-filtered favorite list was non-empty at the last check; refreshCategories
     * acts only when this flips.
     */
    private var hasContent = false
    /**
     * Stays true until the first non-empty category list arrives, so the first open category is
     * selected once.
     */
    private var pendingSelect = true
    /**
     * Menu position at the last sync, or -1 for none; onPageSelected compares the menu's position
     * with it to tell a hand swipe from a scroll already in progress.
     */
    private var currentPosition = -1

    abstract fun getCurrentCount(): Int
    /**
     * Compared with menu positions and page indices: when it equals the target position,
     * loadCategory neither notifies nor scrolls.
     */
    abstract val homeIndex: Int

    // ========== 事件处理 ==========
    private fun HomeFirstLevelMenuCategory.onCategoryChanged() {
        // HOME and HOT both show the hot list, so either one refreshes it.
        if (this is HomeFirstLevelMenuCategory.Main.HOME || this is HomeFirstLevelMenuCategory.GameMenu.HOT) {
            homeMenuViewModel.refreshHot()
        }
    }

    /**
     * Null when the manager has no list; otherwise drops games whose status is CLOSE. Callers only
     * test for empty.
     */
    private suspend fun getFavoriteGames() : List<BaseGame>? {
        val data = FavoriteManager.getAllGameList()
        return data?.filter { game->
            GameStatusChecker.getGameStatus(game) != SwitchStatus.CLOSE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    protected fun loadCategory(targetCategory: HomeFirstLevelMenuCategory) {
        targetCategory.onCategoryChanged()
        lifecycleScope.launch(Dispatchers.Default+DispatcherHolder.get()) {
            // Polls every 50 ms; the loop ends with the fragment's lifecycleScope if items never
            // arrive.
            while (menuAdapter.itemCount == 0){
                delay(50)
            }
            if (targetCategory is HomeFirstLevelMenuCategory.Main.HOME) {
                val index = menuAdapter.openCategories.find { it.toCategory() == HomeFirstLevelMenuCategory.GameMenu.HOT }
                if (index!=null){
                    withContext(Dispatchers.Main){menuAdapter.selectCategory(HomeFirstLevelMenuCategory.GameMenu.HOT)}
                }else{
                    withContext(Dispatchers.Main){menuAdapter.updateSelection(0)}
                }
            }else{
                val selectedCategory = menuAdapter.findOpenCategoryFrom(menuAdapter.selectedPosition)?.toCategory()
                if (targetCategory!=selectedCategory){
                    withContext(Dispatchers.Main){
                        menuAdapter.selectCategory(targetCategory)
                    }
                }
            }
            if(targetCategory is HomeFirstLevelMenuCategory.GameMenu.FAVORITE){
                favoriteViewModel.notifyFavoriteChanged()
            }
            withContext(Dispatchers.Main) {
                currentPosition = menuAdapter.selectedPosition
                reloadTheme()
                if(homeIndex!=currentPosition && currentPosition!=-1){
                    notifyPageSelected(currentPosition)
                    // Smooth unless the target is HOME and its isReset() is true; HOME(true) from
                    // a missing category jumps straight to the page.
                    scrollToPage(currentPosition, !(targetCategory is HomeFirstLevelMenuCategory.Main.HOME && targetCategory.isReset()))
                }
            }
        }
        // Runs as soon as the coroutine is launched, so the menu refresh is requested before the
        // selection above is made.
        homeMenuViewModel.refreshMenu()
    }

    protected fun RecyclerView.setupRecyclerView() {
        layoutManager = CenterScrollLinearLayoutManager(context, RecyclerView.VERTICAL, false,
            175f)
        adapter = menuAdapter
        // With no animator, the frequent notifyDataSetChanged calls redraw without change
        // animations.
        itemAnimator = null
        setPadding(0, 0, 0, (4f * TypefaceUtils.scale).pxi())
        // Guards against stacking a second decoration when setup runs again on the same view.
        if (itemDecorationCount == 0) {
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val position = parent.getChildAdapterPosition(view)
                    // Each item after the first is pulled up by 6 scaled units so that neighbours
                    // overlap; the last item gets the same space below so it is not clipped. At a
                    // scale of 1, that is pxi() of 6.
                    outRect.top = if (position !=0) -(6f* TypefaceUtils.scale).pxi() else 0
                    outRect.bottom = if (position == menuAdapter.itemCount-1) (6f*TypefaceUtils.scale).pxi() else 0

                }
            })
        }
    }

    protected fun ViewPager2.setupViewPager() {
        // Margin and padding are in scaled units, like the menu's.
        setPageMargin((292f * TypefaceUtils.scale).pxi())
        setViewPadding(top = (12f * TypefaceUtils.scale).pxi())

        (getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
        // The pager keeps no saved state of its own; the page shown is restored from the menu
        // selection instead.
        isSaveEnabled = false
        adapter = pageAdapter

        // These locals are shared only by the callback and transformer registered in this call,
        // and they carry the scroll state and the centered page between them.
        var scrollState = SCROLL_STATE_IDLE
        var currentView: View? = null
        var selectedPosition: Int? = null
        var clickPageScrollTo = false
        registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                scrollState = state
                if (state== SCROLL_STATE_IDLE){
                    // Any hiding done by the transformer during a scroll is undone once the pager
                    // settles.
                    currentView?.alpha = 1f
                }
            }
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectedPosition = position
                // Clears the transformer's hiding on every child fragment's page container when a
                // new page is picked.
                for (fragment in childFragmentManager.fragments) {
                    (fragment.view?.parent as? View)?.alpha = 1f
                }
                // A swipe shows up as a page that differs from the menu selection while the menu
                // still sits at currentPosition. The menu is moved to match and the category is
                // sent to the view model. If the menu has already moved away from currentPosition,
                // a scroll is in progress from loadCategory and is left alone. Example: menu and
                // currentPosition at 2, a swipe to 3 sets both to 3.
                if (position != menuAdapter.selectedPosition && menuAdapter.selectedPosition!=-1){
                    if (menuAdapter.selectedPosition==currentPosition) {
                        clickPageScrollTo = true
                        menuAdapter.updateSelection(position)
                        currentPosition = menuAdapter.selectedPosition
                        scrollToPage(position, true)
                        lifecycleScope.launch(Dispatchers.Default+DispatcherHolder.get()) {
                            menuAdapter.findOpenCategoryFrom(menuAdapter.selectedPosition)?.toCategory()?.let { homeMenuViewModel.setCategory(it) }
                            homeMenuViewModel.refreshMenu()
                        }
                    }
                }
            }
        })

        // 根据滑动状态控制页面透明度，隐藏非当前页面
        setPageTransformer(object : ViewPager2.PageTransformer{
            // A page at offset 0 becomes the centered page and ends any swipe flag. While
            // dragging, only that page is shown. While settling after a swipe, the old centered
            // page is hidden, and the others show only once selectedPosition matches
            // currentPosition. While settling in any other case, only the centered page can show,
            // and only under the same match.
            override fun transformPage(page: View, position: Float) {
                if (position==0f){
                    currentView =  page
                    clickPageScrollTo = false
                    page.alpha = 1f
                }
                when(scrollState){
                    SCROLL_STATE_IDLE -> {
                    }
                    SCROLL_STATE_DRAGGING ->{
                        page.alpha = if (page == currentView) 1f else 0f
                    }
                    SCROLL_STATE_SETTLING -> {
                        if (clickPageScrollTo){
                            page.alpha = if (page!=currentView){
                                if (selectedPosition==currentPosition) 1f else 0f
                            } else{
                                0f
                            }
                        }else{
                            page.alpha = if (page==currentView){
                                if (selectedPosition==currentPosition) 1f else 0f
                            }else{
                                0f
                            }
                        }

                    }
                }
            }

        })
    }

    protected fun observeFavorites() {
        // Every change to the favorite list rechecks the filtered favorites in the background;
        // force is false, so HOME is picked only when favorites run out.
        favoriteViewModel.favoriteListFlow.collectIn(viewLifecycleOwner){
            lifecycleScope.launch(Dispatchers.Default+DispatcherHolder.get()) {
                val data = getFavoriteGames()
                refreshCategories(!data.isNullOrEmpty(), false)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    protected fun observeCategories() {
        homeMenuViewModel.categoriesFlow.collectIn(viewLifecycleOwner){
            // Null or empty lists are ignored, so the adapters keep their last contents.
            if (!it.isNullOrEmpty()) {
                val newMenu = it.toMutableList()
                // A "more" entry is appended only when HomeCategoryFragment has more menu items to
                // list.
                if (HomeCategoryFragment.moreMenuItems.isNotEmpty()) {
                    val moreCategory = ZenvoDexOutput.GameCategory(
                        null,
                        getString(R.string.more),
                        null,
                        HomeFirstLevelMenuCategory.Other.MORE.name, null, null, null, null, null
                    )
                    newMenu.add(moreCategory)
                }
                newMenu.find { gameCategory ->
                    gameCategory.toCategory() == HomeFirstLevelMenuCategory.Other.PROMOTION
                }?.apply {
                    // The promotion entry takes its red dot from the flow's current value, because
                    // a new list would otherwise lose it.
                    redDot = UserMessageService.showRewardRedPointFlow.value
                }
                lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.get()) {
                    val data = getFavoriteGames()
                    hasContent = !data.isNullOrEmpty()
                    // Both adapters get the favorite flag computed in this same pass, so the menu
                    // and the pages hide or show the favorite entry together.
                    menuAdapter.submitCategories(newMenu, hasContent)
                    val categories =
                        menuAdapter.openCategories.mapNotNull { item -> item.toCategory() }
                    withContext(Dispatchers.Main) {
                        // Tab count is pushed on the main thread before the pages are replaced.
                        setTabCount(categories.size)
                    }
                    pageAdapter.replaceCategories(
                        categories, menuAdapter.pendingIndex, hasContent
                    )
                    onPagesUpdated()
                    // On the first list only, the first open category is selected; HOT is swapped
                    // for HOME(true) so that loadCategory takes the HOME path and jumps to the
                    // page without animation.
                    if (pendingSelect) {
                        pendingSelect = false
                        var category = menuAdapter.openCategories[0].toCategory()
                        if (category is HomeFirstLevelMenuCategory.GameMenu.HOT) {
                            category = HomeFirstLevelMenuCategory.Main.HOME(true)
                        }
                        category?.let { homeMenuViewModel.selectCategory(it) }
                    }
                }
            }
        }
    }

    /** Redraws the menu so the new selection's themed background and icon show. */
    @SuppressLint("NotifyDataSetChanged")
    private fun reloadTheme() = menuAdapter.notifyDataSetChanged()

    abstract fun notifyPageSelected(position: Int)

    abstract fun onPagesUpdated()

    abstract fun setTabCount(limit: Int)

    abstract fun scrollToPage(position: Int, isSmooth: Boolean)

    /**
     * The adapter lives as long as the fragment, not the view, so its pulse must be stopped here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        menuAdapter.stopPulse()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // A hidden fragment may have missed redraws, so the menu is redrawn when it shows
            // again.
            menuAdapter.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All collectors are registered here. The selection observer follows the fragment's own
        // lifecycle, while the rest follow the view's.
        observeSelectedCategory()
        observeFirmStatus()
        observeCategories()
        observeUserMessages()
        observeFavorites()
        observeRewardRedPoint()
    }

    private fun observeUserMessages() {
        favoriteViewModel.updateTrigger.collectIn(viewLifecycleOwner){
            lifecycleScope.launch(Dispatchers.Default+DispatcherHolder.get()) {
                val data = getFavoriteGames()
                // Unlike observeFavorites, force is true, so favorites reappearing also sends the
                // user to HOME.
                refreshCategories(!data.isNullOrEmpty(), true)
            }
        }
    }

    private fun observeRewardRedPoint() {
        UserMessageService.showRewardRedPointFlow.collectIn(viewLifecycleOwner){
            lifecycleScope.launch(Dispatchers.Default+DispatcherHolder.get()) {
                // Only the first promotion entry gets the new red-dot value, and the redraw runs
                // on the main thread.
                for (category in menuAdapter.openCategories) {
                    if (category.toCategory() == HomeFirstLevelMenuCategory.Other.PROMOTION) {
                        category.redDot = it
                        withContext(Dispatchers.Main) { menuAdapter.notifyDataSetChanged() }
                        break
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread and does nothing unless the favorite flag changed. Two background
     * jobs then update the menu and the pages separately, and the call returns only after both
     * finish. Example: favorites empty before, non-empty now with force true, so the pages count
     * them and HOME is selected.
     */
    protected suspend fun refreshCategories(hasFavorite: Boolean,force:Boolean) = withContext(Dispatchers.Main) {
        if (hasContent != hasFavorite) {
            hasContent = hasFavorite
            launch(Dispatchers.Default+DispatcherHolder.get()) {
                menuAdapter.refreshVisibleCount(hasContent)
                currentPosition = menuAdapter.selectedPosition
                if (currentPosition != -1) withContext(Dispatchers.Main) { scrollToPage(currentPosition,true) }
            }
            launch(Dispatchers.Default+DispatcherHolder.get()) {
                pageAdapter.refreshVisibleCount(hasContent)
                // If favorites ran out while the pager's selected index equals homeIndex, the view
                // is sent back to HOME.
                if (!hasContent && pageAdapter.selectedIndex==homeIndex){
                    homeMenuViewModel.selectCategory(HomeFirstLevelMenuCategory.Main.HOME())
                }else if (hasContent && force){
                    homeMenuViewModel.selectCategory(HomeFirstLevelMenuCategory.Main.HOME())
                }
            }
        }
    }

    private fun observeSelectedCategory() {
        homeMenuViewModel.selectedCategoryFlow.collectIn(this){
            // Emissions while hidden are dropped, so loadCategory never scrolls a hidden pager.
            if (!isVisible) return@collectIn
            val categories = homeMenuViewModel.categoriesFlow.value
            if (!categories.isNullOrEmpty()){
                // HOME and MORE are loaded directly; any other category missing from the current
                // list falls back to HOME(true).
                when{
                    it is HomeFirstLevelMenuCategory.Main.HOME ||
                            it is HomeFirstLevelMenuCategory.Other.MORE->{
                        loadCategory(it!!)
                    }
                    else->{
                        val find = categories.find { category -> category.toCategory() == it }
                        if (find == null){
                            loadCategory(HomeFirstLevelMenuCategory.Main.HOME(true))
                        }else{
                            loadCategory(it)
                        }
                    }
                }
                // After each handled selection, a pending navigation value brings up the mission
                // popup.
                homeViewModel.pendingNavigation.value ?.let {
                    PopupManager.showMissionPopup(requireActivity())
                }
            }
        }
    }
    private fun observeFirmStatus(){
        homeMenuViewModel.firmFlow.collectIn(viewLifecycleOwner){
            // A null firm counts as CLOSE.
            val status = it?.run {
                GameStatusChecker.getFirmStatus(this)
            } ?: SwitchStatus.CLOSE
            val data = getFavoriteGames()
            refreshCategories(!data.isNullOrEmpty(), false)
            // Runs again with hasContent as refreshCategories may just have set it.
            menuAdapter.refreshVisibleCount(hasContent)
            val firmIndex = menuAdapter.findFirmIndex(it?.firmType, it?.firmCode)
            val pageFirmIndex = pageAdapter.findFirmIndex(it?.firmType, it?.firmCode)
            // A closed firm that still has a page loses it and one tab; if that page sat at
            // homeIndex, HOME is selected. Example: getCurrentCount() of 5 gives setTabCount(4).
            if (status == SwitchStatus.CLOSE && pageFirmIndex!=-1){
                pageAdapter.removeCategory(pageFirmIndex)
                setTabCount(getCurrentCount()-1)
                if (pageFirmIndex == homeIndex){
                    homeMenuViewModel.selectCategory(HomeFirstLevelMenuCategory.Main.HOME())
                }
            }else if (status != SwitchStatus.CLOSE && pageFirmIndex==-1){
                // An open firm with no page gets one inserted at the menu's firm index; if no open
                // category is found there, the emission is dropped.
                val category =
                    menuAdapter.findOpenCategoryFrom(firmIndex)?.toCategory() ?: return@collectIn
                pageAdapter.insertCategory(
                    firmIndex,
                    category
                )
                setTabCount(getCurrentCount()+1)
            }
        }
    }
}
