/*
 * Shows the signed-in user's "mine" page: a profile bar child fragment, deposit, withdraw and
 * 88Pay buttons, a scheduled red envelope timer, a side drawer holding a ToolbarPanel, and a
 * RecyclerView menu whose entries depend on AppConfigManager flags and login state. onCreateView
 * returns the binding root, and onViewCreated then builds the cards, drawer and menu, registers
 * the activity-result launcher and starts the flow collectors. Actions such as the 88Pay lobby
 * request or the red envelope fetch only trigger view-model work. Their results come back through
 * those collectors. The page is marked shown or hidden both by the fragment manager and by the
 * mine-tab flow, and each show rebuilds the cards and menu and refetches data.
 */
package app.navmine

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentNavMineBinding
import app.delegate.FragmentProperty
import delegate.getValue
import app.coroutines.defaultCommit
import app.coroutines.launchCollect
import app.ext.url
import app.lottery.AppViewModelFactory
import app.lottery.FinanceViewModel
import app.game.GameViewModel
import app.lottery.MainViewModel
import org.sytavik.wbpalmstar.uex11818.base.viewmodel.TaskViewModel
import app.navmine.MenuAdapter.MenuItem2
import app.panel.ToolbarPanel
import app.registry.AppClassRegistry
import app.registry.ThemeManager
import org.sytavik.wbpalmstar.uex11818.base.R
import promotion.roulette.RouletteViewModel
import app.servicedialog.RichMessageDialog
import app.util.ActivityUtil
import app.util.ClickTracker
import app.util.PopupManager
import app.util.ScreenUtil
import app.util.ToastUtils
import app.util.UrlOpener
import util.gone
import util.show
import viewbinding.ViewBindingMode
import app.viewbinding.createViewBinding
import app.base.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.GameMenuRefreshEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.getGoToPageTypeOrNull
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.change_password.UpdatePWDActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.change_skin.SystemSettingsActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.my_profile.MinePhoneVerifyActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik.MelnoVikActivity
import org.sytavik.wbpalmstar.uex11818.ui.mine.bank.BankActivity
import org.sytavik.wbpalmstar.uex11818.ui.mine.feedback.FeedbackActivity

class NavMineFragment : BaseFragment(), ActivityResultCallback<ActivityResult> {

