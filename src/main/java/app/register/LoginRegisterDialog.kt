/*
 * Shows a full-screen dialog that fades and scales its content in and out, holds login and
 * register pages in a non-swipeable ViewPager2 switched by a custom tab view, and sends password,
 * guest, Facebook and Google sign-ins to the view models. Results come back through collected
 * flows: loginResult and thirdLoginResult store the token and call notifyLoginSuccess, and
 * resetFlow closes the dialog and may navigate home. fastMode and tabIndex are shared state that
 * choose the tab list, button label and mode icon. The lazy adapter reads fastMode on first use in
 * initView, so callers set it before the view is built.
 */
package app.register

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import base.BaseBindingDialogFragment
import app.property.activityViewModel
import delegate.viewBinding
import delegate.viewModel
import app.config.AppFlavor
import app.config.closeConfirmDialogClass
import app.config.shouldConfirmClose
import app.config.thirdLoginDialogClass
import app.databinding.DialogLoginRegisterBinding
import app.dialog.CloseConfirmDialog
import app.util.display.dp
import app.dimens.setTextWeight
import app.coroutines.collectIn
import ext.coroutineExceptionHandler
import app.util.hideKeyboard
import coroutines.loadIcon
import app.util.loadImage
import app.ext.resetFragments
import app.coroutines.setMargins
import app.coroutines.setSize
import app.coroutines.setViewHeight
import app.ext.windowHeight
import logging.AppLog
import app.promotion.flow.LoginViewModel
import res.DrawableRes
import res.StringRes
import app.password.ThirdLoginDialog
import base.ui.activity.BaseActivity
import app.util.ScreenUtils
import util.navigateTo
import app.util.openCustomerService
import app.util.openPromotionPage
import app.util.showToast
import app.util.syncLoginState
import app.util.trackClick
import app.lottery.AppContainer
import app.lottery.MainViewModel
import app.lottery.UserViewModel
import cn.jpush.android.api.JPushInterface
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.LoginInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.VerifyThirdLoginInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.VerifyThirdLoginChannelOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomTabView
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.TabAdapter
import com.facebook.login.LoginManager as FacebookLoginManager

/**
 * 登录/注册对话框
 */
abstract class LoginRegisterDialog : BaseBindingDialogFragment<DialogLoginRegisterBinding>() {
    /**
     * Selected page: 0 is login and 1 is register. The login button, the switch label and
     * updateModeUi all branch on it, and any other value makes them do nothing.
     */
    var tabIndex = 0
    /**
     * When true the tabs come from loginTabs, otherwise from registerTabs. The mode switch flips
     * it and passes it on to loginViewModel.setFastMode.
     */
    var fastMode: Boolean = false
    override val binding: DialogLoginRegisterBinding by viewBinding() // 视图绑定

    /**
     * mainViewModel and userViewModel are scoped to the host activity, so the loading state and
     * login results are shared with it, while loginViewModel belongs to this dialog alone.
     */
    private val mainViewModel: MainViewModel by activityViewModel()
    private val userViewModel: UserViewModel by activityViewModel(AppContainer.getInstance())
    private val loginViewModel: LoginViewModel by viewModel()

    /**
     * Built on first access, which is the adapter assignment in initView, and it captures fastMode
     * at that moment; later toggles reach the pages only through loginViewModel.
     */
    val adapter: GameAdapter by lazy { GameAdapter(this, fastMode) }

    /**
     * Tab list shown while fastMode is true; its size also sets the pager's offscreenPageLimit, so
     * it must be filled by setupViews, which runs before that line.
     */
    val loginTabs = ArrayList<TabAdapter.TabItem>()

    /**
     * Tab list shown while fastMode is false.
     */
    val registerTabs = ArrayList<TabAdapter.TabItem>()

    /** 验证第三方登陆 */
    var thirdLoginInput: VerifyThirdLoginInput? = null

    // 登录后是否跳转首页
    var shouldNavigateHome = true

