/*
 * Shows a game lobby panel with a column of category tabs beside a game list grouped by category,
 * plus week-day, account, lottery-result and menu buttons. loadHomeTabs builds the categories from
 * GameConfigManager on a background dispatcher and then fills both adapters on the main thread.
 * Tapping a tab smooth-scrolls the game list to the same position. A user drag on the list
 * publishes the first visible position to homeMenuViewModel, whose selectedCategoryFlow moves the
 * tab highlight. The host supplies onActionFinished and onDestroyViewAction, and
 * AllGameTimeService is started on every resume while the list's timer stops on pause.
 */
package app.gamelist

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.Spinner
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseSkinFragment
import delegate.viewModel
import base.CreateMethod
import delegate.viewBinding
import app.ext.errorHandlerContext
import extensions.launch
import app.coroutines.setMargin
import app.coroutines.setSize
import app.coroutines.setViewWidth
import app.ext.withScheduleUpdate
import app.lottery.AppContainer
import app.route.ActivityRouter
import app.spinner.ThemedSpinnerAdapter
import app.util.display.s
import app.util.goPage
import app.util.openMenuPage
import app.util.performClickFeedback
import app.util.showToast
import app.util.startLogin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lottery.category.isMiniGame
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.data.service.AllGameTimeService
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.bet_result.GameVietnamLotteryResultActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.WeekDaySpinner
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeTabPageData
import viewmodel.GameBetViewModel
import org.sytavik.wbpalmstar.uex11818.databinding.FragmentGameLobbyBinding
import app.livegame.bet.HomeMenuViewModel

class GameLobbyFragment : BaseSkinFragment<FragmentGameLobbyBinding>() {

    override val binding: FragmentGameLobbyBinding by viewBinding(CreateMethod.INFLATE)

    private val homeMenuViewModel: HomeMenuViewModel by viewModel(AppContainer.getInstance())

    /**
     * Read only for panelHeightFlow, which sets the height of the category column.
     */
    private val gameBetViewModel: GameBetViewModel by viewModel(AppContainer.getInstance())

    /**
     * Assigned in onViewBound with an empty result callback, so results from the account and
     * lottery-result screens are ignored.
     */
    lateinit var activityLauncher: ActivityResultLauncher<Intent>

    /**
     * Host-supplied callbacks that default to no-ops; this one runs after the back, account,
     * lottery-result and menu buttons are handled.
     */
    var onActionFinished = {}
    var onDestroyViewAction = {}

    /**
     * Reset at the start of each load and set when the last-played game appears in a category
     * whose code is not "hot".
     */
    private var isCurrentGameInList = false

    /**
     * True from a drag until the next idle state. A fling after a drag still counts, but smooth
     * scrolls started by tab taps never set it, so they do not feed back into the selected
     * category.
     */
    private var isUserScrolling = false

    /**
     * Set to the spinner position on selection and reset to 0 whenever tabs reload.
     */
    private var selectedIndex = 0

    /**
     * Kept categories in source order; the code uses the same index as a tab position and as a
     * game-list row.
     */
    private var homeTabList = mutableListOf<HomeTabPageData>()

    /**
     * Being lazy, it reads binding on first use, so it must not be touched before the view is
     * bound.
     */
    private val weekDayAdapter by lazy {
        ThemedSpinnerAdapter(binding.root.context).apply {
            setItemBackground(R.drawable.iv_home_spinner_back)
            setTextSize(12.s)
            applyStyle()
            val weekDays = binding.root.context.resources.getStringArray(R.array.week_day_array)
            setItems(weekDays)
        }
    }

    private val gameCateAdapter by lazy {
        // A tap on tab n snaps row n of the game list to the top; nothing happens if the list has
        // no layout manager yet.
        TabAdapter { position ->
            binding.rvGameList.layoutManager?.let {
                smoothScroller.targetPosition = position
                it.startSmoothScroll(smoothScroller)
            }
        }
    }

    private val gameListAdapter by lazy {
        // Rows get AllGameTimeService's time flow passed through withScheduleUpdate with the
        // fragment lifecycle and 1000 ms. A tap saves the game code, opens the lottery game page
        // with is_no_anim, then finishes the activity; when detached, only the code is saved.
        HomeTabAdapter(
            AllGameTimeService.getAllGameTimeFlow()
                .withScheduleUpdate(lifecycle, 1000L)
        ) { data: NavGameInfoOutput.Game ->
            GameConfigManager.setLastGameCode(data.code)
            activity?.let { activity ->
                activity.goPage(NavPage.Main.LotteryGame(), Bundle().apply { putBoolean("is_no_anim", true) })
                activity.finish()
            }
        }
    }

