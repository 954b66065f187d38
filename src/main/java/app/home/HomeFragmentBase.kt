/*
 * Base class for home-screen fragments that show recommend items above a menu of game categories.
 * showRecommendList stores and submits the items. It then polls every 50 ms until the home menu
 * view model has categories, decides from the selected category whether the recommend area shows,
 * and calls the subclass's visibility and refresh hooks on the main thread. Both view models are
 * fetched through getter classes with the hosting activity as owner, so fragments of the same
 * activity get the same instances. Subclasses supply the layout and the banner, animation and
 * marquee hooks.
 */
package app.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.lottery.AppViewModelFactory
import app.lottery.GameListViewModel
import app.lottery.HomeMenuViewModelV2
import app.lottery.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import base.BaseBindingFragment
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory

abstract class HomeFragmentBase<VB : ViewBinding> : BaseBindingFragment<VB>() {

    /** The home menu's view model, shared with the activity's other fragments. */
    protected val homeMenuViewModel3: HomeMenuViewModelV2 by lazy {
        // The lazy getter needs the fragment to be attached on first access, because the getter
        // calls requireActivity.
        ActivityViewModelWithFactoryGetter(this, AppViewModelFactory.getInstance()).invoke(this)
    }

    /** The activity's screen state (MainViewModel), shared with the activity's other fragments. */
    protected val viewModel: MainViewModel by lazy {
        ActivityViewModelGetter(this).invoke(this)
    }

    /** The recommend items last shown (see [showRecommendList]). */
    protected var bannerList: List<ConfigOutput.ImageData> = emptyList()

    /**
     * Shows [list] as the recommend items, then, once the menu categories are loaded, the recommend
     * area and its scroll buttons as the selected category calls for.
     */
    suspend fun showRecommendList(list: List<ConfigOutput.ImageData>) {
        // Stored before loadHomeMenu runs, because that method reads its size to decide the scroll
        // buttons.
        bannerList = list
        submitRecommendList(list)
        // An empty list skips this hook but still goes on to apply visibility from the menu state.
        if (list.isNotEmpty()) {
            withContext(Dispatchers.Main) { onRecommendNotEmpty() }
        }
        // Suspends until categories arrive and keeps polling until the coroutine is cancelled.
        loadHomeMenu()
    }

    /** Lays the recommend items out (the list replaces the previous one). */
    abstract suspend fun submitRecommendList(mainRecommendList: List<ConfigOutput.ImageData>)

    /** Called on the main thread when a non-empty recommend list was submitted. */
    abstract fun onRecommendNotEmpty()

    abstract fun setRecommendVisible(isVisible: Boolean)

    abstract fun setScrollButtonVisibility(isVisible: Boolean, isScrollButtonVisible: Boolean)

    abstract fun onRecommendRefresh()

    abstract fun resumeBanner()

    abstract fun pauseBanner()

    abstract fun resumeAnimations()

    abstract fun pauseAnimations()

    abstract fun showMarquee()

    abstract fun hideMarquee()


    private suspend fun loadHomeMenu() {
        // 等待分类数据加载完成
        while (true) {
            // A null list and an empty list both count as not loaded yet.
            if (homeMenuViewModel3.gameCategories.value.isNullOrEmpty()) {
                delay(50)
            } else {
                val list = homeMenuViewModel3.gameCategories?.value
                val selected = homeMenuViewModel3.selectedCategory
                // HOT and HOME always show the recommend area. MORE hides it. Any other selection
                // shows it only when no loaded category maps, through toCategory, to the
                // selection.
                val isRecommendVisible = when {
                    selected is HomeFirstLevelMenuCategory.GameMenu.HOT -> true
                    selected is HomeFirstLevelMenuCategory.Main.HOME -> true
                    else -> list?.find {
                        val category = it.toCategory()
                        category == selected
                    } == null && selected !is HomeFirstLevelMenuCategory.Other.MORE
                }
                withContext(Dispatchers.Main) {
                    // The first flag needs a visible area and more than 2 items; the second flag
                    // only needs more than 4 items. For example, 3 items give (true, false) and 5
                    // items give (true, true).
                    setScrollButtonVisibility(
                        isRecommendVisible && bannerList.isNotEmpty() && bannerList.size > 2, bannerList.size > 4
                    )
                    setRecommendVisible(isRecommendVisible)
                    onRecommendRefresh()
                }
                // One pass applies the state and ends the loop.
                return
            }
        }
    }


    /**
     * Each getter ignores its invoke argument and uses the activity of the fragment passed to its
     * constructor.
     */
    class ActivityViewModelGetter(private val fragment: Fragment) :
        Function1<Fragment, ViewModel> {
        override fun invoke(it: Fragment) = ViewModelProvider(fragment.requireActivity())[MainViewModel::class.java]
    }

    /**
     * Returns the activity-scoped GameListViewModel and creates it through factory when none
     * exists yet.
     */
    class ActivityViewModelWithOwnerGetter(
        private val fragment: Fragment,
        private val factory: ViewModelProvider.Factory
    ) : Function1<Fragment, ViewModel> {
        override fun invoke(it: Fragment) = ViewModelProvider(
            fragment.requireActivity(),
            factory
        )[GameListViewModel::class.java]
    }



    class ActivityViewModelWithFactoryGetter(
        private val fragment: Fragment,
        private val factory: ViewModelProvider.Factory
    ) : Function1<Fragment, ViewModel> {
        override fun invoke(it: Fragment) = ViewModelProvider(
            fragment.requireActivity(),
            factory
        )[HomeMenuViewModelV2::class.java]
    }

}
