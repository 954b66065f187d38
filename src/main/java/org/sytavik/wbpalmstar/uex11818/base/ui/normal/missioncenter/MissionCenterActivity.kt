/*
 * Builds the mission center screen: a themed header with a featured quest card, a horizontal tab
 * strip, label filters, a quest list and a reward-recovery shortcut. onCreate reads the target
 * task type from the intent, lays out the views and creates the lateinit views, registers
 * collectors on TaskViewModel and GameViewModel, and only then starts loading, so every later UI
 * change arrives through those flows. Quests from the tab flow are kept whole in allQuests and
 * narrowed by the selected labels, whose lists are cached per task type until onResume clears
 * them. Clicks from the quest list and from the featured card both go through handleQuestClick,
 * while redirect events send the user to games, recharge, withdraw, register or profile pages. One
 * resume flow, throttled, feeds both the quest adapter and the featured card countdown.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter

import app.pelsara.ui.QuestAdapter
import app.pelsara.ui.TaskLabelAdapter
import app.pelsara.ui.TaskTabAdapter
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.badge.BaseBadgeView
import app.ui.badge.CountBadgeView
import app.ui.badge.TaskBadgeView
import com.google.android.material.appbar.AppBarLayout
import databinding.ActivityMissionCenterBinding
import delegate.appViewModel
import delegate.viewBinding
import app.util.display.scaled
import app.coroutines.collectWithLifecycle
import app.coroutines.commitWithBlock
import app.coroutines.coroutineErrorHandler
import app.coroutines.getColorOrNull
import app.coroutines.load
import app.coroutines.loadDrawable
import app.coroutines.setBackgroundColorByName
import app.coroutines.setMargins
import app.coroutines.setSize
import app.coroutines.setTextColorByName
import ext.throttle
import game.status.GameStatusChecker.getFirmStatusByCode
import game.status.GameStatusChecker.getNavGameStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.recycler.configureRecyclerView
import app.mission.MissionCenterRuleDialog
import app.mission.MissionIntroDialog
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.SwitchStatus
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexLoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.ConditionSubType
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.PelsaRaType
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestInfoData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestInfoDetailData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.RedirectType
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.RewardType
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.TaskLabel
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.TaskOverallStatus
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.TaskType
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter.dialog.GameListDialog
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter.dialog.MissionCenterResultDialog
import org.sytavik.wbpalmstar.uex11818.common.view.custom.CenterScrollLinearLayoutManager
import app.mission.ui.QuestCardController
import app.registry.AppClassRegistry
import app.registry.ThemeManager
import org.sytavik.wbpalmstar.uex11818.base.R
import app.game2.GameFirmHelper
import titlebar.TitleBarFragment
import base.ui.activity.BaseActivity
import util.ResourceText
import app.util.navigate
import util.navigateToRecharge
import util.navigateToRegister
import util.navigateToWithdraw
import util.navigateWithExtras
import util.openLogin
import util.throttleClick
import viewbinding.ViewBindingMode
import app.lottery.AppViewModelFactory
import app.game.GameViewModel
import org.sytavik.wbpalmstar.uex11818.base.viewmodel.TaskViewModel

/**
 * Mission center.
 *
 * Flow:
 * 1) Receive `TaskType` from intent.
 * 2) Load task tabs + quest list.
 * 3) Handle quest actions (info/submit) and navigation redirects.
 */

class MissionCenterActivity : BaseActivity() {
    /**
     * Inflated by the viewBinding delegate and passed to setContentView in onCreate; the setup
     * helpers take it as a parameter, while the private layout helpers read this property
     * directly.
     */
    val binding: ActivityMissionCenterBinding by viewBinding(ViewBindingMode.INFLATE)
    /**
     * Both view models come from the same factory instance; this class reads task tabs, quests,
     * events and redirects from TaskViewModel.
     */
    private val taskViewModel: TaskViewModel by appViewModel(AppViewModelFactory.getInstance())
    /**
     * Used for the game login flow, the loading flow and the game deposit call made by bet
     * redirects.
     */
    private val gameViewModel: GameViewModel by appViewModel(AppViewModelFactory.getInstance())
    /**
     * Assigned in setupFlashContent, which onCreate runs before bindObservers, so the quest detail
     * and countdown collectors always find it initialised.
     */
    private lateinit var flashContentView: QuestCardController
    /**
     * Assigned in setupRemainCount, which onCreate also runs before bindObservers, so the remain
     * count and quest info collectors can call setCount on it.
     */
    private lateinit var remainCountView: BaseBadgeView
    /**
     * Starts true so the first onResume after onCreate, and the first after onNewIntent, skips the
     * reload; those paths already start a load through loadInitial or refresh.
     */
    private var resumeSkipped: Boolean = true
    /**
     * Full quest list from the latest task-tab emission; filterQuestsByLabel builds a narrowed
     * copy for the adapter and leaves this list unchanged.
     */
    private var allQuests: List<QuestInfoDetailData> = emptyList()
    /**
     * Replaced in place by observeTimelineItems on each non-null timeline emission.
     */
    private val timelineItems: ArrayList<Any?> = arrayListOf()
    /**
     * Starts at -1; observeQuestDetail compares each new detail's questId against it to decide
     * whether the featured card needs rebinding.
     */
    private var currentQuestId: Long = -1L
    /**
     * Label lists keyed by the selected task type. getOrPut keeps the first list seen for a type,
     * so label selections survive later emissions for that type until onResume clears the map.
     */
    private val cachedQuests: MutableMap<Any?, List<TaskLabel>> = mutableMapOf()
    /**
     * End time of the featured quest, set when a quest is bound; while it is null each countdown
     * tick returns without touching the card.
     */
    private var questEndDate: Long? = null
    /**
     * Receives one value per onResume; with no replay, only collectors already active at that
     * moment see the value.
     */
    private val resumeFlow = MutableSharedFlow<Any>()
    /**
     * Wraps resumeFlow with the activity lifecycle and a 1000 ms window; the same flow is handed
     * to the quest adapter and collected by observeCountdown.
     */
    private val throttledEvents = resumeFlow.throttle(lifecycle, 1000L)
    /**
     * Lazy, so the tab adapter exists from its first use in setupRecyclerViews; the tab item
     * decoration also reads its itemCount.
     */
    private val categoryAdapter by lazy {
        TaskTabAdapter()
    }
    /**
     * The adapter receives the throttled resume events directly.
     */
    private val taskAdapter: QuestAdapter by lazy {
        QuestAdapter(throttledEvents)
    }

