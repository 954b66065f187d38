/*
 * Shows the reward recovery list, where rewards can be claimed one at a time or all at once, with
 * award and bonus totals above the list and a claim-all button below it. onCreate sets things up
 * in a fixed order: notice dialog, backgrounds and layout, click callbacks, observers on
 * TaskViewModel, and finally the first list request. Results come back from the view model through
 * questRewards, missionTotals, dialogEvent, rewardClaimedEvent and missionCenterErrorEvent, which
 * fill the adapter, the totals and the result dialogs. Styling depends on the "ph" theme check,
 * the day/night appearance and TaskViewModel.isClaimDisabled(). onResume feeds a refresh flow that
 * the adapter receives as rebateState.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter

import adapter.RewardRecoveryAdapter
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import base.ui.activity.BaseActivity
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import delegate.viewBinding
import delegate.viewModel
import app.util.display.dp
import extensions.applyBoldFont
import app.coroutines.commitWithBlock
import extensions.exceptionHandler
import app.coroutines.getColorOrNull
import app.coroutines.loadDrawable
import app.util.loadImage
import extensions.observeSafe
import extensions.observeWithAutoRefresh
import app.coroutines.setBackgroundDrawableByName
import app.coroutines.setMargins
import app.coroutines.setPaddings
import app.coroutines.setSize
import app.coroutines.setTextColorByName
import app.coroutines.updateSize
import app.util.formatNumber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.mission.MissionCenterRuleDialog
import app.mission.MissionIntroDialog
import dialog.NoticeDialogFragment
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityRewardRecoveryBinding
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestRewardData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.RewardType
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter.dialog.MissionCenterResultDialog
import org.sytavik.wbpalmstar.uex11818.base.viewmodel.TaskViewModel
import org.sytavik.wbpalmstar.uex11818.base.viewmodel.ViewModelTaskFactory
import org.sytavik.wbpalmstar.uex11818.base.R
import app.registry.ThemeManager
import viewbinding.BindingMode

class RewardRecoveryActivity : BaseActivity() {
    /**
     * The viewBinding delegate creates this in INFLATE mode, and onCreate passes its root to
     * setContentView, so every view styled below belongs to this inflated layout.
     */
    private val binding: ActivityRewardRecoveryBinding by viewBinding(BindingMode.INFLATE)

    /**
     * Comes from the shared ViewModelTaskFactory instance and holds all the list, totals and claim
     * state this screen observes; claim-disabled checks go through TaskViewModel's static
     * isClaimDisabled() instead.
     */
    private val taskViewModel: TaskViewModel by viewModel(ViewModelTaskFactory.getInstance())

    // 页面恢复时发出的刷新事件流
    private val refreshEvents = MutableSharedFlow<Any>()

    // 基于刷新事件与生命周期生成的刷新流（间隔 1000ms），交给列表适配器使用
    private val rebateState =
        refreshEvents.observeWithAutoRefresh(lifecycle, interval = 1000L)

    // RecyclerView 适配器：显示任务列表并处理领取按钮点击事件
    private val rewardAdapter by lazy { RewardRecoveryAdapter(rebateState) }

    /**
     * Lets content draw under a transparent status bar. isAppearanceLightStatusBars is set to true
     * only when the theme is "ph" and the appearance is DAY, and it is false in every other
     * combination.
     */
    override fun initStatusBar() {
        // The LAYOUT_FULLSCREEN flag lets the layout extend beneath the status bar, so the top
        // backgrounds fill that area.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // For example, theme "ph" with DAY gives true, "ph" with NIGHT gives false, and any other
        // theme gives false whatever the appearance.
        val isPinkDay = ThemeManager.getThemeName() == "ph" && ThemeManager.getAppearanceStyle() == AppearanceStyle.DAY
        controller.isAppearanceLightStatusBars = isPinkDay
    }

    // ========================================
    // 生命周期方法
    // ========================================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Runs after setContentView, once the inflated root is attached to the window's decor
        // view.
        initStatusBar()

        // 初始化通知弹窗：添加到容器并设置关闭事件监听
        setupNoticeDialog()

        // 背景/按钮样式初始化
        bindBackgrounds(binding)
        // applyLayout ends by calling applyButtonStyle, so the claim button is styled before any
        // list data arrives; observeQuestRewards styles it again after each list update.
        applyLayout(binding)

        // 点击事件：列表回调与领取按钮
        setupClicks()

        // 观察数据
        observeQuestRewards()
        // All observers are registered before the getQuestRewardList call at the end of onCreate,
        // so the first results reach these handlers.
        observeDialogEvents()
        observeTotals()
        observeRewardEvents()
        observeRepoErrors()
        // Registers the handler that reloads the totals when isMissionTaskFaed emits.
        observeRebateState()

        // 收集刷新流
        rebateState.observeSafe(this) { }

        // 加载初始数据
        taskViewModel.getQuestRewardList()
    }

    /**
     * Emits one refresh event each time the screen resumes, including the first resume after
     * onCreate. emit is a suspend call, so it runs in lifecycleScope. A MutableSharedFlow with no
     * replay drops the value if nothing is collecting at that moment.
     */
    override fun onResume() {
        super.onResume()
        // 发出刷新事件
        lifecycleScope.launch { refreshEvents.emit(Any()) }
    }

    /**
     * Any non-null value of isMissionTaskFaed triggers getRewardAndBonus, whatever that value is,
     * and null values are ignored. The new totals then arrive through missionTotals.
     */
    private fun observeRebateState() {
        taskViewModel.isMissionTaskFaed.observeSafe(this) { it?.let {
            taskViewModel.getRewardAndBonus()
        } }
    }

    /**
     * The pair's first value is the award amount and its second is the bonus amount. A null pair
     * passes null for both, and updateRewardAmounts formats whatever it gets.
     */
    private fun observeTotals() {
        taskViewModel.missionTotals.observeSafe(this) { totals ->
            updateRewardAmounts(totals?.first, totals?.second)
        }
    }

    /**
     * Reacts only to RepoApiResult.Error and ignores all other results. It shows an error dialog
     * and resets both totals to zero, so amounts from an earlier load do not stay on screen after
     * a failure.
     */
    private fun observeRepoErrors() {
        taskViewModel.missionCenterErrorEvent.observeSafe(this) { result ->
            if (result is RepoApiResult.Error) {
                val raw = result.error.msg
                // This is exact string equality with the current locale's default_error_message.
                // Only that generic text is swapped for friendly_error_message, and any other
                // server message is shown unchanged.
                val localizedMsg = if (raw == getString(R.string.default_error_message)) {
                    getString(R.string.friendly_error_message)
                } else {
                    raw
                }
                MissionCenterResultDialog.newInstance(errorMessage = localizedMsg).show(supportFragmentManager, null)
                binding.tvAwardTotal.text = "0"
                binding.tvBonusTotal.text = AppConfigManager.currencySign + "0"
            }
        }
    }

    /**
     * Handles claim results. Loading shows the spinner and every other branch hides it. A
     * RewardClaimed event shows a result dialog carrying rewardValue only for AWARD or BONUS. Any
     * other reward type only hides the spinner.
     */
    private fun observeRewardEvents() {
        taskViewModel.rewardClaimedEvent.observeSafe(this) { event ->
            when (event) {
                TaskViewModel.Event.Loading -> {
                    loadingDialog.showLoading(true)
                }

                is TaskViewModel.Event.RewardClaimed -> {
                    loadingDialog.showLoading(false)

                    when (event.rewardData.rewardTypeEnum) {
                        RewardType.AWARD -> {
                            val dialog = MissionCenterResultDialog.newInstance(
                                awardAmount = event.rewardData.rewardValue
                            )
                            // After the result dialog is dismissed, onDialogCloseChanged opens a
                            // further dialog, but only if isDialogClose is true, and dismissing
                            // that one finishes the activity.
                            dialog.setOnDismissAction { onDialogCloseChanged(event.isDialogClose) }
                            dialog.show(supportFragmentManager, null)
                        }

                        RewardType.BONUS -> {
                            val dialog = MissionCenterResultDialog.newInstance(
                                bonusAmount = event.rewardData.rewardValue
                            )
                            dialog.setOnDismissAction { onDialogCloseChanged(event.isDialogClose) }
                            dialog.show(supportFragmentManager, null)
                        }

                        else -> {

                        }
                    }
                }

                is TaskViewModel.Event.Error -> {
                    loadingDialog.showLoading(false)
                    val raw = event.message
                    val localizedMsg = if (raw == getString(R.string.default_error_message)) {
                        getString(R.string.friendly_error_message)
                    } else {
                        raw
                    }
                    // The error dialog has no dismiss action, so the screen stays open after an
                    // error.
                    MissionCenterResultDialog.newInstance(errorMessage = localizedMsg).show(supportFragmentManager, null)
                }

                else -> {
                    loadingDialog.showLoading(false)
                }
            }
        }
    }

    /**
     * An Award event carries both amounts. The totals at the top are updated with both amounts
     * first, and then one result dialog is chosen by rewardType.
     */
    private fun observeDialogEvents() {
        // 观察ViewModel中的事件，根据事件类型显示对应对话框
        taskViewModel.dialogEvent.observeSafe(this) { event ->
            when (event) {
                TaskViewModel.Event.Loading -> {
                    loadingDialog.showLoading(true)
                }
                is TaskViewModel.Event.Award -> {
                    loadingDialog.showLoading(false)
                    // 更新顶部汇总（彩金/返水）
                    updateRewardAmounts(event.awardAmount, event.bonusAmount)
                    // This when has no else branch, so it must cover every RewardType, and a new
                    // type needs a branch here. Example: BOTH with awardAmount 5.0 and bonusAmount
                    // 2.0 shows one dialog with both amounts. AWARD shows only 5.0, although both
                    // totals were already updated.
                    val dialog = when (event.rewardType) {
                        RewardType.AWARD -> MissionCenterResultDialog.newInstance(
                            awardAmount = event.awardAmount
                        ).apply { setOnDismissAction { onDialogCloseChanged(event.isDialogClose) } }
                        RewardType.BONUS -> MissionCenterResultDialog.newInstance(
                            bonusAmount = event.bonusAmount
                        ).apply { setOnDismissAction { onDialogCloseChanged(event.isDialogClose) } }
                        RewardType.BOTH -> MissionCenterResultDialog.newInstance(
                            awardAmount = event.awardAmount,
                            bonusAmount = event.bonusAmount
                        ).apply { setOnDismissAction { onDialogCloseChanged(event.isDialogClose) } }
                    }
                    dialog.show(supportFragmentManager, null)
                }
                is TaskViewModel.Event.Error -> {
                    loadingDialog.showLoading(false)
                    val raw = event.message
                    val localizedMsg = if (raw == getString(R.string.default_error_message)) {
                        getString(R.string.friendly_error_message)
                    } else {
                        raw
                    }
                    MissionCenterResultDialog.newInstance(errorMessage = localizedMsg).show(supportFragmentManager, null)
                }
                else -> {
                    loadingDialog.showLoading(false)
                }
            }
        }
    }

    /**
     * Each list emission calls checkAndStartTimer for every item before the adapter receives the
     * list. It then calls setHasData with true when the list is empty and restyles the claim
     * button from the current isClaimDisabled() value.
     */
    private fun observeQuestRewards() {
        taskViewModel.questRewards.observeSafe(this) { list ->
            list.forEach { taskViewModel.checkAndStartTimer(it) }
            rewardAdapter.setItems(list)
            taskViewModel.setHasData(list.isEmpty())
            applyButtonStyle(binding)
        }
    }

    /**
     * Picks the root background by theme. "ph" with NIGHT uses a suffixed skin drawable name, "ph"
     * with any other appearance uses a fixed day drawable, and every other theme uses
     * mission_center_background. The content area follows the same theme check.
     */
    private fun bindBackgrounds(binding: ActivityRewardRecoveryBinding) = binding.apply {
        root.setBackgroundDrawableByName(
            if (ThemeManager.getThemeName() == "ph") {
                if (ThemeManager.getAppearanceStyle() == AppearanceStyle.NIGHT) {
                    // addAppearanceSuffix is applied first and addSkinColorSuffix is applied to
                    // its result, so the final resource name depends on this order.
                    addSkinColorSuffix(addAppearanceSuffix("ph_theme_skin_design_2"))
                } else {
                    "ph_blue_card_second_bg_day"
                }
            } else {
                "mission_center_background"
            }
        )
        viewContentBackground.setBackgroundDrawableByName(
            if (ThemeManager.getThemeName() == "ph") {
                addSkinColorSuffix(addAppearanceSuffix("ph_blue_tab_bg"))
            } else {
                "mission_center_background"
            }
        )
    }

    // ========================================
    // 1. UI 构建方法（初始化控件样式）
    // ========================================
    private fun applyLayout(binding: ActivityRewardRecoveryBinding) = binding.apply {
        // RecyclerView：内边距、适配器与条目间距
        rvCoinRecycleRecordList.setPaddings(16.dp<Int>(), 20.dp<Int>(), 16.dp<Int>(), 0)
        rvCoinRecycleRecordList.adapter = rewardAdapter
        // With no item animator, list changes are applied without animation.
        rvCoinRecycleRecordList.itemAnimator = null
        // Adds a 10dp top gap to every item except the first, and 16dp extra at the bottom of the
        // last item. Example with 3 items: positions 1 and 2 get the top gap and position 2 also
        // gets the bottom gap. A single item gets only the bottom gap. A view being removed
        // reports position -1 and gets the top gap.
        rvCoinRecycleRecordList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                if (position != 0) {
                    outRect.top = 10.dp<Int>()
                }
                // Uses rewardAdapter.itemCount at layout time, so the last-item gap moves when the
                // list size changes.
                if (position == rewardAdapter.itemCount - 1) {
                    outRect.bottom = 16.dp<Int>()
                }
            }
        })

        ivAwardIcon.setSize(16.dp<Int>(), 16.dp<Int>())
        // Both icons are fixed at 16dp and loaded by name from OnlineResourceManager's task-center
        // resources.
        ivAwardIcon.loadImage(OnlineResourceManager.staticTaskCenter("ic_unit_award"))

        ivBonusIcon.setSize(16.dp<Int>(), 16.dp<Int>())
        ivBonusIcon.loadImage(OnlineResourceManager.staticTaskCenter("ic_unit_bonus"))

        tvAwardTotal.applyBoldFont()
        tvAwardTotal.setMargins(4.dp<Int>())
        tvAwardTotal.setTextColorByName(addAppearanceSuffix("mission_center_award_text_color"))

        // A pixel size converted from dp scales with screen density but not with the user's font
        // scale, and the same applies to the other setTextSize calls here.
        tvAwardTotal.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())

        tvBonusTotal.applyBoldFont()
        tvBonusTotal.setMargins(4.dp<Int>())
        // The bonus total uses the coin text color in the "ph" theme and the bonus text color
        // otherwise, both with the appearance suffix added.
        if (ThemeManager.getThemeName() == "ph") {
            tvBonusTotal.setTextColorByName(addAppearanceSuffix("mission_center_coin_text_color"))
        } else {
            tvBonusTotal.setTextColorByName(addAppearanceSuffix("mission_center_bonus_text_color"))
        }

        tvBonusTotal.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())

        tvRebateTitle.updateSize(14.dp<Int>())
        tvRebateTitle.setMargins(8.dp<Int>(), right = 6.dp<Int>())
        tvRebateTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())

        // 底部背景区域高度：109dp
        viewBottomBackground.updateSize(height = 109.dp<Int>())
        // In the "ph" theme the divider is hidden and the bottom area gets its own drawable. Other
        // themes keep the divider and give groupShadow a 4dp elevation instead.
        if (ThemeManager.getThemeName() == "ph") {
            viewDivider.visibility = View.GONE
            // 底部背景：上圆角 + 按日夜模式取色
            viewBottomBackground.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // GradientDrawable reads these as four x/y pairs in the order top-left, top-right,
                // bottom-right, bottom-left, so only the two top corners are rounded by 12dp.
                cornerRadii = floatArrayOf(
                    12.dp<Float>(), 12.dp<Float>(), 12.dp<Float>(), 12.dp<Float>(),
                    0f, 0f, 0f, 0f
                )
                setColor(
                    if (ThemeManager.getAppearanceStyle() == AppearanceStyle.NIGHT) {
                        // If the named color cannot be found, 0 is used, which is a fully
                        // transparent color.
                        this@RewardRecoveryActivity.getColorOrNull(addSkinColorSuffix("ph_blue_tab_bg_night")) ?: 0
                    } else {
                        Color.WHITE
                    }
                )
            }
        } else {
            groupShadow.elevation = 4.dp<Float>()
        }
        val isPink = ThemeManager.getThemeName() == "ph"
        // actionBarTop is shown only in the "ph" theme, but its size and background below are
        // still set in every theme.
        actionBarTop.visibility = if (isPink) View.VISIBLE else View.GONE

        // actionBarTop 高度 110dp
        actionBarTop.updateSize(height = 110.dp<Int>())
        // 背景：顶部圆角 + 半透明灰色（#29BCBCBC）
        actionBarTop.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = floatArrayOf(
                12.dp<Float>(), 12.dp<Float>(), 12.dp<Float>(), 12.dp<Float>(),
                0f, 0f, 0f, 0f
            )
            setColor(Color.parseColor("#29BCBCBC"))
        }

        tvCrewardButtonText.applyBoldFont(590)
        tvCrewardButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        // 领取按钮尺寸 320x42，底部外边距 24dp
        crewardButtonContainer.setSize(320.dp<Int>(), 42.dp<Int>())
        crewardButtonContainer.setMargins(bottom = 24.dp<Int>())
        // 胶囊圆角（21dp）
        crewardButtonContainer.shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCorners(CornerFamily.ROUNDED, 21.dp<Float>())
            .build()
        // Gives the button its first style here. observeQuestRewards restyles it after each list
        // update.
        applyButtonStyle(this)
    }

    /**
     * Four cases. "ph" and disabled uses a solid fill with tertiary text. "ph" and enabled uses a
     * skin-suffixed two-color gradient with white text. Other themes use R.color disabled gradient
     * colors when disabled, or the points-mall gradient when enabled, both with white text. Any
     * named color that cannot be found becomes 0.
     */
    private fun applyButtonStyle(binding: ActivityRewardRecoveryBinding) = binding.apply {
        val isPink = ThemeManager.getThemeName() == "ph"
        // 文本颜色：
        if (isPink && TaskViewModel.isClaimDisabled()) {
            tvCrewardButtonText.setTextColorByName(addAppearanceSuffix("ph_tertiary_text"))
        } else {
            tvCrewardButtonText.setTextColor(Color.WHITE)
        }

        val distributionGradient = GradientDrawable().apply {
            // With LEFT_RIGHT the first color is drawn at the left edge. In the enabled "ph" case
            // the color named "..._right" comes first, so it is drawn on the left.
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 21.dp<Float>()
            val context = crewardButtonContainer.context
            if (isPink) {
                if (TaskViewModel.isClaimDisabled()) {
                    // setColor gives a solid fill, so the orientation has no effect in this case.
                    setColor(context.getColorOrNull(addAppearanceSuffix("ph_all_service_selected_bg")) ?: 0)
                } else {
                    colors = intArrayOf(
                        context.getColorOrNull(addSkinColorSuffix("mission_center_main_card_border_right")) ?: 0,
                        context.getColorOrNull(addSkinColorSuffix("mission_center_main_card_border_left")) ?: 0
                    )
                }
            } else {
                if (TaskViewModel.isClaimDisabled()) {
                    colors = intArrayOf(
                        context.getColor(R.color.claim_button_disabled_start),
                        context.getColor(R.color.claim_button_disabled_end),
                    )
                } else {
                    colors = intArrayOf(
                        context.getColorOrNull(addSkinColorSuffix("points_mall_btn_gradient_left")) ?: 0,
                        context.getColorOrNull(addSkinColorSuffix("points_mall_btn_gradient_right")) ?: 0
                    )
                }
            }
        }
        // This replaces the container's background each time it is called, so calling it again
        // after a state change is enough to restyle the button.
        crewardButtonContainer.background = distributionGradient

    }

    // ========================================
    // 2. 交互设置（点击事件）
    // ========================================

    private fun setupClicks() {
        // 列表回调：说明弹窗、单项领取、问号按钮
        rewardAdapter.setCallbacks(
            RewardRecoveryAdapter.Callbacks(
                onTypeClick = { introduction, title ->
                    MissionIntroDialog.newInstance(introduction, title).show(supportFragmentManager, null)
                },
                onClaum = { item ->
                    if (!TaskViewModel.isClaimDisabled()) submitReward(item)
                },
                onQuestion = {
                    lifecycleScope.launch(Dispatchers.Default) {
                        // FragmentManager transactions must run on the main thread, so the rule
                        // dialog is shown inside withContext(Dispatchers.Main).
                        withContext(Dispatchers.Main) {
                            MissionCenterRuleDialog().show(supportFragmentManager, null)
                        }
                    }
                }
            )
        )

        // Ignored while claiming is disabled. Otherwise the adapter's current items go to
        // crewardAllClick, and the results come back through the observed view-model events.
        binding.crewardButtonContainer.setOnClickListener {
            if (!TaskViewModel.isClaimDisabled()) {
                taskViewModel.crewardAllClick(rewardAdapter.items())
            }
        }

    }


    // ========================================
    // 3. 数据处理（更新金额、提交领取）
    // ========================================
    // 1. 更新汇总数值（彩金、返水）
    private fun updateRewardAmounts(awardAmount: Double?, bonusAmount: Double?) = binding.apply {
        // Null amounts are passed straight to formatNumber. The bonus text is the currency sign
        // followed directly by the formatted number, with no space between them.
        tvAwardTotal.text = awardAmount.formatNumber(0, false).toString()
        tvBonusTotal.text = "${AppConfigManager.currencySign}${bonusAmount.formatNumber(0, false)}"
    }


    private fun submitReward(item: QuestRewardData) {
        // Single-item claim. Its only caller here, the adapter's onClaum callback, checks
        // isClaimDisabled() first.
        taskViewModel.crewardClick(item)
    }

    // ========================================
    // 4. 弹窗控制（初始化、显示/隐藏）
    // ========================================

    private fun setupNoticeDialog() {
        // The FragmentManager may still hold a NoticeDialogFragment from before, such as after the
        // activity is recreated. If one exists it is shown again; otherwise a new one is added
        // into notice_container. Either way, the listeners and icon below are set on that instance
        // every time.
        val containerId = R.id.notice_container
        // The tag must stay the same for findFragmentByTag to find the instance added earlier,
        // otherwise a second notice would be added.
        val tag = NoticeDialogFragment::class.java.simpleName
        val fm = supportFragmentManager
        val dialog = (fm.findFragmentByTag(tag) as? NoticeDialogFragment)
            ?.also { existing ->
                fm.commitWithBlock(existing, tag, false, null) { show(existing) }
            }
            ?: NoticeDialogFragment
                .newInstance(
                    message = getString(R.string.notice_dialog_message),
                    showConfirm = false,
                    showIcon = true
                )
                .also { created ->
                    fm.commitWithBlock(created, tag, false, null) { add(containerId, created, tag) }
                }

        // Closing the notice finishes the whole screen.
        dialog.setOnCloseListener { finish() }
        dialog.setOnRuleClickListener { MissionCenterRuleDialog().show(supportFragmentManager, null) }
        loadRuleIcon(dialog)
    }

    private fun loadRuleIcon(dialog: NoticeDialogFragment) {
        // The drawable loads on the IO dispatcher, and exceptionHandler() receives any failure, in
        // which case setIcon is never reached. The icon is applied on the main thread.
        lifecycleScope.launch(Dispatchers.IO + exceptionHandler()) {
            val icon = this@RewardRecoveryActivity.loadDrawable(
                OnlineResourceManager.staticTaskCenter(addAppearanceSuffix("ic_rule"))
            )
            withContext(Dispatchers.Main) {
                dialog.setIcon(icon)
            }
        }
    }

    /**
     * Does nothing unless isDialogClose is true. Otherwise it shows an empty result dialog whose
     * dismissal finishes the activity, so the sequence runs: claim result dialog dismissed, then
     * this dialog, then the screen closes.
     */
    private fun onDialogCloseChanged(isDialogClose: Boolean) {
        if (isDialogClose.not()) return
        val dialog = MissionCenterResultDialog.newInstance()
        dialog.setOnDismissAction {
            // 弹窗关闭后退出当前页面
            finish()
        }
        dialog.show(supportFragmentManager, null)
    }
}
