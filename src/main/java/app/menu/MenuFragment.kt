/*
 * Drives a side menu panel that shows the user's balance, today's win and unsettled amounts, and
 * entries that open record, result, rule, ranking, settings and language screens. Visibility and
 * click wiring are recomputed in bindViewState from login, guest, feature-hiding, theme and
 * platform state on every resume and after a LogoutEvent. Most clicks go through onClick, which
 * first notifies the host's bar listener and then dispatches by view id. Screens start through
 * activityLauncher, whose results come back through onResult and handleNavResult. Event bus
 * handlers and a balance flow push amounts into the three text setters.
 */
package app.menu

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import app.contract.StartForResult
import app.coroutines.CoroutineLauncher
import app.coroutines.ScreenMetrics
import app.coroutines.ViewLayoutUtils
import app.coroutines.setBackgroundDrawableByName
import app.databinding.FragmentViMenuBinding
import delegate.ViewBindingProperty
import org.greenrobot.eventbus.Subscribe
import app.panel.ToolbarPanel
import app.registry.AppClassRegistry
import app.registry.ThemeManager
import res.DrawableRes
import res.StringRes
import androidx.activity.result.ActivityResultLauncher
import app.result.LaunchResult
import app.result.ResultListener
import app.util.ClickTracker
import app.util.FeatureHidingUtils
import app.util.NumberFormats
import app.util.NumberUtils
import app.util.PopupManager
import app.util.ToastUtils
import app.util.UrlOpener
import com.bumptech.glide.Glide
import org.greenrobot.eventbus.ThreadMode
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.LocaleType
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.updateCurrentLang
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.GameMenuRefreshUIEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.LogoutEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.UpdateProfileEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.getGoToPageTypeOrNull
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.BaseCustomWebActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record.TaldaTorFragment
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record.TaldaTorV2Activity
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.bet_result.GameVietnamLotteryResultActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.chase_record.ChaseRecordActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.not_settle_up_yet.GameUnsettleUpActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.change_skin.SystemSettingsActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.rankings.RankingsActivityNew
import org.sytavik.wbpalmstar.uex11818.ui.menu.CustomWebActivity
import java.math.RoundingMode
import java.util.Locale

/**
 * 应用主菜单页面
 * 包含用户信息、充值提现、游戏入口等核心功能
 */
class MenuFragment : ToolbarPanel(), View.OnClickListener, ResultListener {