    /**
     * Invoked from onDismiss after the dialog closes, whichever path closed it.
     */
    var onDismissCallback: () -> Unit = { }
    /**
     * The same instance is passed to registerCallback and to logInWithReadPermissions, which is
     * how the Facebook result reaches the callback registered in registerFacebookCallback.
     */
    val callbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }
    /**
     * Assigned only in initGoogleSignIn, and only when googleAppId is non-empty;
     * requestGoogleSignIn and handleGoogleSignInResult depend on that.
     */
    private lateinit var oneTapClient: SignInClient    //谷歌一键登录器
    private lateinit var signInRequest: BeginSignInRequest    //谷歌一键登录请求对象

    /**
     * 注册 Google 登录 Activity 回调函数
     */
    private val googleSignInLauncher = registerForActivityResult(
        StartIntentSenderForResult(),
    ) { result -> handleGoogleSignInResult(result) }

    /**
     * 谷歌登陆回调函数
     *
     * @param result 回调结果
     */
    fun handleGoogleSignInResult(result: ActivityResult) {
        // getSignInCredentialFromIntent throws ApiException when the returned intent has no
        // credential, for example when the user closes the account picker; that case is only
        // printed.
        try {
            // 提取用于进行谷歌身份验证的凭证
            val googleCredential = oneTapClient.getSignInCredentialFromIntent(result.data)
            // 提取 ID 令牌，可用于向后端服务器进行身份验证
            val idToken = googleCredential.googleIdToken
            // 判断idToken是否为null
            if (idToken != null) {
                AppLog.tag("GoogleCallback").debug("idToken received")
                // The input is kept in thirdLoginInput so that a status "2" answer can reuse its
                // channel name and token for the bind dialog.
                thirdLoginInput = VerifyThirdLoginInput(thirdLoginChannelName = "google", googleIdToken = idToken)
                // The server's verdict arrives later through userViewModel.thirdLoginResult,
                // handled in observeThirdLoginResult.
                thirdLoginInput?.let { userViewModel.verifyThirdLogin(it) }
            } else {
                // Nothing is sent for a null token, so no loading indicator is shown and the
                // dialog stays as it is.
                AppLog.tag("GoogleCallback").debug("googleIdToken is null")
            }
        } catch (e: ApiException) {
            e.printStackTrace()
        }
    }

    // 获取统一按钮指向的原生 Google 登录 Activity 并处理选定的账户
    private fun launchOneTapIntent(result: BeginSignInResult) {
        try {
            // Wraps the pending intent from beginSignIn so the Activity Result launcher can start
            // it; the picker's result comes back to handleGoogleSignInResult.
            val intentSenderRequest = IntentSenderRequest.Builder(result.pendingIntent).build()
            //原生 Google 登录弹窗
            googleSignInLauncher.launch(intentSenderRequest)
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
        }
    }

    private fun requestGoogleSignIn() {
        // Needs the fragment to be attached; the cast fails when activity is null.
        val currentActivity = activity as Activity
        // Listeners bound to the activity are dropped when it stops. Success opens the picker, and
        // any failure of beginSignIn goes to onGoogleSignInFailed.
        oneTapClient
            .beginSignIn(signInRequest)
            .addOnSuccessListener(currentActivity) { result -> launchOneTapIntent(result) }
            .addOnFailureListener(currentActivity) { exception -> onGoogleSignInFailed(exception) }
    }

    // 登录失败时打开添加 Google 账户的系统设置
    private fun onGoogleSignInFailed(exception: Exception) {
        exception.printStackTrace()
        // NEW_TASK lets the settings screen start as its own task; EXTRA_ACCOUNT_TYPES limits the
        // add-account chooser to the "com.google" type.
        val intent = Intent(Settings.ACTION_ADD_ACCOUNT)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, arrayOf("com.google"))
        startActivity(intent)
    }

    /**
     * The callback runs after the base class handles the dismissal, so it fires for dismiss(), the
     * close button and back presses alike.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback()
    }

    /**
     * The window is only available once the dialog exists, so the transparent background,
     * full-screen size and 0.6 dim are applied here on every start.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setDimAmount(0.6f) // 背景透明度
    }

    /**
     * Back presses go through the animated close instead of an immediate cancel.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                dismissWithAnimation()
            }
        }
    }

    /**
     * Starts the content at zero alpha and scale so the show animator launched at the end of
     * initView grows it from nothing.
     */
    private fun hideContentView() {
        findDialogContentView()?.let {
            it.alpha = 0f
            it.scaleX = 0f
            it.scaleY = 0f
        }
    }

    /**
     * The window's content frame is the target of every show and hide animation; it is null when
     * there is no dialog or window yet.
     */
    private fun findDialogContentView(): View? {
        return dialog
            ?.window
            ?.decorView
            ?.findViewById(android.R.id.content)
    }

    /**
     * Order matters here: the view model gets fastMode first, the content is hidden and sized,
     * subclasses fill the tab lists in setupViews, and only then is the pager built from them.
     */
    override fun DialogLoginRegisterBinding.initView() {
        loginViewModel.setFastMode(fastMode)
        hideContentView()
        adaptLayout()
        this@LoginRegisterDialog.setupViews()
        root.setOnClickListener { view -> view.hideKeyboard() }

        // Swiping is off, so pages change only through the tab view's click handler.
        viewPager.isUserInputEnabled = false
        val layoutParams = viewPager.layoutParams as ConstraintLayout.LayoutParams
        val screenHeight = activity?.windowHeight() ?: ScreenUtils.getScreenHeight()
        // 页面可用高度 = 屏幕高度减去上下固定区域
        layoutParams.matchConstraintMaxHeight = screenHeight - 75.dp<Int>() - 50.dp<Int>() - 154.dp<Int>()
        // Child 0 of a ViewPager2 is its internal RecyclerView; turning overscroll off removes the
        // edge glow.
        viewPager.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
        viewPager.adapter = adapter
        viewPager.offscreenPageLimit = loginTabs.size
        viewPager.addItemDecoration(ViewPagerItemDecoration())
        viewPager.registerOnPageChangeCallback(ViewPagerPageCallback(viewPager, this@LoginRegisterDialog))

        val tab: CustomTabView = tabView
        // Keeps pager page, button text, tabIndex and mode icons in step whenever a tab is chosen.
        tab.onTabClick = { index, titleRes, smooth ->
            viewPager.setCurrentItem(index, smooth)
            btnLogin.text = tab.context?.getString(titleRes)
            tabIndex = index
            updateModeUi()
        }
        // Initial selection comes from tabIndex, and the list from fastMode.
        tab.setTabs(tabIndex, if (fastMode) loginTabs else registerTabs)

        btnLogin.setOnClickListener { view ->
            trackClick(view)
            // Any tabIndex other than 0 or 1 leaves the click without effect.
            when (tabIndex) {
                0 -> loginViewModel.login()
                1 -> loginViewModel.register()
            }
        }

        // Customer service shows only for the "vnss" brand with the config flag on; tvCskh repeats
        // the same test.
        val showService = AppFlavor.brand == "vnss" && AppConfigManager.isShowServiceButton()
        ivCskh.visibility = if (showService) View.VISIBLE else View.GONE
        ivCskh.setImageResource(DrawableRes.ic_customer_service)
        ivCskh.setOnClickListener { view ->
            trackClick(view)
            // Ignores the click if the fragment is no longer attached.
            val currentActivity = activity ?: return@setOnClickListener
            openCustomerService(currentActivity)
            dismiss()
        }
        tvCskh.visibility = if (AppFlavor.brand == "vnss" && AppConfigManager.isShowServiceButton()) View.VISIBLE else View.GONE

        // Both mode-switch views show only when enableQuickRegister is exactly the string "1".
        ivModeSwitch.visibility =
            if (AppConfigManager.appConfig.enableQuickRegister == "1") View.VISIBLE else View.GONE
        ivModeSwitch.setOnClickListener { view ->
            trackClick(view)
            val contentView = findDialogContentView()
            if (contentView != null) {
                // Hide then show run one after the other. The mode is swapped in the hide
                // callback, while the content is invisible, so the user never sees the tabs
                // change.
                val set = AnimatorSet()
                set.playSequentially(
                    createHideAnimator(contentView) {
                        fastMode = !fastMode
                        updateModeUi()
                        tab.refreshTabs(if (fastMode) loginTabs else registerTabs)
                        val context = contentView.context
                        btnLogin.text = if (context != null) {
                            val selectTab = tab.getSelectTab() ?: return@createHideAnimator
                            context.getString(selectTab.titleResId)
                        } else {
                            null
                        }
                        loginViewModel.setFastMode(fastMode)
                    },
                    createShowAnimator(contentView),
                )
                set.start()
            }
        }

        tvSwitch.visibility =
            if (AppConfigManager.appConfig.enableQuickRegister == "1") View.VISIBLE else View.GONE
        // Sets the first label before any tab click; an index other than 0 or 1 gives empty text.
        tvSwitch.text = when (tabIndex) {
            0 -> getString(if (fastMode) StringRes.fast_login else StringRes.normal_login)
            1 -> getString(if (fastMode) StringRes.fast_register else StringRes.normal_register)
            else -> ""
        }

        ivGuest.loadIcon("icon_guest_logo")
        ivGuest.setOnClickListener { view ->
            trackClick(view)
            activity?.let { context ->
                val registrationID = JPushInterface.getRegistrationID(context.applicationContext)
                val input = LoginInput().setLoginSrc(2).setDeviceSn(registrationID)
                // If package info is unavailable, the version falls back to an empty string.
                val versionName = context.packageManager
                    ?.getPackageInfo(context.packageName, 0)
                    ?.versionName ?: ""
                // The outcome comes back through loginResult in observeLoginResult.
                userViewModel.login(input.setAppVersion(versionName))
            }
        }

        ivFb.loadIcon("icon_fb_logo")
        ivFb.setOnClickListener { view ->
            trackClick(view)
            loginWithFacebook()
        }

        ivGoogle.loadIcon("icon_google_logo")
        ivGoogle.setOnClickListener { view ->
            trackClick(view)
            requestGoogleSignIn()
        }

        ivClose.loadImage(OnlineResourceManager.staticImgUrl("ic_close", "png"))
        ivClose.setOnClickListener { view ->
            trackClick(view)
            // The confirm dialog class comes from config and is created through reflection, so it
            // needs a public no-argument constructor and must be a CloseConfirmDialog. Its confirm
            // action dismisses this dialog.
            if (shouldConfirmClose()) {
                val confirmDialog = closeConfirmDialogClass().getConstructor().newInstance() as CloseConfirmDialog
                confirmDialog.setOnConfirm { dismiss() }
                confirmDialog.show(parentFragmentManager, closeConfirmDialogClass().simpleName)
            } else {
                dismiss()
            }
        }

        // Promotion button and label show only for the "vnss" brand.
        ivPromotion.visibility = if (AppFlavor.brand == "vnss") View.VISIBLE else View.GONE
        ivPromotion.setImageResource(DrawableRes.ic_promotion)
        ivPromotion.setOnClickListener { view ->
            trackClick(view)
            openPromotionPage(ivPromotion.context)
            dismiss()
        }
        tvPromotion.visibility = if (AppFlavor.brand == "vnss") View.VISIBLE else View.GONE

        // Collectors and the Facebook and Google setup are in place before the show animation
        // runs, so no result is missed while the dialog appears.
        observeViewModels()
        registerFacebookCallback()
        initGoogleSignIn()
        // withResumed waits until the lifecycle is at least RESUMED, when the window and content
        // view exist, and then starts the grow-in animation.
        lifecycleScope.launch(Dispatchers.Main + coroutineExceptionHandler()) {
            withResumed {
                findDialogContentView()?.let { createShowAnimator(it) }?.start()
            }
        }
        observeThirdLoginResult()
    }

    /**
     * 初始化View
     */
    abstract fun setupViews()

    /**
     * 初始化ViewModel
     */
    private fun observeViewModels() {
        // A disabled login button is dimmed to 30% opacity as well as made unclickable.
        loginViewModel.isEnabled.collectIn(this) { enabled ->
            binding.btnLogin.alpha = if (enabled) 1f else 0.3f
            binding.btnLogin.isEnabled = enabled
        }
        // A reset closes the dialog with animation and, if shouldNavigateHome, opens the home page
        // with is_login_extra set to true; requireActivity needs the fragment to still be
        // attached.
        loginViewModel.resetFlow.collectIn(this) {
            dismissWithAnimation()
            if (shouldNavigateHome) {
                navigateTo(requireActivity(), NavPage.Main.Home(), bundleOf("is_login_extra" to true))
            }
        }
        loginViewModel.cancelFlow.collectIn(this) {
            // Cancel closes at once, without animation, on the main dispatcher.
            lifecycleScope.launch(Dispatchers.Main + coroutineExceptionHandler()) {
                dismiss()
            }
        }
        loginViewModel.refreshFlow.collectIn(this) {
            // Rebuilds the pager's child fragments through childFragmentManager.
            binding.viewPager.resetFragments(childFragmentManager)
        }
        observeLoginResult()
    }

    private fun observeLoginResult() {
        // Fills in a generic message when the error has none, clears loading and passes the error
        // to the host if it is a BaseActivity; other hosts show nothing.
        fun showError(output: ErrorOutput) {
            if (output.msg.isNullOrEmpty()) {
                output.msg = getString(StringRes.request_error)
            }
            mainViewModel.setLoading(false)
            (activity as? BaseActivity)?.showError(output)
        }
        userViewModel.loginResult.collectIn(this) { result ->
            when (result) {
                is RepoApiResult.Loading -> mainViewModel.setLoading(true)
                is RepoApiResult.Error -> showError(result.error)
                is RepoApiResult.Success -> {
                    mainViewModel.setLoading(false)
                    // A null payload is shown as a generic request error. When isSuccess is false,
                    // loading is cleared and nothing else happens.
                    val data = result.data as LoginOutput?
                    if (data == null) {
                        showError(ErrorOutput())
                        return@collectIn
                    }
                    if (data.isSuccess) {
                        // Saves user data and token, with an empty string when no token came back;
                        // notifyLoginSuccess then leads to the resetFlow handling above.
                        UserDataManager.setLoginData(data.t)
                        LoginManager.saveToken(data.t?.token ?: "")
                        loginViewModel.notifyLoginSuccess()
                    }
                }
                else -> Unit
            }
        }
    }

    private fun observeThirdLoginResult() {
        fun hideLoading() {
            mainViewModel.setLoading(false)
        }
        userViewModel.thirdLoginResult.collectIn(this) { result ->
            when (result) {
                is RepoApiResult.Loading -> mainViewModel.setLoading(true)
                is RepoApiResult.Success -> {
                    try {
                        val data = result.data as VerifyThirdLoginChannelOutput?
                        val channelData = data?.t
                        val tokenInfo = channelData?.tokenInfo
                        // Status "0" shows a rejection toast, "1" stores the token and reports
                        // success, and "2" asks the user to bind the account; null or any other
                        // value only clears loading.
                        when (channelData?.status) {
                            "0" -> showToast(context, getString(StringRes.third_login_rejected))
                            "1" -> {
                                AppLog.tag("BaseActivity").info("==> \u767b\u5165\u6210\u529f!!!")
                                UserDataManager.setLoginData(tokenInfo)
                                LoginManager.saveToken(tokenInfo?.token)
                                syncLoginState()
                                loginViewModel.notifyLoginSuccess()
                            }
                            "2" -> {
                                // 账号需绑定，弹出第三方登录绑定对话框
                                val bindDialog = thirdLoginDialogClass().getConstructor().newInstance() as ThirdLoginDialog
                                // The channel and token come from the thirdLoginInput saved when
                                // the request was sent; if it is null or has an unknown channel,
                                // both are empty.
                                bindDialog.setChannelName(thirdLoginInput?.thirdLoginChannelName ?: "")
                                bindDialog.setToken(
                                    when (thirdLoginInput?.thirdLoginChannelName) {
                                        "facebook" -> thirdLoginInput?.facebookAccessToken ?: ""
                                        "google" -> thirdLoginInput?.googleIdToken ?: ""
                                        else -> ""
                                    },
                                )
                                // The bind dialog receives this dialog and is shown as a child of
                                // it.
                                bindDialog.setLoginDialog(this@LoginRegisterDialog)
                                bindDialog.show(childFragmentManager, null)
                            }
                        }
                        // Loading is cleared after every status, and again in the catch, so a
                        // failed cast or an error while showing the dialog does not leave the
                        // spinner up.
                        hideLoading()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        hideLoading()
                    }
                }
                is RepoApiResult.Error -> hideLoading()
                else -> Unit
            }
        }
    }

    /**
     * Dismissing after the fragment state is saved throws IllegalStateException, so the check is
     * made before starting and again after the 300 ms hide, since the state can change meanwhile.
     */
    private fun dismissWithAnimation() {
        lifecycleScope.launch(Dispatchers.Main + coroutineExceptionHandler()) {
            if (isAdded && !parentFragmentManager.isStateSaved) {
                val contentView = findDialogContentView()
                if (contentView != null) {
                    createHideAnimator(contentView) {
                        if (isAdded && !parentFragmentManager.isStateSaved) {
                            dismiss()
                        }
                    }.start()
                    return@launch
                }
                // If there is no content view to animate, the dialog closes at once.
                if (isAdded && !parentFragmentManager.isStateSaved) {
                    dismiss()
                }
            }
        }
    }

    /**
     * Alpha and scale go from 0 to 1 over 300 ms. The end listener also runs on cancel and forces
     * full values, so an interrupted run never leaves the content partly shown.
     */
    private fun createShowAnimator(view: View): ValueAnimator {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 300L
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            view.alpha = value
            view.scaleX = value
            view.scaleY = value
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.alpha = 1f
                view.scaleX = 1f
                view.scaleY = 1f
            }
        })
        return animator
    }

    /**
     * Mirrors the show animator from 1 to 0. onEnd runs when the animation ends or is cancelled,
     * and the view stays hidden until something shows it again.
     */
    private fun createHideAnimator(view: View, onEnd: () -> Unit): ValueAnimator {
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.duration = 300L
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            view.alpha = value
            view.scaleX = value
            view.scaleY = value
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd()
            }
        })
        return animator
    }

    /**
     * Facebook回调
     */
    private fun registerFacebookCallback() {
        try {
            // Registered once from initView. On success the current access token is sent for
            // verification, or an empty string when there is none.
            FacebookLoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    AppLog.tag("BaseActivity").debug("FacebookCallback: onSuccess")
                    thirdLoginInput = VerifyThirdLoginInput(
                        thirdLoginChannelName = "facebook",
                        facebookAccessToken = AccessToken.getCurrentAccessToken()?.token ?: "",
                    )
                    thirdLoginInput?.let { userViewModel.verifyThirdLogin(it) }
                }

                override fun onCancel() {
                    AppLog.tag("BaseActivity").debug("FacebookCallback: onCancel")
                }

                override fun onError(error: FacebookException) {
                    //当错误异常是FacebookAuthorizationException并且accessToken不为空的时候，退出登录以清除缓存的信息
                    AppLog.tag("BaseActivity").debug("FacebookCallback: onError")
                    // Only an authorization error with a cached token logs out, clearing the stale
                    // session; other errors are just logged.
                    if (error is FacebookAuthorizationException && AccessToken.getCurrentAccessToken() != null) {
                        FacebookLoginManager.getInstance().logOut()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loginWithFacebook() {
        try {
            // Asks only for public_profile; the result reaches the callback through
            // callbackManager.
            FacebookLoginManager.getInstance().logInWithReadPermissions(this, callbackManager, listOf("public_profile"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 初始化谷歌登录
    private fun initGoogleSignIn() {
        // With an empty googleAppId, oneTapClient and signInRequest are left unassigned.
        val googleAppId = AppConfigManager.googleAppId
        if (!googleAppId.isNullOrEmpty()) {
            //google登录客户端
            oneTapClient = Identity.getSignInClient(activity as Activity)
            // Saved passwords and Google ID tokens are both offered, and the ID token is issued
            // for the configured server client id.
            signInRequest = BeginSignInRequest.builder()
                .setPasswordRequestOptions(
                    BeginSignInRequest.PasswordRequestOptions.builder().setSupported(true).build(),
                )
                .setGoogleIdTokenRequestOptions(
                    BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        .setServerClientId(googleAppId) // 设置false表示不限定已授权的账号
                        .setFilterByAuthorizedAccounts(false)
                        .build(),
                )
                // 是否自动登录，true的话当仅有一个有效账号时候会自动登陆（不弹出面板）
                .setAutoSelectEnabled(false)
                .build()
        }
    }

    /**
     * 更新模式UI
     */
    fun updateModeUi() {
        // Picks the mode icon and label for the current tab; the third-party row is always passed
        // true, so its visibility depends only on the config flags.
        when (tabIndex) {
            0 -> { // 登录
                binding.ivModeSwitch.loadIcon(if (fastMode) "icon_fast_login" else "icon_normal_login")
                binding.tvSwitch.text = getString(if (fastMode) StringRes.fast_login else StringRes.normal_login)
                updateThirdLoginVisibility(true)
            }

            1 -> { // 注册
                binding.ivModeSwitch.loadIcon(if (fastMode) "icon_fast_register" else "icon_normal_register")
                binding.tvSwitch.text = getString(if (fastMode) StringRes.fast_register else StringRes.normal_register)
                updateThirdLoginVisibility(true)
            }
        }
    }

    /**
     * False hides the Facebook and Google views; true shows each one only when its channel is
     * enabled in AppConfigManager.
     */
    fun updateThirdLoginVisibility(state: Boolean) {
        // 更新第三方登录状态
        if (AppConfigManager.isEnableFacebookChannel() && state) {
            binding.ivFb.visibility = View.VISIBLE
            binding.tvFb.visibility = View.VISIBLE
        } else {
            binding.ivFb.visibility = View.GONE
            binding.tvFb.visibility = View.GONE
        }
        if (AppConfigManager.isEnableGoogleChannel() && state) {
            binding.ivGoogle.visibility = View.VISIBLE
            binding.tvGoogle.visibility = View.VISIBLE
        } else {
            binding.ivGoogle.visibility = View.GONE
            binding.tvGoogle.visibility = View.GONE
        }
    }

    /**
     * 按屏幕密度调整各控件的尺寸、边距和字号
     */
    fun DialogLoginRegisterBinding.adaptLayout() {
        // Every size is converted from dp. Text sizes are set in pixels from dp values, so they
        // follow screen density but not the user's font scale: 16dp at density 3 gives 48px.
        tabView.setSize(height = 47.dp<Int>())
        tabView.setMargins(16.dp<Int>(), 20.dp<Int>(), 16.dp<Int>())
        viewPager.setMargins(12.dp<Int>(), 8.dp<Int>(), 12.dp<Int>(), 8.dp<Int>())

        btnLogin.setSize(326.dp<Int>(), 42.dp<Int>())
        btnLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.dp<Float>())
        btnLogin.setTextWeight(500)

        clBtnLayout.setMargins(top = 10.dp<Int>())

        ivCskh.setSize(40.dp<Int>(), 40.dp<Int>())
        tvCskh.setSize(width = 64.dp<Int>())
        tvCskh.setMargins(top = 4.dp<Int>(), right = 4.dp<Int>())
        tvCskh.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11.dp<Float>())

        ivModeSwitch.setSize(40.dp<Int>(), 40.dp<Int>())
        tvSwitch.setSize(width = 64.dp<Int>())
        tvSwitch.setMargins(top = 4.dp<Int>(), right = 4.dp<Int>())
        tvSwitch.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11.dp<Float>())

        ivGuest.setSize(40.dp<Int>(), 40.dp<Int>())
        tvGuest.setSize(width = 64.dp<Int>())
        tvGuest.setMargins(top = 4.dp<Int>())
        tvGuest.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11.dp<Float>())

        ivFb.setSize(40.dp<Int>(), 40.dp<Int>())
        tvFb.setSize(width = 64.dp<Int>())
        tvFb.setMargins(4.dp<Int>(), 4.dp<Int>())
        tvFb.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11.dp<Float>())

        ivGoogle.setSize(40.dp<Int>(), 40.dp<Int>())
        tvGoogle.setSize(width = 64.dp<Int>())
        tvGoogle.setMargins(4.dp<Int>(), 4.dp<Int>())
        tvGoogle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11.dp<Float>())

        ivPromotion.setSize(40.dp<Int>(), 40.dp<Int>())
        tvPromotion.setSize(width = 64.dp<Int>())
        tvPromotion.setMargins(top = 4.dp<Int>(), right = 4.dp<Int>())
        tvPromotion.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11.dp<Float>())

        space.setViewHeight(12.dp<Int>())

        ivClose.setSize(32.dp<Int>(), 32.dp<Int>())
        ivClose.setMargins(top = 24.dp<Int>(), bottom = 10.dp<Int>())
    }

    companion object
}