    private val smoothScroller by lazy {
        object : LinearSmoothScroller(context) {
            /**
             * SNAP_TO_START puts the target row's top at the list's top instead of scrolling just
             * far enough to show it.
             */
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
    }

    override fun applySkin(skinStyle: String) {
        super.applySkin(skinStyle)
        // Only the spinner and tab adapters are refreshed for the new skin; the game list is not.
        weekDayAdapter.notifyDataSetChanged()
        gameCateAdapter.notifyDataSetChanged()
    }

    /**
     * Rotates about the view's centre, and fillAfter keeps the final angle. Opening goes from 0 to
     * -180 in 150 ms and closing goes from -180 back to 0 in 50 ms, so each starts where the other
     * ended; isSelected mirrors the open state.
     */
    private fun rotateArrow(ivArrow: ImageView, isOpen: Boolean) {
        ivArrow.isSelected = isOpen
        if (isOpen) {
            // 展开箭头
            val rotateAnimation = RotateAnimation(
                0f, -180f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                duration = 150
                fillAfter = true
            }
            ivArrow.startAnimation(rotateAnimation)
        } else {
            // 收起箭头（向下箭头）
            val rotateAnimation = RotateAnimation(
                -180f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                duration = 50
                fillAfter = true
            }
            ivArrow.startAnimation(rotateAnimation)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onDestroyViewAction()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Height observation is set up before tabs load.
        observeGameCateHeight()
        loadHomeTabs()
    }

    // Resizes the category list once the root view is laid out and a height is reported
    private fun observeGameCateHeight() {
        gameBetViewModel.panelHeightFlow.launch(viewLifecycleOwner) { height ->
            binding.root.doOnLayout {
                if (height != null) {
                    val available = binding.root.height - height / 2
                    val offset: Int = 72.s
                    binding.rvGameCate.setSize(76.s, available - offset)
                }
            }
        }
    }

    private fun loadHomeTabs() {
        lifecycleScope.launch(Dispatchers.Default + errorHandlerContext()) {
            // The last-played game, used only to set isCurrentGameInList.
            val gameDataByCode = GameConfigManager.getGameDataByCode(GameConfigManager.getLastGameCode())

            homeTabList.clear()
            isCurrentGameInList = false
            GameConfigManager.getCpGameCatList().forEach { homeTabPage ->
                val miniGame = homeTabPage.miniGame

                // toList copies the list before filtering. A null gameList stays null and the
                // category is then dropped by the empty check.
                val list = homeTabPage.gameList?.toList()
                    ?.filterNot { it.gameData.isMiniGame() }
                    ?.onEach {
                        // Matched by code; if both codes are null the entries also count as a
                        // match.
                        if (it.gameData?.code == gameDataByCode?.code) {
                            // Matches inside the "hot" category are ignored, so a game found only
                            // there leaves the flag false.
                            if (homeTabPage.miniGame?.code != "hot" && !isCurrentGameInList) {
                                isCurrentGameInList = true
                            }
                        }
                    }
                    ?.sortedWith { _, _ -> 0 }

                val tabPage = HomeTabPageData(
                    gameList = list,
                    miniGame = miniGame
                )
                // Categories left empty after mini games are removed get no tab and no rows.
                if (!tabPage.gameList.isNullOrEmpty()) {
                    homeTabList.add(tabPage)
                }
            }

            // Adapters are updated only on the main thread.
            withContext(Dispatchers.Main) {
                selectedIndex = 0
                // The category tabs (code, name) and the games under each category
                gameCateAdapter.setData(homeTabList.map { it.miniGame?.code.orEmpty() to it.miniGame?.name.orEmpty() })
                gameListAdapter.setData(homeTabList)
            }
        }

        // Every index from the view model, including ones produced by user scrolling, moves the
        // tab highlight while the view lives.
        homeMenuViewModel.selectedCategoryFlow.launch(viewLifecycleOwner) {
            gameCateAdapter.setSelectedPosition(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; starting an already running service only delivers the intent
        // again.
        requireContext().startService(Intent(requireContext(), AllGameTimeService::class.java))
    }

    override fun onPause() {
        super.onPause()
        // Stops the game list's timer while the fragment is paused.
        gameListAdapter.stopTimer()
    }

    override fun FragmentGameLobbyBinding.onViewBound() {
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

        viewApplyDp()

        btnBack.setOnClickListener {
            onActionFinished()
        }

        weekDaySpinner.adapter = weekDayAdapter
        btnWeekDay.setOnClickListener {
            performClickFeedback(it)
            // The button opens the spinner's dropdown by forwarding the tap to it.
            weekDaySpinner.performClick()
        }
        btnAccount.setOnClickListener {
            performClickFeedback(it)
            // A logged-out user gets a login toast and the login screen instead of the account
            // screen, and onActionFinished runs in both cases.
            if (!LoginManager.isLogin()) {
                showToast(context, activity?.resources?.getString(R.string.str_login))
                context?.startLogin()
            } else {
                activityLauncher.launch(Intent(context, ActivityRouter.getAccountActivityClass()))
            }
            onActionFinished()
        }
        btnLotteryResult.setOnClickListener {
            performClickFeedback(it)
            activityLauncher.launch(Intent(context, GameVietnamLotteryResultActivity::class.java))
            onActionFinished()
        }
        btnMenu.setOnClickListener {
            performClickFeedback(it)
            context.openMenuPage()
            onActionFinished()
        }

        rvGameCate.adapter = gameCateAdapter

        rvGameList.adapter = gameListAdapter
        rvGameList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> isUserScrolling = true
                    RecyclerView.SCROLL_STATE_IDLE -> if (isUserScrolling) isUserScrolling = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isUserScrolling) {
                    // The cast expects a LinearLayoutManager. The first visible row becomes the
                    // selected category, which selectedCategoryFlow then applies to the tabs.
                    homeMenuViewModel.setSelectedCategory((rvGameList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
                }
            }
        })

        weekDaySpinner.setSpinnerEventsListener(object : WeekDaySpinner.OnSpinnerEventsListener {
            override fun onSpinnerClosed(spinner: Spinner?) {
                // Closing and opening the dropdown turn the arrow back and forth.
                rotateArrow(binding.ivWeekArrow, false)
            }

            override fun onSpinnerOpened(spinner: Spinner?) {
                rotateArrow(binding.ivWeekArrow, true)
            }
        })

        weekDaySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                // Spinners also report their initial selection once laid out, so this first runs
                // with position 0.
                lifecycleScope.launch(Dispatchers.Default + errorHandlerContext()) { selectedIndex = position }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // do nothing
            }
        }
    }

