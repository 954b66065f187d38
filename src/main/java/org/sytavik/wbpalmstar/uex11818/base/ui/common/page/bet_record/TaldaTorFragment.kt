/*
 * Shows the user's bet records in a fragment: category tabs across the top, date, game and status
 * filters below, a paged record list and a four-row summary at the bottom. On start, initView lays
 * out the views and builds the filters, loadTabs fetches categories from homeViewModel and fills
 * the tabs and tabToGames, and loadBetRecords starts collecting the two result flows of
 * taldaTorViewModel. loadRecords sends a request for the current tab, date, game, status and
 * pageNumber, and the matching collector either replaces or appends list items and rewrites the
 * summary rows. The selected* fields, pageNumber, gameList and tabToGames are shared by the filter
 * callbacks, the requests and the collectors. The lottery tab (CP) uses the lottery order request
 * and a status filter, and every other tab uses the third-party order request.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record

import app.ui.filter.TaldaTorAdapter
import app.ui.filter.OptionAdapter
import app.ui.filter.TitleFilterAdapter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseBindingFragment
import base.CreateMethod
import delegate.viewBinding
import app.registry.ThemeManager
import display.applyFontWeight
import display.screenDensity
import extensions.exceptionHandler
import ext.launchInCollectLatestLifecycleScope
import app.util.loadImage
import extension.resourceId
import app.coroutines.setMargins
import app.coroutines.setSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import taldator.mapper.TaldaTorMapper
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addColon
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.databinding.FragmentTaldaTorV2Binding
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.data.common.IGameCate
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet_record.TaldaTorViewModel
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.LimitPopupHeightSpinner
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import app.lottery.AppViewModelFactory
import org.sytavik.wbpalmstar.uex11818.base.viewmodel.HomeViewModelV2
import app.lottery.MainViewModel
import overscroll.setUpOverScroll
import app.theme.ThemeColors
import base.ui.activity.BaseActivity
import app.util.formatNumber
import app.util.trackClick
import java.math.RoundingMode
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import kotlin.math.roundToInt

/**
 * 投注记录
 */
class TaldaTorFragment : BaseBindingFragment<FragmentTaldaTorV2Binding>() {
    override val binding by viewBinding<FragmentTaldaTorV2Binding>(CreateMethod.INFLATE)

    /**
     * Scoped to the activity, so the loading indicator and the page-visibility flow are shared
     * with whatever else the activity hosts.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Built by AppViewModelFactory.instance and shared at activity scope; loadTabs only uses it to
     * get the category list.
     */
    private val homeViewModel: HomeViewModelV2 by activityViewModels { AppViewModelFactory.instance }
    /**
     * Source of both record flows that loadBetRecords collects and target of the two requests in
     * loadRecords.
     */
    val taldaTorViewModel: TaldaTorViewModel by activityViewModels { AppViewModelFactory.instance }

    /**
     * The three spinner adapters are nullable because the setup methods create them; their own
     * selection callbacks reach them through ?. to re-mark the chosen row.
     */
    private var dateAdapter: OptionAdapter? = null
    private var gameAdapter: OptionAdapter? = null
    private var statusAdapter: OptionAdapter? = null

    /**
     * Set to the tab of the first category in loadTabs and replaced on each tab click; its
     * category picks the request in loadRecords and the date-filter rule in resetDateFilter.
     */
    private var selectedTab: TabEntity? = null
    /**
     * Always gameList[0] (the all-games entry) after updateGameList, until the user picks another
     * game in the game spinner.
     */
    private var selectedGame: GameEntity? = null
    /**
     * Starts as All in setupStatusSpinner; restoreStatusFromArguments may replace it with the
     * status from the launch arguments.
     */
    private var selectedStatus: BetStatus? = null

    /**
     * Tabs in display order; the MINI category never gets a tab, because loadTabs merges its games
     * into the CP tab.
     */
    private val tabList: MutableList<TabEntity> = ArrayList()
    /**
     * Maps a tab name to its category and game groups, in insertion order. CP and MINI both write
     * to the key of the CP tab's name, so that entry holds CP games followed by MINI games, and
     * its category ends up as MINI.
     */
    private val tabToGames = LinkedHashMap<String, Pair<HomeFirstLevelMenuCategory?, List<IGameCate>>>()

    /**
     * Created on first use, which is when setupTabs hooks up its selection callback.
     */
    val titleAdapter: TitleFilterAdapter by lazy { TitleFilterAdapter() }