    /**
     * Scoped to the activity, so this instance is shared with any other fragment of the same
     * activity that asks for MainViewModel. requireActivity() throws if it is first read before
     * the fragment is attached.
     */
    private val mainViewModel: MainViewModel by FragmentProperty {
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }
    /**
     * The factory is fetched when the fragment is constructed, but the view model is only looked
     * up when first read. It is scoped to this fragment, not the activity, so its 88Pay lobby
     * state is not shared with sibling fragments.
     */
    private val financeViewModel: FinanceViewModel by AppViewModelFactory.getInstance().let { factory ->
        FragmentProperty { ViewModelProvider(this, factory).get(FinanceViewModel::class.java) }
    }
    /**
     * This view model and the game and roulette ones below are activity-scoped through the shared
     * factory. refreshTasks, refreshGameMenu and the red envelope fetches therefore act on state
     * that other screens of the activity can also observe.
     */
    private val taskViewModel: TaskViewModel by AppViewModelFactory.getInstance().let { factory ->
        FragmentProperty { ViewModelProvider(requireActivity(), factory).get(TaskViewModel::class.java) }
    }
    private val gameViewModel: GameViewModel by AppViewModelFactory.getInstance().let { factory ->
        FragmentProperty { ViewModelProvider(requireActivity(), factory).get(GameViewModel::class.java) }
    }
    private val rouletteViewModel: RouletteViewModel by AppViewModelFactory.getInstance().let { factory ->
        FragmentProperty { ViewModelProvider(requireActivity(), factory).get(RouletteViewModel::class.java) }
    }
    /**
     * onCreateView returns this binding's root, so the first read of binding is what inflates the
     * layout.
     */
    val binding: FragmentNavMineBinding by FragmentProperty {
        createViewBinding(this, FragmentNavMineBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    /**
     * Created once and reused, so every buildBindingAndCards call replaces the container with this
     * same instance. The menu icon toggles the drawer, and the profile tap goes through the login
     * and guest checks in openPersonalInformation.
     */
    val bannerFragment: ProfileBarFragment by lazy {
        ProfileBarFragment.newInstance().apply {
            setCallback(object : ProfileBarFragment.Callback {
                override fun onMenuClick() {
                    toggleDrawer()
                }

                override fun onProfileClick() {
                    openPersonalInformation()
                }
            })
        }
    }

    /**
     * One adapter lives as long as the fragment. Each refreshMenuItems call hands it a freshly
     * built item list.
     */
    private val menuAdapter = MenuAdapter()

    /**
     * Assigned in onViewCreated. openFeedback or openConfiguredActivity called before then would
     * throw UninitializedPropertyAccessException. Results go to this fragment's onActivityResult
     * because the fragment registers itself as the callback.
     */
    lateinit var activityLauncher: ActivityResultLauncher<Intent>

    /**
     * 初始化滑动菜单
     */
    private fun initMenu() {
        // Any exception during drawer setup is only printed, so the drawer may be left partly
        // configured without the page failing.
        try {
            val lp = binding.drawerContent.layoutParams
            lp.width = ScreenUtil.getWidth()
            val containerId = R.id.drawerContainer
            val tag = ToolbarPanel::class.java.simpleName
            val fragmentManager = childFragmentManager
            // An existing ToolbarPanel under the same tag, for example one restored by the child
            // fragment manager, is shown again instead of adding a second panel to the container.
            val existing = fragmentManager.findFragmentByTag(tag) as? ToolbarPanel
            val panel = if (existing != null) {
                fragmentManager.defaultCommit(existing, tag, false, null) { show(existing) }
                existing
            } else {
                ToolbarPanel.createInstance(showLeftIcon = true).also { created ->
                    fragmentManager.defaultCommit(created, tag, false, null) { add(containerId, created, tag) }
                }
            }
            // Tapping the panel's bar closes the drawer.
            panel.setOnBarClickListener { view ->
                Log.d("NavMineFragment", "initMenu: drawer_layout.closeDrawers()")
                binding.drawerLayout.closeDrawers()
            }

            // The bottom padding comes from AppClassRegistry.integerValue, and a null value gives
            // 0.
            binding.llDrawerMenu.setPadding(0, 0, 0, AppClassRegistry.integerValue ?: 0)
            binding.drawerContent.layoutParams.width = ScreenUtil.getWidth()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 加载个人信息栏，以及设置按钮事件
     */
    private fun buildBindingAndCards() {
        // This runs from onViewCreated and again on every show in onHiddenChanged. replace, rather
        // than add, keeps a single profile bar in the container. commit() only schedules the
        // transaction, so the bar is attached later, not on return.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.profileBarContainer,
                bannerFragment,
                "javaClass"
            ).commit()

        // The 88Pay button is only ever made visible here and is never hidden by this method.
        if (AppConfigManager.is88PayEntranceOpen()) binding.clProfileBar88PayBtn.show()

        // When features are hidden, neither the button row's visibility nor any of the three click
        // listeners are touched.
        if (!AppConfigManager.isFeaturesHiding()) {
            binding.llProfileBarButtons.visibility = View.VISIBLE

            binding.clProfileBarDepositBtn.setOnClickListener { view ->
                ClickTracker.track(view)
                // Does nothing if the fragment has lost its context.
                context?.let { ActivityUtil.openDeposit(it) }
            }

            binding.clProfileBarWithdrawBtn.setOnClickListener { view ->
                ClickTracker.track(view)
                ActivityUtil.openWithdraw(context)
            }

            // The guards run in order. A user who is not logged in gets the login popup, and a
            // guest gets a toast. Only a real user is tracked and triggers the lobby request,
            // whose result arrives in observe88PayLobby.
            binding.clProfileBar88PayBtn.setOnClickListener { view ->
                if (!LoginManager.isLogin()) {
                    PopupManager.showLogin(context)
                    return@setOnClickListener
                }
                if (LoginManager.isGuestLogin()) {
                    ToastUtils.show(context, getString(R.string.please_login_first))
                    return@setOnClickListener
                }
                ClickTracker.track(view)
                financeViewModel.get88PayLobby()
            }
        }
    }

    fun loadRedEnvelopeCycle() {
        // Collection follows viewLifecycleOwner. Results come from the fetch calls in
        // onHiddenChanged.
        rouletteViewModel.scheduledRedEnvelopeCycleFlow().launchCollect(viewLifecycleOwner) { result ->
            when (result) {
                is RepoApiResult.Success -> {
                    // A null payload becomes an empty list, which onCycleDaysLoaded treats as
                    // hiding and disabling the timer.
                    val days = result.data?.t?.cycleDays ?: ArrayList()
                    onCycleDaysLoaded(days)
                }

                is RepoApiResult.Error -> {
                    // Errors only disable the timer and leave its current visibility as it was.
                    binding.timingRedEnpTimer.setTimerEnabled(false)
                }

                else -> Unit
            }
        }
    }

    /**
     * 左边提现等按钮
     */
    fun startRotation() {
        // Both sprites loop indefinitely once loaded, with the same frame interval.
        binding.ivDepositAnim.apply {
            setLooping(true)
            setFrameInterval(33L)
            loadSprite(OnlineResourceManager.staticNavMine("icon_despoit"), 46, 46, 3f)
        }
        binding.ivWithdrawAnim.apply {
            setLooping(true)
            setFrameInterval(33L)
            loadSprite(OnlineResourceManager.staticNavMine("icon_withdraw"), 46, 46, 3f)
        }
    }

    /**
     * With a non-empty list the target dates and style are always set, but the view is only made
     * visible and enabled when isTimingRedEnpTimerShown is true. For example, two dates with that
     * flag false keep the previous visibility while still receiving the dates. With the 88Pay
     * entrance open, the compact style is used.
     */
    fun onCycleDaysLoaded(dateArray: List<String>) {
        binding.timingRedEnpTimer.apply {
            if (dateArray.isNotEmpty()) {
                if (AppConfigManager.isTimingRedEnpTimerShown) {
                    visibility = View.VISIBLE
                    setTimerEnabled(true)
                }
                setTargetDates(dateArray)
                if (AppConfigManager.is88PayEntranceOpen()) showCompactStyle() else showFullStyle()
            } else {
                visibility = View.GONE
                setTimerEnabled(false)
            }
        }
    }

    /**
     * 菜单
     */
    fun refreshMenuItems() {
        // The whole list is rebuilt from current config and login state on every call. Entries are
        // passed to the adapter in the order they are added here.
        val menuItems = mutableListOf<MenuItem2>()

        if (!AppConfigManager.isFeaturesHiding())
            menuItems.add(
                MenuItem2(
                    R.drawable.ronghe_mine_menu_item_icon_peizhi,
                    getString(R.string.ybg_menu_account_details),
                    null,
                    onClickListener = { view ->
                        PopupManager.goToPage(context, NavPage.Money.MoneyMain)
                    },
                )
            )
        // thirdOpen is compared as the string "1", so any other value, including null, leaves this
        // entry out.
        if (AppConfigManager.appConfig.thirdOpen == "1" && !AppConfigManager.isFeaturesHiding()) {
            menuItems.add(
                MenuItem2(
                    R.drawable.ronghe_mine_menu_item_icon_sanfang,
                    getString(R.string.v2_mine_menu_item_third_party),
                    null,
                    onClickListener = { view ->
                        if (!LoginManager.isLogin()) {
                            // This is the only menu login prompt that passes true to showLogin.
                            context?.let { PopupManager.showLogin(it, true) }
                        } else if (LoginManager.isGuestLogin()) {
                            ToastUtils.show(
                                context,
                                getString(R.string.please_login_first)
                            )
                        } else {
                            startActivity(
                                Intent(
                                    activity,
                                    AppClassRegistry.registerActivityClass
                                )
                            )
                        }
                    },
                )
            )
        }

        if (!AppConfigManager.isFeaturesHiding()) {
            menuItems.add(MenuItem2(
                R.drawable.ronghe_mine_menu_item_icon_yinhangka,
                getString(R.string.v2_mine_menu_item_bank),
                null,
                onClickListener = { view ->
                    if (!LoginManager.isLogin()) {
                        PopupManager.showLogin(context)
                    } else if (LoginManager.isGuestLogin()) {
                        ToastUtils.show(
                            context,
                            getString(R.string.please_login_first)
                        )
                    } else {
                        // If the profile is incomplete, the user is sent to profile completion
                        // first. For example, a fullName of "A" with updatePayPw 1 counts as
                        // incomplete.
                        if (!hasFullName()) {
                            ActivityUtil.openProfileCompletion(context, true)
                        } else {
                            startActivity(Intent(activity, BankActivity::class.java))
                        }
                    }
                },
            ))
        }
        if (!AppConfigManager.isFeaturesHiding()) {
            menuItems.add(MenuItem2(
                R.drawable.ronghe_mine_menu_item_icon_touzhujilu,
                getString(R.string.v2_mine_menu_item_betting_records),
                null,
                showHorizontalLine = true,
                onClickListener = { view ->
                    if (!LoginManager.isLogin()) {
                        PopupManager.showLogin(context)
                    } else {
                        // Uses requireContext(), which throws if detached, unlike the nullable
                        // context the other entries pass.
                        PopupManager.goToPage(requireContext(), NavPage.Others.TaldaTor())
                    }
                },
            ))
        }

        // Three entries with no icon and empty text that differ only in height (2, 1, 2), added
        // only when features are not hidden.
        if (!AppConfigManager.isFeaturesHiding()) {
            menuItems.add(
                MenuItem2(
                    0,
                    "",
                    0,
                    null,
                    height = 2
                )
            )
            menuItems.add(
                MenuItem2(
                    0,
                    "",
                    0,
                    null,
                    height = 1
                )
            )
            menuItems.add(
                MenuItem2(
                    0,
                    "",
                    0,
                    null,
                    height = 2
                )
            )
        }

        // The agent image URL is chosen by the current language code. Its click handler below
        // rechecks the same condition at tap time.
        if (AppConfigManager.appConfig.allAgentFlag == "1" && !AppConfigManager.isFeaturesHiding()) {
            binding.ivAgentEnter.url(
                OnlineResourceManager.staticNationPromotion("agent_enter_v2_${AppConfigManager.newLang.langCode}"),
            )
            binding.ivAgentEnter.show()

        } else {
            binding.ivAgentEnter.gone()
        }

        // The title uses context?.getString, so it is null when the fragment is detached.
        if (AppConfigManager.isPromotionCodeOpen()) menuItems.add(
            MenuItem2(
                R.drawable.ronghe_mine_menu_item_icon_tuijianma,
                context?.getString(R.string.v2_mine_menu_item_promotion_code),
                null,
                onClickListener = { view ->
                    PopupManager.openPromotionCode(context)
                },
            )
        )

        // showNewsDot is a snapshot of the flow's value at build time. Only missionRedPointFlow
        // emissions and page shows rebuild the list, so the other dots change only then.
        if (!AppConfigManager.isFeaturesHiding()) menuItems.add(
            MenuItem2(
                R.drawable.ronghe_mine_menu_item_icon_zhongxintuiguang,
                getString(R.string.v2_mine_menu_item_central_promotion),
                null,
                fileUrl = OnlineResourceManager.staticNavMine("icon_promotion"),
                showNewsDot = UserMessageService.showRewardRedPointFlow.value,
                onClickListener = { view ->
                    PopupManager.openPromotionCenter(context)
                },
            )
        )

        if (AppConfigManager.isGalroLinOpen()) menuItems.add(
            MenuItem2(
                R.drawable.ronghe_mine_menu_item_icon_tiyutuishui,
                getString(R.string.v2_mine_menu_item_sports_rebate),
                null,
                showNewsDot = UserMessageService.showGalroLinRedPointFlow.value,
                onClickListener = { view ->
                    PopupManager.goToPage(context, NavPage.Others.GalroLin)
                }
            )
        )

        if (AppConfigManager.isMissionCenterOpen()) menuItems.add(
            MenuItem2(
                R.drawable.ronghe_mine_menu_item_icon_renwuzhongxin,
                getString(R.string.menu_item_mission_center),
                null,
                showNewsDot = TaskViewModel.hasMissionRedPoint(),
                onClickListener = { view ->
                    PopupManager.goToPage(context, NavPage.Others.Quest)
                }
            )
        )

        // Opens the point mall without any login check, unlike the password and feedback entries.
        if (AppConfigManager.isMelnoVikOpen()) menuItems.add(
            MenuItem2(
                R.drawable.ronghe_mine_menu_item_icon_jifenshangcheng,
                getString(R.string.v2_mine_menu_item_point_mall),
                null,
                showNewsDot = UserMessageService.showPointMallRedPointFlow.value,
                onClickListener = { view ->
                    startActivity(Intent(requireContext(), MelnoVikActivity::class.java))
                }
            )
        )
        // The agent rule and change password entries are always present, whatever the feature
        // flags say.
        menuItems.add(MenuItem2(
            R.drawable.ronghe_mine_menu_item_icon_daili,
            getString(R.string.v2_mine_menu_item_agent_rule),
            null,
            onClickListener = { view ->
                PopupManager.goToPage(context, NavPage.Others.RegisterAgentRule)
            },
        ))
        menuItems.add(MenuItem2(
            R.drawable.ronghe_mine_menu_item_icon_genggaimima,
            getString(R.string.v2_mine_menu_item_change_password),
            null,
            onClickListener = { view ->
                if (!LoginManager.isLogin()) PopupManager.showLogin(context) else if (LoginManager.isGuestLogin()) ToastUtils.show(
                    context,
                    getString(R.string.please_login_first)
                ) else {
                    // When phone validation is enabled and the user has no validPhone (null or
                    // empty), the verify dialog replaces the password screen.
                    if (AppConfigManager.isEnableValidPhone() && UserDataManager.getUserInfo().validPhone.isNullOrEmpty()) {
                        // Mandatory phone verification mode
                        showPhoneVerifyDialog()
                    } else {
                        startActivity(Intent(activity, UpdatePWDActivity::class.java))
                    }
                }
            },
        ))

        // The settings entry is left out only when the theme flag equals "platph".
        if (ThemeManager.getThemeFlag() != "platph") menuItems.add(
            MenuItem2(
                R.drawable.ronghe_mine_menu_item_icon_shezhi,
                getString(R.string.v2_mine_menu_item_settings),
                null,
                showHorizontalLine = true,
                onClickListener = { view ->
                    startActivity(Intent(activity, SystemSettingsActivity::class.java))
                },
            )
        )
        // These two spacer entries are added regardless of feature hiding.
        menuItems.add(
            MenuItem2(
                0,
                "",
                0,
                null,
                height = 2
            )
        )
        menuItems.add(
            MenuItem2(
                0,
                "",
                0,
                null,
                height = 1
            )
        )
        menuItems.add(MenuItem2(
            R.drawable.ronghe_mine_menu_item_icon_yijianfankui,
            getString(R.string.v2_mine_menu_item_feedback),
            null,
            onClickListener = { view ->
                if (!LoginManager.isLogin()) PopupManager.showLogin(context) else if (LoginManager.isGuestLogin()) ToastUtils.show(
                    context,
                    getString(R.string.please_login_first)
                ) else openFeedback()
            },
        ))

        // Help center needs both features not hidden and the service button enabled.
        if (!AppConfigManager.isFeaturesHiding() && AppConfigManager.isShowServiceButton()) menuItems.add(
            MenuItem2(
                R.drawable.ronghe_mine_menu_item_icon_bangzhuzhongxin,
                getString(R.string.v2_mine_menu_item_help_center),
                null,
                onClickListener = { view ->
                    UrlOpener.openCustomerService(activity)
                },
            )
        )
        menuItems.add(
            MenuItem2(
                R.drawable.ronghe_mine_menu_item_icon_hezuohuoban,
                getString(R.string.v2_mine_menu_item_join_cooperation),
                null,
                showHorizontalLine = true,
                onClickListener = { view ->
                    PopupManager.goToPage(context, NavPage.Others.JoinCooperation)
                },
            )
        )

        // The version label text and its click handler, which calls checkVersionUpdate, are handed
        // to the adapter along with the items.
        menuAdapter.setItems(
            menuItems, getAppVersionName(), View.OnClickListener { view ->
                checkVersionUpdate()
            }
        )
        // The layout manager and adapter are reassigned on every rebuild. Nested scrolling is
        // turned off.
        binding.rvMenu.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.rvMenu.adapter = menuAdapter
        binding.rvMenu.isNestedScrollingEnabled = false

        // The flag is checked again on tap, so a config change after the list was built stops the
        // agent activity from opening.
        binding.ivAgentEnter.setOnClickListener { view ->
            if (AppConfigManager.appConfig.allAgentFlag == "1" && !AppConfigManager.isFeaturesHiding()) {
                startActivity(
                    Intent(
                        activity,
                        AppClassRegistry.agentActivityClass
                    )
                )
            }
        }
    }


    /**
     * Setting isAppearanceLightStatusBars to false asks for light-colored status bar icons.
     * Nothing happens when the fragment has no activity.
     */
    fun setStatusBarLight() {
        activity?.let {
            WindowInsetsControllerCompat(it.window, it.window.decorView).isAppearanceLightStatusBars = false
        }
    }

    /**
     * 查询是否完善资料
     */
    fun hasFullName(): Boolean {
        // Returns true only when fullName is non-empty and updatePayPw is not 1. Any exception
        // returns true, which lets the bank entry open BankActivity directly.
        return try {
            !UserDataManager.getUserInfo().fullName.isNullOrEmpty() && UserDataManager.getUserInfo().updatePayPw != 1
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    fun getAppVersionName(): String {
        // Returns an empty string when there is no context or the package lookup throws
        // NameNotFoundException. Otherwise it returns the version prefixed with "v".
        var versionName = ""
        try {
            val context = context
            if (context != null) {
                val pm = context.packageManager
                versionName = "v${pm?.getPackageInfo(context.packageName, 0)?.versionName}"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName
    }

    /**
     * 打开反馈界面
     */
    fun openFeedback() {
        // Launched through activityLauncher, so a returned page request is handled in
        // onActivityResult.
        activityLauncher.launch(Intent(requireContext(), FeedbackActivity::class.java))
    }

    /**
     * 打开个人资料页面
     */
    fun openConfiguredActivity() {
        // The target activity class comes from AppClassRegistry rather than being fixed here.
        val intent = Intent(requireContext(), AppClassRegistry.personalInformationActivityClass)
        activityLauncher.launch(intent)
    }

    fun openPersonalInformation() {
        // Uses the same three-way login, guest and user check as the menu entries.
        if (!LoginManager.isLogin()) {
            PopupManager.showLogin(context)
        } else if (LoginManager.isGuestLogin()) {
            ToastUtils.show(context, getString(R.string.please_login_first))
        } else {
            openConfiguredActivity()
        }
    }

    /**
     * The result code is ignored. Any returned intent carrying a page, as read by
     * getGoToPageTypeOrNull, triggers navigation to that page.
     */
    override fun onActivityResult(result: ActivityResult) {
        val intent = result.data
        if (intent != null) {
            val page = intent.getGoToPageTypeOrNull()
            if (page != null) {
                PopupManager.goToPage(context, page)
            }
        }
    }

    fun observe88PayLobby() {
        // Collection follows viewLifecycleOwner. Every branch other than Loading clears the
        // loading state, so the spinner cannot stay on.
        financeViewModel.get88PayLobbyFlow().launchCollect(viewLifecycleOwner) { result ->
            when (result) {
                is RepoApiResult.Loading -> mainViewModel.setLoading(true)

                is RepoApiResult.Success -> {
                    // The URL may be null, and it is passed to openWebPage as it is.
                    val destUrl = result.data?.t
                    UrlOpener.openWebPage(activity, destUrl, "88Pay")
                    mainViewModel.setLoading(false)
                }

                is RepoApiResult.Error -> {
                    val output = result.error
                    // The loading state is cleared and the error shown on the UI thread.
                    runOnUiThread {
                        mainViewModel.setLoading(false)
                        showError(output)
                    }
                }

                else -> mainViewModel.setLoading(false)
            }
        }
    }

    /**
     * Each emission rebuilds the whole menu, and the emitted value itself is ignored.
     */
    private fun observeRefreshFlow() {
        TaskViewModel.missionRedPointFlow().launchCollect(viewLifecycleOwner) {
            refreshMenuItems()
        }
    }

    fun observeFeaturesHidden() {
        // The page counts as hidden unless the mine tab is shown and the mine page is visible
        mainViewModel.mineTabShownFlow().launchCollect(viewLifecycleOwner) { shown ->
            onHiddenChanged(!shown || !PopupManager.isMinePageVisible())
        }
    }


    fun showPhoneVerifyDialog() {
        val dialog = RichMessageDialog(requireContext())
        dialog.setMessageText(getString(R.string.SB_VALID_PHONE_MESSAGE))
        // Opens phone verification, then dismisses the dialog.
        dialog.setPositiveClickListener { view ->
            startActivity(Intent(activity, MinePhoneVerifyActivity::class.java))
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun toggleDrawer() {
        // Dismisses the keyboard before toggling the drawer. A GameMenuRefreshEvent is posted only
        // when the drawer is being opened, before it opens.
        hideKeyboard()

        if (binding.drawerLayout.isDrawerOpen(binding.drawerContent)) {
            binding.drawerLayout.closeDrawers()
        } else {
            EventBus.getDefault().post(GameMenuRefreshEvent())
            binding.drawerLayout.openDrawer(binding.drawerContent)
        }
    }

    /**
     * Cards, drawer, animations and menu are set up before the launcher is registered and the
     * collectors start. Red envelope results only arrive after a fetch in onHiddenChanged.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        buildBindingAndCards()
        initMenu()
        startRotation()
        refreshMenuItems()

        // The content's bottom padding is applied only when integerValue is set.
        if (AppClassRegistry.integerValue != null) {
            binding.clMineContent.setPadding(0, 0, 0, AppClassRegistry.integerValue ?: 0)
        }

        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this)
        observe88PayLobby()
        observeRefreshFlow()
        observeFeaturesHidden()

        loadRedEnvelopeCycle()

    }

    /**
     * Returns the root of the binding, which is inflated on first access.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    /**
     * A show refreshes the status bar, cards, menu, tasks and game menu. It then fetches the red
     * envelope cycle, choosing the user or guest request from isUserLogin. The adapter is told
     * about visibility on Dispatchers.Default inside lifecycleScope, so that work is cancelled
     * when the fragment is destroyed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            // Fragment is shown
            setStatusBarLight()
            buildBindingAndCards()
            refreshMenuItems()
            taskViewModel.refreshTasks()
            gameViewModel.refreshGameMenu()
            lifecycleScope.launch(Dispatchers.Default) {
                menuAdapter.onVisibilityChanged(true)
            }
            if (LoginManager.isUserLogin()) {
                rouletteViewModel.fetchScheduledRedEnvelopeCycle()
            } else {
                rouletteViewModel.fetchGuestScheduledRedEnvelopeCycle()
            }
        } else lifecycleScope.launch(Dispatchers.Default) {
            menuAdapter.onVisibilityChanged(false)
        }
    }

    /**
     * Creates the fragment with an empty arguments Bundle.
     */
    companion object Factory {
        fun newInstance(): NavMineFragment {
            val args = Bundle()
            val fragment = NavMineFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