    /**
     * Sizes, margins and padding come from `.s` values set in code; text sizes use
     * COMPLEX_UNIT_PX, so the 12.s result is taken as pixels.
     */
    private fun FragmentGameLobbyBinding.viewApplyDp() {
        weekDaySpinner.setMargin(bottom = 12.s)

        ivWeekArrow.setSize(8.s, 12.s)
        ivWeekArrow.setPadding(0, 4.s, 0, 4.s)
        ivWeekArrow.setMargin(left = 4.s)

        // The four buttons share one size and padding, and each label below has a 12.s bottom
        // margin.
        btnWeekDay.setSize(92.s, 72.s)
        btnWeekDay.setPadding(32.s, 13.s, 32.s, 31.s)

        tvWeekDay.setMargin(bottom = 12.s)
        tvWeekDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.s)

        btnAccount.setSize(92.s, 72.s)
        btnAccount.setPadding(32.s, 13.s, 32.s, 31.s)

        tvAccount.setMargin(bottom = 12.s)
        tvAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.s)

        btnLotteryResult.setSize(92.s, 72.s)
        btnLotteryResult.setPadding(32.s, 13.s, 32.s, 31.s)

        tvLotteryResult.setMargin(bottom = 12.s)
        tvLotteryResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.s)

        btnMenu.setSize(92.s, 72.s)
        btnMenu.setPadding(32.s, 13.s, 32.s, 31.s)

        // The divider is 1.s wide.
        vDivider.setViewWidth(1.s)

        // The game list gets 10.s of left padding and 3.s of right padding.
        rvGameList.setPadding(10.s, 0, 3.s, 0)
    }

    companion object
}