    /**
     * The lambda given to the record adapter runs only on API 28 and below, where it fakes a short
     * downward drag on the record list through scheduleMoveFrom. Any exception is printed and
     * swallowed, so the list keeps working.
     */
    val recordAdapter: TaldaTorAdapter by lazy {
        TaldaTorAdapter {
            // Android 9 及以下模拟一次列表拖动
            if (Build.VERSION.SDK_INT <= 28) {
                try {
                    binding.rvTaldaTor?.let { scheduleMoveFrom(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 筛选数据
     */
    private val dateList: MutableList<String> = ArrayList()
    /**
     * Rebuilt by updateGameList each time the tab changes; index 0 is then always the all-games
     * entry.
     */
    private val gameList: MutableList<GameEntity> = ArrayList()
    /**
     * Filled once in setupStatusSpinner, All at index 0 and Unsettled at index 1; every status
     * lookup uses an index into this list.
     */
    private val statusList: MutableList<BetStatus> = ArrayList()

    /**
     * 1-based page index shared by the requests and the collectors. It goes back to 1 on a reset
     * load, goes up by one on load-more, and after an error it is set from the item count assuming
     * 30 items per page. For example, with 60 items shown and page 3 failing, it becomes 2, so the
     * next load-more asks for page 3 again.
     */
    private var pageNumber = 1

    companion object {
        private const val KEY_STATUS = "key_status"

        /**
         * The status is stored as a Parcelable under KEY_STATUS; restoreStatusFromArguments reads
         * it back whenever the CP tab is selected.
         */
        fun newInstance(status: BetStatus = BetStatus.All): TaldaTorFragment {
            return TaldaTorFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_STATUS, status)
                }
            }
        }
    }

    /**
     * Order matters. setupDateSpinner fills dateList and setupStatusSpinner fills statusList
     * before loadTabs runs resetDateFilter and restoreStatusFromArguments. The adapters must also
     * exist before loadTabs fills them.
     */
    override fun FragmentTaldaTorV2Binding.initView() {
        binding.applyDefaultLayout()
        binding.setupTabs()
        binding.setupDateSpinner()
        binding.setupGameSpinner()
        binding.setupStatusSpinner()
        binding.setupRecordList()
        binding.setupFilterClicks()
        loadTabs()
        observePageVisibility()
        loadBetRecords()
    }

    /**
     * 加载游戏分类 tab，彩票排最前，小游戏排最后并合并到彩票分类中
     */
    private fun loadTabs() {
        // On the main thread: updateGameList sets the game spinner's selection (a view)
        lifecycleScope.launch(exceptionHandler) {
            // Moves CP to the front and MINI to the end. For example, [SPORT, MINI, CP, LIVE]
            // becomes [CP, SPORT, MINI, LIVE] and then [CP, SPORT, LIVE, MINI]. When a CP category
            // exists it therefore has index 0, and the first tab selected is the lottery tab.
            val categories = homeViewModel.loadCategories()
                .moveToFront { it.toCategory() == HomeFirstLevelMenuCategory.GameMenu.CP }
                .moveToEnd { it.toCategory() == HomeFirstLevelMenuCategory.GameMenu.MINI }
            // menuCount counts the CP and MINI categories seen so far; firstIsMenu records whether
            // index 0 is one of them.
            var menuCount = 0
            var firstIsMenu = false
            categories.forEachIndexed { index, category ->
                if (category.toCategory() != HomeFirstLevelMenuCategory.GameMenu.MINI) {
                    category.typeName?.let { typeName ->
                        val tab = TabEntity(typeName, category.toCategory())
                        // Only the category at index 0 becomes the selected tab, and only if it
                        // has a typeName and is not MINI.
                        if (index == 0) {
                            selectedTab = tab
                        }
                        tabList.add(tab)
                    }
                }
                when (category.toCategory()) {
                    // Game groups are always filed under the first CP category's name. Any groups
                    // already stored under that key are added after this category's own groups.
                    HomeFirstLevelMenuCategory.GameMenu.CP -> {
                        menuCount++
                        val games = ArrayList<IGameCate>()
                        categories.firstOrNull { it.toCategory() == HomeFirstLevelMenuCategory.GameMenu.CP }
                            ?.typeName?.let { typeName ->
                                games.addAll(category.gameCates)
                                tabToGames[typeName]?.let { games.addAll(it.second) }
                                tabToGames[typeName] = category.toCategory() to games
                            }
                    }

                    // MINI groups are added after whatever CP stored, under CP's key. If there is
                    // no CP category, firstOrNull finds nothing and the MINI games are not stored
                    // at all.
                    HomeFirstLevelMenuCategory.GameMenu.MINI -> {
                        menuCount++
                        val games = ArrayList<IGameCate>()
                        categories.firstOrNull { it.toCategory() == HomeFirstLevelMenuCategory.GameMenu.CP }
                            ?.typeName?.let { typeName ->
                                tabToGames[typeName]?.let { games.addAll(it.second) }
                                games.addAll(category.gameCates)
                                tabToGames[typeName] = category.toCategory() to games
                            }
                    }

                    else -> category.typeName?.let { typeName ->
                        tabToGames[typeName] = category.toCategory() to category.gameCates
                    }
                }
                val isMenu = category.toCategory() == HomeFirstLevelMenuCategory.GameMenu.CP ||
                        category.toCategory() == HomeFirstLevelMenuCategory.GameMenu.MINI
                // Builds the game filter for the first tab. tabList[0] is the tab that was just
                // added for this same category.
                if (index == 0) {
                    if (isMenu) {
                        firstIsMenu = true
                    }
                    updateGameList(tabList[index], category.toCategory())
                }
                // Runs when CP comes first and MINI is the second menu category reached. The CP
                // tab's game list is rebuilt from the merged entry. For example, with [CP, SPORT,
                // MINI], index 0 lists CP games only, and index 2 rebuilds the list with CP and
                // MINI games.
                if (isMenu && firstIsMenu && menuCount == 2) {
                    tabList.firstOrNull { it.category == HomeFirstLevelMenuCategory.GameMenu.CP }?.let {
                        updateGameList(it, category.toCategory())
                    }
                }
            }
            // Fills the tab strip and highlights the selected tab, puts the date and game filters
            // back on their first entries, and applies the launch status when the lottery tab is
            // first.
            withContext(Dispatchers.Main + exceptionHandler) {
                titleAdapter.setData(tabList)
                selectedTab?.let { titleAdapter.highlightTitle(it.tabName) }
                binding.resetDateFilter()
                binding.resetGameFilter()
                if (selectedTab?.category == HomeFirstLevelMenuCategory.GameMenu.CP) {
                    binding.restoreStatusFromArguments()
                }
            }
            // The lottery tab with status All sends no request. resetDateFilter has disabled the
            // date picker in this case, the list is cleared, the first two summary rows are hidden
            // and the last two get their titles. Every other case loads page 1.
            if (selectedTab?.category == HomeFirstLevelMenuCategory.GameMenu.CP && selectedStatus is BetStatus.All) {
                resetRecords()
                val binding = binding
                // On API 28 and below the rows become INVISIBLE and keep their space; isVisible =
                // false makes them GONE on newer versions.
                if (Build.VERSION.SDK_INT <= 28) {
                    binding.tvBottomFirstTitle.visibility = View.INVISIBLE
                    binding.tvBottomFirstText.visibility = View.INVISIBLE
                    binding.tvBottomSecondTitle.visibility = View.INVISIBLE
                    binding.tvBottomSecondText.visibility = View.INVISIBLE
                } else {
                    binding.tvBottomFirstTitle.isVisible = false
                    binding.tvBottomFirstText.isVisible = false
                    binding.tvBottomSecondTitle.isVisible = false
                    binding.tvBottomSecondText.isVisible = false
                }
                binding.tvBottomThirdTitle.text = getString(R.string.bet_record_summary_third).addColon()
                binding.tvBottomFourthTitle.text = getString(R.string.bet_record_summary_fourth).addColon()
            } else {
                binding.loadRecords(selectedTab?.category, true)
            }
        }
    }

    /**
     * Starts two collectors, one for each response flow. Each collector handles Loading, Success
     * and Error, and reads pageNumber to choose between replacing and appending the list.
     */
    private fun loadBetRecords() {
        taldaTorViewModel.taldaTorThirdOrderOutputFlow.launchInCollectLatestLifecycleScope(this) { result ->
            fun onError(output: ErrorOutput) {
                // Moves pageNumber back to the number of full 30-item pages shown, so the page
                // that failed is asked for again on the next load-more.
                pageNumber = recordAdapter.itemCount / 30
                (activity as? BaseActivity)?.showError(output)
                mainViewModel.showLoading(false)
            }

            when (result) {
                RepoApiResult.Loading -> mainViewModel.showLoading(true)
                is RepoApiResult.Success -> try {
                    val data = result.data
                    // Only success == true counts. A false flag is turned into an ErrorOutput from
                    // msg and code, and an exception becomes a generic request-failed error.
                    if (data?.success == true) {
                        mainViewModel.showLoading(false)
                        // Page 1 replaces the list and later pages append to it; a null payload
                        // maps to an empty list.
                        if (pageNumber != 1) {
                            recordAdapter.appendItems(data.t?.let { TaldaTorMapper.toOtherBetCards(it) } ?: ArrayList())
                        } else {
                            recordAdapter.setData(data.t?.let { TaldaTorMapper.toOtherBetCards(it) } ?: ArrayList())
                        }
                        val binding = binding
                        withContext(Dispatchers.Main + exceptionHandler) {
                            val summary = data.t
                            // Other games show all four rows: bet count, bet amount, valid bet and
                            // prize. Missing totals show as "0". The win total uses
                            // RoundingMode.DOWN, so it is truncated toward zero rather than rounded.
                            binding.tvBottomFirstTitle.visibility = View.VISIBLE
                            binding.tvBottomFirstText.visibility = View.VISIBLE
                            binding.tvBottomSecondTitle.visibility = View.VISIBLE
                            binding.tvBottomSecondText.visibility = View.VISIBLE
                            binding.tvBottomFirstTitle.text = getString(R.string.bet_record_bottom_total_bet_count).addColon()
                            binding.tvBottomSecondTitle.text = getString(R.string.bet_record_bottom_total_bet_amount).addColon()
                            binding.tvBottomThirdTitle.text = getString(R.string.bet_record_bottom_valid_bet_amount).addColon()
                            binding.tvBottomFourthTitle.text = getString(R.string.bet_record_bottom_total_prize).addColon()
                            binding.tvBottomFirstText.text = (summary?.totalCount ?: 0).toString()
                            binding.tvBottomSecondText.text =
                                "${AppConfigManager.currencySign} ${(summary?.totalBetAmount ?: 0.0).formatNumber()}"
                            binding.tvBottomThirdText.text =
                                "${AppConfigManager.currencySign} ${(summary?.totalBet ?: 0.0).formatNumber()}"
                            // A null totalWin counts as 0.0, so it gets the win colour.
                            binding.tvBottomFourthText.buildColoredPair(
                                AppConfigManager.currencySign.toString(),
                                ThemeColors.getCurrencySignColorPath(),
                                (summary?.totalWinAmount ?: 0.0).formatNumber(roundingMode = RoundingMode.DOWN),
                                ThemeColors.getRewardColorPath((summary?.totalWinAmount ?: 0.0) >= 0.0)
                            )
                        }
                    } else {
                        onError(ErrorOutput(data?.msg, data?.code))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    onError(ErrorOutput().apply { msg = getString(R.string.request_failed) })
                }

                is RepoApiResult.Error -> onError(result.error)
            }
        }
        // Lottery results differ from third-party results in the success check (isSuccess), the
        // error fields (message) and the summary layout.
        taldaTorViewModel.taldaTorLotteryOrderListFlow.launchInCollectLatestLifecycleScope(this) { result ->
            fun onError(output: ErrorOutput) {
                pageNumber = recordAdapter.itemCount / 30
                (activity as? BaseActivity)?.showError(output)
                mainViewModel.showLoading(false)
            }

            when (result) {
                RepoApiResult.Loading -> mainViewModel.showLoading(true)
                is RepoApiResult.Success -> try {
                    val data = result.data
                    if (data != null && data.isSuccess) {
                        mainViewModel.showLoading(false)
                        // Passes 1 when Unsettled is the status selected at the moment the
                        // response arrives, otherwise 0.
                        val settledCardList = TaldaTorMapper.toSettledCards(
                            data,
                            if (selectedStatus is BetStatus.Unsettled) 1 else 0
                        )
                        if (pageNumber != 1) {
                            recordAdapter.appendItems(settledCardList)
                        } else {
                            recordAdapter.setData(settledCardList)
                        }
                        val binding = binding
                        withContext(Dispatchers.Main + exceptionHandler) {
                            // Unsettled hides the first two rows and fills the last two with total
                            // bet and potential prize (winnable). Settled hides only the first row
                            // and moves total bet up to the second, then valid bet and prize.
                            // INVISIBLE on API 28 and below keeps the hidden rows' space.
                            val hidden = if (Build.VERSION.SDK_INT <= 28) View.INVISIBLE else View.GONE
                            val unsettled = selectedStatus is BetStatus.Unsettled
                            binding.tvBottomFirstTitle.visibility = hidden
                            binding.tvBottomFirstText.visibility = hidden
                            binding.tvBottomSecondTitle.visibility = if (unsettled) hidden else View.VISIBLE
                            binding.tvBottomSecondText.visibility = if (unsettled) hidden else View.VISIBLE
                            val totalBet = "${AppConfigManager.currencySign} ${(data.totalBetAmount ?: 0.0).formatNumber()}"
                            // The prize is rounded toward zero; null counts as 0.0 and takes the win colour.
                            val prize = (if (unsettled) data.other?.winnable else data.totalWinAmount) ?: 0.0
                            if (unsettled) {
                                binding.tvBottomThirdTitle.text = getString(R.string.bet_record_bottom_total_bet_amount).addColon()
                                binding.tvBottomFourthTitle.text = getString(R.string.bet_record_bottom_potential_prize).addColon()
                                binding.tvBottomThirdText.text = totalBet
                            } else {
                                binding.tvBottomSecondTitle.text = getString(R.string.bet_record_bottom_total_bet_amount).addColon()
                                binding.tvBottomThirdTitle.text = getString(R.string.bet_record_bottom_valid_bet_amount).addColon()
                                binding.tvBottomFourthTitle.text = getString(R.string.bet_record_bottom_total_prize).addColon()
                                binding.tvBottomSecondText.text = totalBet
                                binding.tvBottomThirdText.text =
                                    "${AppConfigManager.currencySign} ${(data.other?.validBetAmount ?: 0.0).formatNumber()}"
                            }
                            binding.tvBottomFourthText.buildColoredPair(
                                AppConfigManager.currencySign.toString(),
                                ThemeColors.getCurrencySignColorPath(),
                                prize.formatNumber(roundingMode = RoundingMode.DOWN),
                                ThemeColors.getRewardColorPath(prize >= 0.0)
                            )
                        }
                    } else {
                        // The lottery response puts its error text in message rather than msg.
                        onError(ErrorOutput(data?.message, data?.code))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    onError(ErrorOutput().apply { msg = getString(R.string.request_failed) })
                }

                is RepoApiResult.Error -> onError(result.error)
            }
        }
    }

    /**
     * 页面显示状态变化时刷新列表
     */
    private fun observePageVisibility() {
        // Each value from taldaTorVisibleFlow runs the same refresh as onHiddenChanged, with
        // hidden = !visible.
        mainViewModel.taldaTorVisibleFlow.launchInCollectLatestLifecycleScope(viewLifecycleOwner) { visible ->
            onHiddenChanged(!visible)
        }
    }

    /**
     * 清空列表并重置底部统计
     */
    private fun resetRecords() {
        // Empties the list and shows zero in all four summary values; the fourth gets the reward
        // colour used for non-negative amounts.
        recordAdapter.clearItems()
        val binding = binding
        binding.tvBottomFirstText.text = "${AppConfigManager.currencySign} ${"0".formatNumber()}"
        binding.tvBottomSecondText.text = "${AppConfigManager.currencySign} ${"0".formatNumber()}"
        binding.tvBottomThirdText.text = "${AppConfigManager.currencySign} ${"0".formatNumber()}"
        binding.tvBottomFourthText.buildColoredPair(
            AppConfigManager.currencySign.toString(),
            ThemeColors.getCurrencySignColorPath(),
            "0".formatNumber(roundingMode = RoundingMode.DOWN),
            ThemeColors.getRewardColorPath(true)
        )
    }

    /**
     * Fills dateList with seven dates and shows the first one (today). The popup's third size
     * argument is the height of every date row, 7 × 36dp.
     */
    fun FragmentTaldaTorV2Binding.setupDateSpinner() {
        dateFormatList()
        tvSpDate.text = dateList[0]
        val spinner = spDate
        applyPopupBackground(spinner)
        spinner.setItemHeight(dateList.size, dp(36f), dateList.size * dp(36f))
        spinner.setSpinnerEventsListener(object : LimitPopupHeightSpinner.OnSpinnerEventsListener {
            override fun onSpinnerClosed(spinner: Spinner?) {
                ivSpDateArrow.resetArrow()
            }

            override fun onSpinnerOpened(spinner: Spinner?) {
                ivSpDateArrow.flipArrow()
            }
        })
        // Each option is a (label, selected) pair; only the first date starts out marked.
        val items = mutableListOf<Pair<String, Boolean>>()
        dateList.forEachIndexed { index, date ->
            items.add(date to (index == 0))
        }
        // Picking a date only changes the label and the mark. loadRecords reads tvSpDate.text
        // later, when a search or refresh runs, and the popup is always dismissed.
        dateAdapter = OptionAdapter(spinner.context, items) { position ->
            val date = dateList[position]
            if (tvSpDate.text != date) {
                tvSpDate.text = date
                val options = mutableListOf<Pair<String, Boolean>>()
                dateList.forEach { options.add(it to (it == date)) }
                dateAdapter?.updateData(options)
            }
            spinner.dismissPopup()
        }
        spinner.adapter = dateAdapter
    }

    /**
     * The overlay views open their spinner and turn the arrow; onSpinnerClosed turns it back.
     * Search always reloads from page 1 with the current filters.
     */
    fun FragmentTaldaTorV2Binding.setupFilterClicks() {
        vSpDate.setOnClickListener {
            trackClick(it)
            spDate.performClick()
            ivSpDateArrow.flipArrow()
        }
        vSpGame.setOnClickListener {
            trackClick(it)
            spGame.performClick()
            ivSpGameArrow.flipArrow()
        }
        vSpStatus.setOnClickListener {
            trackClick(it)
            spStatus.performClick()
            ivSpStatusArrow.flipArrow()
        }
        // 查询按钮点击
        tvSearch.setOnClickListener {
            trackClick(it)
            binding.loadRecords(selectedTab?.category, true)
        }
    }

    /**
     * The adapter starts empty; resetGameFilter fills it once updateGameList has built gameList.
     * The height limit of five 36dp rows set here is replaced in updateGameList.
     */
    fun FragmentTaldaTorV2Binding.setupGameSpinner() {
        val spinner = spGame
        applyPopupBackground(spinner)
        spinner.setItemHeight(gameList.size, dp(36f), 5 * dp(36f))
        spinner.setSpinnerEventsListener(object : LimitPopupHeightSpinner.OnSpinnerEventsListener {
            override fun onSpinnerClosed(spinner: Spinner?) {
                ivSpGameArrow.resetArrow()
            }

            override fun onSpinnerOpened(spinner: Spinner?) {
                ivSpGameArrow.flipArrow()
            }
        })
        gameAdapter = OptionAdapter(spinner.context, ArrayList()) { position ->
            selectedGame = gameList[position]
            val gameName = selectedGame?.gameName
            if (tvSpGame.text != gameName) {
                tvSpGame.text = gameName
                val options = mutableListOf<Pair<String, Boolean>>()
                gameList.forEach { options.add(it.gameName to (it.gameName == gameName)) }
                gameAdapter?.updateData(options)
            }
            spinner.dismissPopup()
        }
        spinner.adapter = gameAdapter
    }

    fun FragmentTaldaTorV2Binding.setupRecordList() {
        val refreshLayout = srlRefresh
        // Pull-to-refresh reloads page 1 for the current tab.
        refreshLayout.setOnRefreshListener {
            loadRecords(selectedTab?.category, true)
            refreshLayout.finishRefresh(1000)
        }
        refreshLayout.setOnLoadMoreListener {
            // pageNumber goes up before the request. A failure moves it back through onError in
            // loadBetRecords.
            pageNumber++
            loadRecords(selectedTab?.category)
            refreshLayout.finishLoadMore()
        }
        val recyclerView = rvTaldaTor
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        // Adds the empty decoration only when none is attached, so running setup again does not
        // stack decorations.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        }
        recyclerView.adapter = recordAdapter
    }

    fun FragmentTaldaTorV2Binding.setupStatusSpinner() {
        // Only these two statuses exist. Their order fixes the indices used by the spinner and by
        // restoreStatusFromArguments.
        statusList.add(BetStatus.All)
        statusList.add(BetStatus.Unsettled)
        selectedStatus = statusList[0]
        tvSpStatus.text = context?.getString(statusList[0].labelRes)
        spStatus.setSelection(0)
        val spinner = spStatus
        applyPopupBackground(spinner)
        spinner.setItemHeight(statusList.size, dp(36f), statusList.size * dp(36f))
        spinner.setSpinnerEventsListener(object : LimitPopupHeightSpinner.OnSpinnerEventsListener {
            override fun onSpinnerClosed(spinner: Spinner?) {
                ivSpStatusArrow.resetArrow()
            }

            override fun onSpinnerOpened(spinner: Spinner?) {
                ivSpStatusArrow.flipArrow()
            }
        })
        val items = mutableListOf<Pair<String, Boolean>>()
        statusList.forEachIndexed { index, status ->
            spinner.context?.getString(status.labelRes)?.let { items.add(it to (index == 0)) }
        }
        // Sets selectedStatus and then resetDateFilter, which moves the date back to today and
        // enables or disables it for the new status. This happens even when the same status is
        // picked again. The label and marks change only if the label differs.
        statusAdapter = OptionAdapter(spinner.context, items) { position ->
            val textView = tvSpStatus
            val status = statusList[position]
            selectedStatus = status
            resetDateFilter()
            val label = textView.context?.getString(status.labelRes) ?: ""
            if (textView.text != label) {
                textView.text = label
                val options = mutableListOf<Pair<String, Boolean>>()
                statusList.forEach { item ->
                    textView.context?.getString(item.labelRes)?.let { options.add(it to (it == label)) }
                }
                statusAdapter?.updateData(options)
            }
            spinner.dismissPopup()
        }
        spinner.adapter = statusAdapter
    }

    /**
     * 设置tabs相关adapter
     */
    fun FragmentTaldaTorV2Binding.setupTabs() {
        val adapter = titleAdapter
        // Tab选中回调
        adapter.onItemSelected = { tabEntity, position ->
            selectedTab = tabEntity
            adapter.highlightTitle(tabEntity.tabName)
            rvTab.smoothScrollToPosition(position)
            updateGameList(tabEntity, tabToGames[tabEntity.tabName]?.first)
            resetGameFilter()
            if (tabEntity.category == HomeFirstLevelMenuCategory.GameMenu.CP) {
                // For the lottery tab the date label's end constraint is removed. Returning to
                // this tab brings back the launch status, not the last status picked.
                groupSpStatus.isVisible = true
                val constraintSet = ConstraintSet()
                constraintSet.clone(root)
                constraintSet.clear(tvSpDate.id, ConstraintSet.END)
                constraintSet.applyTo(root)
                restoreStatusFromArguments()
            } else {
                // Other tabs hide the status filter and pin the date label's end to the end of
                // vSpDate.
                groupSpStatus.isVisible = false
                val constraintSet = ConstraintSet()
                constraintSet.clone(root)
                constraintSet.clear(tvSpDate.id, ConstraintSet.END)
                constraintSet.connect(tvSpDate.id, ConstraintSet.END, vSpDate.id, ConstraintSet.END)
                constraintSet.applyTo(root)
            }
            resetDateFilter()
            resetRecords()
        }
        val recyclerView = rvTab
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = titleAdapter
        recyclerView.setUpOverScroll(1)
    }

    /**
     * 按当前筛选条件加载投注记录
     */
    fun FragmentTaldaTorV2Binding.loadRecords(category: HomeFirstLevelMenuCategory?, isResetPage: Boolean = false) {
        lifecycleScope.launch(Dispatchers.Default + exceptionHandler) {
            if (isResetPage) {
                pageNumber = 1
            }
            val date = tvSpDate.text.toString()
            if (category == HomeFirstLevelMenuCategory.GameMenu.CP) {
                taldaTorViewModel.getLotteryOrderList(
                    date,
                    selectedGame?.gameId ?: -1L,
                    selectedStatus is BetStatus.Unsettled,
                    pageNumber
                )
            } else {
                taldaTorViewModel.getThirdOrderList(
                    date,
                    selectedGame?.code ?: "",
                    selectedGame?.firmType ?: "",
                    pageNumber
                )
            }
        }
    }

    /**
     * 将第一个满足条件的元素移到最前
     */
    fun <T> List<T>.moveToFront(predicate: (T) -> Boolean): List<T> {
        // Returns the same list when nothing matches. Every element equal to the target is
        // removed, so duplicates of it are dropped: [a, b, a] with target a gives [a, b].
        val target = firstOrNull(predicate) ?: return this
        return listOf(target) + filter { it != target }
    }

    /**
     * 将第一个满足条件的元素移到最后
     */
    fun <T> List<T>.moveToEnd(predicate: (T) -> Boolean): List<T> {
        // Mirror of moveToFront: [a, b, c] with target a gives [b, c, a]. Equal duplicates are
        // dropped in the same way.
        val target = firstOrNull(predicate) ?: return this
        return filter { it != target } + target
    }

    /**
     * 主题适配
     */
    fun applyPopupBackground(spinner: Spinner) {
        // Applies only to country "ph" in night style. Each of the five known skins gets its own
        // popup drawable; any other skin keeps the spinner's default background.
        if (ThemeManager.getCountry() == "ph" && ThemeManager.getStyle() == AppearanceStyle.NIGHT) {
            when (SystemSettingsManager.getSkinStyle().lowercase()) {
                "purple" -> spinner.setPopupBackgroundResource(R.drawable.bg_popup_purple)
                "blue" -> spinner.setPopupBackgroundResource(R.drawable.bg_popup_blue)
                "pink" -> spinner.setPopupBackgroundResource(R.drawable.bg_popup_pink)
                "green" -> spinner.setPopupBackgroundResource(R.drawable.bg_popup_green)
                "bluepurple" -> spinner.setPopupBackgroundResource(R.drawable.bg_popup_bluepurple)
            }
        }
    }

    /**
     * Writes the sign and the amount, separated by one space, each coloured from a colour resource
     * found by the given path name. Both are converted with toString, so a null argument shows as
     * the text null.
     */
    fun TextView.buildColoredPair(
        sign: String?, signColorPath: String, reward: String?, rewardColorPath: String
    ) {
        val full = SpannableStringBuilder()

        val span1 = SpannableStringBuilder(sign.toString())
        val signColor = ContextCompat.getColor(context, context.resourceId("color", signColorPath))
        span1.setSpan(ForegroundColorSpan(signColor), 0, span1.length, 0)
        full.append(span1)
        full.append(" ")
        val span2 = SpannableStringBuilder(reward.toString())
        val rewardColor = ContextCompat.getColor(context, context.resourceId("color", rewardColorPath))
        span2.setSpan(ForegroundColorSpan(rewardColor), 0, span2.length, 0)
        full.append(span2)

        text = full
    }

    /**
     * 在目标 View 上模拟一次纵向拖动
     */
    fun scheduleMoveFrom(
        targetView: View,
        dragAmountY: Float = 50f,
        durationMillis: Long = 200L,
        steps: Int = 10
    ) {
        // On the main thread, sends ACTION_DOWN at the view's centre, then stepCount ACTION_MOVE
        // events and an ACTION_UP. With the defaults that is 10 moves 20 ms apart, each 5 px
        // lower, ending 50 px below the start. coerceAtLeast(1) keeps the division from using
        // zero.
        lifecycleScope.launch(Dispatchers.Main + exceptionHandler) {
            val downTime = SystemClock.uptimeMillis()
            val x = targetView.width / 2f
            val startY = targetView.height / 2f
            val stepCount = steps.coerceAtLeast(1)
            targetView.dispatchTouchEvent(
                MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, startY, 0)
            )
            for (step in 1..stepCount) {
                delay(durationMillis / stepCount)
                val y = startY + dragAmountY * step / stepCount
                targetView.dispatchTouchEvent(
                    MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0)
                )
            }
            targetView.dispatchTouchEvent(
                MotionEvent.obtain(
                    downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, startY + dragAmountY, 0
                )
            )
        }
    }

    /**
     * 重置日期筛选，彩票未结算时禁用日期选择
     */
    fun FragmentTaldaTorV2Binding.resetDateFilter() {
        // The date always goes back to today. For lottery with All, the picker is disabled and
        // dimmed to 0.3 alpha and its options are not re-marked; every other case enables it and
        // marks the first date.
        tvSpDate.text = dateList[0]
        if (selectedTab?.category == HomeFirstLevelMenuCategory.GameMenu.CP && selectedStatus is BetStatus.All) {
            vSpDate.isEnabled = false
            spDate.isEnabled = false
            tvSpDate.alpha = 0.3f
        } else {
            vSpDate.isEnabled = true
            spDate.isEnabled = true
            tvSpDate.alpha = 1f
            val items = mutableListOf<Pair<String, Boolean>>()
            dateList.forEachIndexed { index, date ->
                items.add(date to (index == 0))
            }
            dateAdapter?.updateData(items)
        }
        spDate.setSelection(0)
    }

    /**
     * Does nothing while gameList is empty. The label uses defaultPos, but the mark is always
     * placed on index 0.
     */
    fun FragmentTaldaTorV2Binding.resetGameFilter(defaultPos: Int = 0) {
        if (gameList.size == 0) {
            return
        }
        tvSpGame.text = gameList[defaultPos].gameName
        val items = mutableListOf<Pair<String, Boolean>>()
        gameList.forEachIndexed { index, game ->
            items.add(game.gameName to (index == 0))
        }
        gameAdapter?.updateData(items)
    }

    /**
     * 第三方主题适配
     */
    fun FragmentTaldaTorV2Binding.applyTheme() {
        root.setBackgroundColor(ThemeColors.getNightBackgroundColor())
        rvTab.setBackgroundColor(ThemeColors.getSelectedTabColor())
        vSpGroupBg.setBackgroundColor(ThemeColors.getSpinnerGroupBackgroundColor())
        vSpDate.setBackgroundColor(ThemeColors.getDateSpinnerBackgroundColor())
        tvSpDate.setTextColor(ThemeColors.getDateSpinnerTextColor())
        vSpGame.setBackgroundColor(ThemeColors.getGameSpinnerBackgroundColor())
        tvSpGame.setTextColor(ThemeColors.getGameSpinnerTextColor())
        vSpStatus.setBackgroundColor(ThemeColors.getStatusSpinnerBackgroundColor())
        tvSpStatus.setTextColor(ThemeColors.getStatusSpinnerTextColor())
        ivSpDateArrow.loadImage(
            if (ThemeManager.getCountry() == "ph") {
                OnlineResourceManager.staticTaldaTor(addAppearanceSuffix("ic_bet_record_arrow"))
            } else {
                OnlineResourceManager.staticTaldaTor("ic_bet_record_arrow")
            }
        )
        ivSpGameArrow.loadImage(
            if (ThemeManager.getCountry() == "ph") {
                OnlineResourceManager.staticTaldaTor(addAppearanceSuffix("ic_bet_record_arrow"))
            } else {
                OnlineResourceManager.staticTaldaTor("ic_bet_record_arrow")
            }
        )
        ivSpStatusArrow.loadImage(
            if (ThemeManager.getCountry() == "ph") {
                OnlineResourceManager.staticTaldaTor(addAppearanceSuffix("ic_bet_record_arrow"))
            } else {
                OnlineResourceManager.staticTaldaTor("ic_bet_record_arrow")
            }
        )
        // Search button background: a rectangle with 4dp corners in the theme colour.
        val searchBackground = GradientDrawable()
        searchBackground.setShape(GradientDrawable.RECTANGLE)
        searchBackground.setCornerRadius(dpFloat(4f))
        searchBackground.setColor(ThemeColors.getSearchButtonColor())
        tvSearch.background = searchBackground
        tvSearch.setTextColor(Color.WHITE)
        srlHeader.setAccentColor(ThemeColors.getRefreshHeaderColor())
        srlFooter.setAccentColor(ThemeColors.getRefreshFooterColor())
        val bottomBackground = GradientDrawable()
        bottomBackground.setShape(GradientDrawable.RECTANGLE)
        // In the GradientDrawable order the first four values are the top-left and top-right
        // radii, so only the top corners are rounded by 12dp.
        bottomBackground.setCornerRadii(
            floatArrayOf(dpFloat(12f), dpFloat(12f), dpFloat(12f), dpFloat(12f), 0f, 0f, 0f, 0f)
        )
        bottomBackground.setColor(ThemeColors.getBottomInfoBackgroundColor())
        vBottomInfoBg.background = bottomBackground
        tvBottomFirstTitle.setTextColor(ThemeColors.getBottomTitleTextColor())
        tvBottomSecondTitle.setTextColor(ThemeColors.getBottomTitleTextColor())
        tvBottomThirdTitle.setTextColor(ThemeColors.getBottomTitleTextColor())
        tvBottomFirstText.setTextColor(ThemeColors.getBottomValueTextColor())
        tvBottomSecondText.setTextColor(ThemeColors.getBottomValueTextColor())
        vTabLine.setBackgroundColor(ThemeColors.getDividerColor())
    }

    /**
     * 按启动参数选中状态筛选
     */
    fun FragmentTaldaTorV2Binding.restoreStatusFromArguments() {
        var selectedIndex = 0
        statusList.forEachIndexed { index, status ->
            val argStatus = arguments?.getParcelable<BetStatus>(KEY_STATUS)
            if (status == argStatus) {
                selectedIndex = index
            }
        }
        tvSpStatus.text = context?.getString(statusList[selectedIndex].labelRes)
        selectedStatus = statusList[selectedIndex]
        val items = mutableListOf<Pair<String, Boolean>>()
        statusList.forEachIndexed { index, status ->
            context?.getString(status.labelRes)?.let { items.add(it to (index == selectedIndex)) }
        }
        statusAdapter?.updateData(items)
        spStatus.setSelection(selectedIndex)
    }

    /**
     * On becoming visible, both adapters rebind every row.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Both lists are rebound whenever the page becomes visible. Visibility also arrives from
        // taldaTorVisibleFlow, mapped to hidden = !visible.
        if (!hidden) {
            titleAdapter.notifyDataSetChanged()
            recordAdapter.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()

        binding.applyTheme()
    }

    /**
     * Sets sizes, margins and text sizes in pixels through dp, so they scale with screen density.
     * Only "ph" gives the tab strip a top margin.
     */
    fun FragmentTaldaTorV2Binding.applyDefaultLayout() {
        val tabs: View = rvTab
        if (ThemeManager.getCountry() == "ph") {
            tabs.setMargins(top = dp(4f))
        }
        tabs.setSize(height = dp(44f))
        tabs.setPadding(dp(3f), 0, dp(3f), 0)

        val dateSpinner: Spinner = spDate
        dateSpinner.setSize(height = dp(36f))
        dateSpinner.setMargins(left = dp(12f))
        // Each spinner's dropdown opens 36dp down, the same as the spinner's height, so the popup
        // starts below the spinner.
        dateSpinner.dropDownVerticalOffset = dp(36f)

        val gameSpinner: Spinner = spGame
        gameSpinner.setSize(height = dp(36f))
        gameSpinner.dropDownVerticalOffset = dp(36f)

        val statusSpinner: Spinner = spStatus
        statusSpinner.setSize(height = dp(36f))
        statusSpinner.dropDownVerticalOffset = dp(36f)

        tvSpDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpFloat(12f))
        tvSpDate.applyFontWeight(500)
        ivSpDateArrow.setSize(dp(12f), dp(12f))
        ivSpDateArrow.setMargins(left = dp(8f))

        tvSpGame.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpFloat(12f))
        tvSpGame.applyFontWeight(500)
        // Game and status labels shrink uniformly from 12dp down to 1dp, in 1dp steps, to fit
        // their width.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvSpGame, dp(1f), dp(12f), dp(1f), TypedValue.COMPLEX_UNIT_PX
        )
        ivSpGameArrow.setSize(dp(12f), dp(12f))
        ivSpGameArrow.setMargins(left = dp(8f), right = dp(6f))

        tvSpStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpFloat(12f))
        tvSpStatus.applyFontWeight(500)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvSpStatus, dp(1f), dp(12f), dp(1f), TypedValue.COMPLEX_UNIT_PX
        )
        ivSpStatusArrow.setSize(dp(12f), dp(12f))
        ivSpStatusArrow.setMargins(left = dp(8f), right = dp(6f))

        tvSearch.setSize(height = dp(24f))
        tvSearch.setMargins(right = dp(12f))
        tvSearch.setPadding(dp(10f), 0, dp(10f), 0)
        tvSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpFloat(12f))
        tvSearch.applyFontWeight(500)

        vBottomInfoTopTemp.setSize(height = dp(18f))

        tvBottomFirstTitle.setMargins(left = dp(16f), bottom = dp(12f))
        tvBottomFirstTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpFloat(14f))
        tvBottomFirstTitle.applyFontWeight(400)
        tvBottomSecondTitle.setMargins(left = dp(16f), bottom = dp(12f))
        tvBottomSecondTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpFloat(14f))
        tvBottomSecondTitle.applyFontWeight(400)
        tvBottomThirdTitle.setMargins(left = dp(16f), bottom = dp(12f))
        tvBottomThirdTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpFloat(14f))
        tvBottomThirdTitle.applyFontWeight(400)
        tvBottomFourthTitle.setMargins(left = dp(16f), bottom = dp(6f))
        tvBottomFourthTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpFloat(14f))
        tvBottomFourthTitle.applyFontWeight(400)

        tvBottomFirstText.setMargins(right = dp(16f))
        tvBottomFirstText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpFloat(14f))
        tvBottomFirstText.applyFontWeight(510)
        tvBottomSecondText.setMargins(right = dp(16f))
        tvBottomSecondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpFloat(14f))
        tvBottomSecondText.applyFontWeight(510)
        tvBottomThirdText.setMargins(right = dp(16f))
        tvBottomThirdText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpFloat(14f))
        tvBottomThirdText.applyFontWeight(510)
        tvBottomFourthText.setMargins(right = dp(16f))
        tvBottomFourthText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpFloat(14f))
        tvBottomFourthText.applyFontWeight(510)

        rvTaldaTor.setPadding(0, 0, 0, dp(12f))

        val line = vTabLine
        // Uses the Double overload. For example, at density 1.5, 0.6dp is 0.9 px, which is raised
        // to 1 px; at density 3 it is 1.8 px, which rounds to 2. The divider shows only for "vi"
        // and "ph".
        line.setSize(height = dp(0.6))
        line.visibility =
            if (ThemeManager.getCountry() == "vi" || ThemeManager.getCountry() == "ph") View.VISIBLE else View.GONE
    }

    /**
     * Animates the arrow back to 0°; flipArrow turns it to 180° while a popup is open.
     */
    fun ImageView.resetArrow() {
        animate().rotation(0f)
    }

    fun ImageView.flipArrow() {
        animate().rotation(180f)
    }

    /**
     * 根据选中的 tab 生成游戏筛选列表
     */
    fun updateGameList(tabEntity: TabEntity, category: HomeFirstLevelMenuCategory?) {
        gameList.clear()
        // Index 0 is the all-games entry, with an empty firmType and gameId -1.
        gameList.add(
            GameEntity(
                context?.getString(R.string.bet_record_all_games) ?: "",
                tabEntity.category?.name ?: "",
                "",
                -1L
            )
        )
        tabToGames[tabEntity.tabName]?.second?.let { cates ->
            for (cate in cates) {
                if (category != HomeFirstLevelMenuCategory.GameMenu.CP &&
                    category != HomeFirstLevelMenuCategory.GameMenu.MINI
                ) {
                    val firm = cate as? ZenvoDexOutput.GameFirm
                    if (firm != null) {
                        gameList.add(
                            GameEntity(
                                firm.firmName ?: "",
                                tabEntity.category?.name ?: "",
                                firm.firmType ?: "",
                                -1L
                            )
                        )
                    }
                    continue
                }
                for (game in cate.games) {
                    val navGame = game as? NavGameInfoOutput.Game
                    if (navGame != null) {
                        gameList.add(
                            GameEntity(
                                navGame.name ?: "",
                                tabEntity.category?.name ?: "",
                                "",
                                navGame.gameId ?: -1L
                            )
                        )
                    }
                }
            }
        }
        // Selects all games again. After layout, the popup height is capped at the refresh
        // layout's height, with one 36dp row per game.
        selectedGame = gameList[0]
        val spinner = binding.spGame
        // 根据数据量调整筛选条件弹出框高度
        spinner.post {
            spinner.setItemHeight(gameList.size, dp(36f), binding.srlRefresh.height)
        }
        spinner.setSelection(0)
    }

    /**
     * 获取指定时间日期集合
     */
    fun dateFormatList(delayDay: Int = 0) {
        dateList.clear()
        for (i in 0 until 7) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, -(i + delayDay))
            if (ThemeManager.getCountry() == "vi") {
                dateList.add(TimeUtil.format(calendar.time, "dd-MM-yyyy"))
            } else {
                dateList.add(TimeUtil.format(calendar.time, "yyyy-MM-dd"))
            }
        }
    }

    /**
     * dp 转 px，结果在 (0, 1) 之间时取 1
     */
    private fun dp(value: Float): Int {
        val px = value * screenDensity()
        return (if (px > 0f && px < 1f) 1f else px).roundToInt()
    }

    private fun dp(value: Double): Int {
        val px = screenDensity() * value
        return (if (px > 0.0 && px < 1.0) 1.0 else px).roundToInt()
    }

    /**
     * Not rounded; used for text sizes and corner radii, which take fractional pixels.
     */
    private fun dpFloat(value: Float): Float = value * screenDensity()

    /**
     * Parcelable so newInstance can put it in the arguments Bundle; labelRes is the text shown in
     * the status filter.
     */
    sealed class BetStatus(@param:StringRes val labelRes: Int) : Parcelable {
        @Parcelize
        object Unsettled : BetStatus(R.string.bet_status_unsettled)

        @Parcelize
        object All : BetStatus(R.string.bet_status_all)
    }

    /**
     * tabName is shown in the tab strip and is also the key into tabToGames.
     */
    data class TabEntity(
        val tabName: String,
        val category: HomeFirstLevelMenuCategory?,
    )

    /**
     * code holds the tab category's name, firmType is set only for third-party firms, and gameId
     * is -1 whenever no game id applies.
     */
    data class GameEntity(
        val gameName: String,
        val code: String,
        val firmType: String,
        val gameId: Long,
    )
}
