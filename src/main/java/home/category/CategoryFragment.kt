/*
 * Shows one home-menu game category as a grid of games. The category comes from the fragment
 * arguments and selects one of five game flows on HomeMenuViewModel. Each list is stripped of
 * games whose firm status is CLOSE before it reaches CategoryAdapter. The three view models are
 * shared with the activity, so other screens can trigger a scroll to top, a rebind when the game
 * list loads, or a refilter when a game firm for this category is emitted by HomeMenuViewModelV2.
 */
package home.category

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.coroutines.collectWithLifecycle
import app.registry.AppClassRegistry
import app.registry.ThemeManager
import decoration.GridSpacingDecoration
import app.util.delegate.activityViewModels
import app.util.display.dp
import base.BaseBindingFragment
import viewbinding.ViewBindingMode
import delegate.viewBinding
import game.status.GameStatusChecker
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.SwitchStatus
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import app.lottery.HomeMenuViewModelV2
import app.lottery.HomeViewModel
import org.sytavik.wbpalmstar.uex11818.databinding.ContentHomeCateVpNoTabBinding
import app.livegame.bet.HomeMenuViewModel

class CategoryFragment : BaseBindingFragment<ContentHomeCateVpNoTabBinding>() {

    /**
     * 首页MenuViewModel
     */
    private val homeMenuViewModel: HomeMenuViewModel by activityViewModels()

    /**
     * 首页ViewModel
     */
    private val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * 首页menuViewModel V2
     */
    private val homeMenuViewModelV2: HomeMenuViewModelV2 by activityViewModels()

    /**
     * Null when the argument is missing or of another type; the list then has one column, an
     * adapter key of "", and no game flow is collected.
     */
    private val category: HomeFirstLevelMenuCategory? by lazy {
        arguments?.getSerializable("home_category") as? HomeFirstLevelMenuCategory
    }

    override val binding: ContentHomeCateVpNoTabBinding by viewBinding(ViewBindingMode.INFLATE)

    /**
     * 列数：体育与棋牌在非该模式下为两列，其余为一列
     */
    fun getSpanCount(): Int = if (AppClassRegistry.getAuxFlagA0()) {
        1
    } else {
        when (category) {
            HomeFirstLevelMenuCategory.GameMenu.SP, HomeFirstLevelMenuCategory.GameMenu.QP -> 2
            else -> 1
        }
    }

    /**
     *初始化View
     */
    override fun ContentHomeCateVpNoTabBinding.bindViews() {
        // 总容器
        if (AppClassRegistry.getAuxFlagA0()) {
            // GradientDrawable takes x/y radius pairs clockwise from top-left, so the first four
            // values round only the two top corners by 8dp.
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadii = floatArrayOf(
                    8.dp(), 8.dp(), 8.dp(), 8.dp(),
                    0f, 0f, 0f, 0f
                )
                setColor(Color.WHITE)
            }
            root.background = drawable
        } else {
            root.setBackgroundColor(ContextCompat.getColor(requireContext(), ThemeManager.AppContextHolder.current().bgColorRes))
        }

        // 游戏种类列表
        recyclerView.apply {

            setHasFixedSize(true)
            (itemAnimator as SimpleItemAnimator).run { supportsChangeAnimations = false }

            // Spans are fixed when the view is bound; the flag or category changing later does not
            // relayout.
            layoutManager = GridLayoutManager(context, getSpanCount(), GridLayoutManager.VERTICAL, false)

            // The adapter is keyed by the lowercased category name, e.g. SP gives "sp";
            // selectedIndex is preset to 1.
            adapter = CategoryAdapter(category?.name?.lowercase() ?: "").apply {
                selectedIndex = 1
            }

            val divider: Int = 8.dp()
            val ph: Int = 12.dp()
            val pv: Int = 15.dp()

            // Extra top margin and bottom space exist only when the flag is on; pv is passed as
            // two separate arguments.
            val topMargin: Int = if (AppClassRegistry.getAuxFlagA0()) 12.dp() else 0
            val bottomPadding: Int = if (AppClassRegistry.getAuxFlagA0()) 75.dp() else 0
            addItemDecoration(GridSpacingDecoration(divider, ph, pv, pv, topMargin, bottomPadding))
        }


        // 获取所有游戏列表
        homeMenuViewModel.run {

            // Categories outside these five yield null, and the safe call skips collection
            // entirely; this collector is tied to the fragment lifecycle, not viewLifecycleOwner.
            when (category) {
                HomeFirstLevelMenuCategory.GameMenu.SP -> getSpGames()
                HomeFirstLevelMenuCategory.GameMenu.QP -> getQpGames()
                HomeFirstLevelMenuCategory.GameMenu.DJ -> getDjGames()
                HomeFirstLevelMenuCategory.GameMenu.BY -> getByGames()
                HomeFirstLevelMenuCategory.GameMenu.ESPORT -> getEsportGames()
                else -> null
            }?.collectWithLifecycle(this@CategoryFragment) { items ->
                // 过滤游戏列表，排除游戏暂停状态
                val filteredItems = items?.filter {
                    // A null list becomes empty, so the adapter is cleared rather than left with
                    // stale items.
                    GameStatusChecker.getFirmStatus(it.gameFirm) != SwitchStatus.CLOSE
                } ?: emptyList()
                // 渲染游戏列表
                recyclerView.apply {
                    (adapter as? CategoryAdapter)?.updateItems(filteredItems, true)
                }
            }
        }

        /**
         * 总是滚动到当前类别顶部
         */
        scrollToTop()

        /**
         * 游戏列表有数据时刷新列表
         */
        observeGameList()

        // 收集游戏厂商，刷新当前类别的列表
        homeMenuViewModelV2.getGameFirm().collectWithLifecycle(viewLifecycleOwner) { gameFirm ->
            if (gameFirm?.gameCateCode?.lowercase() != category?.name?.lowercase()) {
                return@collectWithLifecycle
            }
            val adapter = recyclerView.adapter as? CategoryAdapter ?: return@collectWithLifecycle
            // Reads the flow's current value once instead of collecting, so the adapter is
            // refiltered with the latest firm statuses without waiting for a new emission.
            val items = homeMenuViewModel.run {

                when (category) {
                    HomeFirstLevelMenuCategory.GameMenu.SP -> getSpGames()
                    HomeFirstLevelMenuCategory.GameMenu.QP -> getQpGames()
                    HomeFirstLevelMenuCategory.GameMenu.DJ -> getDjGames()
                    HomeFirstLevelMenuCategory.GameMenu.BY -> getByGames()
                    HomeFirstLevelMenuCategory.GameMenu.ESPORT -> getEsportGames()
                    else -> null
                }
            }?.value
            adapter.updateItems(items?.filter { item ->
                // 过滤游戏列表，排除游戏暂停状态
                GameStatusChecker.getFirmStatus(item.gameFirm) != SwitchStatus.CLOSE
            } ?: emptyList(), true)
        }
    }

    private fun observeGameList() {
        // Only rebinds existing items; a null or empty game list leaves the adapter untouched.
        homeViewModel.getGameList().collectWithLifecycle(this) { gameList ->
            if (!gameList.isNullOrEmpty()) {
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun scrollToTop() {
        // The emitted value is ignored; every emission jumps to the first item.
        homeMenuViewModel.getScrollToTop().collectWithLifecycle(this) {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    companion object
}
