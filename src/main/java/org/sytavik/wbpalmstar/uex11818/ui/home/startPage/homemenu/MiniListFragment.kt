/*
 * Shows a horizontal strip of mini games on the home start page, driven by a view model shared
 * through the hosting activity. Each navGameInfoData emission drops games whose mini switch is
 * closed. An empty result hides the section; otherwise the games are copied into miniGames, the
 * recycler gets a fresh layout manager and adapter data, and it scrolls to a multiple of the list
 * size near Int.MAX_VALUE / 2. Snap callbacks keep position in step with the item the user stops
 * on, and a tap stores the game code before opening the lottery game page.
 */
package org.sytavik.wbpalmstar.uex11818.ui.home.startPage.homemenu

import app.home.adapter.MiniGameListAdapter
import android.graphics.PorterDuff
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseSkinFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import decoration.DividerItemDecoration
import delegate.ViewBindingProperty
import app.lottery.AppContainer
import app.coroutines.collectIn
import app.coroutines.getColorOrNull
import ext.setDrawableByName
import app.coroutines.setTextColorByName
import callback.CancelListener
import mapper.getStatus
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.SwitchStatus
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.currentActivity
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.recyclerview.SnapOnScrollListener
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeTabPageData
import org.sytavik.wbpalmstar.uex11818.databinding.ViewHomeMenuMiniBinding
import app.livegame.bet.HomeMenuViewModel
import snap.OnSnapPositionChangeListener
import snap.SnapHelperAttacher
import app.registry.ThemeManager
import app.util.DensityHelper
import util.navigateTo

class MiniListFragment : BaseSkinFragment<ViewHomeMenuMiniBinding>() {

    /**
     * Scoped to requireActivity(), so other fragments of the same activity that ask for
     * HomeMenuViewModel with this factory get this same instance.
     */
    private val homeMenuViewModel: HomeMenuViewModel by ViewBindingProperty(
        AppContainer.viewModelFactory().let { factory ->
            { _: Fragment ->
                ViewModelProvider(requireActivity(), factory)[HomeMenuViewModel::class.java]
            }
        }
    )
    override val binding: ViewHomeMenuMiniBinding by ViewBindingProperty { _: Fragment ->
        BindingFactory.create(this, ViewHomeMenuMiniBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    private var miniGames = mutableListOf<HomeTabPageData>()
    /**
     * Serves only until the first non-empty data arrives, because setupRecycler then installs a
     * replacement layout manager on the recycler.
     */
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val adapter = MiniGameListAdapter()
    private val snapHelper = SnapHelperAttacher()

    // Starts in the middle of a large range so the list can be scrolled in both directions.
    private var position: Int = Int.MAX_VALUE / 2


    override fun applySkin(skinStyle: String) {
        super.applySkin(skinStyle)
        // A missing skin color falls back to 0, which is fully transparent, so SRC_IN then blanks
        // the background image.
        binding.ivBackground.setColorFilter(
            context?.getColorOrNull("skinPrimary$skinStyle") ?: 0,
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Views and the adapter are bound before the collectors start, so the first emission already
     * finds the recycler set up.
     */
    override fun ViewHomeMenuMiniBinding.initView() {
        bindMiniViews()
        setupClickListeners()
        observeData()
    }

    fun ViewHomeMenuMiniBinding.bindMiniViews() {
        // Resource names are built from the lowercased current theme name; both arrow buttons use
        // the same drawable.
        ivIcon.setDrawableByName("ic_nav_home_mini_${ThemeManager.current().theme.lowercase()}")
        btnArrowLeft.setDrawableByName("ic_btnlarrow_${ThemeManager.current().theme.lowercase()}")
        btnArrowRight.setDrawableByName("ic_btnlarrow_${ThemeManager.current().theme.lowercase()}")
        tvTitle.setTextColorByName("vn_home_start_page_game_name_${ThemeManager.current().theme.lowercase()}")

        rvMiniGames.apply {
            adapter = this@MiniListFragment.adapter
            layoutManager = this@MiniListFragment.layoutManager
            snapHelper.attachToRecyclerView(this)
            SnapOnScrollListener(
                snapHelper,
                SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
                object : OnSnapPositionChangeListener {
                    // With NOTIFY_ON_SCROLL_STATE_IDLE, this runs only once scrolling settles, not
                    // on every frame.
                    override fun onSnapPositionChange(position: Int) {
                        this@MiniListFragment.position = position
                    }
                }
            ).run {
                addOnScrollListener(this)
            }
            if (itemDecorationCount != 0) {
                repeat(itemDecorationCount) {
                    removeItemDecorationAt(it)
                }
            }
            // The divider is an empty rectangle with a 10 dp inset on its right side.
            addItemDecoration(
                DividerItemDecoration(context, 0).apply {
                    this.setDrawable(
                        InsetDrawable(
                            ShapeDrawable(RectShape()),
                            0,
                            0,
                            DensityHelper.dp2px(10),
                            0
                        )
                    )
                }
            )
        }
    }

    /**
     * Example: Int.MAX_VALUE / 2 is 1073741823; with 5 games the remainder is 3, giving
     * 1073741820, a multiple of 5. An empty list skips the modulo to avoid division by zero.
     * Offset 0 aligns the item to the start, and the scroll is skipped if the layout manager is
     * not a LinearLayoutManager.
     */
    fun scrollToMiddle() {
        position = if (miniGames.size > 0) {
            Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2 % miniGames.size)
        } else {
            Int.MAX_VALUE / 2
        }
        (binding.rvMiniGames.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
    }

    private fun setupClickListeners() {
        binding.tvMore.setOnClickListener {
            homeMenuViewModel.switchCategory(HomeFirstLevelMenuCategory.GameMenu.MINI)
        }
    }

    /**
     * A null list counts as empty. On empty, miniGames is left as it was, so the adapter keeps its
     * old items behind the hidden views.
     */
    fun ViewHomeMenuMiniBinding.observeData() {
        homeMenuViewModel.navGameInfoData.collectIn(viewLifecycleOwner) { data ->
            val games = data?.filter {
                it.miniGame.getStatus() != SwitchStatus.CLOSE
            } ?: emptyList()
            if (games.isEmpty()) {
                layoutList.visibility = View.GONE
                container.visibility = View.GONE
            } else {
                layoutList.visibility = View.VISIBLE
                container.visibility = View.VISIBLE
                miniGames.clear()
                miniGames.addAll(games)
                setupRecycler()
                scrollToMiddle()
            }
        }
        // Each successful category switch resets the strip to its starting position.
        homeMenuViewModel.switchSuccessEvent.collectIn(viewLifecycleOwner) {
            scrollToMiddle()
        }
    }


    private fun setupRecycler() {
        binding.rvMiniGames.apply {
            // A new manager is made on every non-empty emission. canScrollHorizontally reads
            // miniGames at call time, so a single game cannot be scrolled.
            layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean = miniGames.size > 1
            }
        }
        adapter.apply {
            listener = GameClickListener()
            setData(miniGames)
        }
    }

    /**
     * Nested rather than inner, so it holds no fragment reference and reaches the screen through
     * currentActivity().
     */
    class GameClickListener : CancelListener<HomeTabPageData> {
        override fun onAction(data: HomeTabPageData) {
            // The game code is saved before navigation starts; if no activity is current, only the
            // code is saved.
            GameConfigManager.setLastGameCode(data?.miniGame?.code)
            currentActivity()?.navigateTo(NavPage.Main.LotteryGame())
        }
    }
}