    // Re-filters the quests with the cached labels of the selected tab.
    private val flagAdapter by lazy {
        TaskLabelAdapter {
            // Filters with the labels cached under the current task type; if nothing is cached for
            // that type the click leaves the list unchanged.
            cachedQuests[taskViewModel.selectedTaskType]?.let { filterQuestsByLabel(it) }
        }
    }

    companion object {
        /**
         * Extra key read in both onCreate and onNewIntent for the parcelable TaskType.
         */
        private const val INTENT_KEY_TARGET_TASK_TYPE = "intent_key_target_task_type"
    }

    /**
     * Order matters: the target type is set before loading, views and lateinit fields exist before
     * the collectors that use them, and loadInitial runs last so every collector is in place for
     * the first results.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A missing extra gives null, which is passed on unchanged.
        taskViewModel.setTargetTaskType(intent.getParcelableExtra<TaskType>(INTENT_KEY_TARGET_TASK_TYPE))

        setupStatusBar()
        setupRuleFragment()
        applyScreenBackground(binding)
        setupHeader(binding)
        setupFlashContent(binding)
        setupRecyclerViews(binding)
        setupRemainCount(binding)

        bindObservers(binding)
        observeMissionNotifications()
        observeZenvoDexLogin()
        observeLoading()
        observeRefresh()
        observeTimelineItems()
        observeDialogMessages()

        taskViewModel.loadInitial()
    }

    /**
     * Reuses this instance for a new target: resumeSkipped is set so the onResume that follows
     * does not reload again on top of refresh(true). cachedQuests is not cleared here, so labels
     * already cached for a type are reused.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        resumeSkipped = true
        taskViewModel.setTargetTaskType(intent.getParcelableExtra<TaskType>(INTENT_KEY_TARGET_TASK_TYPE))
        taskViewModel.refresh(true)
    }

    /**
     * Lets the layout draw behind a transparent status bar.
     */
    override fun setupStatusBar() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        val theme = ThemeManager
        // Dark status bar icons only for the ph skin in day appearance; every other skin or
        // appearance gets light icons.
        controller.isAppearanceLightStatusBars =
            theme.skinName == "ph" && theme.appearanceStyle == AppearanceStyle.DAY
    }

    /**
     * Chooses a background color by name: any skin other than ph uses one fixed name, ph at night
     * builds its name from a base plus appearance and skin-color suffixes, and ph in any other
     * appearance uses the day name.
     */
    fun applyScreenBackground(binding: ActivityMissionCenterBinding) {
        val theme = ThemeManager
        binding.root.setBackgroundColorByName(
            when {
                theme.skinName != "ph" -> "mission_center_background"
                theme.appearanceStyle == AppearanceStyle.NIGHT -> "ph_theme_skin_design_2".addAppearanceSuffix().addSkinColorSuffix()
                else -> "ph_blue_card_second_bg_day"
            }
        )
    }

    fun setupHeader(binding: ActivityMissionCenterBinding) {
        // Keeps the banner at least 140 scaled units tall; the image name carries the appearance
        // suffix.
        binding.ivBanner.minimumHeight = 140.scaled<Int>()
        binding.ivBanner.load(OnlineResourceManager.staticTaskCenter("bg_top".addAppearanceSuffix()))

        binding.tvSlogan.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 18.scaled<Float>())
            setTextColorByName("mission_center_slogan_text_color".addAppearanceSuffix())
            // The slogan style depends on the skin: ph uses the app font with a left margin of 26
            // and a top margin of 24, other skins keep the current typeface with margins of 28 and
            // 40.
            if (ThemeManager.skinName == "ph") {
                setMargins(left = 26.scaled<Int>(), top = 24.scaled<Int>())
                val font = ResourcesCompat.getFont(context, R.font.main_font)
                // On API 28 and later the weight-based Typeface.create is used (weight 880 for ph,
                // 900 italic otherwise); older versions fall back to the BOLD or ITALIC style
                // flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    typeface = Typeface.create(font, 880, false)
                } else {
                    setTypeface(font, Typeface.BOLD)
                }
            } else {
                setMargins(left = 28.scaled<Int>(), top = 40.scaled<Int>())
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    typeface = Typeface.create(typeface, 900, true)
                } else {
                    setTypeface(typeface, Typeface.ITALIC)
                }
            }
        }
    }

    fun setupFlashContent(binding: ActivityMissionCenterBinding) {
        binding.outerFlashContent.apply {
            // The featured card starts 120 scaled units from the top, over the banner area.
            setMargins(top = 120.scaled<Int>(), bottom = 8.scaled<Int>())
            setPadding(
                12.scaled<Int>(), 0, 12.scaled<Int>(), 0
            )
        }
        val flashBinding = binding.flashContent
        // Wraps the included card binding in a controller that later receives the bound quest, its
        // click handlers and countdown updates.
        flashContentView = QuestCardController().apply {
            setBinding(flashBinding)
            updateLayout(true, true)
        }
    }

    fun setupRecyclerViews(binding: ActivityMissionCenterBinding) {
        // Tab area: the same resolved color is used for its own background and for the rounded
        // tabBackground drawable.
        binding.layoutTabs.apply {
            setPadding(0, 8.scaled<Int>(), 0, 0)
            setBackgroundColor(resolveTabBackgroundColor())
            applyRoundedBackground(binding, true)
        }
        binding.rvCategory.apply {
            setSize(height = 44.scaled<Int>())
            setPadding(0, 12.scaled<Int>(), 0, 0)
            setFadingEdgeLength(40.scaled<Int>())
            adapter = categoryAdapter

            // Horizontal, not reversed; the helper receives the last argument as a float.
            layoutManager = CenterScrollLinearLayoutManager(
                context, RecyclerView.HORIZONTAL, false, 50f
            )

            // Adds an 8-unit inset only before the first tab and after the last one, so the strip
            // has edge padding but no gaps between tabs; with a single tab both insets apply to
            // it.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val position = parent.getChildAdapterPosition(view)
                    outRect.left = if (position == 0) 8.scaled<Int>() else 0
                    outRect.right = if (position == categoryAdapter.itemCount - 1) 8.scaled<Int>() else 0
                }
            })
            // Without an item animator, setItems on the tabs redraws them without change
            // animations.
            itemAnimator = null
        }
        configureRecyclerView(binding.rvCategory, 1)
        // Category divider
        binding.categoryDivider.apply {
            // Divider height of half a scaled unit.
            setSize(height = 0.5.scaled<Int>())
            if (ThemeManager.skinName == "ph") {
                setBackgroundColorByName("ph_all_item_divider".addAppearanceSuffix())
            } else {
                // Skins other than ph use a fixed ARGB color for the divider.
                setBackgroundColor(Color.parseColor("#66BBBBBB"))
            }
        }

        binding.ivLightTopBorder.apply {
            load(OnlineResourceManager.staticTaskCenter("ic_light_top_border"))
            setMargins(left = 5.scaled<Int>(), right = 5.scaled<Int>())
            setSize(height = 1.scaled<Int>())

            // The top border image is only shown for the ph skin.
            visibility = if (ThemeManager.skinName == "ph") View.VISIBLE else View.GONE
        }

        // The task title uses the same background color as the tab area, so the two read as one
        // block.
        binding.tvTaskTitle.apply {
            if (ThemeManager.skinName == "ph") {
                typeface = ResourcesCompat.getFont(context, R.font.main_font)
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
            setPadding(16.scaled<Int>(), 8.scaled<Int>(), 16.scaled<Int>(), 8.scaled<Int>())
            setBackgroundColor(resolveTabBackgroundColor())
        }

        binding.rvTask.apply {
            adapter = taskAdapter
            // The list ends with room for the recovery sign (68 high, 57 above the bottom), so its last card rests above it
            setPadding(12.scaled<Int>(), 0, 12.scaled<Int>(), (68 + 57).scaled<Int>())
            // Quest updates also skip item animations.
            itemAnimator = null
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Every quest card gets the same 8-unit gap below it, including the last one.
                    outRect.bottom = 8.scaled<Int>()
                }
            })
        }

        binding.ivRecovery.apply {
            setSize(80.scaled<Int>(), 68.scaled<Int>())
            setMargins(right = 3.scaled<Int>(), bottom = 57.scaled<Int>())
            load(OnlineResourceManager.staticTaskCenter("ic_floating_btn_retrieve"))
            // throttleClick is called on the view before each launch of the recovery screen.
            setOnClickListener {
                it.throttleClick()
                startActivity(Intent(this@MissionCenterActivity, RewardRecoveryActivity::class.java))
            }
        }

        // Title image placed 49 units from the top inside the recovery layout.
        binding.ivRecoveryTitle.apply {
            setSize(70.scaled<Int>(), 16.scaled<Int>())
            setMargins(top = 49.scaled<Int>())
            load(OnlineResourceManager.staticTaskCenter("ic_floating_btn_retrieve_title"))
        }

        // Weight 600 on API 28 and later, BOLD before that; ph also switches to the app font.
        binding.tvRecoveryText.apply {
            if (ThemeManager.skinName == "ph") {
                val font = ResourcesCompat.getFont(context, R.font.main_font)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    typeface = Typeface.create(font, 600, false)
                } else {
                    setTypeface(font, Typeface.BOLD)
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                typeface = Typeface.create(
                    typeface, 600, false
                )
            } else {
                setTypeface(typeface, Typeface.BOLD)
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 8.scaled<Float>())
        }

        // Count badge: 14 units high with a 14-unit minimum width and 6 units of horizontal
        // padding.
        binding.tvRecoveryCount.apply {
            setSize(height = 14.scaled<Int>())
            setMargins(top = 2.scaled<Int>(), right = 7.scaled<Int>())
            setPadding(
                6.scaled<Int>(), 0, 6.scaled<Int>(), 0
            )
            minimumWidth = 14.scaled<Int>()
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // cornerRadii holds x,y pairs for top-left, top-right, bottom-right and
                // bottom-left: 8 on both top corners, 9 bottom-right and a square bottom-left.
                cornerRadii = floatArrayOf(
                    8.scaled<Float>(), 8.scaled<Float>(), 8.scaled<Float>(), 8.scaled<Float>(),
                    9.scaled<Float>(), 9.scaled<Float>(), 0f, 0f
                )
                setColor(Color.parseColor("#FF6533"))
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        }

        binding.rvFlag.apply {
            setMargins(top = 10.scaled<Int>())
            setFadingEdgeLength(40.scaled<Int>())
            adapter = flagAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Each label gets an 8-unit gap on its right.
                    outRect.right = 8.scaled<Int>()
                }
            })
        }
    }

    /**
     * Adds a skin-specific badge to containerTask at runtime: TaskBadgeView for ph, CountBadgeView
     * otherwise.
     */
    fun setupRemainCount(binding: ActivityMissionCenterBinding) {
        val theme = ThemeManager
        val badgeView = if (theme.skinName == "ph") {
            TaskBadgeView(this)
        } else {
            CountBadgeView(this)
        }
        // ConstraintSet links views by id, so a view added in code needs a generated id before the
        // constraints are built.
        badgeView.id = View.generateViewId()
        binding.containerTask.addView(badgeView)
        remainCountView = badgeView

        // Cloning the container first keeps the existing constraints; the badge is then pinned
        // from the parent's top and start (66 and 22 for ph, 86 and 28 otherwise), and the result
        // is applied back.
        ConstraintSet().apply {
            clone(binding.containerTask)
            connect(
                remainCountView.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                (if (theme.skinName == "ph") 66 else 86).scaled<Int>()
            )
            connect(
                remainCountView.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                (if (theme.skinName == "ph") 22 else 28).scaled<Int>()
            )
            applyTo(binding.containerTask)
        }
    }

    /**
     * Reuses a TitleBarFragment already in the manager under its class-name tag by showing it, or
     * adds a new one into navFragment.
     */
    fun setupRuleFragment() {
        val containerId = R.id.navFragment
        val tag = TitleBarFragment::class.java.simpleName
        val fragmentManager = supportFragmentManager
        val ruleFragment =
            (fragmentManager.findFragmentByTag(tag) as? TitleBarFragment)?.also { existing ->
                fragmentManager.commitWithBlock(existing, tag, false, null) {
                    show(existing)
                }
            } ?: TitleBarFragment.newInstance(
                title = getString(R.string.mission_center_title), showTime = false, useRuleLayout = true
            ).also { newFragment ->
                fragmentManager.commitWithBlock(newFragment, tag, false, null) {
                    add(containerId, newFragment, tag)
                }
            }
        // Callbacks are assigned on every call, including for a reused fragment, so they always
        // point at this activity instance; the primary button closes the screen.
        ruleFragment.onPrimaryClick = {
            finish()
        }
        // The secondary button opens the rules dialog.
        ruleFragment.onSecondaryClick = {
            MissionCenterRuleDialog().show(supportFragmentManager, null)
        }
        // Loads the rule icon in the background.
        ruleFragment.observeRuleIcon()

    }

    /**
     * Inside this extension lifecycleScope resolves to the fragment's, so the load is tied to the
     * fragment, while loadDrawable is called on the activity explicitly.
     */
    fun TitleBarFragment.observeRuleIcon() {
        // The drawable is fetched on IO with coroutineErrorHandler attached, then set on Main.
        lifecycleScope.launch(Dispatchers.IO + coroutineErrorHandler()) {
            val drawable = this@MissionCenterActivity.loadDrawable(
                OnlineResourceManager.staticTaskCenter("ic_rule".addAppearanceSuffix())
            )
            withContext(Dispatchers.Main) {
                setHeaderIcon(drawable)
            }
        }
    }

    /**
     * Passes every mission notification from the shared message service flow to the task view
     * model.
     */
    fun observeMissionNotifications() {
        UserMessageService.missionNotifyFlow.collectWithLifecycle(this) { result ->
            taskViewModel.showMissionNotify(result)
        }
    }

    /**
     * Handles the third-party game login: Loading shows the spinner, Success launches the game,
     * Error shows the returned error, and any other state hides the spinner.
     */
    private fun observeZenvoDexLogin() {
        gameViewModel.zenvoDexLoginFlow().collectWithLifecycle(this) { result ->
            when (result) {
                is RepoApiResult.Loading -> loadingDialog.setLoadingVisible(true)
                is RepoApiResult.Success -> {
                    try {
                        loadingDialog.setLoadingVisible(false)
                        // A null payload shows a default ErrorOutput (the game-not-available text
                        // when its msg is null or empty) and leaves the collector early.
                        val data = result.data as ZenvoDexLoginOutput? ?: run {
                            showErrorDialog(ErrorOutput())
                            return@collectWithLifecycle
                        }
                        // Only success == true launches the game with the firm type, firm code,
                        // game code and message; false or null takes the else branch.
                        if (data.success == true) {
                            GameFirmHelper.launchGame(
                                this@MissionCenterActivity,
                                data.firmType,
                                data.firmCode,
                                data.gameCode,
                                data.msg,
                            )
                        } else {
                            // The thrown exception lands in the catch below, which shows the
                            // generic third-game login failure text instead of data.msg.
                            throw Exception(data.msg)
                        }
                    } catch (e: Exception) {
                        // Any exception in this block, including from launchGame, ends in the same
                        // generic failure dialog.
                        showErrorDialog(
                            ErrorOutput(
                                msg = ResourceText.getString(R.string.third_game_login_failed),
                            )
                        )
                    }
                }

                is RepoApiResult.Error -> {
                    // On Error the dialog is shown before the spinner is hidden.
                    showErrorDialog(result.error)
                    loadingDialog.setLoadingVisible(false)
                }

                else -> loadingDialog.setLoadingVisible(false)
            }
        }
    }

    /**
     * The spinner follows only the Loading state of this flow; any other value hides it.
     */
    private fun observeLoading() {
        gameViewModel.loadingFlow().collectWithLifecycle(this) { result ->
            loadingDialog.setLoadingVisible(result is RepoApiResult.Loading)
        }
    }

    fun observeRefresh() {
        // Null keys are ignored; any other key reloads the tasks.
        taskViewModel.refreshEvents().collectWithLifecycle(this) { refreshKey ->
            if (refreshKey != null) {
                taskViewModel.reload()
            }
        }
    }

    /**
     * Shows loading state of the quest info and clears the screen when it fails.
     */
    fun observeRecovery(binding: ActivityMissionCenterBinding) {
        // Error path: shows the message, then resets the screen to an empty state.
        taskViewModel.questInfo().collectWithLifecycle(this) { result ->
            when (result) {
                RepoApiResult.Loading -> loadingDialog.setLoadingVisible(true)
                is RepoApiResult.Error -> {
                    loadingDialog.setLoadingVisible(false)
                    // The generic request-failed text is swapped for the hint text; any other
                    // message is shown as it is.
                    var dialogMsg = result.error.msg
                    if (dialogMsg == getString(R.string.task_request_failed)) {
                        dialogMsg = getString(R.string.task_request_failed_hint)
                    }
                    MissionCenterResultDialog.newInstance(errorMessage = dialogMsg).show(supportFragmentManager, null)

                    // doOnLayout runs at once if the badge has already been laid out, otherwise
                    // after its next layout.
                    remainCountView.doOnLayout {
                        remainCountView.setCount(null)
                    }
                    // Clears the screen: hides the featured card, applies the no-card container
                    // margin, empties tabs and quests, and hides the recovery layout.
                    binding.outerFlashContent.isVisible = false
                    applyTaskContainerLayout(false)
                    categoryAdapter.setItems(emptyList())
                    taskAdapter.setItems(emptyList())
                    binding.recoveryLayout.isVisible = false
                }

                is RepoApiResult.Success -> loadingDialog.setLoadingVisible(false)
                else -> loadingDialog.setLoadingVisible(false)
            }
        }
    }

    /**
     * Shows messages from the task view model in the result dialog.
     */
    fun observeDialogMessages() {
        // Every message opens a new result dialog; there is no check for one already showing.
        taskViewModel.dialogMessages().collectWithLifecycle(this) { message ->
            MissionCenterResultDialog.newInstance(errorMessage = message).show(supportFragmentManager, null)
        }
    }

    fun observeTimelineItems() {
        taskViewModel.timeline().collectWithLifecycle(this) { items ->
            items?.let {
                // Null emissions keep the previous items; others replace them.
                timelineItems.clear()
                timelineItems.addAll(it)
            }
        }
    }

    fun observeRemainCount(binding: ActivityMissionCenterBinding) {
        // Badge count follows the view model value on each emission.
        taskViewModel.remainCount().collectWithLifecycle(this) { count ->
            remainCountView.setCount(count)
        }
    }

    fun observeRewardEvents(binding: ActivityMissionCenterBinding) {
        // Reward claims: Loading shows the spinner, RewardDone shows the reward, Failed shows the
        // message, and anything else hides the spinner.
        taskViewModel.rewardEvents().collectWithLifecycle(this) { event ->
            when (event) {
                TaskViewModel.QuestEvent.Loading -> loadingDialog.setLoadingVisible(true)
                is TaskViewModel.QuestEvent.RewardDone -> {
                    loadingDialog.setLoadingVisible(false)
                    // Only AWARD and BONUS show a dialog with the reward value; any other reward
                    // type returns after the spinner is hidden.
                    when (event.data.rewardTypeEnum) {
                        RewardType.AWARD -> MissionCenterResultDialog.newInstance(awardAmount = event.data.rewardValue)
                        RewardType.BONUS -> MissionCenterResultDialog.newInstance(bonusAmount = event.data.rewardValue)
                        else -> return@collectWithLifecycle
                    }.show(supportFragmentManager, null)
                }

                is TaskViewModel.QuestEvent.Failed -> {
                    loadingDialog.setLoadingVisible(false)
                    // Same request-failed to hint swap as in observeRecovery.
                    val dialogMsg = if (event.message == getString(R.string.task_request_failed)) {
                        getString(R.string.task_request_failed_hint)
                    } else {
                        event.message
                    }
                    MissionCenterResultDialog.newInstance(errorMessage = dialogMsg).show(supportFragmentManager, null)
                }

                else -> loadingDialog.setLoadingVisible(false)
            }
        }
    }

    /**
     * Stores the quests and labels of the selected tab and refreshes the quest list.
     */
    fun observeTaskTabs(binding: ActivityMissionCenterBinding) {
        taskViewModel.taskTabs().collectWithLifecycle(this) { result ->
            allQuests = result.quests
            // For example, tab A then B then A again: on the return to A its cached labels and
            // selections are reused rather than the newly emitted ones.
            val labels = cachedQuests.getOrPut(taskViewModel.selectedTaskType) { result.labels }
            // The label list, its visibility and the quest list are all driven from the same
            // labels, so they stay consistent.
            flagAdapter.setItems(labels)
            updateFlagVisibility(labels.size)
            filterQuestsByLabel(labels)
        }
    }

    fun observeQuestRedirect(binding: ActivityMissionCenterBinding) {

        // Routes a quest's redirect: BET quests go to games, first-recharge quests to recharge,
        // and all other subtypes are routed by redirect type.
        taskViewModel.redirects().collectWithLifecycle(this) { data ->

            val games = data.pelsaRa
            when (data.conditionSubTypeFundEnum) {
                ConditionSubType.BET -> {
                    when {
                        !games.isNullOrEmpty() -> {
                            // Exactly one game: lottery games need an OPEN nav status in the
                            // loaded game config, third-party games an OPEN firm status; anything
                            // else gets the game-not-available dialog.
                            if (games.size == 1) {
                                val game = games.first()
                                if (game.pelsaRaType == PelsaRaType.LOTTERY) {
                                    // Matches the game config entry by gameId; the result may be
                                    // null if no entry matches.
                                    val gamed = GameConfigManager.navGameInfoData?.games?.firstOrNull { it.gameId == game.gameId }
                                    if (gamed.getNavGameStatus() == SwitchStatus.OPEN) {
                                        // The last game code is stored before the lottery page
                                        // opens.
                                        GameConfigManager.setLastGameCode(GameConfigManager.getGameCodeByGameId(game.gameId))
                                        navigate(NavPage.Main.LotteryGame())
                                    } else {
                                        MissionCenterResultDialog.newInstance(errorMessage = getString(R.string.game_not_available))
                                            .show(
                                                supportFragmentManager, null
                                            )
                                    }
                                } else {
                                    if (game.firmCode.getFirmStatusByCode() == SwitchStatus.OPEN) {
                                        // Categories are compared case-insensitively by
                                        // uppercasing both sides; BY and DZ open the matching home
                                        // menu with the firm code, while any other or null
                                        // category reaches the deposit call.
                                        if (game.gameCategory?.uppercase() == HomeFirstLevelMenuCategory.GameMenu.BY.name.uppercase()) {
                                            navigateWithExtras(
                                                NavPage.Main.Home(HomeFirstLevelMenuCategory.GameMenu.BY),
                                                bundleOf("third_game_firm_code" to game.firmCode)
                                            )
                                        } else if (game.gameCategory?.uppercase() == HomeFirstLevelMenuCategory.GameMenu.DZ.name.uppercase()) {
                                            navigateWithExtras(
                                                NavPage.Main.Home(HomeFirstLevelMenuCategory.GameMenu.DZ),
                                                bundleOf("third_game_firm_code" to game.firmCode)
                                            )
                                        } else {
                                            // The view model call gets the activity, firm type and
                                            // firm code, with null as the last argument.
                                            gameViewModel.gamedeposit(this@MissionCenterActivity, game.firmType, game.firmCode, null)
                                        }
                                    } else {
                                        MissionCenterResultDialog.newInstance(
                                            errorMessage = getString(R.string.game_not_available)
                                        ).show(
                                            supportFragmentManager, null
                                        )
                                    }
                                }
                            } else {
                                // Several games open a list dialog that keeps lottery games only
                                // if their gameId is in the nav config, third-party games unless
                                // their firm is CLOSE, and drops other types; the single-game path
                                // instead requires OPEN.
                                GameListDialog().apply {
                                    submitList(games.filter {
                                        when (it.pelsaRaType) {
                                            PelsaRaType.LOTTERY -> GameConfigManager.navGameInfoData?.games?.firstOrNull { d -> d.gameId == it.gameId } != null
                                            PelsaRaType.THIRD -> it.firmCode.getFirmStatusByCode() != SwitchStatus.CLOSE
                                            else -> false
                                        }
                                    })
                                }.show(supportFragmentManager, null)
                            }
                        }

                        else -> navigate(NavPage.Main.Home(HomeFirstLevelMenuCategory.Main.HOME(true)))
                    }
                }

                // First-recharge quests always open recharge, whatever their redirect type.
                ConditionSubType.LIMIT_AMOUNT_FIRST_RECHARGE -> {
                    navigateToRecharge()
                }

                else -> {
                    when (data.redirectTypeEnum) {
                        RedirectType.RECHARGE -> navigateToRecharge()
                        RedirectType.REGISTER -> navigateToRegister()

                        // Each withdraw redirect opens the withdraw page with its own channel
                        // string.
                        RedirectType.WITHDRAW_EWALLET -> navigateToWithdraw("ewallet")

                        RedirectType.WITHDRAW_BANK -> navigateToWithdraw("bankCard")

                        RedirectType.WITHDRAW_CRYPTO -> navigateToWithdraw("crypto")

                        RedirectType.WITHDRAW_C2C -> navigateToWithdraw("c2cWallet")

                        // The profile page needs a login; otherwise the login page opens instead.
                        RedirectType.PERSONAL_INFORMATION -> {
                            if (LoginManager.isLogin()) {
                                startActivity(Intent(this, AppClassRegistry.personalInformationActivityClass))
                            } else {
                                openLogin()
                            }
                        }

                        else -> navigate(NavPage.Main.Home(HomeFirstLevelMenuCategory.Main.HOME(true)))
                    }
                }
            }
        }
    }

    fun bindObservers(binding: ActivityMissionCenterBinding) {
        // A tab click scrolls the strip to that tab and selects its type, passing true.
        categoryAdapter.onTaskClick = { index, type ->
            binding.rvCategory.smoothScrollToPosition(index)
            taskViewModel.selectTaskType(type, true)
        }

        // Info opens the intro dialog; submit goes through the shared quest click router.
        taskAdapter.listener = QuestAdapter.OnListener(
            onInfo = { introduction, questName ->
                MissionIntroDialog.newInstance(introduction, questName).show(supportFragmentManager, null)
            },
            onSubmit = { data ->
                handleQuestClick(data)
            },
        )

        // Collectors are registered here, after the view setup in onCreate and before loadInitial,
        // so they are active before any result is emitted.
        observeRecovery(binding)
        observeRemainCount(binding)
        observeScrollEvents(binding)
        observeCountdown(binding)
        observeQuestDetail(binding)
        observeCategorySelection(binding)
        observeTaskTabs(binding)
        observeRewardEvents(binding)
        observeQuestRedirect(binding)
    }

    private fun filterQuestsByLabel(flags: List<TaskLabel>) {
        // Example: selected labels A and B show quests labelled A or B; if "ALL" is among the
        // selected, the full list is shown; if nothing is selected, the list is empty.
        val selected = flags.filter { it.isSelected }.map { it.questLabel }
        taskAdapter.setItems(
            if (selected.contains("ALL")) allQuests else allQuests.filter { selected.contains(it.questLabel) })
    }

    /** Shows the flag list and its divider only when there are more than two flags. */
    private fun updateFlagVisibility(count: Int) {
        binding.rvFlag.isVisible = count > 2
        binding.categoryDivider.isVisible = count > 2
    }

    /**
     * Central quest-action router (ignored while the quest list is blocked):
     * - GET_TASK / TODO: guests get a hint, or the login page for recharge quests; others start the quest.
     * - CLAIMABLE: claim the reward.
     */
    private fun handleQuestClick(data: QuestInfoDetailData) {
        // Clicks do nothing unless quest info has loaded successfully, so a click during loading
        // or after an error is dropped.
        val value = taskViewModel.questInfo().value
        if (value !is RepoApiResult.Success) return

        // A null payload passes the blocked check below.
        val quest = value.data as QuestInfoData?

        if (quest?.t?.isBlocked == true) return
        when (data.taskOverallStatusType) {
            TaskOverallStatus.GET_TASK, TaskOverallStatus.TODO -> {
                if (LoginManager.isGuestLogin()) {
                    // A guest tapping a quest that is neither first-recharge nor a recharge
                    // redirect gets the restriction dialog; recharge quests open the login page
                    // instead.
                    if (data.conditionSubTypeFundEnum != ConditionSubType.LIMIT_AMOUNT_FIRST_RECHARGE && data.redirectTypeEnum != RedirectType.RECHARGE) {
                        MissionCenterResultDialog.newInstance(errorMessage = getString(R.string.guest_task_restricted)).show(
                                supportFragmentManager, null
                            )
                    } else {
                        openLogin()
                        return
                    }
                } else {
                    // Logged-in non-guest users start the quest through the view model.
                    taskViewModel.openQuest(data)
                }
            }

            // Claim results come back through rewardEvents.
            TaskOverallStatus.CLAIMABLE -> taskViewModel.claimReward(data)
            else -> return
        }
    }

    /** Emits a refresh tick and reloads the tasks when returning to the screen. */
    override fun onResume() {
        super.onResume()
        // Emits on every resume, including skipped ones, so the adapter and countdown get a tick;
        // emit is a suspend call, so it runs in a coroutine.
        lifecycleScope.launch {
            resumeFlow.emit(Any())
        }
        // The first resume after onCreate or onNewIntent returns here, since a load is already
        // running.
        if (resumeSkipped) {
            resumeSkipped = false
            return
        }
        // Dropping the cached labels makes the next tab emission cache fresh labels, which resets
        // label selections.
        cachedQuests.clear()
        taskViewModel.reload()
    }

    private fun showErrorDialog(output: ErrorOutput) {
        // Falls back to the game-not-available text when msg is null or empty.
        MissionCenterResultDialog.newInstance(
            errorMessage = output.msg.takeUnless { it.isNullOrEmpty() } ?: getString(R.string.game_not_available)
        ).show(supportFragmentManager, null)
    }

    /** Applies layout params or the bottom margin of the task container. */
    private fun applyTaskContainerLayout(isShow: Boolean) {
        // With a featured card the container gets fresh AppBarLayout params, whose margins start
        // at zero, undoing the negative margin of the other branch.
        if (isShow) {
            binding.containerTask.layoutParams = AppBarLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            // Without a card the container gets a negative bottom margin: -43 for ph, -13
            // otherwise.
            val isPh = ThemeManager.skinName == "ph"
            binding.containerTask.setMargins(bottom = if (isPh) (-43).scaled<Int>() else (-13).scaled<Int>())
        }
    }

    private fun resolveTabBackgroundColor(): Int {
        // Only the ph skin at night uses a named color.
        val isPh = ThemeManager.skinName == "ph"
        val isNight = ThemeManager.appearanceStyle == AppearanceStyle.NIGHT
        return if (isPh && isNight) {
            // A missing night color falls back to 0, a fully transparent color int.
            getColorOrNull("ph_blue_tab_bg_night".addSkinColorSuffix()) ?: 0
        } else {
            // Every other skin and appearance uses white.
            Color.WHITE
        }
    }

    private fun applyRoundedBackground(binding: ActivityMissionCenterBinding, isShow: Boolean) {
        // Only the top corners are rounded (8 units when isShow, otherwise 0); the bottom corners
        // stay square.
        binding.tabBackground.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            val radius = if (isShow) 8.scaled<Float>() else 0f
            cornerRadii = floatArrayOf(
                radius, radius, radius, radius, 0f, 0f, 0f, 0f
            )
            setColor(resolveTabBackgroundColor())
        }
    }

    fun observeCategorySelection(binding: ActivityMissionCenterBinding) {
        // Any emission resets the tabs to the default list and returns the strip to the first tab.
        taskViewModel.categorySelection().collectWithLifecycle(this) {
            categoryAdapter.setItems(TaskViewModel.defaultTabs())
            // The scroll is not called directly in the collector: it is launched in a new
            // coroutine that switches back to Main.
            lifecycleScope.launch(Dispatchers.Default) {
                withContext(Dispatchers.Main) {
                    binding.rvCategory.scrollToPosition(0)
                }
            }
        }
    }

    /** Updates the flash card countdown on each throttled refresh tick. */
    fun observeCountdown(binding: ActivityMissionCenterBinding) {
        // Each throttled tick checks the end date off the main thread, then updates the card on
        // Main.
        throttledEvents.collectWithLifecycle(this) {
            lifecycleScope.launch(Dispatchers.Default + coroutineErrorHandler()) {
                // Without an end date the tick is dropped.
                val endDate = questEndDate ?: return@launch
                withContext(Dispatchers.Main) {
                    // The countdown only updates while the featured card is visible.
                    if (binding.outerFlashContent.isVisible) {
                        flashContentView.updateCountdown(endDate)
                    }
                }
            }
        }
    }

    fun observeQuestDetail(binding: ActivityMissionCenterBinding) {
        // A null detail hides the card and applies the no-card margin; a non-null detail shows it
        // and binds it unless it is the same quest.
        taskViewModel.questDetail().collectWithLifecycle(this) { detail ->
            applyTaskContainerLayout(detail != null)
            // When the card is hidden, currentQuestId and questEndDate keep their old values, so
            // the same quest showing again is not rebound.
            binding.outerFlashContent.isVisible = detail != null

            if (binding.outerFlashContent.isVisible) {
                // Skip rebinding when the same quest is already shown.
                if (currentQuestId == detail?.questId) return@collectWithLifecycle
                val flashBinding = flashContentView
                // The view model is told the current quest before the card is bound.
                taskViewModel.setCurrentQuest(detail)
                currentQuestId = detail?.questId ?: 0L
                // In this branch the detail is non-null, because the card is only visible for a
                // non-null detail.
                val dataVo = detail ?: return@collectWithLifecycle
                flashBinding.bindQuest(dataVo, true)
                flashBinding.setOnExecuteClick {
                    MissionIntroDialog.newInstance(dataVo.introduction ?: "", dataVo.questName ?: "")
                        .show(supportFragmentManager, null)
                }

                // The card's secondary button uses the same router as list submits, including the
                // quest-info and blocked checks.
                flashBinding.onSecondaryClick = { handleQuestClick(dataVo) }
                // Set last; the countdown picks it up on the next tick.
                questEndDate = dataVo.endDate
            }
        }
    }

    fun observeScrollEvents(binding: ActivityMissionCenterBinding) {
        // Scrolls the tab strip without animation to the position the view model sends.
        taskViewModel.scrollEvents().collectWithLifecycle(this) { event ->
            binding.rvCategory.scrollToPosition(event.position)
        }
    }

    override fun finish() {
        // The view model reload runs after super.finish, on every close, including the title bar's
        // back button.
        super.finish()
        taskViewModel.reload()
    }
}
