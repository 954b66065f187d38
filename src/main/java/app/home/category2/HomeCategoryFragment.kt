/*
 * Shows one home-menu category as a grid list inside the home screen. The category comes from the
 * fragment arguments, and createAdapter picks the adapter type on a background coroutine.
 * loadGames or submitCpAdapter then fill that adapter from activity-scoped view models and
 * managers, dropping closed games and firms. Favourite, firm, visibility and scroll-to-top flows
 * refresh or redraw whatever adapter is currently set, so every path first checks the adapter's
 * runtime type. Data work runs on Dispatchers.Default, and adapter updates are posted back to the
 * main thread. The shared itemCount field, written by the loaders, drives the span lookup that
 * decides which cells take a full row.
 */
package app.home.category2

import android.content.Intent
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.gamecate.GameCateAdapter
import app.registry.AppClassRegistry
import app.registry.AppContextHolder
import base.BaseBindingFragment
import viewbinding.ViewBindingMode
import delegate.viewBinding
import carousel.CarouselHeader
import common.CarouselSize
import app.util.PopupManager
import app.util.ScreenUtil
import decoration.GridSpacingDecoration
import dimens.dpi
import app.coroutines.collectIn
import app.coroutines.coroutineErrorHandler
import app.coroutines.getContentHeight
import extensions.sampleIn
import game.status.GameStatusChecker
import lottery.category.isMiniGame
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.SwitchStatus
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.FavoriteManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.JackpotBannerManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.BaseGame
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.data.service.AllGameTimeService
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import app.lottery.AppViewModelFactory
import app.lottery.FavoriteViewModel
import app.lottery.HomeMenuViewModelV2
import app.lottery.MainViewModel
import org.sytavik.wbpalmstar.uex11818.origin_c.databinding.FragmentHomeDetailContainerBinding
import org.sytavik.wbpalmstar.uex11818.base.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeCategoryFragment : BaseBindingFragment<FragmentHomeDetailContainerBinding>() {

    /**
     * Used here only for its home visibility flow, which drives the same hide/show handling as
     * fragment transactions.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * These view models are the activity's, like mainViewModel: a firm tap here (openFirmGames)
     * and the favourite changes reach the home's other pages.
     */
    private val homeMenuViewModel: HomeMenuViewModelV2 by activityViewModels {
        AppViewModelFactory.getInstance()
    }

    private val favoriteViewModel: FavoriteViewModel by activityViewModels {
        AppViewModelFactory.getInstance()
    }

    override val binding: FragmentHomeDetailContainerBinding by viewBinding(mode = ViewBindingMode.INFLATE)

    /**
     * Read once, on first use, from the "home_detail_category" argument. A missing or wrong-typed
     * argument falls back to HOT, so every branch below keyed on category always has a value.
     */
    private val category: HomeFirstLevelMenuCategory by lazy {
        arguments?.getSerializable("home_detail_category") as? HomeFirstLevelMenuCategory
            ?: HomeFirstLevelMenuCategory.GameMenu.HOT
    }

    /**
     * Sits before the game list in a ConcatAdapter, but only for categories that reach
     * createAdapter's else branch while live gaming tables are enabled. Its first visible holder
     * is bound on show and released on hide.
     */
    private val liveAdapter by lazy {
        SkinTabAdapter()
    }

    /**
     * The service's time flow, passed through sampleIn with this fragment's lifecycle and 1000 ms.
     * It is handed to the FAVORITE and MINI game lists and to the CP category adapter, the same
     * three categories for which onShownRefresh starts the service.
     */
    private val allGameTimeFlow by lazy {
        AllGameTimeService.allGameTimeFlow.sampleIn(lifecycle, 1000L)
    }

    /**
     * Item count read by the span lookup. loadGames stores the list size, plus one when the list
     * has at most one entry: 0 games gives 1, 1 game gives 2, 5 games gives 5. submitCpAdapter
     * stores the category count instead.
     */
    private var itemCount = 0
    /**
     * Starts true so the first show after creation does not reload, because setupRecyclerView's
     * createAdapter has already started a load. Every later show reloads the list.
     */
    private var shouldSkipNextRefresh = true

    /**
     * Also called by observeVisibility with the inverse of the home visibility, so hiding the
     * whole home pauses the live card in the same way as hiding this fragment does.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            pauseLiveCard()
        } else {
            onShownRefresh()
        }
    }

    override fun FragmentHomeDetailContainerBinding.onBindingReady() {
        // The view model is made here on the main thread before the list's background loads read it (viewModels is not thread-safe)
        observeScrollToTop()
        // Sets the adapter only later, from a background coroutine. Until then, the observers
        // registered below find a null adapter, their casts fail, and their events are dropped.
        setupRecyclerView(this)
        observeGameFirmList()
        observeCategoryHighlight()
        observeSelectionPairs()
        observeVisibility()
    }

    /**
     * Runs on every show. It starts the game time service for CP, MINI and FAVORITE, reloads the
     * current adapter except on the first show, rebinds the live card if one is on screen, and
     * gives the list focus.
     */
    private fun onShownRefresh() {
        if (category == HomeFirstLevelMenuCategory.GameMenu.CP ||
            category == HomeFirstLevelMenuCategory.GameMenu.MINI ||
            category == HomeFirstLevelMenuCategory.GameMenu.FAVORITE
            ) {
            requireContext().startService(
                Intent(
                    requireContext(),
                    AllGameTimeService::class.java
                )
            )
        }

        if (!shouldSkipNextRefresh) {
            binding.recyclerView.adapter?.let { applyAdapter(it) }
        } else {
            shouldSkipNextRefresh = false
        }

        // The grid layout manager is a LinearLayoutManager, so the cast succeeds. On an empty list
        // the first visible position is RecyclerView.NO_POSITION, no holder is found, and nothing
        // is bound.
        if (HomeFirstLevelMenuCategory.GameMenu.ON_LIVE.isLiveGamingTableEnable()) {
            val recyclerView = binding.recyclerView
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition()
            if (firstVisibleItemPosition != null) {
                (recyclerView.findViewHolderForLayoutPosition(firstVisibleItemPosition) as? SkinTabAdapter.SkinTabHolder)?.apply {
                    this.bind()
                }
            }
        }

        binding.recyclerView.requestFocus()
    }

    /**
     * Mirrors the rebind in onShownRefresh. Only a SkinTabHolder at the first visible position is
     * released, which can happen only when the live adapter heads the list.
     */
    private fun pauseLiveCard() {
        if (HomeFirstLevelMenuCategory.GameMenu.ON_LIVE.isLiveGamingTableEnable()) {
            val recyclerView = binding.recyclerView
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: return
            (recyclerView.findViewHolderForLayoutPosition(firstVisibleItemPosition) as? SkinTabAdapter.SkinTabHolder)?.apply {
                this.release()
            }
        }
    }

    /**
     * Wraps onGameToggled so the adapters get a plain lambda and can use its Boolean result.
     */
    private fun createGameClickCallback(): (BaseGame, Boolean) -> Boolean {
        return { gameData, isFavorite ->
            onGameToggled(gameData, isFavorite)
        }
    }

    /**
     * Wraps onGameClicked for item taps in either adapter type.
     */
    private fun createFirmClickCallback(): (BaseGame) -> Unit {
        return { data ->
            onGameClicked(data)
        }
    }

    /**
     * Returns toggleFavorite's result to the adapter. On the FAVORITE page, a successful
     * un-favourite (isFavorite false, result true) also removes the game from the list at once,
     * without waiting for a reload.
     */
    private fun onGameToggled(
        gameData: BaseGame,
        isFavorite: Boolean
    ): Boolean {
        val result = favoriteViewModel.toggleFavorite(gameData, isFavorite)
        if (category == HomeFirstLevelMenuCategory.GameMenu.FAVORITE) {
            if (!isFavorite && result) {
                (binding.recyclerView.adapter as? GameListAdapter)?.removeFavorite(gameData)
            }
        }
        return result
    }

    /**
     * Each non-null (game, flag) pair emitted by the favourite flow starts gameMenuUpdate on
     * Dispatchers.Default. Null emissions are skipped.
     */
    private fun observeSelectionPairs() {
        favoriteViewModel.favoriteListFlow.collectIn(viewLifecycleOwner) {
            it?.let { pair ->
                lifecycleScope.launch(Dispatchers.Default + coroutineErrorHandler()) {
                    gameMenuUpdate(pair)
                }
            }
        }
    }

    /**
     * Finds the changed game in whichever adapter is set and redraws only its row or category.
     * Index 1 of a ConcatAdapter is the game list because createAdapter builds it as (liveAdapter,
     * game list).
     */
    private suspend fun gameMenuUpdate(pair: Pair<BaseGame, Boolean>) {
        if (category is HomeFirstLevelMenuCategory.GameMenu.CP) {
            // CP menu: the adapter lists game categories
            (binding.recyclerView.adapter as? GameCateAdapter)?.apply {
                // For CP, the match is by gameId inside each category's games. The first category
                // containing the game is redrawn, and none is redrawn if no category contains it.
                val index = currentList.indexOfFirst { cate -> cate.games.any { it.gameId == pair.first.gameId } }
                if (index != -1) {
                    withContext(Dispatchers.Main) {
                        notifyPairItem(cateAdapter = this@apply, index, pair)
                    }
                }
            }
        } else if (binding.recyclerView.adapter is ConcatAdapter) {
            // Concatenated adapter: the game list is its second part
            val h = (binding.recyclerView.adapter as? ConcatAdapter)?.adapters?.getOrNull(1) as? GameListAdapter
            h?.let { scrollToGame(it, pair.first) }
        } else {
            // The game list adapter is set directly
            val h = binding.recyclerView.adapter as? GameListAdapter
            h?.let { scrollToGame(it, pair.first) }
        }
    }

    /**
     * Only the game from the pair is sent as the payload. The Boolean flag is not passed on to the
     * category row.
     */
    private fun notifyPairItem(
        cateAdapter: GameCateAdapter,
        index: Int,
        pair: Pair<BaseGame, Boolean>,
    ) {
        cateAdapter.notifyItemChanged(index, pair.first)
    }

    /**
     * Dispatches on the item's runtime type. A lottery game stores its code in
     * GameConfigManager.lastGameCode before navigating, so the value is already set when the
     * LotteryGame page opens.
     */
    private fun onGameClicked(data: BaseGame) {
        when (data) {
            is NavGameInfoOutput.Game -> {
                GameConfigManager.lastGameCode = data.code
                PopupManager.navigate(
                    context,
                    NavPage.Main.LotteryGame()
                )
            }

            is ZenvoDexOutput.GameFirm -> {
                val firm = data
                // The firm's category code is turned into a menu category. BY and DZ open the
                // firm's game list through the activity-scoped menu view model, with a null
                // firmCode sent as an empty string. QP, SP, LIVE, DJ and ESPORT open the firm
                // directly. Any other category does nothing.
                val category = HomeFirstLevelMenuCategory.valueOf(firm.gameCateCode)
                when (category) {
                    HomeFirstLevelMenuCategory.GameMenu.BY, HomeFirstLevelMenuCategory.GameMenu.DZ -> {
                        // 手游、电子列表
                        homeMenuViewModel.openFirmGames(
                            navCate = category,
                            gameFirmType = firm.firmCode ?: ""
                        )
                    }

                    HomeFirstLevelMenuCategory.GameMenu.QP, HomeFirstLevelMenuCategory.GameMenu.SP, HomeFirstLevelMenuCategory.GameMenu.LIVE, HomeFirstLevelMenuCategory.GameMenu.DJ, HomeFirstLevelMenuCategory.GameMenu.ESPORT -> {
                        // 直接跳第三方
                        context?.let { context ->
                            PopupManager.openZenvoDex(context, firm)
                        }
                    }

                    // MORE entries come from moreMenuItems, and these codes match the ones set
                    // there. An unknown code does nothing.
                    HomeFirstLevelMenuCategory.Other.MORE -> {
                        when (firm.firmCode) {
                            "GIFT" -> {
                                PopupManager.navigate(
                                    requireContext(),
                                    NavPage.Others.Promotion
                                )
                            }

                            "UPDATE" -> {
                                PopupManager.navigate(
                                    requireContext(),
                                    NavPage.Others.VersionUpdate
                                )
                            }


                            "JOINGROUP" -> {
                                PopupManager.navigate(
                                    requireContext(),
                                    NavPage.Others.RegisterAgentRule
                                )
                            }
                        }
                    }

                    else -> {

                    }
                }
            }

            is ZenvoDexOutput.ThirdDict -> {
                // A third-party entry opens the ZenvoDex page keyed by its firmType, firmCode and
                // gameCode.
                PopupManager.navigate(
                    context, NavPage.Others.ZenvoDex(
                        platform = data.firmType,
                        firmCode = data.firmCode,
                        detCode = data.gameCode
                    )
                )
            }
        }
    }

    private fun observeVisibility() {
        mainViewModel.homeVisibility().collectIn(viewLifecycleOwner) {
            onHiddenChanged(!it)
        }
    }

    /**
     * Every updateTrigger emission reloads the current list from source data. CP rebuilds its
     * filtered categories, and other pages reload the game list, whether it is set directly or
     * sits at index 1 of a ConcatAdapter. Unlike onShownRefresh, this reload does not check
     * shouldSkipNextRefresh.
     */
    private fun observeCategoryHighlight() {
        favoriteViewModel.updateTrigger.collectIn(viewLifecycleOwner) {
            if (category == HomeFirstLevelMenuCategory.GameMenu.CP) {
                val adapter = binding.recyclerView.adapter as? GameCateAdapter
                adapter?.let { submitCpAdapter(it) }
            } else {
                if (binding.recyclerView.adapter is ConcatAdapter) {
                    val adapter = binding.recyclerView.adapter as? ConcatAdapter
                    (adapter?.adapters?.getOrNull(1) as? GameListAdapter)?.let { submitGames(it) }
                } else {
                    val adapter = binding.recyclerView.adapter as? GameListAdapter
                    adapter?.let { submitGames(it) }
                }
            }
        }
    }

    private fun observeScrollToTop() {
        homeMenuViewModel.scrollToTopEvent().collectIn(viewLifecycleOwner) {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    /**
     * Reloads only when the changed firm concerns this page. On a GAME_FIRM page, a firm with the
     * same firmType and firmCode reloads. Otherwise the firm's gameCateCode must equal the
     * category name, ignoring case: a DZ page reloads for "dz" but returns early for "QP".
     * FAVORITE, HOT and HOME pages reload on every change.
     */
    private fun observeGameFirmList() {
        homeMenuViewModel.gameFirmChanged().collectIn(viewLifecycleOwner) { firm ->
            val firmCategory = category as? HomeFirstLevelMenuCategory.GameMenu.GAME_FIRM
            if (firmCategory == null
                || firm?.firmType != firmCategory.firmType
                || firm?.firmCode != firmCategory.firmCode
            ) {
                if (firm?.gameCateCode?.lowercase() != category.name.lowercase() &&
                    (category !is HomeFirstLevelMenuCategory.GameMenu.FAVORITE && category !is HomeFirstLevelMenuCategory.GameMenu.HOT && category !is HomeFirstLevelMenuCategory.Main.HOME)
                ) {
                    return@collectIn
                }
            }
            binding.recyclerView.adapter?.let { applyAdapter(it) }
        }
    }

    /**
     * Runs on Dispatchers.Default and reads the current category list snapshot, without waiting
     * for it. A null snapshot yields an empty list. The result is submitted on the main thread.
     */
    private fun submitCpAdapter(adapter: GameCateAdapter) {
        lifecycleScope.launch(Dispatchers.Default + coroutineErrorHandler()) {
            // Each category's games are filtered first, dropping mini games and closed games, into a
            // copy, so the shared categories keep them for later refreshes. A category left empty
            // by that filter is then removed, along with the HOT category.
            val result = homeMenuViewModel.lotteryCateList().value?.let { shared ->
                val cates = shared.map { NavGameInfoOutput.GameCate(it.code, it.typeName, it.name, it.sort, it.open, it.sysOpen, it.games) }
                cates.forEach { item ->
                    item.updateGames(item.games.filter {
                        !it.isMiniGame()
                                && GameStatusChecker.getNavGameStatus(it) != SwitchStatus.CLOSE
                    })
                }
                // For example, a category whose games are all mini games or all closed ends up
                // empty after filtering and is removed. HOT is dropped by matching its name
                // against gameCateCode, ignoring case.
                cates.filter {
                    it.games.isNotEmpty() && it.gameCateCode?.uppercase() != HomeFirstLevelMenuCategory.GameMenu.HOT.name.uppercase()
                }
            } ?: emptyList()
            // The category count is stored, though the span lookup gives CP rows a full row
            // whatever this value is.
            itemCount = result.size
            lifecycleScope.launch(Dispatchers.Main) {
                submitList(this, adapter, result)
            }
        }
    }

    /**
     * Submits the list, then, in a separate coroutine on the given main-thread scope, notifies
     * every item with a fresh payload. Rows whose data compares as unchanged are therefore still
     * rebound, through the partial payload bind.
     */
    private fun updateList(coroutineScope: CoroutineScope, gameList: GameListAdapter, item: List<BaseGame>) {
        gameList.submitGames(item)
        coroutineScope.launch {
            gameList.notifyItemRangeChanged(0, gameList.itemCount, Any())
        }
    }

    /**
     * Same two steps as updateList, for the CP category adapter.
     */
    private fun submitList(coroutineScope: CoroutineScope, it: GameCateAdapter, item: List<NavGameInfoOutput.GameCate>) {
        it.submitList(item)
        coroutineScope.launch {
            it.notifyItemRangeChanged(0, it.itemCount, Any())
        }
    }

    /**
     * Works out one item height from the screen, then picks the adapter for the category and
     * starts loading its data. Each submit call launches its own coroutine, so data may arrive
     * before or after the adapter is attached.
     */
    private fun createAdapter(): RecyclerView.Adapter<*> {
        val imageList: List<ConfigOutput.ImageData> = AppConfigManager.appConfig.imageList?.filter {
            // Keeps only config images of type 15 that carry an image link or an activity id. More
            // than two such images count as a carousel.
            it.imageType == 15 && !(it.imageLink.isNullOrBlank() && it.activityId.isNullOrBlank())
        } ?: emptyList()
        // Nếu chỉ có 2 carousel, không hiển thị indicator
        val hasCarousel = imageList.size > 2
        // 背景图
        val bgImageHeight = when (AppConfigManager.h5CarouselSize) {
            // Background height by carousel size: Large 160, Medium 134, Small 108, and any other
            // code 160, all passed through dpi().
            CarouselSize.Large.code -> 160.dpi()
            CarouselSize.Medium.code -> 134.dpi()
            CarouselSize.Small.code -> 108.dpi()
            else -> 160.dpi()
        }
        // Content height, or screen height when there is no activity, minus fixed chrome. Example,
        // new layout, no jackpot, non-HOT page and null integerValue: height − 48 − 12 − 4 (each
        // via dpi()). A HOT page with a Large carousel also subtracts 160 + indicator height +
        // margin + 6 + 16. The old layout always subtracts the background height, and on HOT only
        // the indicator parts.
        val itemHeight = if (AppClassRegistry.useNewHomeLayout) {
            (activity?.getContentHeight()
                ?: ScreenUtil.screenHeight()) - (48.dpi() + 12.dpi()) -
                    (if (JackpotBannerManager.showData.isNotEmpty()) 72.dpi() + 4.dpi() else 0) -
                    (if (category == HomeFirstLevelMenuCategory.GameMenu.HOT) ((if (hasCarousel) bgImageHeight + CarouselHeader.indicatorHeight() + CarouselHeader.indicatorMargin() else 0) + 6.dpi() + 16.dpi()) else 0) -
                    4.dpi() - (AppClassRegistry.integerValue ?: 0)
        } else {
            (activity?.getContentHeight()
                ?: ScreenUtil.screenHeight()) - (48.dpi() + bgImageHeight + 12.dpi()) -
                    (if (category == HomeFirstLevelMenuCategory.GameMenu.HOT) ((if (hasCarousel) CarouselHeader.indicatorHeight() + CarouselHeader.indicatorMargin() else 0) + 6.dpi() + 16.dpi()) else 0) -
                    4.dpi() - (AppClassRegistry.integerValue ?: 0)
        }
        return when (category) {
            HomeFirstLevelMenuCategory.GameMenu.FAVORITE, HomeFirstLevelMenuCategory.GameMenu.MINI -> {
                GameListAdapter(
                    itemHeight.toFloat(),
                    category,
                    createFirmClickCallback(),
                    createGameClickCallback()
                ).apply {
                    setStatsListener(allGameTimeFlow)
                    submitGames(this)
                }
            }

            // Firm category pages get a plain game list without the time stats listener.
            HomeFirstLevelMenuCategory.GameMenu.QP, HomeFirstLevelMenuCategory.GameMenu.SP, HomeFirstLevelMenuCategory.GameMenu.BY, HomeFirstLevelMenuCategory.GameMenu.DZ, HomeFirstLevelMenuCategory.GameMenu.LIVE, HomeFirstLevelMenuCategory.GameMenu.ESPORT, HomeFirstLevelMenuCategory.GameMenu.DJ, is HomeFirstLevelMenuCategory.GameMenu.GAME_FIRM -> {
                GameListAdapter(
                    itemHeight.toFloat(),
                    category,
                    createFirmClickCallback(),
                    createGameClickCallback()
                ).apply {
                    submitGames(this)
                }
            }

            HomeFirstLevelMenuCategory.GameMenu.CP -> {
                GameCateAdapter(
                    itemHeight.toFloat(), allGameTimeFlow, createFirmClickCallback(),
                    createGameClickCallback()
                ).apply {
                    submitCpAdapter(this)
                }
            }

            HomeFirstLevelMenuCategory.Other.MORE -> {
                GameListAdapter(
                    itemHeight.toFloat(),
                    category,
                    createFirmClickCallback(),
                    createGameClickCallback()
                ).apply {
                    submitGames(this)
                }
            }

            else -> {
                GameListAdapter(
                    itemHeight.toFloat(),
                    category,
                    createFirmClickCallback(),
                    createGameClickCallback()
                ).apply {
                    submitGames(this)
                }.run {
                    // The live adapter must stay first. gameMenuUpdate, observeCategoryHighlight
                    // and submitCombinedAdapter all read the game list at index 1.
                    if (HomeFirstLevelMenuCategory.GameMenu.ON_LIVE.isLiveGamingTableEnable()) {
                        ConcatAdapter(liveAdapter, this)
                    } else {
                        this
                    }
                }
            }
        }
    }

    /**
     * Reads the current value of each source, without waiting, and returns an empty list when a
     * source is null. Firm lists drop closed firms, and BY, DZ and GAME_FIRM also drop firms with
     * no games. The fallback branch keeps only games whose status is exactly OPEN, a stricter test
     * than the != CLOSE used elsewhere.
     */
    private suspend fun loadGames(): List<BaseGame> {
        val result: List<BaseGame> = when (val cate = category) {
            HomeFirstLevelMenuCategory.GameMenu.QP -> {
                homeMenuViewModel.qpFirmList().value?.filter {
                    GameStatusChecker.getFirmStatus(
                        it
                    ) != SwitchStatus.CLOSE
                }
            }

            HomeFirstLevelMenuCategory.GameMenu.SP -> {
                homeMenuViewModel.spFirmList().value?.filter {
                    GameStatusChecker.getFirmStatus(
                        it
                    ) != SwitchStatus.CLOSE
                }
            }

            HomeFirstLevelMenuCategory.GameMenu.BY -> {
                homeMenuViewModel.byFirmList().value?.filter {
                    it.games.isNotEmpty() && GameStatusChecker.getFirmStatus(
                        it
                    ) != SwitchStatus.CLOSE
                }
            }

            HomeFirstLevelMenuCategory.GameMenu.DZ -> {
                homeMenuViewModel.dzFirmList().value?.filter {
                    it.games.isNotEmpty() && GameStatusChecker.getFirmStatus(
                        it
                    ) != SwitchStatus.CLOSE
                }
            }

            HomeFirstLevelMenuCategory.GameMenu.DJ -> {
                homeMenuViewModel.djFirmList().value?.filter {
                    GameStatusChecker.getFirmStatus(
                        it
                    ) != SwitchStatus.CLOSE
                }
            }

            HomeFirstLevelMenuCategory.GameMenu.LIVE -> {
                homeMenuViewModel.liveFirmList().value?.filter {
                    GameStatusChecker.getFirmStatus(
                        it
                    ) != SwitchStatus.CLOSE
                }
            }

            HomeFirstLevelMenuCategory.GameMenu.ESPORT -> {
                homeMenuViewModel.esportFirmList().value?.filter {
                    GameStatusChecker.getFirmStatus(
                        it
                    ) != SwitchStatus.CLOSE
                }
            }

            HomeFirstLevelMenuCategory.GameMenu.FAVORITE -> {
                FavoriteManager.allGameList?.filter {
                    GameStatusChecker.getGameStatus(it) != SwitchStatus.CLOSE
                }
            }

            HomeFirstLevelMenuCategory.GameMenu.MINI -> {
                homeMenuViewModel.miniGameList().value?.games?.filter {
                    GameStatusChecker.getNavGameStatus(it) != SwitchStatus.CLOSE
                }
            }

            is HomeFirstLevelMenuCategory.GameMenu.GAME_FIRM -> {
                // Firm lists for a GAME_FIRM page are keyed by the pair (firmType, firmCode). An
                // absent key yields an empty list.
                homeMenuViewModel.firmListMap()[cate.firmType to cate.firmCode]?.value?.filter {
                    it.games.isNotEmpty() && GameStatusChecker.getFirmStatus(
                        it
                    ) != SwitchStatus.CLOSE
                }
            }

            HomeFirstLevelMenuCategory.Other.MORE -> {
                moreMenuItems
            }

            else -> {
                homeMenuViewModel.hotGameList().value?.games?.filter {
                    GameStatusChecker.getGameStatus(it) == SwitchStatus.OPEN
                }
            }
        } ?: emptyList()
        withContext(Dispatchers.Main) {
            // The count is written on the main thread, where the span lookup reads it. Lists of
            // one or zero items are padded by one, so one game counts as 2 and is laid out full
            // width.
            itemCount = result.size + if (result.size > 1) 0 else 1
        }
        return result
    }

    /**
     * Sets a bottom padding of 4 dp + 1 and no item animator, so the payload range notifications
     * in updateList do not animate. The adapter is built off the main thread, while the layout
     * manager and decorations are set at once.
     */
    private fun setupRecyclerView(binding: FragmentHomeDetailContainerBinding) {
        val recyclerView = binding.recyclerView
        recyclerView.setPadding(0, 0, 0, 4.dpi() + 1)
        recyclerView.itemAnimator = null

        lifecycleScope.launch(Dispatchers.Default + coroutineErrorHandler()) {
            val result = createAdapter()
            withContext(Dispatchers.Main) {
                recyclerView.adapter = result
            }
        }
        // Firm pages use a three-column grid with 8 and 12 spacing and a 10 edge spacing, all
        // through dpi().
        if (category is HomeFirstLevelMenuCategory.GameMenu.GAME_FIRM) {
            val layoutManager: GridLayoutManager
            recyclerView.run {
                layoutManager = GridLayoutManager(context, 3)
                this.layoutManager = layoutManager
                for (index in 0 until itemDecorationCount) {
                    removeItemDecorationAt(index)
                }
                // A decoration is added only when none remain, so a reused list does not stack its
                // spacing.
                if (itemDecorationCount == 0) {
                    addItemDecoration(
                        GridSpacingDecoration(
                            8.dpi(),
                            12.dpi(),
                            edgeSpacing = 10.dpi()
                        )
                    )
                }
            }
        } else {
            val layoutManager = GridLayoutManager(recyclerView.context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Worked cases, L meaning live tables are enabled: MORE and CP always span 2.
                    // HOT with L spans 2 at position 0 (the live card) and 1 elsewhere. Other
                    // pages with itemCount 5 give position 0 span 2 and the rest 1, so an odd list
                    // starts with one wide cell. itemCount 4 gives 1 everywhere. itemCount 2 or
                    // less gives 2 everywhere.
                    override fun getSpanSize(position: Int): Int {
                        // Favorites always take one column; the rest span the full row unless they fit a two-column grid
                        val isSingle = category != HomeFirstLevelMenuCategory.GameMenu.FAVORITE
                                && (category == HomeFirstLevelMenuCategory.Other.MORE
                                || (HomeFirstLevelMenuCategory.GameMenu.ON_LIVE.isLiveGamingTableEnable() && category == HomeFirstLevelMenuCategory.GameMenu.HOT && position == 0)
                                || !(HomeFirstLevelMenuCategory.GameMenu.ON_LIVE.isLiveGamingTableEnable() && category == HomeFirstLevelMenuCategory.GameMenu.HOT
                                || (this@HomeCategoryFragment.itemCount % 2 != 1 || position != 0) && category != HomeFirstLevelMenuCategory.GameMenu.CP && this@HomeCategoryFragment.itemCount > 2))
                        return if (isSingle) {
                            2
                        } else {
                            1
                        }
                    }
                }
            }
            recyclerView.run {
                this.layoutManager = layoutManager
                for (index in 0 until itemDecorationCount) {
                    removeItemDecorationAt(index)
                }
                if (itemDecorationCount == 0) {
                    addItemDecoration(
                        GridSpacingDecoration(
                            GameListAdapter.padding,
                            GameListAdapter.padding,
                            edgeSpacing = GameListAdapter.padding
                        )
                    )
                }
            }
        }
        recyclerView.apply {
            // On each scroll and each scroll-state change, reports whether the list can still move
            // up and down, so the shared menu view model always holds the current edge state.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    homeMenuViewModel.updateScrollState(
                        recyclerView.canScrollVertically(-1),
                        recyclerView.canScrollVertically(1)
                    )
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    homeMenuViewModel.updateScrollState(
                        recyclerView.canScrollVertically(-1),
                        recyclerView.canScrollVertically(1)
                    )
                }
            })
        }
    }

    /**
     * Finds the matching item and notifies only that row. Lottery games match on gameId, firms on
     * firmType and firmCode, and third-party entries on all three codes. Items of different types
     * never match, and no match does nothing. No scrolling takes place.
     */
    private suspend fun scrollToGame(adapter: GameListAdapter, data: BaseGame) {
        val index = adapter.currentList.indexOfFirst {
            when {
                it is NavGameInfoOutput.Game && data is NavGameInfoOutput.Game -> {
                    it.gameId == data.gameId
                }

                it is ZenvoDexOutput.GameFirm && data is ZenvoDexOutput.GameFirm -> {
                    it.firmType == data.firmType && it.firmCode == data.firmCode
                }

                it is ZenvoDexOutput.ThirdDict && data is ZenvoDexOutput.ThirdDict -> {
                    it.firmType == data.firmType && it.firmCode == data.firmCode && it.gameCode == data.gameCode
                }

                else -> {
                    false
                }
            }
        }
        if (index == -1) return
        withContext(Dispatchers.Main) {
            adapter.notifyItemChanged(index)
        }
    }

    /**
     * Reloads only the game list at index 1 of the ConcatAdapter. The live adapter at index 0 is
     * left as it is.
     */
    private fun submitCombinedAdapter(adapter: ConcatAdapter) {
        lifecycleScope.launch(Dispatchers.Default + coroutineErrorHandler()) {
            val result = loadGames()
            val gameAdapter = adapter.adapters[1] as? GameListAdapter
            gameAdapter?.let {
                lifecycleScope.launch(Dispatchers.Main) {
                    updateList(this, it, result)
                }
            }
        }
    }

    /**
     * Used by onShownRefresh and observeGameFirmList. An adapter of any other type is ignored and
     * not reloaded.
     */
    private fun applyAdapter(adapter: RecyclerView.Adapter<*>) {
        when (adapter) {
            is GameCateAdapter -> {
                submitCpAdapter(adapter)
            }

            is ConcatAdapter -> {
                submitCombinedAdapter(adapter)
            }

            is GameListAdapter -> {
                submitGames(adapter)
            }
        }
    }

    /**
     * Loads on Dispatchers.Default, then applies the list and the full-range payload notification
     * on the main thread.
     */
    private fun submitGames(adapter: GameListAdapter) {
        lifecycleScope.launch(Dispatchers.Default + coroutineErrorHandler()) {
            loadGames().also { items ->
                lifecycleScope.launch(Dispatchers.Main) {
                    updateList(this, adapter, items)
                }
            }
        }
    }

    companion object {
        /**
         * Built once per process, on first read, and shared by every instance. isFeaturesHiding is
         * therefore checked only at that moment. UPDATE is always present, while GIFT and
         * JOINGROUP are added only when features are not hidden. The codes are the ones
         * onGameClicked matches for MORE.
         */
        val moreMenuItems by lazy {
            mutableListOf<ZenvoDexOutput.GameFirm>().apply {
                // 新版本更新
                add(
                    ZenvoDexOutput.GameFirm(
                        firmName = AppContextHolder.appContext().getString(R.string.more_update),
                        firmCode = "UPDATE",
                        firmShort = "APP",
                        gameCateCode = HomeFirstLevelMenuCategory.Other.MORE.name
                    )
                )
                if (!AppConfigManager.isFeaturesHiding){
                    // 优惠活动
                    add(
                        ZenvoDexOutput.GameFirm(
                            firmName = AppContextHolder.appContext().getString(R.string.more_promotion),
                            firmCode = "GIFT",
                            firmShort = "YH",
                            gameCateCode = HomeFirstLevelMenuCategory.Other.MORE.name
                        )
                    )
                    // 加入官方代理群
                    add(
                        ZenvoDexOutput.GameFirm(
                            firmName = AppContextHolder.appContext().getString(R.string.more_agent_group),
                            firmCode = "JOINGROUP",
                            firmShort = "AGENT",
                            gameCateCode = HomeFirstLevelMenuCategory.Other.MORE.name
                        )
                    )
                }
            }
        }
    }
}
