/*
 * Runs the roulette promotion detail screen: it sizes and wires every view in bindViews, fills
 * placeholder values in bindDefaultState, then reacts to the view model's flows for the rest of
 * the screen's life. A spin starts from the wheel's pointer click, which calls
 * viewModel.startRoll. rewardFlow then stores pendingRewardMoney and stops the wheel on the won
 * prize, and the next rouletteDataFlow emission runs showRollResult, which shows the result
 * dialog, animates the amount and updates progress, countdown and rules. The tabs fill one shared
 * RouletteAdapter from three record sources and may start an auto-scroll job. onResume reloads
 * everything, and onDestroy cancels the jobs, timer and animators this class holds.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSmoothScroller
import base.ui.activity.BaseActivity3
import app.coroutines.CoroutineLauncher
import app.coroutines.DispatcherHolder
import app.coroutines.ImageLoader
import app.coroutines.ViewLayoutUtils
import databinding.ActivityRouletteDetailBinding
import delegate.viewModel
import app.servicedialog.RichMessageDialog
import app.util.display.dp2px
import app.lottery.AppViewModelFactory
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PromotionManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RouletteOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RoulettePrizeOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import app.registry.AppClassRegistry
import res.ColorRes
import res.DrawableRes
import res.StringRes
import promotion.roulette.RouletteAdapter
import promotion.roulette.RouletteRecord
import roulette.RouletteResultDialog
import promotion.roulette.RouletteViewModel
import promotion.roulette.RouletteWithdrawDialog
import app.util.ClickTracker
import app.util.PopupManager
import app.util.StatusBarHelper
import app.util.ToastUtils
import app.util.formatNumber
import app.util.parseAndFormat
import viewbinding.ViewBindingMode
import delegate.viewBinding

/**
 * Screen state lives in a few mutable fields that the flow collectors and click listeners share on
 * the main thread. pendingRewardMoney is written by the rewardFlow collector and read by
 * showRollResult. waitingForRoll is set by the pointer click and cleared by showRollResult.
 */
class RouletteDetailActivity : BaseActivity3() {

    /**
     * Built by AppViewModelFactory through the viewModel delegate; every flow collected in
     * onCreate and every refresh call goes through this instance.
     */
    private val viewModel: RouletteViewModel by viewModel(AppViewModelFactory.get())

    /**
     * Inflated by the viewBinding delegate; onCreate passes binding.root to setContentView before
     * any view is touched.
     */
    private val binding: ActivityRouletteDetailBinding by viewBinding(ViewBindingMode.INFLATE)

    /**
     * Holds the auto-scroll loop started by launchRollUiObserver. selectTab cancels it before it
     * may start a new one, so at most one loop scrolls the records list, and onDestroy cancels it
     * too.
     */
    private var loadJob: Job? = null

    private var pendingJob: Job? = null

    /**
     * Replaced on every showRollResult call and set back to null by onFinish, so only the timer
     * for the latest end time updates tvRouletteCountdown.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * 奖金数字滚动动画，收到新结果时取消并重新创建。
     */
    private var rewardAnimator: ValueAnimator? = null

    private var rollAnimator: ValueAnimator? = null

    /** 转盘转动中：结果刷新需要等待转动结束 */
    private var waitingForRoll = false

    /**
     * Prize amount from the last rewardFlow emission. 0.0 means no prize, and showRollResult
     * resets it to 0.0 once the prize dialog is shown.
     */
    private var pendingRewardMoney = 0.0

    /**
     * One adapter serves all three tabs; selectTab swaps its data and activityType on each tab
     * change.
     */
    private val adapter: RouletteAdapter by lazy { RouletteAdapter() }

    /**
     * Built while the activity is constructed, which forces the lazy adapter to be created early.
     * It holds one dashed row per adapter.activityType.pageSize, so an empty list still fills a
     * full page.
     */
    private val placeholderRecords = ArrayList<RouletteRecord>().also { list ->
        repeat(adapter.activityType.pageSize) {
            list.add(RouletteRecord("------", "------", "------"))
        }
    }

    private val layoutManager: LinearSmoothScroller by lazy { object : LinearSmoothScroller(this) {} }

