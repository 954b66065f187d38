package base.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import app.registry.AppClassRegistry
import app.redpacket.TimingRedEnpDialog
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.TimingRedEnpEvent
import kotlinx.coroutines.launch
import androidx.lifecycle.repeatOnLifecycle
import androidx.core.view.children
import app.quest.toast.QuestCompleteToastView
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.getGoToPageTypeOrNull
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.base.view.NavigationBarManager

/**
 * Base of the app's screens: a loading indicator, toasts, fragment switching and the hooks the
 * screens override for their status bar and skin. It stands on BaseActivity2, so every screen
 * after the splash (the main screen too) keeps the user-message poll running and shows its notices.
 */
abstract class BaseActivity : BaseActivity2() {

    private var loadingIndicator: Dialog? = null

    /** The loading indicator as the screens switch it: loadingDialog.setLoading(true) or setLoadingVisible(true). */
    val loadingDialog: LoadingSwitch by lazy { LoadingSwitch(this) }

    /** The same switch for the screens that call it: loadingDialog().setShowing(true). */
    fun loadingDialog(): LoadingSwitch = loadingDialog
    /** The same switch, as the rankings screen names it. */
    fun loadingController(): LoadingSwitch = loadingDialog
    /** The same switch, as the linked-accounts screen names it: loadingHelper.setLoading(true). */
    val loadingHelper: LoadingSwitch get() = loadingDialog

    /** The same switch, as the web pages name it: loadingState.loading(true) while a page loads. */
    val loadingState: LoadingSwitch get() = loadingDialog

    class LoadingSwitch(private val activity: BaseActivity) {
        fun loading(loading: Boolean) = activity.setLoading(loading)
        fun setLoading(loading: Boolean) = activity.setLoading(loading)
        fun setLoadingVisible(visible: Boolean) = activity.setLoading(visible)
        fun setShowing(showing: Boolean) = activity.setLoading(showing)
        fun showLoading(show: Boolean) = activity.setLoading(show)
    }

    /** Shows (true) or hides (false) a blocking loading indicator. */
    open fun setLoading(loading: Boolean) {
        if (loading) showLoading() else hideLoading()
    }