    // ======================== View Binding ========================
    val binding: FragmentViMenuBinding by ViewBindingProperty {
        // The layout is built through BindingFactory in INFLATE mode with no parent and attach set
        // to false; onCreateView hands back binding.root from this property, so the view tree
        // comes from here.
        BindingFactory.create(this, FragmentViMenuBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    /**
     * Assigned in onViewCreated; every launch path uses it, so a launch before onViewCreated would
     * throw UninitializedPropertyAccessException.
     */
    lateinit var activityLauncher: ActivityResultLauncher<Intent>

    /**
     * Id of the single view whose click goes to specialClickListener. The start value -1 equals
     * View.NO_ID, so until setOnViewClickListener runs, a clicked view without an id matches it
     * and reaches the no-op default.
     */
    private var menuItemId = -1
    /**
     * Both listeners start as no-ops so menu actions work before the host registers its own.
     */
    private var specialClickListener = View.OnClickListener { _ -> }
    /**
     * Runs on almost every menu action: onClick, the four private click handlers, the cash and
     * login buttons, the banner jump callback and the LogoutEvent handler.
     */
    private var defaultClickListener = View.OnClickListener { _ -> }

    // ======================== Event Bus ========================
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GameMenuRefreshUIEvent) {
        Log.i("MenuFragment", "GameMenuRefreshUIEvent")
        // Only non-null amounts are applied, so an event carrying one field leaves the other text
        // as it was.
        event.todayWinMoney?.let { setTodayWinText(it) }
        event.unsettleMoney?.let { setUnsettleText(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: LogoutEvent) {
        // Re-evaluates visibility with the logged-out state, then resets the avatar and all three
        // amounts to zero.
        bindViewState()
        loadAvatar()
        // A logout has no source view, so a new blank View is passed to the host listener.
        defaultClickListener.onClick(View(requireContext()))
        // The balance zero uses the configured currency decimal count, while the other two amounts
        // use formatNumber(0).
        setTotalMoneyText(
            NumberFormats.formatText(NumberUtils.formatDecimals(0.0, AppConfigManager.currencyDecimals))
        )
        setTodayWinText(NumberFormats.formatNumber(0))
        setUnsettleText(NumberFormats.formatNumber(0))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateProfileEvent) {
        Log.i("MenuFragment", "==> UpdateProfileEvent")

        // Avatar loading errors are printed and swallowed here, so they do not propagate out of
        // the subscriber.
        try {
            loadAvatar()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun observeUserBalance() {
        // Only Success results change the text, and the shown value is read from
        // UserDataManager.money rather than from the result; other results keep the current text.
        CoroutineLauncher.collectIn(UserDataManager.userBalanceFlow, this) { result ->
            if (result is RepoApiResult.Success) {
                setTotalMoneyText(NumberFormats.formatNumber(UserDataManager.money))
            }
        }
    }

    override fun applySkinStyle(skinStyle: String) {
        super.applySkinStyle(skinStyle)
        // Both drawable names come from the lowercased style, e.g. style "Blue" gives
        // "skin_menu_bg_blue"; Locale.ROOT keeps the lowercasing independent of the device
        // language.
        setBackgroundDrawableByName(
            binding.blockProfile,
            "skin_menu_bg_${skinStyle.lowercase(Locale.ROOT)}"
        )
        setBackgroundDrawableByName(
            binding.btnCashSave,
            "skin_button_capsule_gradient_select_effect_${skinStyle.lowercase(Locale.ROOT)}"
        )
    }

    /**
     * Only the latest registration is kept; an earlier host listener is dropped.
     */
    override fun setOnBarClickListener(listener: View.OnClickListener) {
        defaultClickListener = listener
    }

    /**
     * Only one special view id is tracked; a later call replaces both the id and its listener.
     */
    override fun setOnViewClickListener(viewId: Int, listener: View.OnClickListener) {
        menuItemId = viewId
        specialClickListener = listener
    }

    override fun setGameButtonsVisible(isVisible: Boolean) {
        binding.blockGameButtons.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun bindViewState() {
        // Shown unless the user is logged in with a real account; e.g. a guest login gives !(true
        // && false), which is true, so the login block stays visible.
        binding.blockLogin.visibility =
            if (!(LoginManager.isLogin && !LoginManager.isGuestLogin)) View.VISIBLE else View.GONE
        // Needs rankings switched on in config plus a logged-in, non-guest user; any one failing
        // hides the entry.
        binding.menuRank.visibility =
            if (AppConfigManager.isRankingsOpen && !LoginManager.isGuestLogin && LoginManager.isLogin)
                View.VISIBLE else View.GONE
        binding.menuOut.visibility =
            if (LoginManager.isLogin && !LoginManager.isGuestLogin) View.VISIBLE else View.GONE

        // Feature hiding is applied after the login-based visibility above, on every call to
        // bindViewState.
        if (AppConfigManager.isFeaturesHiding) {
            FeatureHidingUtils.hide(binding.tvMoney)
            FeatureHidingUtils.hide(binding.menuTodayWin)
            FeatureHidingUtils.hide(binding.menuBetHistory)
            FeatureHidingUtils.hide(binding.menuChaseRecord)
            FeatureHidingUtils.hide(binding.menuRank)
        }

        // 直接绑定XML的点击事件
        binding.btnRegister.setOnClickListener(this)
        // These items get the fragment as listener, so their clicks reach onClick; four of them
        // are reassigned at the end of this method.
        binding.menuUnsettled.setOnClickListener(this)
        binding.menuTodayWin.setOnClickListener(this)
        binding.menuBetHistory.setOnClickListener(this)
        binding.menuLotteryResult.setOnClickListener(this)
        binding.menuGameRule.setOnClickListener(this)
        binding.menuRank.setOnClickListener(this)
        binding.menuChaseRecord.setOnClickListener(this)
        binding.menuWebLink.setOnClickListener(this)
        binding.menuOsSetting.setOnClickListener(this)
        binding.menuHome.setOnClickListener(this)
        binding.menuOut.setOnClickListener(this)

        // When the language menu is off, the language items keep their layout visibility and get
        // no listener from this method.
        if (ThemeManager.isLanguageMenuEnabled()) {
            binding.menuLanguageCode.visibility = View.VISIBLE
            binding.menuLanguageVi.visibility = View.VISIBLE
            binding.menuLanguageCn.visibility = View.VISIBLE
            binding.menuLanguageEn.visibility = View.VISIBLE
            binding.menuLanguageTh.visibility = View.VISIBLE
            binding.menuLanguagePh.visibility = View.VISIBLE
            binding.menuLanguageId.visibility = View.VISIBLE

            // 绑定语言切换点击事件
            binding.menuLanguageCode.setOnClickListener(this)
            binding.menuLanguageVi.setOnClickListener(this)
            binding.menuLanguageCn.setOnClickListener(this)
            binding.menuLanguageEn.setOnClickListener(this)
            binding.menuLanguageTh.setOnClickListener(this)
            binding.menuLanguagePh.setOnClickListener(this)
            binding.menuLanguageId.setOnClickListener(this)
        }

        // Platform overrides run after the language block; a code not listed here changes nothing.
        when (ThemeManager.getPlatformCode()) {
            "php", "platph" -> {
                binding.menuOsSetting.visibility = View.GONE
                binding.menuChaseRecord.visibility = View.GONE
            }

            "cnplat" -> {
                binding.menuChaseRecord.visibility = View.GONE
            }
        }

        // 设置内联点击监听
        binding.layoutTodayWin.setOnClickListener {
            // 转发给今日盈亏菜单项
            binding.menuTodayWin.performClick()
        }
        // Hidden when features are hidden, the user is logged out or the user is a guest; e.g. a
        // real login with feature hiding off shows it.
        binding.btnCashSave.visibility =
            if (AppConfigManager.isFeaturesHiding || !LoginManager.isLogin || LoginManager.isGuestLogin) View.GONE else View.VISIBLE
        // The handler still checks login and guest state itself, and notifies the host after
        // whichever branch ran.
        binding.btnCashSave.setOnClickListener {
            when {
                !LoginManager.isLogin -> {
                    PopupManager.showLogin(context)
                }

                LoginManager.isGuestLogin -> {
                    ToastUtils.showCenteredLongToast(context, getString(StringRes.guest_not_supported))
                }

                else -> {
                    PopupManager.navigateTo(context, NavPage.Money.MoneyMain)
                }
            }
            defaultClickListener.onClick(it)
        }
        // Opens the login popup and then notifies the host; no login state is checked here.
        binding.btnLogin.setOnClickListener {
            PopupManager.showLogin(context)
            defaultClickListener.onClick(it)
        }

        // Reassigning replaces the fragment listener set earlier, so these four items are served
        // by the private handlers below instead of onClick, and ClickTracker is not called on
        // these paths.
        binding.menuTodayWin.setOnClickListener {
            onTaldaTorStatusClick(it)
        }
        binding.menuUnsettled.setOnClickListener {
            onUnsettleClick(it)
        }
        binding.menuBetHistory.setOnClickListener {
            onTaldaTorClick(it)
        }
        binding.menuChaseRecord.setOnClickListener {
            onChaseRecordClick(it)
        }

    }

    /**
     * Logged-out users get a toast and the login popup; otherwise the bet record screen opens with
     * status All. The host listener is notified in both cases.
     */
    private fun onTaldaTorStatusClick(view: View) {
        if (!LoginManager.isLogin) {
            ToastUtils.showCenteredLongToast(
                context,
                activity?.resources?.getString(StringRes.login_required)
            )
            PopupManager.showLogin(context)
        } else {
            val intent = Intent(requireContext(), TaldaTorV2Activity::class.java)
            intent.putExtra("KEY_STATUS", TaldaTorFragment.BetStatus.All)
            activityLauncher.launch(intent)
        }
        defaultClickListener.onClick(view)
    }

    /**
     * Same login gate as the other record handlers; a logged-in user gets the unsettled bets
     * screen through openUnsettleBets.
     */
    private fun onUnsettleClick(view: View) {
        if (!LoginManager.isLogin) {
            ToastUtils.showCenteredLongToast(
                context,
                activity?.resources?.getString(StringRes.login_required)
            )
            PopupManager.showLogin(context)
        } else {
            openUnsettleBets()
        }
        defaultClickListener.onClick(view)
    }

    /**
     * Opens the same bet record screen as onTaldaTorStatusClick, but without a status extra.
     */
    private fun onTaldaTorClick(view: View) {
        if (!LoginManager.isLogin) {
            ToastUtils.showCenteredLongToast(
                context,
                activity?.resources?.getString(StringRes.login_required)
            )
            PopupManager.showLogin(context)
        } else {
            activityLauncher.launch(Intent(requireContext(), TaldaTorV2Activity::class.java))
        }
        defaultClickListener.onClick(view)
    }

    /**
     * Login gate identical to the other handlers, ending at the chase record screen.
     */
    private fun onChaseRecordClick(view: View) {
        if (!LoginManager.isLogin) {
            ToastUtils.showCenteredLongToast(
                context,
                activity?.resources?.getString(StringRes.login_required)
            )
            PopupManager.showLogin(context)
        } else {
            activityLauncher.launch(Intent(requireContext(), ChaseRecordActivity::class.java))
        }
        defaultClickListener.onClick(view)
    }

    fun loadBannerImage() {
        // 取图片类型为14的菜单横幅
        val image = binding.ivBanner
        // Takes the first image entry whose imageType equals 14; later matches are ignored.
        val imgData =
            AppConfigManager.appConfig.imageList
                ?.firstOrNull { it.imageType == 14 }

        // With no image list or no matching entry, the banner keeps what the layout shows and gets
        // no click listener.
        if (imgData != null) {
            // Plain string joining, so the host and name must already carry the path separator
            // between them.
            val imageUrl = AppConfigManager.appConfig.resServerHost + imgData.imageName1
            Glide.with(image).load(imageUrl).into(image)

            image.setOnClickListener { view ->
                ClickTracker.track(view)
                // The host listener is passed as the callback of handleImageJump rather than
                // called directly, so when it runs depends on that helper.
                PopupManager.handleImageJump(image.context, imgData) {
                    defaultClickListener.onClick(view)
                }
            }
        }
    }

    override fun onResult(data: Any?) {
        // The unchecked cast throws if data is null or of another type.
        handleNavResult(data as LaunchResult)
    }

    fun initViews() {
        // Balance starts at formatted zero until the balance flow delivers a Success result.
        setTotalMoneyText(NumberFormats.formatNumber(0))
        // Missing arguments or a missing key leave the game buttons hidden; the status bar spacer
        // below is likewise hidden unless its flag is true.
        setGameButtonsVisible(arguments?.getBoolean("isShowGameButton", false) ?: false)
        binding.vMenuStatusBarTemp.visibility =
            if (arguments?.getBoolean("isShowStatusBar") == true) View.VISIBLE else View.GONE
        // The spacer height is set to the status bar height only when the spacer is shown.
        if (binding.vMenuStatusBarTemp.visibility == View.VISIBLE) {
            ViewLayoutUtils.resize(
                binding.vMenuStatusBarTemp,
                height = ScreenMetrics.getStatusBarHeight(activity)
            )
        }
        // Registration visibility is decided once here from config, not in bindViewState.
        binding.btnRegister.visibility =
            if (!AppConfigManager.isRegisterOpen) View.GONE else View.VISIBLE
    }

    /**
     * Every click is tracked and forwarded to the host listener before dispatch. The when branches
     * are tested in order, so if menuItemId equals one of the ids below, the special listener
     * takes that click and the built-in action is skipped.
     */
    override fun onClick(v: View?) {
        val viewBinding = binding

        ClickTracker.track(v)
        defaultClickListener.onClick(v)

        when (v?.id) {
            menuItemId -> specialClickListener.onClick(v)
            viewBinding.btnRegister.id -> PopupManager.showRegister(context)
            viewBinding.menuTodayWin.id -> {
                if (LoginManager.isLogin) {
                    activityLauncher.launch(Intent(requireContext(), AppClassRegistry.gameTodayWinActivity))
                } else {
                    ToastUtils.showCenteredLongToast(
                        context,
                        activity?.resources?.getString(StringRes.login_required)
                    )
                    PopupManager.showLogin(context)
                }
            }

            viewBinding.menuLotteryResult.id -> openLotteryResult()
            viewBinding.menuGameRule.id -> openGameRule()
            // Three outcomes: logged out gets a toast and login popup, a guest gets a
            // not-supported toast, and only a real account opens the rankings screen.
            viewBinding.menuRank.id -> {
                when {
                    !LoginManager.isLogin -> {
                        // 未登录
                        ToastUtils.showCenteredLongToast(
                            context,
                            activity?.resources?.getString(StringRes.login_required)
                        )
                        PopupManager.showLogin(context)
                    }

                    LoginManager.isGuestLogin -> {
                        // 试玩账号
                        ToastUtils.showCenteredLongToast(context, getString(StringRes.guest_not_supported))
                    }

                    else -> {
                        // 正式账号
                        val intent = Intent(requireContext(), RankingsActivityNew::class.java)
                        activityLauncher.launch(intent)
                    }
                }
            }
            viewBinding.menuWebLink.id -> UrlOpener.open(activity)
            viewBinding.menuOsSetting.id -> {
                val intent = Intent(requireContext(), SystemSettingsActivity::class.java)
                activityLauncher.launch(intent)
            }

            viewBinding.menuHome.id -> PopupManager.navigateTo(context, NavPage.Main.Home())
            viewBinding.menuOut.id -> forgetPassword()
            // Each language item passes the fragment and its LocaleType to updateCurrentLang;
            // menuLanguageCode selects LocaleType.DE.
            viewBinding.menuLanguageVi.id ->
                updateCurrentLang(this, LocaleType.VN)
            viewBinding.menuLanguageCn.id ->
                updateCurrentLang(this, LocaleType.CN)
            viewBinding.menuLanguageEn.id ->
                updateCurrentLang(this, LocaleType.EN)
            viewBinding.menuLanguageTh.id ->
                updateCurrentLang(this, LocaleType.TH)
            viewBinding.menuLanguagePh.id ->
                updateCurrentLang(this, LocaleType.PH)
            viewBinding.menuLanguageId.id ->
                updateCurrentLang(this, LocaleType.ID)
            viewBinding.menuLanguageCode.id ->
                updateCurrentLang(this, LocaleType.DE)
        }
    }
    // ======================== 生命周期 ========================
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = binding.root

    override fun onResume() {
        super.onResume()
        // bindViewState reruns so visibility follows login changes made while the panel was away;
        // loadAvatar runs once directly and again through the UpdateProfileEvent handler, whose
        // try block swallows failures.
        bindViewState()
        loadAvatar()
        onEvent(UpdateProfileEvent(UpdateProfileEvent.Type.AVATAR))
        // Starts collecting the balance flow with this fragment passed to CoroutineLauncher, so
        // balance updates after resume refresh the money text.
        observeUserBalance()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned before loadBannerImage and initViews; this fragment is the result callback, so
        // finished screens report back through onResult.
        activityLauncher = registerForActivityResult(StartForResult(), this)
        loadBannerImage()
        initViews()
    }

    // ======================== 业务逻辑方法 ========================
    /**
     * 处理result的返回跳转
     */
    override fun handleNavResult(data: LaunchResult) {
        // Nothing happens when the result has no intent or the intent names no target page.
        data.intent?.let { resultIntent ->
            resultIntent.getGoToPageTypeOrNull()?.let { navTarget ->
                PopupManager.navigateTo(context, navTarget)
            }
        }
    }

    fun setTodayWinText(text: String) {
        // RoundingMode.DOWN truncates toward zero instead of rounding, so the shown amount never
        // exceeds the source value in magnitude.
        binding.tvTodayWin.text = NumberFormats.formatText(text, rounding = RoundingMode.DOWN)
    }

    fun setUnsettleText(text: String) {
        binding.tvUnsettled.text = NumberFormats.formatText(text, rounding = RoundingMode.DOWN)
    }

    fun loadAvatar() {
        with(UserDataManager) {
            binding.ivHead.loadUserAvatarIcon(
                placeholderRes = DrawableRes.default_avatar,
                isCircle = true
            )
        }
    }

    fun setTotalMoneyText(text: String) {
        // The currency follows the amount after a space, e.g. text "1,000" with currency "X" shows
        // "1,000 X".
        binding.tvMoney.text = "$text ${AppConfigManager.currency}"
    }

    fun openGameRule() {
        val intent = Intent(requireContext(), CustomWebActivity::class.java)
        // The web type extra tells CustomWebActivity to show the game rule page.
        intent.putExtra("extra_web_type", BaseCustomWebActivity.WebType.GAME_RULE)
        activityLauncher.launch(intent)
    }

    fun openLotteryResult() {
        val intent = Intent(requireContext(), GameVietnamLotteryResultActivity::class.java)
        activityLauncher.launch(intent)
    }

    fun openUnsettleBets() {
        val intent = Intent(requireContext(), GameUnsettleUpActivity::class.java)
        activityLauncher.launch(intent)
    }
}