    /**
     * Sets up layout and listeners once, then registers the collectors. Data loading is left to
     * onResume, so it runs again each time the screen comes back to the foreground.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Lets content draw behind a transparent status bar; bindViews makes up for this by sizing
        // vRouletteStatusBar to the status bar height.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        // bindViews must run first. It attaches the adapter and click listeners, and
        // bindDefaultState then overrides their initial state: the withdraw button becomes
        // non-clickable after setOnClickListener had made it clickable.
        bindViews(binding)
        bindDefaultState(binding)

        // 活动数据：加载详情并刷新结果展示
        CoroutineLauncher.collect(viewModel.rouletteDataFlow, this) { data ->
            viewModel.loadRouletteDetail(data.id ?: 0L)
            // showRollResult reads pendingRewardMoney at this moment. The prize dialog only shows
            // an amount if rewardFlow emitted before this data arrived.
            showRollResult(binding, data)
            // Ends the loading state turned on in onResume; rollErrorFlow ends it on the failure
            // path.
            loadingHelper().setLoading(false)
        }

        // 奖品列表：无数据时使用占位奖品
        CoroutineLauncher.collect(viewModel.rollEventFlow, this) { prizes ->
            binding.rouletteDetailView.setPrizes(prizes.ifEmpty { placeholderPrizes })
        }

        // 抽奖结果：记录奖金并让转盘停在中奖项
        CoroutineLauncher.collect(viewModel.rewardFlow, this) { (prizeId, rewardMoney) ->
            pendingRewardMoney = rewardMoney ?: 0.0
            binding.rouletteDetailView.stopAt(prizeId)
        }

        // 活动信息更新：切换到活动信息 Tab
        CoroutineLauncher.collect(viewModel.activityInformationFlow, this) {
            showActivityInformation(binding)
        }

        // 滚动结束：刷新当前选中的记录 Tab
        CoroutineLauncher.collect(viewModel.rollFinishedFlow, this) {
            // selectTab returns early for an already selected tab. Clearing isSelected first
            // forces it to rebuild the list from the refreshed data. If no tab is selected yet,
            // nothing is refreshed.
            lifecycleScope.launch(DispatcherHolder.main()) {
                val selected = listOf(binding.tvRouletteTabWinners, binding.tvRouletteTabRewards, binding.tvRouletteTabAwardRecord).firstOrNull { it.isSelected }
                if (selected != null) {
                    selected.isSelected = false
                    selectTab(selected)
                }
            }
        }

        // 错误
        CoroutineLauncher.collect(viewModel.rollErrorFlow, this) { (error, backToHome) ->
            loadingHelper().setLoading(false)
            binding.rouletteDetailView.resetRoll()
            binding.rouletteDetailView.setRouletteCounter(PromotionManager.drawTimes)
            val message = error?.msg
            // Navigation to the home page happens only in the callback given to showErrorDialog,
            // and only when the error asks for it.
            showErrorDialog(message) {
                if (backToHome) {
                    PopupManager.navigate(this@RouletteDetailActivity, NavPage.Main.Home())
                }
            }
        }
    }

    /**
     * Cancels everything that could still write to views after the activity is gone: the coroutine
     * jobs, the countdown and both animators, before calling super.
     */
    override fun onDestroy() {
        loadJob?.cancel()
        loadJob = null
        pendingJob?.cancel()
        pendingJob = null

        countDownTimer?.cancel()
        countDownTimer = null

        rewardAnimator?.cancel()
        rewardAnimator = null
        rollAnimator?.cancel()
        rollAnimator = null

        super.onDestroy()
    }

    /**
     * Runs on every return to the screen. The top section follows the current login state, and the
     * loading state stays on until rouletteDataFlow or rollErrorFlow emits. Paged loading runs
     * only for logged-in users.
     */
    override fun onResume() {
        super.onResume()
        updateTopSection(binding)
        loadingHelper().setLoading(true)
        viewModel.refreshPrizes()
        viewModel.refreshWinningList()
        viewModel.refreshAwardRecords()
        if (LoginManager.isLogin()) {
            viewModel.loadMore()
        }
    }

