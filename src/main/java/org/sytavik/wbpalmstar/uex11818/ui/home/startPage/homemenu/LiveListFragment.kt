/*
 * Shows the home start page's live-category carousel: a horizontal, snapping list with left and
 * right arrow buttons and a view-all button. Item lists from the shared menu view model pass
 * through submitItems, which drops closed firms, hides the content and controls when nothing is
 * left, rebuilds the layout manager and then resets the scroll position. The current position
 * lives in toPosition, which the snap listener, the arrow buttons and resetPosition all write.
 * setupBinding wires the views first, then the listeners, then the flow observers, and applySkin
 * tints the accent icon.
 */
package org.sytavik.wbpalmstar.uex11818.ui.home.startPage.homemenu

import app.home.adapter.HomeTabPageAdapter
import android.graphics.PorterDuff
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.Log
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseSkinFragment
import viewbinding.ViewBindingMode
import app.viewbinding.createViewBinding
import databinding.ViewHomeMenuLiveBinding
import decoration.DividerItemDecoration
import delegate.ViewBindingProperty
import delegate.getValue
import extensions.collectLaunchIn
import app.coroutines.getColorOrNull
import app.coroutines.setImageDrawableByName
import app.coroutines.setTextColorByName
import app.livegame.bet.HomeMenuViewModel
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.SwitchStatus
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.recyclerview.SnapOnScrollListener
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeTabPageData
import scrolling.scrollTo
import snap.OnSnapPositionListener
import snap.SnapHelperAttacher
import game.status.GameStatusChecker
import app.registry.ThemeManager
import app.util.DensityHelper
import app.lottery.AppViewModelFactory
import app.lottery.HomeMenuViewModelV2
import app.lottery.HomeViewModel

