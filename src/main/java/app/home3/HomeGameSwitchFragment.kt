/*
 * Shows a horizontal strip of home menu categories and keeps it in step with an activity-scoped
 * HomeMenuViewModel. In day or night style, bindView configures the RecyclerView and then collects
 * the category, scroll, reset, selection, item-refresh and reward red-dot flows on the view
 * lifecycle. Category emissions rebind the adapter with callbacks that write clicks and selection
 * back to the view model. The other flows only scroll the list, clear the selection or mark rows
 * changed.
 */
package app.home3

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.collectIn
import coroutines.defaultContext
import databinding.ViewHomeGameSwitchBinding
import delegate.ViewBindingProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.lottery.AppViewModelFactory
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.common.view.custom.CenterScrollLinearLayoutManager
import register.GameAdapter
import app.registry.AppClassRegistry
import app.registry.ThemeManager
import app.res.ColorResources
import base.BaseBindingFragment
import viewbinding.ViewBindingMode
import app.livegame.bet.HomeMenuViewModel
import widget.RecyclerHelper

class HomeGameSwitchFragment : BaseBindingFragment<ViewHomeGameSwitchBinding>() {

    /**
     * Built by reflection from the registry class's no-argument constructor, once per fragment
     * instance, so the same adapter is reused when the view is recreated.
     */
    val adapter: GameAdapter by lazy {
        AppClassRegistry.homeGameSwitchGridAdapterClass.getConstructor().newInstance() as GameAdapter
    }
    /**
     * The factory resolves the view model against the host activity, so the selection is shared
     * with anything else using that activity's HomeMenuViewModel.
     */
    private val homeMenuViewModel: HomeMenuViewModel by ViewBindingProperty(
        HomeMenuViewModelFactory(this, AppViewModelFactory.getInstance())
    )
    override val binding: ViewHomeGameSwitchBinding by ViewBindingProperty(
        HomeGameSwitchBindingFactory(this, null, false, ViewBindingMode.INFLATE)
    )

    override fun ViewHomeGameSwitchBinding.bindView() {
        // Only DAY and NIGHT do any setup; any other style leaves the list unconfigured and no
        // flows collected.
        when (ThemeManager.currentStyle()) {
            AppearanceStyle.DAY, AppearanceStyle.NIGHT -> {
                // This is an exact string comparison, so a differently cased white such as
                // "#ffffff" still triggers the recolor.
                if (AppClassRegistry.customStyleManager.backgroundColor() != "#FFFFFF") {
                    root.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorResources.bg_second))
                }
                setupGameRecyclerView()
                homeMenuViewModel.categoriesFlow().collectIn(viewLifecycleOwner) { categories ->
                    val items = categories?.toList().orEmpty()
                    items.find { it.type == HomeFirstLevelMenuCategory.Other.PROMOTION }?.apply {
                        // The promotion dot is seeded from the current flag, because each emission
                        // brings fresh category objects that observeRewardRedPoint has not yet
                        // marked.
                        redDot = UserMessageService.showRewardRedPointFlow.value
                    }
                    adapter.bind(
                        binding.root.context, items,
                        { position, category ->
                            recyclerView.smoothScrollToPosition(position)
                            category.runAnimation = true
                            homeMenuViewModel.updateCategory(category)
                        },
                        { category ->
                            if (category != null) homeMenuViewModel.setSelectedCategory(category)
                            homeMenuViewModel.selectedCategory()
                        }
                    )
                }
                homeMenuViewModel.scrollCategoryFlow().collectIn(viewLifecycleOwner) {
                    // Nothing to scroll to when no category is selected.
                    val category = homeMenuViewModel.selectedCategory() ?: return@collectIn
                    val index = adapter.indexOf(category)
                    binding.recyclerView.smoothScrollToPosition(index)
                }
                observeCategoryReset()
                observeSelection()
                observeItemRefresh()
                observeRewardRedPoint()
            }
        }
    }

    fun ViewHomeGameSwitchBinding.setupGameRecyclerView() {
        recyclerView.apply {
            // With no item animator, the repeated notifyItemChanged calls redraw rows directly
            // instead of cross-fading them.
            itemAnimator = null
            layoutManager = CenterScrollLinearLayoutManager(context, RecyclerView.HORIZONTAL, false, 150f)
            adapter = this@HomeGameSwitchFragment.adapter
            // The guard keeps a single decoration if this setup runs again on the same
            // RecyclerView; a second one would double every offset.
            if (itemDecorationCount == 0) addItemDecoration(HomeGameSwitchItemDecoration())
            RecyclerHelper.configure(this, 1)
        }
    }

    fun observeCategoryReset() {
        // A reset clears the selection, redraws every row and jumps to the first item without
        // animation.
        homeMenuViewModel.resetCategoryFlow().collectIn(viewLifecycleOwner) {
            homeMenuViewModel.setSelectedCategory(null)
            adapter.notifyDataSetChanged()
            binding.recyclerView.scrollToPosition(0)
        }
    }

    fun observeItemRefresh() {
        homeMenuViewModel.itemRefreshFlow().collectIn(viewLifecycleOwner) {
            // Each visible row rebinds through its own change notification, for example positions
            // 0 to 4 when the adapter holds five items.
            for (position in 0 until adapter.itemCount) {
                adapter.notifyItemChanged(position)
            }
        }
    }

    fun observeSelection() {
        homeMenuViewModel.selectionFlow().collectIn(viewLifecycleOwner) {
            // Rows are redrawn only while some category is selected.
            if (homeMenuViewModel.selectedCategory() != null) {
                for (position in 0 until adapter.itemCount) {
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }

    private fun observeRewardRedPoint() {
        UserMessageService.showRewardRedPointFlow.collectIn(viewLifecycleOwner) { allowShow ->
            lifecycleScope.launch(Dispatchers.Main + defaultContext()) {
                val promotion = adapter.items().find { it.type == HomeFirstLevelMenuCategory.Other.PROMOTION }

                if (promotion != null) {
                    promotion.redDot = allowShow
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