    /**
     * Every 2 s it advances one row and wraps to 0 after the last item. With 5 items the positions
     * go 1, 2, 3, 4, 0, 1. repeatOnLifecycle pauses the loop below STARTED and restarts it from
     * position 0 when the screen starts again, because position is declared inside the block.
     * Callers start it only when there are more items than a page, so the modulo never divides by
     * zero.
     */
    private fun launchRollUiObserver(binding: ActivityRouletteDetailBinding) {
        loadJob = Job()
        loadJob = lifecycleScope.launch(DispatcherHolder.main()) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 记录列表自动滚动
                var position = 0
                while (true) {
                    delay(2_000L)
                    position = (position + 1) % adapter.items.size
                    binding.rvRouletteRecords.smoothScrollToPosition(position)
                }
            }
        }
    }

    /**
     * Rebuilds the shared list for the chosen tab, then resets the scrolling and restyles all
     * three tabs. Tapping the tab that is already selected does nothing.
     */
    private fun selectTab(tab: TextView) {
        val binding = binding
        if (tab.isSelected) return
        binding.tvRouletteRecordsEmpty.visibility = View.GONE

        when (tab.id) {
            binding.tvRouletteTabWinners.id -> {
                if (binding.tvRouletteTabWinners.isSelected) return
                val winningList = PromotionManager.rouletteWinningList
                // Winners show the phone number, a fixed description and the reach amount. An
                // empty PromotionManager list shows the dashed placeholder rows.
                adapter.updateData(
                    if (winningList.isEmpty()) placeholderRecords
                    else winningList.map {
                        RouletteRecord(
                            userName = it.phone ?: "",
                            description = getString(StringRes.roulette_winning_desc),
                            prizePoolAmount = it.activityReachMoney?.formatNumber() ?: ""
                        )
                    },
                    RouletteActivityInformationType.ACTIVITY_INFORMATION
                )
            }

            binding.tvRouletteTabRewards.id -> {
                if (binding.tvRouletteTabRewards.isSelected) return
                val rewardList = viewModel.rewardList
                adapter.updateData(
                    if (rewardList.isEmpty()) placeholderRecords
                    else rewardList.map {
                        // A missing createdAt becomes 0L. The time is formatted to the second in
                        // the time zone from AppConfigManager.timezone(), not the device zone.
                        val time = it.createdAt?.toLong() ?: 0L
                        RouletteRecord(
                            userName = TimeUtil.format(
                                time,
                                "yyyy-MM-dd HH:mm:ss",
                                TimeZone.getTimeZone(AppConfigManager.timezone())
                            ),
                            description = "",
                            prizePoolAmount = it.prizeSpec?.parseAndFormat().toString()
                        )
                    },
                    RouletteActivityInformationType.REWARD
                )
            }

            binding.tvRouletteTabAwardRecord.id -> {
                if (binding.tvRouletteTabAwardRecord.isSelected) return
                // An empty award record list shows the empty view tvRouletteRecordsEmpty instead of placeholder rows.
                if (viewModel.awardRecordList.isEmpty()) {
                    binding.tvRouletteRecordsEmpty.visibility = View.VISIBLE
                    adapter.updateData(emptyList())
                } else {
                    val recordList = viewModel.awardRecordList
                    adapter.updateData(
                        if (recordList.isEmpty()) placeholderRecords
                        else recordList.map {
                            // Award records use minute precision. The third column holds
                            // rewardStatus as text, defaulting to "0".
                            val time = it.createdAt?.toLong() ?: 0L
                            RouletteRecord(
                                userName = TimeUtil.format(
                                    time,
                                    "yyyy-MM-dd HH:mm",
                                    TimeZone.getTimeZone(AppConfigManager.timezone())
                                ),
                                description = it.prizeSpec?.parseAndFormat().toString(),
                                prizePoolAmount = (it.rewardStatus ?: 0L).toString()
                            )
                        },
                        RouletteActivityInformationType.AWARD_RECORD
                    )
                }
            }
        }
        // The old auto-scroll loop is stopped before the list changes, so it never scrolls to a
        // position from the previous tab's data.
        loadJob?.cancel()
        loadJob = null
        // Resets the adapter's page size to the new activityType's size, which the tab branch
        // above has just set through updateData.
        adapter.pageSize = adapter.activityType.pageSize
        // Starts at the top so the new loop, which counts from 0, matches what is on screen.
        binding.rvRouletteRecords.scrollToPosition(0)
        // Auto-scroll runs only on the winners and rewards tabs, and only when there is more than
        // a page. With pageSize 3, five rows scroll while three rows stay still.
        if (adapter.items.count() > adapter.activityType.pageSize && tab.id != binding.tvRouletteTabAwardRecord.id)
            launchRollUiObserver(binding)
        // Only the award record tab lets the user drag the list, which is what reaches the bottom
        // and triggers loadMore there.
        binding.rvRouletteRecords.setTouchable(tab.id == binding.tvRouletteTabAwardRecord.id)
        // Every tab is reset first, then the chosen one is styled, so exactly one tab ends up
        // selected.
        deselectTab(binding.tvRouletteTabWinners)
        deselectTab(binding.tvRouletteTabRewards)
        deselectTab(binding.tvRouletteTabAwardRecord)
        tab.isSelected = true
        tab.alpha = 1F
        tab.setTextColor(tab.context.getColor(ColorRes.tab_selected_text))
        tab.setBackgroundResource(DrawableRes.bg_tab_selected)
    }

    /**
     * Marks the tab unselected and dims it to 0.6 alpha. A colour resource id is used as its
     * background.
     */
    private fun deselectTab(tab: TextView) {
        tab.isSelected = false
        tab.alpha = 0.6F
        tab.setTextColor(tab.context.getColor(ColorRes.tab_unselected_text))
        tab.setBackgroundResource(ColorRes.tab_unselected_background)
    }

    /**
     * Shows dashes and dimmed values until real data arrives. The withdraw button is disabled, and
     * progress is set to 0 without animation.
     */
    private fun bindDefaultState(binding: ActivityRouletteDetailBinding) {
        binding.tvRouletteRewardSign.run {
            text = AppConfigManager.currencySign
            alpha = 0.6F
        }
        binding.tvRouletteRewardMoney.run {
            text = "----------"
            alpha = 0.6F
        }
        binding.tvRouletteWithdraw.run {
            isClickable = false
            alpha = 0.4F
        }
        binding.piRouletteReward.setProgressCompat(0, false)
        adapter.updateData(placeholderRecords)
        binding.tvRouletteRecordsEmpty.visibility = View.GONE
        // The description is applied only if it is non-empty and not the literal text "null". The
        // two-character sequence backslash-n is turned into a real line break, so "a\nb" from the
        // server shows as two lines.
        if (!PromotionManager.promotionRoulette?.activityDesc.isNullOrEmpty() &&
            PromotionManager.promotionRoulette?.activityDesc != "null"
        ) {
            binding.tvRouletteDesc.text = PromotionManager.promotionRoulette?.activityDesc?.replace("\\n", "\n")
        }
    }

    private fun updateTopSection(binding: ActivityRouletteDetailBinding) {
        // Logged-in users see clRouletteReward and ivRouletteLights. Others see the banner ivRouletteBanner instead.
        if (LoginManager.isUserLogin()) {
            binding.clRouletteReward.visibility = View.VISIBLE
            binding.ivRouletteLights.visibility = View.VISIBLE
            binding.ivRouletteBanner.visibility = View.GONE
        } else {
            binding.clRouletteReward.visibility = View.GONE
            binding.ivRouletteLights.visibility = View.GONE
            binding.ivRouletteBanner.visibility = View.VISIBLE
        }
    }

    /**
     * Sets fixed dp sizes and margins for the layout and attaches every click listener.
     */
    private fun bindViews(binding: ActivityRouletteDetailBinding) {
        // Fills the space that the fullscreen flag in onCreate leaves under the status bar.
        ViewLayoutUtils.setHeight(binding.vRouletteStatusBar, StatusBarHelper.getStatusBarHeight(this))
        binding.ivRouletteFullBg.apply {
            ImageLoader.load(
                imageView = this,
                url = OnlineResourceManager.staticRouletteUrl(
                    OnlineResourceManager.RouletteType.DETAIL,
                    "bg_roulette_detail_full_screen"
                ),
                onSuccess = { drawable ->
                    val scale = 390.dp2px() / drawable.intrinsicWidth.toFloat()
                    scaleType = ImageView.ScaleType.MATRIX
                    imageMatrix = Matrix().apply { setScale(scale, scale) }
                },
            )
        }
        binding.ivRouletteBack.apply {
            ViewLayoutUtils.setSize(
                this,
                width = 36.dp2px(),
                height = 36.dp2px()
            )
            ViewLayoutUtils.setMargins(
                this,
                leftMargin = 4.dp2px(),
                topMargin = 7.dp2px()
            )
            val padding: Int = 8.dp2px()
            setPadding(padding, padding, padding, padding)
            // Back closes the screen.
            setOnClickListener { finish() }
        }
        binding.ivRouletteInfo.apply {
            ViewLayoutUtils.setSize(this, width = 28.dp2px(), height = 28.dp2px())
            val padding: Int = 6.dp2px()
            setPadding(padding, padding, padding, padding)
            setOnClickListener {
                // Show popup rouletteTipView at the current position of tvRouletteTitle.
                binding.rouletteTipView.showAt(
                    binding.tvRouletteTitle.x.toInt(),
                    binding.tvRouletteTitle.y.toInt()
                )
            }
        }
        binding.tvRouletteRewardSign.apply {
            ViewLayoutUtils.setMargins(this, leftMargin = 32.dp2px())
        }
        binding.tvRouletteRewardMoney.apply {
            ViewLayoutUtils.setMargins(
                this,
                leftMargin = 3.dp2px(),
                topMargin = 76.dp2px(),
                rightMargin = 4.dp2px()
            )
        }
        binding.tvRouletteWithdraw.apply {
            ViewLayoutUtils.setSize(this, width = 89.dp2px(), height = 28.dp2px())
            ViewLayoutUtils.setMargins(this, rightMargin = 32.dp2px())
            val padding: Int = 8.dp2px()
            setPadding(padding, 0, 8.dp2px(), 0)
            // Looks up the dialog by its class-name tag. An existing one is shown again only if it
            // is not visible, so repeated taps never stack dialogs. Otherwise a new instance is
            // made through its no-argument constructor. The button only reacts once showRollResult
            // has made it clickable.
            setOnClickListener {
                // 复用已存在的提现弹窗，否则新建
                val tag = RouletteWithdrawDialog::class.java.simpleName
                val fragmentManager = supportFragmentManager
                (fragmentManager.findFragmentByTag(tag) as? RouletteWithdrawDialog)?.also {
                    if (!it.isVisible) it.show(fragmentManager, tag)
                } ?: RouletteWithdrawDialog::class.java.getConstructor().newInstance().apply {
                    arguments = null
                    show(fragmentManager, tag)
                }
            }
        }
        binding.ivRouletteWithdrawPulse.apply {
            ViewLayoutUtils.setSize(this, width = 40.dp2px(), height = 40.dp2px())
        }
        binding.ivRouletteWithdrawArrow.apply {
            ViewLayoutUtils.setSize(this, width = 23.dp2px(), height = 41.dp2px())
            ViewLayoutUtils.setMargins(
                this,
                leftMargin = 30.dp2px(),
                topMargin = 10.dp2px()
            )
        }
        binding.piRouletteReward.apply {
            ViewLayoutUtils.setSize(this, width = 326.dp2px(), height = 6.dp2px())
            ViewLayoutUtils.setMargins(this, topMargin = 115.dp2px())
            setTrackThickness(6.dp2px())
            setTrackCornerRadius(4.dp2px())
        }
        binding.tvRouletteCountdown.apply {
            ViewLayoutUtils.setMargins(this, topMargin = 8.dp2px())
        }
        binding.ivRouletteLights.apply {
            ViewLayoutUtils.setSize(this, width = 358.dp2px(), height = 48.dp2px())
            // Blinks the lights from full opacity to invisible every 150 ms, repeating without
            // end.
            startAnimation(AlphaAnimation(1f, 0f).apply {
                repeatCount = Animation.INFINITE
                duration = 150
            })
        }
        binding.ivRouletteBanner.apply {
            ViewLayoutUtils.setSize(this, width = 366.dp2px(), height = 136.dp2px())
            ViewLayoutUtils.setMargins(this, topMargin = 32.dp2px())
            ImageLoader.load(
                imageView = this,
                url = OnlineResourceManager.staticRouletteUrl(
                    OnlineResourceManager.RouletteType.DETAIL,
                    "ic_roulette_detail_banner_${AppConfigManager.xLang}"
                )
            )
        }
        binding.llRouletteRecords.apply {
            ViewLayoutUtils.setMargins(
                this,
                leftMargin = 20.dp2px(),
                topMargin = 524.dp2px(),
                rightMargin = 20.dp2px()
            )
        }
        binding.tvRouletteInvite.apply {
            ViewLayoutUtils.setSize(this, width = 350.dp2px(), height = 40.dp2px())
            ViewLayoutUtils.setMargins(this, topMargin = 16.dp2px())
            // Guests get the login prompt. For logged-in users the dialog class from
            // AppClassRegistry is built through its (Boolean, String, String) constructor with
            // true, promoteAppSort and promotionLink. If PromotionManager.rouletteData is null,
            // the tap does nothing.
            setOnClickListener {
                if (!LoginManager.isUserLogin()) {
                    showLoginDialog()
                } else {
                    PromotionManager.rouletteData?.let {
                        val fragment =
                            AppClassRegistry.inviteFriendDialogClass().run {
                                getDeclaredConstructor(
                                    Boolean::class.java,
                                    String::class.java,
                                    String::class.java
                                ).newInstance(
                                    true,
                                    it.promoteAppSort,
                                    it.promotionLink
                                )
                            } as DialogFragment
                        fragment.show(supportFragmentManager, "InviteFriendDialog")
                    }
                }
            }
        }
        binding.ivRouletteRecordsIcon.apply {
            ViewLayoutUtils.setSize(this, width = 24.dp2px(), height = 24.dp2px())
            ViewLayoutUtils.setMargins(this, rightMargin = 8.dp2px())
        }
        binding.llRouletteTabs.apply {
            ViewLayoutUtils.setHeight(this, 36.dp2px())
            ViewLayoutUtils.setMargins(this, topMargin = 14.dp2px())
        }
        binding.tvRouletteTabWinners.apply {
            ViewLayoutUtils.setMargins(
                this,
                4.dp2px(),
                4.dp2px(),
                2.dp2px(),
                4.dp2px()
            )
            setPadding(12.dp2px(), 0, 12.dp2px(), 0)
            // Each tab's click goes through selectTab, which ignores taps on the tab already
            // selected.
            setOnClickListener {
                selectTab(binding.tvRouletteTabWinners)
            }
        }
        binding.tvRouletteTabRewards.apply {
            ViewLayoutUtils.setMargins(
                this,
                2.dp2px(),
                4.dp2px(),
                4.dp2px(),
                4.dp2px()
            )
            setPadding(12.dp2px(), 0, 12.dp2px(), 0)
            setOnClickListener {
                selectTab(binding.tvRouletteTabRewards)
            }
        }
        binding.tvRouletteTabAwardRecord.apply {
            ViewLayoutUtils.setMargins(
                this,
                2.dp2px(),
                4.dp2px(),
                4.dp2px(),
                4.dp2px()
            )
            setPadding(12.dp2px(), 0, 12.dp2px(), 0)
            setOnClickListener {
                selectTab(binding.tvRouletteTabAwardRecord)
            }
        }
        binding.flRouletteRecords.apply {
            ViewLayoutUtils.setSize(this, width = 354.dp2px(), height = 140.dp2px())
            ViewLayoutUtils.setMargins(this, topMargin = 13.dp2px())
        }
        binding.ivRouletteRecordsDeco.apply {
            ViewLayoutUtils.setSize(this, width = 120.dp2px(), height = 100.dp2px())
        }
        binding.ivRouletteRulesTitleBg.apply {
            ViewLayoutUtils.setMargins(this, topMargin = (-7).dp2px())
        }
        binding.tvRouletteRulesTitle.apply {
            ViewLayoutUtils.setMargins(this, topMargin = 1.5.dp2px())
        }
        binding.vRouletteRulesLineTop.apply {
            ViewLayoutUtils.setHeight(this, 3.dp2px())
            ViewLayoutUtils.setMargins(this, topMargin = 34.5.dp2px())
        }
        binding.vRouletteRulesLineBottom.apply {
            ViewLayoutUtils.setHeight(this, 3.dp2px())
        }
        binding.tvRouletteTitle.apply {
            setPadding(27.dp2px(), 0, 27.dp2px(), 2.dp2px())
        }
        binding.tvRouletteRules.apply {
            ViewLayoutUtils.setMargins(
                this,
                leftMargin = 20.dp2px(),
                topMargin = 30.5.dp2px(),
                rightMargin = 20.dp2px()
            )
            if (Build.VERSION.SDK_INT >= 28)
                lineHeight = 20.dp2px()
        }
        binding.tvRouletteDesc.apply {
            ViewLayoutUtils.setMargins(
                this,
                leftMargin = 20.dp2px(),
                topMargin = 6.dp2px(),
                rightMargin = 20.dp2px()
            )
            if (Build.VERSION.SDK_INT >= 28)
                lineHeight = 20.dp2px()
        }
        // After a spin ends, the prize list is requested again.
        binding.rouletteDetailView.apply {
            ViewLayoutUtils.setMargins(this, topMargin = 155.dp2px())
            setType(RouletteType.DETAIL_ACTIVITY)
            setWhenScrollFinish { viewModel.refreshPrizes() }
            setAfterScrollFinish { }
            // Handles three cases in order. A logged-in user on an activity with status 2 gets a
            // closed toast. A guest gets the login prompt, while a logged-in user with drawTimes 0
            // gets no response. Otherwise the spin starts.
            setOnPointerClick {
                ClickTracker.recordClick(it)
                if (LoginManager.isUserLogin() && PromotionManager.rouletteData?.status == 2) {
                    ToastUtils.showShortToast(
                        this@RouletteDetailActivity,
                        getString(StringRes.roulette_activity_closed)
                    )
                } else if (!LoginManager.isUserLogin() || PromotionManager.drawTimes == 0L) {
                    if (!LoginManager.isUserLogin()) {
                        showLoginDialog()
                    }
                } else {
                    // The counter drops right away, so drawTimes 3 shows 2; a null drawTimes shows
                    // 0. rollErrorFlow restores the real value if the request fails.
                    setRouletteCounter(PromotionManager.drawTimes?.let { it - 1 } ?: 0L)
                    startRoll()
                    // Must be set before the request, so showRollResult delays the counter refresh
                    // until the wheel has had time to stop.
                    waitingForRoll = true
                    viewModel.startRoll()
                }
            }
        }
        binding.rvRouletteRecords.apply {
            setTouchable(false)
            adapter = this@RouletteDetailActivity.adapter
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // canScrollVertically(1) is false only when the list cannot move further
                        // down. Any scroll state change at the bottom then asks for the next page,
                        // for logged-in users only.
                        if (!recyclerView.canScrollVertically(1) && LoginManager.isLogin()) {
                            viewModel.loadMore()
                        }
                    }
                }
            )
        }
    }

    /**
     * Refreshes the whole top section and the rules from one activity data object; a null object
     * changes nothing.
     */
    private fun showRollResult(binding: ActivityRouletteDetailBinding, data: RouletteOutput.Data?) {
        if (data == null) return
        // Runs in its own coroutine so the 4 s wait does not hold up the rest of this method. The
        // flag is cleared before the delay, so only the first refresh after a spin waits. Guest
        // logins always show a counter of 1.
        lifecycleScope.launch(DispatcherHolder.main()) {
            // 转盘转动中时先等待转动结束再刷新抽奖次数
            if (waitingForRoll) {
                waitingForRoll = false
                delay(4_000L)
            }
            binding.rouletteDetailView.setRouletteCounter(
                if (LoginManager.isGuestLogin()) 1L else PromotionManager.drawTimes
            )
        }

        // When no prize is pending, a result dialog appears only if data.status is 2 and
        // isRouletteCloseAtSameDay is false; it then uses the REACHED_GOAL type.
        if (pendingRewardMoney == 0.0) {
            // 本次无奖金
            val whenNoPrizeWon = data.status == 2
            if (whenNoPrizeWon && !PromotionManager.isRouletteCloseAtSameDay(this)) {
                val tag = RouletteResultDialog::class.java.simpleName
                val fragmentManager = supportFragmentManager
                // A dialog with this tag is reused if present, otherwise a new one is made.
                // setWinPrizeType is called on whichever instance results.
                val dialog = (fragmentManager.findFragmentByTag(tag) as? RouletteResultDialog)?.also {
                    if (!it.isVisible) it.show(fragmentManager, tag)
                } ?: RouletteResultDialog::class.java.getConstructor().newInstance().apply {
                    arguments = null
                    show(fragmentManager, tag)
                }
                dialog.setWinPrizeType(WinPrizeType.REACHED_GOAL)
            }
        } else {
            val tag = RouletteResultDialog::class.java.simpleName
            val fragmentManager = supportFragmentManager
            val dialog = (fragmentManager.findFragmentByTag(tag) as? RouletteResultDialog)?.also {
                if (!it.isVisible) it.show(fragmentManager, tag)
            } ?: RouletteResultDialog::class.java.getConstructor().newInstance().apply {
                arguments = null
                show(fragmentManager, tag)
            }
            dialog.setWinPrizeType(WinPrizeType.PRIZE)
            dialog.setPrizeMoney(pendingRewardMoney)
            // Clearing the amount keeps a later data refresh without a new reward from showing the
            // same prize again.
            pendingRewardMoney = 0.0
        }

        // Raises the sign and amount from the dimmed 0.6 set in bindDefaultState to full opacity.
        binding.tvRouletteRewardSign.run {
            alpha = 1F
        }
        binding.tvRouletteRewardMoney.run {
            alpha = 1F
        }

        // rewardMoney 数字滚动动画：0.0 → 最终金额。取消上一个动画，创建新动画
        rewardAnimator?.cancel()
        rewardAnimator = null
        // Every refresh replays the count-up from 0 to the current amount over 2 s. Cancel the old
        // animator first so two animators never write to tvRouletteRewardMoney.
        rewardAnimator = ValueAnimator.ofFloat(
            0f,
            (data.rewardMoney ?: 0.0).toFloat()
        ).apply {
            duration = 2000
            addUpdateListener { anim ->
                binding.tvRouletteRewardMoney.text = (anim.animatedValue as Float).formatNumber()
            }
        }.also { it.start() }

        // 中奖进度条
        binding.tvRouletteRewardLimit.text = "/ " + (data.rewardMoneyLimit ?: PromotionManager.rewardMoneyLimit ?: 0.0).formatNumber()
        val money = data.rewardMoney
        val limit = data.rewardMoneyLimit
        if (limit != null) {
            // Progress is a percentage capped at 100. Money 30 with limit 120 gives 25, shown
            // without animation. Money 150 with limit 100 gives 150, capped to 100, which also
            // enables withdrawal. A null money counts as 0.
            var progress = (money ?: 0.0) / limit * 100
            if (progress > 100.0) progress = 100.0
            binding.piRouletteReward.setProgressCompat(progress.toInt(), false)

            // Withdrawal is clickable and fully opaque only at 100; below that it stays disabled
            // at 0.4 alpha.
            binding.tvRouletteWithdraw.apply {
                isClickable = progress >= 100.0
                alpha = if (progress >= 100.0) 1f else 0.4f
            }

        } else {
            // Without a limit the bar stays empty and withdrawal stays disabled.
            binding.piRouletteReward.setProgressCompat(0, false)
            binding.tvRouletteWithdraw.apply {
                isClickable = false
                alpha = 0.4f
            }
        }
        // Hidden whenever money or limit is missing. When both exist, it shows once limit - money
        // is 0 or less, so money 100 with limit 100 shows it.
        if (money == null || limit == null) {
            binding.ivRouletteWithdrawPulse.clearAnimation()
            binding.ivRouletteWithdrawPulse.visibility = View.GONE
            binding.ivRouletteWithdrawArrow.visibility = View.GONE
        } else {
            // The pulse icon and ivRouletteWithdrawArrow show only when money has reached or passed the limit.
            if (limit - money > 0.0) {
                binding.ivRouletteWithdrawPulse.clearAnimation()
                binding.ivRouletteWithdrawPulse.visibility = View.GONE
                binding.ivRouletteWithdrawArrow.visibility = View.GONE
            } else {
                binding.ivRouletteWithdrawPulse.visibility = View.VISIBLE
                // Restarted on every refresh that meets the limit; startAnimation replaces any
                // pulse already running.
                startPulseAnimation(binding.ivRouletteWithdrawPulse)
                binding.ivRouletteWithdrawArrow.visibility = View.VISIBLE
            }
        }

        // 倒计时
        countDownTimer?.cancel()
        countDownTimer = null
        binding.tvRouletteCountdown.text = ""
        data.endTime?.let { end ->
            countDownTimer =
                object : CountDownTimer(end.toLong() - System.currentTimeMillis(), 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        binding.tvRouletteCountdown.text = TimeUtil.formatDynamicTime(this@RouletteDetailActivity, millisUntilFinished)
                    }

                    override fun onFinish() {
                        binding.tvRouletteCountdown.text = ""
                        countDownTimer = null
                    }
                }.also { it.start() }
        }

        // 活动规则
        binding.tvRouletteRules.text =
            getString(StringRes.roulette_rule_1) + "\n" + getString(StringRes.roulette_rule_2) + "\n" +
                    getString(StringRes.roulette_rule_3) + "\n" +
                    getString(
                            StringRes.roulette_rule_4, AppConfigManager.currencySign + (data.rewardMoneyLimit ?: PromotionManager.rewardMoneyLimit
                            ?: 0.0).formatNumber(0)
                    ) + "\n" + getString(StringRes.roulette_rule_5, data.cycleDays) + "\n" +
                    getString(StringRes.roulette_rule_6) + "\n" +
                    getString(StringRes.roulette_rule_7, AppConfigManager.appConfig.platformName)
    }

    /**
     * Switches to the winners tab. If it is already selected, selectTab returns early and the list
     * is not rebuilt.
     */
    private fun showActivityInformation(binding: ActivityRouletteDetailBinding) {
        selectTab(binding.tvRouletteTabWinners)
    }

    /**
     * Shows a message dialog with no title. Its positive button opens the auth dialog with the
     * flags true and false, then closes itself.
     */
    private fun showLoginDialog() {
        RichMessageDialog(this).apply {
            setTitleText(null)
            setMessage(getString(StringRes.roulette_login_tip))
            setPositiveText(getString(StringRes.login))
            setPositiveClickListener {
                PopupManager.showAuthDialog(this@RouletteDetailActivity, true, false)
                dismiss()
            }
            show()
        }
    }

    /**
     * Grows the view to 1.5 times around its centre over 500 ms, then shrinks it back, repeating
     * without end. Because fillAfter is false, the view returns to normal size once clearAnimation
     * is called.
     */
    private fun startPulseAnimation(view: View) {
        ScaleAnimation(
            1f,
            1.5f, // 从 1.0 缩放到 1.5
            1f,
            1.5f, // 从 1.0 缩放到 1.5
            Animation.RELATIVE_TO_SELF,
            0.5f, // 中心点 x
            Animation.RELATIVE_TO_SELF,
            0.5f  // 中心点 y
        ).apply {
            duration = 500
            fillAfter = false
            repeatMode = Animation.REVERSE // 放大后再缩小
            repeatCount = Animation.INFINITE // 无限循环
        }.let { view.startAnimation(it) }
    }

    companion object {

        /**
         * Shared by all instances: eight default-built prize entries, so the wheel has segments to
         * draw before the prize list arrives or when it comes back empty.
         */
        private val placeholderPrizes = buildList {
            repeat(8) {
                add(RoulettePrizeOutput.Data())
            }
        }
    }
}