class LiveListFragment : BaseSkinFragment<ViewHomeMenuLiveBinding>() {
    /**
     * All three view models come from a ViewModelProvider on requireActivity(), so they are shared
     * with other screens of the same activity.
     */
    private val homeViewModel: HomeViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingProperty { _: Fragment -> ViewModelProvider(requireActivity(), factory).get(HomeViewModel::class.java) }
    }
    private val homeMenuViewModel: HomeMenuViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingProperty { _: Fragment -> ViewModelProvider(requireActivity(), factory).get(HomeMenuViewModel::class.java) }
    }
    private val homeMenuViewModelV2: HomeMenuViewModelV2 by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingProperty { _: Fragment -> ViewModelProvider(requireActivity(), factory).get(HomeMenuViewModelV2::class.java) }
    }

    override val binding: ViewHomeMenuLiveBinding by ViewBindingProperty { _: Fragment ->
        createViewBinding(this, ViewHomeMenuLiveBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    /**
     * Holds the filtered list handed to the adapter. The layout manager built in
     * setupLayoutManager reads its size whenever it is asked whether horizontal scrolling is
     * allowed.
     */
    private val items = mutableListOf<HomeTabPageData>()
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val adapter = HomeTabPageAdapter()
    private val snapHelper= SnapHelperAttacher()

    /**
     * Adapter position the carousel is at. It starts at INIT_POSITION and is rewritten after
     * snaps, arrow scrolls and resets.
     */
    private var toPosition: Int = INIT_POSITION

    /**
     * Views and the adapter are attached before the observers start, so the first submitItems
     * finds the RecyclerView ready.
     */
    override fun ViewHomeMenuLiveBinding.setupBinding() {
        setupLiveViews(this)
        bindListeners(this)
        observeData(this)
        observeItemsAndRefresh()
    }


    private fun observeItemsAndRefresh(){
        homeViewModel.itemsFlow().collectLaunchIn(viewLifecycleOwner){
            // Null or empty emissions are ignored; any other list only redraws the existing
            // adapter.
            if(!it.isNullOrEmpty()){
                binding.rvAlignLeft.adapter?.notifyDataSetChanged()
            }
        }
    }


    fun setupLiveViews(binding: ViewHomeMenuLiveBinding) = with(binding) {
        // Drawable and color names are built from the lowercased theme; theme "Dark" gives
        // "ic_nav_home_live_dark". Both arrows load the same drawable.
        ivIcon.setImageDrawableByName("ic_nav_home_live_${ThemeManager.currentConfig().theme.lowercase()}")
        btnArrowLeft.setImageDrawableByName("ic_btnlarrow_${ThemeManager.currentConfig().theme.lowercase()}")
        btnArrowRight.setImageDrawableByName("ic_btnlarrow_${ThemeManager.currentConfig().theme.lowercase()}")
        tvTitle.setTextColorByName("vn_home_start_page_game_name_${ThemeManager.currentConfig().theme.lowercase()}")
        rvAlignLeft.adapter = this@LiveListFragment.adapter
        rvAlignLeft.layoutManager = layoutManager
        snapHelper.attach(rvAlignLeft)
        // The listener reports the snapped position only once scrolling is idle, so toPosition
        // follows manual swipes.
        rvAlignLeft.addOnScrollListener(
            SnapOnScrollListener(
                snapHelper,
                SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
                object : OnSnapPositionListener {
                    override fun onPositionChanged(position: Int) {
                        toPosition = position
                    }
                }
            )
        )
        if (rvAlignLeft.itemDecorationCount != 0) {
            for (i in 0 until rvAlignLeft.itemDecorationCount) {
                rvAlignLeft.removeItemDecorationAt(i)
            }
        }
        rvAlignLeft.addItemDecoration(DividerItemDecoration(rvAlignLeft.context, 0).apply {
            // The divider is a rectangle shape with a 10 dp right inset, which spaces the cards
            // apart.
            setDrawable(InsetDrawable(ShapeDrawable(RectShape()), 0, 0, DensityHelper.dpToPx(10), 0))
        })
    }

    fun bindListeners(binding: ViewHomeMenuLiveBinding) = with(binding) {
        this@LiveListFragment.binding.btnViewAll.setOnClickListener {
            // Only the category is changed in the shared view model; this fragment does no
            // navigation itself.
            homeMenuViewModel.selectCategory(HomeFirstLevelMenuCategory.GameMenu.LIVE)
        }
        btnArrowLeft.setOnClickListener { scrollPrevious(binding) }
        btnArrowRight.setOnClickListener { scrollNext(binding) }
    }

    fun observeData(binding: ViewHomeMenuLiveBinding) {
        homeMenuViewModel.itemsFlow().collectLaunchIn(viewLifecycleOwner) {
            submitItems(binding, it ?: emptyList())
        }
        homeMenuViewModel.resetEvent().collectLaunchIn(viewLifecycleOwner) {
            resetPosition()
        }
        homeMenuViewModelV2.gameFirmFlow().collectLaunchIn(viewLifecycleOwner) {
            // Both codes are lowercased, so "Live" and "LIVE" both match. The current item value
            // is then submitted again, which re-runs the firm-status filter.
            if (it?.gameCateCode?.lowercase() == HomeFirstLevelMenuCategory.GameMenu.LIVE.name.lowercase())
                submitItems(binding, homeMenuViewModel.itemsFlow().value ?: emptyList())
        }
    }

    fun scrollNext(binding: ViewHomeMenuLiveBinding) {
        val nextPosition = toPosition + 1
        // Allowed targets run from 0 to itemCount - 2. With itemCount 5 and toPosition 3, the next
        // position is 4, which is out of range, so nothing scrolls. On success toPosition is
        // bumped first, and the callback then replaces it with the position that was reached.
        if (nextPosition in 0..<adapter.itemCount - 1) {
            binding.rvAlignLeft.scrollTo(++toPosition) {
                toPosition = it.toInt()
            }
        }
    }

    fun scrollPrevious(binding: ViewHomeMenuLiveBinding) {
        val previousPosition = toPosition - 1
        // Uses the same range as scrollNext, so from toPosition 0 the previous position -1 is
        // rejected.
        if (previousPosition in 0..<adapter.itemCount - 1) {
            binding.rvAlignLeft.scrollTo(--toPosition) {
                toPosition = it.toInt()
            }
        }
    }

    private fun resetPosition() {
        // Rounds INIT_POSITION (1073741823) down to a multiple of items.size. With 4 items the
        // remainder is 3, giving 1073741820; with 2 items it gives 1073741822. An empty list keeps
        // INIT_POSITION. The scroll only runs if the layout manager is a LinearLayoutManager.
        toPosition = if (items.size > 0) INIT_POSITION.minus(INIT_POSITION.mod(items.size)) else INIT_POSITION
        Log.d("LiveListFragment", "resetPosition: mToPosition: $toPosition")
        ((binding.rvAlignLeft.layoutManager) as? LinearLayoutManager)?.scrollToPositionWithOffset(
            toPosition,
            0
        )
    }

    private fun setupLayoutManager() {
        // A fresh layout manager is made on every submit. It blocks horizontal scrolling when
        // there are fewer than two items.
        binding.rvAlignLeft.layoutManager = object : LinearLayoutManager(binding.rvAlignLeft.context, HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return items.size > 1
            }
        }
        adapter.setData(items)
    }

    fun submitItems(binding: ViewHomeMenuLiveBinding, data: List<HomeTabPageData>) {
        // Entries whose firm status is CLOSE are removed before anything else happens.
        val filtered = data.filterNot { GameStatusChecker.getFirmStatus(it.gameFirm) == SwitchStatus.CLOSE }
        val isEmpty = filtered.isEmpty()
        binding.layoutContent.isVisible = !isEmpty
        binding.layoutControls.isVisible = !isEmpty
        // When everything is filtered out, only the views are hidden; the earlier items, layout
        // manager and position stay as they were.
        if (isEmpty) return
        items.clear()
        items.addAll(filtered)
        // The new layout manager and data must be in place before resetPosition, because
        // resetPosition scrolls the layout manager that is currently attached.
        setupLayoutManager()
        resetPosition()
    }

    companion object {
        // Middle of the Int range, so the list can be scrolled in both directions.
        private const val INIT_POSITION = Int.MAX_VALUE / 2
    }


    override fun applySkin(skinStyle: String) {
        super.applySkin(skinStyle)
        // The color resource name is "skinPrimary" followed by the style. If the resource is
        // missing or the context is null, 0 is used, and under SRC_IN that renders the icon fully
        // transparent.
        binding.ivAccent.setColorFilter(
            context?.getColorOrNull("skinPrimary$skinStyle") ?: 0,
            PorterDuff.Mode.SRC_IN
        )
    }
}