    open fun showLoading() {
        if (isFinishing || isDestroyed) return
        val dialog = loadingIndicator ?: Dialog(this).apply {
            setCancelable(false)
            setContentView(FrameLayout(context).apply {
                addView(ProgressBar(context), FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER
                ))
            })
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }.also { loadingIndicator = it }
        if (!dialog.isShowing) dialog.show()
    }

    open fun hideLoading() {
        loadingIndicator?.takeIf { it.isShowing }?.dismiss()
    }

    /** The layout of a screen that names its own (0: the screen sets its content itself). */
    open fun getLayoutResId(): Int = 0

    /** Runs [block] on the main thread. */
    fun runOnUi(block: () -> Unit) = runOnUiThread(block)

    /** Whether the screen's rule content (a rules page) has loaded; false for screens without one. */
    open fun isRuleVisible(): Boolean = false

    /** True for a screen drawn edge to edge, under the status and navigation bars (see onCreate). */
    open fun isImmersiveMode(): Boolean = false

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        if (isImmersiveMode()) androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false)
        // A screen with @Subscribe handlers gets the EventBus events while it exists (the screens
        // do not register themselves); a screen without handlers is left out.
        registerEventSubscriber(this)
        // The quests the user-message poll found completed (one quest or a list) each show their
        // toast (QuestCompleteToastView) over the screen in front.
        lifecycleScope.launch {
            repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.RESUMED) {
                UserMessageService.missionNotifyFlow.collect { result ->
                    val quests = (result as? List<*> ?: listOf(result)).filterIsInstance<TimelineOutput.QuestCompleteVO>()
                    quests.forEach { quest ->
                        addContentView(QuestCompleteToastView(this@BaseActivity).apply { setData(quest) },
                            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    }
                }
            }
        }
        // A new jackpot notice (UserMessageService.jackpotNotifyData) shows the jackpot-winning window over the screen
        // in front, unless one shows already.
        lifecycleScope.launch {
            repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.RESUMED) {
                UserMessageService.jackpotNotifyFlow.collect {
                    if (findViewById<android.view.ViewGroup>(android.R.id.content).children.none { it is app.jackpot.JackpotWinningView })
                        addContentView(app.jackpot.JackpotWinningView(this@BaseActivity),
                            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                }
            }
        }
    }

    /** Closes the screen; a screen with its own closing animation overrides this. */
    open fun finishPage() = finish()

    /** Hides the keyboard before a side menu opens or closes, so it does not stay over the drawer. */
    fun beforeMenuToggle(activity: Activity) = hideSoftInput(activity)

    /** A message with one OK button that only closes it. */
    fun showAlert(title: String?, msg: String?) = showMessageDialog(title, msg, null as (() -> Unit)?)

    /** A message with one OK button, which closes it and then runs [onConfirm]. */
    fun showConfirm(title: String?, msg: String?, onConfirm: (() -> Unit)?) = showMessageDialog(title, msg, onConfirm)

    /** Hides the soft keyboard of [activity]'s focused window. */
    fun hideSoftInput(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        val token = (activity.currentFocus ?: activity.window.decorView).windowToken
        imm.hideSoftInputFromWindow(token, 0)
    }

    /** A message with one OK button, which closes it and then runs [okCallback]. */
    fun showMessageDialog(title: String?, msg: String?, okCallback: (() -> Unit)?) {
        if (isFinishing) return
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                okCallback?.invoke()
            }
            .show()
    }

    override fun showToast(message: String?) {
        if (!message.isNullOrEmpty()) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /** Shows a failed call's message from the server (ErrorOutput.msg). */
    override fun showError(output: ErrorOutput?) {
        showToast(output?.msg)
    }

    /** The same as [showError], for the screens that call it so. */
    fun showErrorMessage(output: ErrorOutput) = showError(output)

    /** [showMessageDialog] for the screens that call it so (the agent register page's phone check). */
    fun showConfirmDialogOf(title: String?, msg: String?, okCallback: (() -> Unit)?) = showMessageDialog(title, msg, okCallback)

    /** Posts [block] to the main thread (also from the main thread: it runs later). */
    fun runOnMainThread(block: () -> Unit) {
        android.os.Handler(android.os.Looper.getMainLooper()).post(block)
    }

    /**
     * Shows [changeToFragment] and hides the page fragment shown before it (dialogs are left alone);
     * a fragment not added yet is added to [fragmentContainerId].
     */
    open fun switchFragment(changeToFragment: Fragment) {
        val current = supportFragmentManager.fragments.findLast { it.isVisible && it !is DialogFragment }
        if (current === changeToFragment) return
        val transaction = supportFragmentManager.beginTransaction()
        current?.let { transaction.hide(it) }
        if (changeToFragment.isAdded) transaction.show(changeToFragment)
        else transaction.add(fragmentContainerId(), changeToFragment, changeToFragment::class.java.simpleName)
        transaction.commitAllowingStateLoss()
    }

    // Every navigate(ctx, NavPage) comes to the main activity as an intent with "page_type" (PopupManager.navigate).
    // Before the window is attached no page counts as visible, so switchFragment hides none: a page that this start
    // adds hides those that onCreate added, and shows alone.
    override fun onPostCreate(savedInstanceState: android.os.Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (savedInstanceState == null) intent?.getGoToPageTypeOrNull()?.let { page ->
            supportFragmentManager.executePendingTransactions()
            val pages = supportFragmentManager.fragments.filter { it !is DialogFragment }
            goToPage(page)
            supportFragmentManager.executePendingTransactions()
            if (supportFragmentManager.fragments.any { it !is DialogFragment && it !in pages })
                supportFragmentManager.beginTransaction().apply { pages.forEach { hide(it) } }.commitNowAllowingStateLoss()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        intent.getGoToPageTypeOrNull()?.let { goToPage(it) }
    }

    /** Shows [page]: a tab page of this screen (home, mine, money), else the page's activity as AppClassRegistry names it. */
    open fun goToPage(page: NavPage) {
        val registry = AppClassRegistry
        when (page) {
            is NavPage.Main.Home -> {
                homeComponent()?.let { switchFragment(it) }
                page.category?.let { openCategory(it, null) }
            }
            NavPage.Main.Mine -> mineComponent()?.let { switchFragment(it) }
            // The game lobby is a page of this screen; its back (and each action it ends) shows the home again.
            NavPage.Others.GameLobby -> homeComponent()?.let { home ->
                switchFragment(supportFragmentManager.findFragmentByTag(app.gamelist.GameLobbyFragment::class.java.simpleName)
                    ?: app.gamelist.GameLobbyFragment().apply { onActionFinished = { switchFragment(home) } })
            }
            NavPage.Money.MoneyMain -> runCatching { registry.moneyMainFragmentClass }.getOrNull()?.let { cls ->
                switchFragment(supportFragmentManager.findFragmentByTag(cls.simpleName)
                    ?: cls.getDeclaredConstructor().newInstance() as Fragment)
            }
            // A game of the lottery tab (GameConfigManager.lastGameCode): the funny games that NavFunnyGameActivity
            // hosts (fsc, k3, xodi, dt: MiniGameLobbyDialog switches them in place there) open their bet page; Obsanor's
            // games (registry.obsanorGameActivity) theirs; a game whose category has a live play file
            // (game_config/<cateCode>.json, LiveGameViewModel's) the live page; the other games the lottery game page.
            is NavPage.Main.LotteryGame -> {
                val code = GameConfigManager.lastGameCode
                startActivity(Intent(this, when {
                    lottery.category.isSpecialGameCode(code) ->
                        org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.funny.NavFunnyGameActivity::class.java
                    lottery.category.isObsanorByGameId(GameConfigManager.getGameIdByGameCode(code).toLongOrNull()) -> registry.obsanorGameActivity
                    app.util.GameAssetReader.readGameConfig(this, GameConfigManager.getGameDataByCode(code)?.cateCode.orEmpty()).isNotEmpty() ->
                        org.sytavik.wbpalmstar.uex11818.ui.game.live.LiveGameActivity::class.java
                    else -> org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.GameVietnamBetPageActivity::class.java
                }))
            }
            // A third-party firm's game (the home's firm cards, live tables) opens with its page.
            is NavPage.Others.ZenvoDex -> startActivity(
                Intent(this, org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game.ZenvoDexActivity::class.java)
                    .putExtra("page_type", page)
            )
            else -> runCatching {
                when (page) {
                    NavPage.Auth.Login -> registry.loginActivityClass
                    NavPage.Auth.Register -> registry.registerActivityClass
                    NavPage.Others.Promotion -> registry.promotionActivityClass
                    NavPage.Others.Vip -> registry.vipActivityClass
                    NavPage.Others.JoinCooperation -> registry.joinCooperationActivityClass
                    NavPage.Others.RegisterAgentRule -> registry.registerAgentRuleActivityClass
                    NavPage.Others.VersionUpdate -> registry.appVersionUpdateActivityClass
                    NavPage.Others.Notice -> registry.myMessageActivityClass
                    NavPage.Others.Chat -> registry.chatActivityClass
                    is NavPage.Others.TaldaTor -> registry.bettingRecordActivityClass
                    NavPage.Others.GalroLin -> org.sytavik.wbpalmstar.uex11818.base.ui.normal.galrolin.GalroLinActivity::class.java
                    NavPage.Others.Quest -> org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter.MissionCenterActivity::class.java
                    NavPage.Others.Product -> org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik.MelnoVikActivity::class.java
                    // The menus' "invite" entry (the side menu's marketing activity instructions, for agent sites)
                    NavPage.Others.Marketing -> org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.member_popularize.promotion_instructions.PromotionInstructionsActivity::class.java
                    else -> null
                }
            }.getOrNull()?.let { cls ->
                // The page gets the extras navigate() put beside "page_type" (e.g. the join page's "agent").
                startActivity(Intent(this, cls).apply { intent?.extras?.let { putExtras(it) }; removeExtra("page_type") })
            }
        }
    }

    /** The container that [switchFragment] adds page fragments to: the content view by default. */
    open fun fragmentContainerId(): Int = android.R.id.content

    /** Called after the user logs in, so the screen can reload what depends on the account. */
    open fun refreshAfterLogin() {}

    // The home screen's parts (MainActivity overrides them): its bottom bar and its tab pages. Other
    // screens have none.
    open fun bottomNavBar(): NavigationBarManager? = null
    open fun homeComponent(): Fragment? = null
    open fun mineComponent(): Fragment? = null

    /** Shows the first page, the home tab, once the content view is set (the bottom bar is not bound yet). */
    open fun setupViews() {
        homeComponent()?.let { switchFragment(it) }
    }

    /** Rebuilds the bottom bar's tabs from the current config ([onTabsReset] does the work). */
    open fun resetTabs() {
        onTabsReset()
    }

    /** The screen rebuilds its tabs here. */
    open fun onTabsReset() {}

    /**
     * After logout: the tabs are rebuilt and the home page shows again, with HOME selected on the
     * bottom bar.
     */
    open fun resetState() {
        resetTabs()
        homeComponent()?.let { switchFragment(it) }
        bottomNavBar()?.let {
            it.setSelectedType(NavigationBarManager.AdditionalSelectionType.HOME)
            it.showNavigationBar()
        }
    }

    /** Reloads the home page's data as after a login. */
    open fun refreshHome() {
        refreshAfterLogin()
    }

    /** The screen's data should be loaded again (the home screen reloads its page). */
    open fun onReloadRequested() {}

    /** Ends the loading state a page load started; screens that show more override it. */
    open fun finishLoading() {
        hideLoading()
    }

    /** A hook with nothing to do by default. */
    open fun onEmptyHook() {}

    /**
     * Opens [category] of the home page's menu, and with [firmCode] that firm's games in it. Only
     * the home screen has the menu; elsewhere nothing happens.
     */
    open fun openCategory(category: HomeFirstLevelMenuCategory, firmCode: String?) {}

    /** Starts [intent] for a result, which comes back to [onActivityResult]. */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onActivityResult(it) }

    fun launchForResult(intent: Intent) {
        resultLauncher.launch(intent)
    }

    /** The result of an activity started with [launchForResult]. */
    open fun onActivityResult(result: ActivityResult) {}

    // Status bar and skin hooks: the screens override the ones they need.
    open fun setupStatusBar() {}
    open fun initStatusBar() {}
    open fun applyStatusBarStyle() {}
    open fun setupImmersiveWindow() {}
    open fun isImmersiveEnabled(): Boolean = false

    /** Whether a swipe from the edge closes the screen; a screen with its own swipes turns it off. */
    open var isSwipeBackEnabled: Boolean = true

    /**
     * Whether closing this screen goes back to the lottery game it was opened from: the intent's
     * boolean extra [EXTRA_NAVIGATE_BACK].
     */
    fun needsNavigateBack(): Boolean = intent?.getBooleanExtra(EXTRA_NAVIGATE_BACK, false) == true
    open fun setSkin(skinStyle: String) {}
    open fun onSkinChanged(skinStyle: String) {}

    /** Whether the screen follows the user's skin; a screen that keeps its own look answers false. */
    open fun isSkinEnable(): Boolean = true


    /** The screen's view binding of type [T], built on first read ([ViewBindingMode.INFLATE] inflates it). */
    inline fun <reified T : ViewBinding> bind(mode: ViewBindingMode): Lazy<T> =
        lazy(LazyThreadSafetyMode.NONE) { BindingFactory.create(this, T::class.java, mode) }

    /** A value (a view model ...) built by [initializer] on first read. */
    fun <T> bind(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

    /** The timed red envelope floating over this screen (AppClassRegistry.timingRedEnpClass), once the poll reported one. */
    var timingRedEnvelope: BaseTimingRedEnvelopeView? = null
        private set

    /**
     * The timeline poll's timed red envelope (UserMessageService posts it on every poll): the screen in
     * front shows the floating envelope, whose tap opens the envelope's dialog (TimingRedEnpDialog,
     * which hides the envelope once it was collected); then the start popups run from their first step
     * (showRedEnpRainUI: the login's first envelope, the return event, the disclaimer, the mission ...).
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onTimingRedEnpEvent(event: TimingRedEnpEvent) {
        val data = event.data
        if (data != null && timingRedEnvelope?.isShown != true && lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
            val envelope = AppClassRegistry.timingRedEnpClass.getConstructor(Context::class.java)
                .newInstance(this) as BaseTimingRedEnvelopeView
            envelope.getTimingRedEnp().setOnClickListener {
                TimingRedEnpDialog(this, data.title, data.amount, data.mode, envelope).show()
            }
            addContentView(envelope, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            timingRedEnvelope = envelope
        }
        app.util.showRedEnpRainUI(this)
    }

    /** A log-out (the log-out dialog, back from the login page) ends the session: login data, token, session services. */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onLogoutEvent(event: org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.LogoutEvent) = clearUserSession()

    override fun onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        hideLoading()
        loadingIndicator = null
        super.onDestroy()
    }

    companion object {
        /** The intent extra that makes [needsNavigateBack] true. */
        const val EXTRA_NAVIGATE_BACK = "needNavigateBack"

        /** Emits each time a jackpot-winning view is attached to a page. */
        val jackpotEmitter = kotlinx.coroutines.flow.MutableSharedFlow<Any>()
    }
}

/** Registers [subscriber] on the EventBus unless it is already; one without @Subscribe handlers is left out. */
fun registerEventSubscriber(subscriber: Any) {
    if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(subscriber)) {
        try {
            org.greenrobot.eventbus.EventBus.getDefault().register(subscriber)
        } catch (e: org.greenrobot.eventbus.EventBusException) {
            // no @Subscribe handler
        }
    }
}
