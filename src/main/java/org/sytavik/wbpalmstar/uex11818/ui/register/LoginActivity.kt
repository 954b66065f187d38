/*
 * Runs the sign-in screen in two modes: account and password (loginMode 0), or phone number with
 * SMS code (loginMode 1). It also has guest, Google and Facebook buttons and a promotional banner.
 * onCreate sets up the views and listeners, then subscribes to view model result flows. User
 * actions call UserViewModel or CaptchaViewModel, and the observers react to the results. In mode
 * 0 with both captcha flags on, the call path is doLogin, showCaptchaDialog, verifyCaptcha,
 * observeCaptchaVerify, submitLogin, then observeLoginWithCaptcha. State shared across methods is
 * loginMode, lastIdentity from the latest image code, and the two field lists that validateInputs
 * walks.
 */
package org.sytavik.wbpalmstar.uex11818.ui.register

import base.ui.activity.BaseActivity3
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.captcha.CaptchaDialog
import cn.jpush.android.api.JPushInterface
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.registry.AppClassRegistry
import app.platform.PlatformConfig
import delegate.ActivityProperty
import app.servicedialog.RichMessageDialog
import app.util.display.TypefaceUtils
import app.coroutines.HashUtils
import app.coroutines.launchCollect
import app.util.loadImage
import app.coroutines.setSize
import app.coroutines.setSquareSize
import ext.skinBackground
import ext.skinBackgroundColor
import ext.skinTextColor
import inputstyle.VNIDStack
import inputstyle.VNOtpStack
import inputstyle.VNPasswordStack
import inputstyle.VNPhoneStack
import inputstyle.VNValidCodeStack
import res.DrawableRes
import res.StringRes
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.AgentInfo
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addParentheses
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.CaptchaVerifyInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.LoginInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.ValidCodeInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.service.ChatService
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.LogoutEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.base.dialog.BaseOtpVerifyDialog
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.captcha.CaptchaEntity
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.edittext.CustomRegisterEditText
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import app.lottery.AppViewModelFactory
import app.lottery.CaptchaViewModel
import app.lottery.FinanceViewModel
import app.lottery.UserViewModel
import org.sytavik.wbpalmstar.uex11818.databinding.ActivityLoginBinding
import app.util.Base64ImageDecoder
import app.util.InputLimitConfig
import util.gone
import util.navigateTo
import util.openBannerDetail
import app.util.openCustomerService
import util.openHelpPage
import util.openRegister
import util.preventDoubleClick
import util.showIconToast
import util.showSoftInput
import app.util.showToast
import util.trackLoginEvent
import util.visible
import base.CreateMethod
import viewbinding.BindingFactory

/**
 * Declared abstract, so it cannot be instantiated directly; a concrete subclass supplies whatever
 * BaseActivity3 or this class leaves open, such as loginWithGoogle and loginWithFacebook.
 */
abstract class LoginActivity : BaseActivity3() {

    companion object

    /**
     * Identity of the most recent image code. It starts empty and is set only by observeValidCode
     * on a successful response. It is sent with every getValidCode request and as the valid-code
     * identity in submitLogin, so the code typed in is paired with the image that was shown.
     */
    private var lastIdentity = ""
    /**
     * Fields checked by validateInputs in mode 0, filled in order by initIdField,
     * initPasswordField and initVerificationCode during initViews. Validation follows this
     * insertion order.
     */
    private var loginFields = mutableListOf<CustomRegisterEditText>()
    /**
     * Fields checked by validateInputs in mode 1: the phone field, then the OTP field, added by
     * initPhoneField and initOtpField.
     */
    private var otpFields = mutableListOf<CustomRegisterEditText>()

    /**
     * Read lazily from the launching intent and defaults to false. When true, both leaving and a
     * successful login just finish this activity instead of navigating to the home page. The value
     * is also forwarded to openRegister.
     */
    private val isActivityStackable: Boolean by lazy {
        this.intent.getBooleanExtra("is_activity_stackable", false)
    }

    /**
     * Read once when the activity object is built. initBanner uses its invite code and super user
     * ID to decide which banner images match this user.
     */
    private val agentInfo: AgentInfo = AppConfigManager.getAgentInfo()

    /*ViewModel*/
    private val userViewModel: UserViewModel by ActivityProperty {
        ViewModelProvider(this, AppViewModelFactory.getInstance()).get(UserViewModel::class.java)
    }
    private val financeViewModel: FinanceViewModel by ActivityProperty {
        ViewModelProvider(this, AppViewModelFactory.getInstance()).get(FinanceViewModel::class.java)
    }
    private val captchaViewModel: CaptchaViewModel by ActivityProperty {
        ViewModelProvider(this, AppViewModelFactory.getInstance()).get(CaptchaViewModel::class.java)
    }
    /**
     * Left public because OtpDialogListener reaches editVerifyPhoneOtp through it. onCreate passes
     * its root to setContentView before any view is touched.
     */
    val binding: ActivityLoginBinding by ActivityProperty {
        BindingFactory.create(this, ActivityLoginBinding::class.java, CreateMethod.INFLATE)
    }

    /**
     * One listener shared by all five input fields through setMListener, so each callback has to
     * check which field raised it.
     */
    private val inputListener = object : CustomRegisterEditText.OnEditListener {
        override fun onErrorMessage(errorMessage: String) {
            // The shared error row appears only when the message is non-empty and the image-code
            // layout is on screen. The text is replaced in every case, so an empty message both
            // hides and clears it. While this row is shown, validateInputs rejects every mode-0
            // attempt.
            if (errorMessage.isNotEmpty() && binding.layoutValidCode.isShown) {
                binding.llVerifyCodeErrorMessageLayout.visible()
            } else {
                binding.llVerifyCodeErrorMessageLayout.gone()
            }
            binding.tvVerifyCodeErrorMessage.text = errorMessage
        }

        override fun onRequestKeyboard(edittext: EditText) {
            this@LoginActivity.showSoftInput(edittext)
        }

        override fun onContentChanged() {}

        override fun onFocusLost(editView: CustomRegisterEditText) {
            // 账号输入完成后检查账号
            if (editView.id == binding.editId.id && binding.editId.getContent().isNotBlank()) {
                userViewModel.checkAccount(binding.editId.getContent())
            }
        }

        override fun onEndButtonClick(editView: CustomRegisterEditText) {
            // Only the OTP field's end button (the send-code button) reacts. It opens the dialog
            // that sends the SMS, and a successful send then starts this field's countdown through
            // OtpDialogListener.
            if (editView.id == binding.editVerifyPhoneOtp.id) {
                Log.d("LoginActivity", "onEndButtonClick: edit_phone_otp click")
                showOtpDialog()
            }
        }
    }

    // 0: 账号密码登录, 1: 手机验证码登录
    private var loginMode = 1

    /**
     * The window's view tree gets the event first, and onTouchEvent is reached only when no view
     * consumed it. Unlike the stock Activity version, this override does not call
     * onUserInteraction.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(ev)) {
            return true
        }
        return onTouchEvent(ev)
    }

    override fun initStatusBar() {
        // The "vn_origin_j" theme gets a fixed status bar color; every other theme keeps the base
        // class behaviour. initToolbar applies the same color to the toolbar.
        if (OnlineResourceManager.THEME == "vn_origin_j") {
            window.statusBarColor = Color.parseColor("#FF2626")
        } else {
            super.initStatusBar()
        }
    }

    /**
     * Back does the same as the toolbar back arrow: log out if a session exists, then leave
     * through logoutAndGoHome.
     */
    override fun onBackPressed() {
        logoutAndGoHome()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initStatusBar()
        applyScaledLayout(binding)

        // initLoginMode must run before setLoginMode(loginMode), or the screen would always open
        // in the default mode.
        initLoginMode()
        initToolbar()
        initBanner()

        setLoginMode(loginMode)
        applySkinColors()
        // initViews configures the fields before bindListeners writes the saved account and
        // password into them. clearAllFocus then runs last, so no field starts focused.
        initViews()
        bindListeners()
        clearAllFocus()

        // Observers are attached after the views exist, because each result handler writes
        // straight into binding views.
        observeLoginWithCaptcha()
        observeLogin()
        observeValidCode()
        observeCaptchaVerify()
        observeBankCardStatus()
    }

    /**
     * Resizes the Google and Facebook button parts by TypefaceUtils.scale(). toPx rounds dp times
     * scale but lifts any positive result below 1 up to 1. With scale 0.02, toPx(36) gives 0.72
     * and then 1; with scale 1.5 it gives 54. Text sizes use the raw scaled pixel value without
     * that floor; for example, 12 at scale 1.5 becomes 18px.
     */
    fun applyScaledLayout(viewBinding: ActivityLoginBinding) {
        // dp 转 px，大于 0 且小于 1 时按 1 计算
        fun toPx(dp: Int): Int {
            val px = dp * TypefaceUtils.scale()
            return (if (px > 0f && px < 1f) 1f else px).roundToInt()
        }
        viewBinding.vGoogleBg.setSquareSize(toPx(36))
        viewBinding.ivGoogle.setSize(toPx(16), toPx(16))
        viewBinding.tvGoogle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * TypefaceUtils.scale())
        viewBinding.vFbBg.setSquareSize(toPx(36))
        viewBinding.ivFb.setSize(toPx(16), toPx(16))
        viewBinding.tvFb.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * TypefaceUtils.scale())
    }

    /**
     * Picks phone mode (1) only when quick register is enabled and the intent does not carry
     * is_normal_auth_type set to true. A missing intent counts as "not set". Quick register off,
     * or the extra true, gives account mode (0).
     */
    private fun initLoginMode() {
        loginMode =
            if (AppConfigManager.isEnableQuickRegister && (intent == null || !intent.getBooleanExtra("is_normal_auth_type", false))) {
                1
            } else {
                0
            }
    }

    /**
     * Updates loginMode and swaps the two input layouts, the remember-password box and three
     * labels. Any value other than 0 or 1 changes loginMode but leaves the views as they were. In
     * mode 1 the forgot-password button is relabelled as online service, which matches its click
     * handler.
     */
    fun setLoginMode(mode: Int) {
        loginMode = mode
        when (mode) {
            0 -> {
                binding.layoutAccountLogin.visibility = View.VISIBLE
                binding.cbRememberPassword.visibility = View.VISIBLE
                binding.layoutPhoneLogin.visibility = View.GONE

                binding.tvSwitchLoginMode.text = getString(StringRes.phone_login)
                binding.tvTitle.text = getString(StringRes.account_login_title)
                binding.tvForgotPassword.text = getString(StringRes.forgot_password)
            }

            1 -> {
                binding.layoutAccountLogin.visibility = View.GONE
                binding.cbRememberPassword.visibility = View.GONE
                binding.layoutPhoneLogin.visibility = View.VISIBLE

                binding.tvSwitchLoginMode.text = getString(StringRes.account_login)
                binding.tvTitle.text = getString(StringRes.phone_login_title)
                binding.tvForgotPassword.text = getString(StringRes.online_service)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the send-code countdown that OtpDialogListener.onOtpSent may have started on the
        // OTP field.
        binding.editVerifyPhoneOtp.cancelCountdown()
    }

    /**
     * Called once after setup and again on every touch of the toolbar or scroll view, together
     * with hiding the keyboard.
     */
    private fun clearAllFocus() {
        binding.editId.clearFocus()
        binding.editPw.clearFocus()
        binding.editVerificationCode.clearFocus()
        binding.editVerifyPhone.clearFocus()
        binding.editVerifyPhoneOtp.clearFocus()
    }

    private fun applySkinColors() {
        binding.apply {
            // 背景
            if (AppClassRegistry.loginBackgroundColor() != null) {
                root.setBackgroundColor(Color.parseColor(AppClassRegistry.loginBackgroundColor()))
            } else {
                root.skinBackgroundColor("background_gray")
            }

            // 标题
            if (AppClassRegistry.loginTitleColor() != null) {
                tvTitle.setTextColor(Color.parseColor(AppClassRegistry.loginTitleColor()))
            } else {
                tvTitle.skinTextColor("skinTextDarkForWhite")
            }

            scrollView.skinBackground(AppClassRegistry.loginBackgroundName() ?: "register_login_bg")
        }
    }

    private fun initViews() {
        binding.apply {
            ivTopBg.loadImage(OnlineResourceManager.customOnlineRes("login_top_bg"))
            ivLogo.loadImage(ApiUrl.getLoginLogoUrl())
        }
        // The mode switch is shown only when the app config reports enableQuickRegister as "1";
        // otherwise the user stays in whatever mode initLoginMode chose.
        binding.tvSwitchLoginMode.visibility = if (AppConfigManager.getAppConfig()
                .enableQuickRegister == "1"
        ) View.VISIBLE else View.GONE
        // When image codes are enabled, the first code is requested here while lastIdentity is
        // still empty, and the keyboard enter key on the code field submits. Otherwise the
        // image-code block is hidden and enter on the password field submits.
        if (AppConfigManager.getAppConfig().enableValidCode == "1") {
            binding.layoutValidCode.visibility = View.VISIBLE
            userViewModel.getValidCode(ValidCodeInput().setLastIdentity(lastIdentity))
            binding.editVerificationCode.setEnterKeyEvent { doLogin() }
        } else {
            binding.layoutValidCode.visibility = View.GONE
            binding.editPw.setEnterKeyEvent { doLogin() }
        }
        // 记住密码
        binding.cbRememberPassword.isChecked = LoginManager.loadRememberPasswordStatus()

        // These calls fill loginFields and otpFields. They must run only once, because each call
        // appends its field again.
        initIdField()
        initPasswordField()
        initVerificationCode()

        initPhoneField()
        initOtpField()

        if (AppConfigManager.isFeaturesHiding) {
            binding.btnOnlineService.gone()
        }

        // The third-party row is shown if either channel is enabled, and each channel then shows
        // only its own group.
        if (AppConfigManager.isEnableFacebookChannel) {
            binding.clThirdLoginLayout.visible()
            binding.groupFb.visible()
        }

        if (AppConfigManager.isEnableGoogleChannel) {
            binding.clThirdLoginLayout.visible()
            binding.groupGoogle.visible()
        }

        binding.btnRegisterNow.visibility =
            if (AppConfigManager.isRegisterOpen) View.VISIBLE else View.GONE
    }

    private fun bindListeners() {
        // Prefills the account and password from LoginManager, skipping blank values. submitLogin
        // stores an empty password when remember-password is off, so nothing is prefilled in that
        // case.
        val loginName = LoginManager.loadLoginName()
        if (loginName.isNotBlank()) {
            binding.editId.setContent(loginName)
        }
        val password = LoginManager.loadPWD()
        if (password.isNotBlank()) {
            binding.editPw.setContent(password)
        }
        // Returning false leaves the touch unconsumed, so the toolbar and scroll view still handle
        // it after the keyboard is hidden and focus cleared.
        binding.toolBar.setOnTouchListener { _, _ ->
            hideKeyboard(this)
            clearAllFocus()
            false
        }
        binding.scrollView.setOnTouchListener { _, _ ->
            hideKeyboard(this)
            clearAllFocus()
            false
        }

        // 记住密码
        binding.cbRememberPassword.setOnClickListener {
            LoginManager.saveRememberPasswordStatus(binding.cbRememberPassword.isChecked)
        }

        binding.btnLogin.setOnClickListener { doLogin() }

        // The image and the refresh text both request a new code for the current lastIdentity.
        // Both guard against double taps on the image view.
        binding.ivVerificationCode.setOnClickListener {
            binding.ivVerificationCode.preventDoubleClick()
            userViewModel.getValidCode(ValidCodeInput().setLastIdentity(lastIdentity))
        }
        binding.tvRefreshCode.setOnClickListener {
            binding.ivVerificationCode.preventDoubleClick()
            userViewModel.getValidCode(ValidCodeInput().setLastIdentity(lastIdentity))
        }
        binding.tvSwitchLoginMode.setOnClickListener {
            it.preventDoubleClick()
            when (loginMode) {
                0 -> setLoginMode(1)
                1 -> setLoginMode(0)
            }
        }
        // In account mode, the forgot-password screen opens only when phone validation is enabled;
        // otherwise a dialog offers customer service. In phone mode the button goes straight to
        // customer service.
        binding.btnForgotPassword.setOnClickListener {
            it.preventDoubleClick()
            when (loginMode) {
                0 -> {
                    if (AppConfigManager.isEnableValidPhone) startActivity(
                        Intent(
                            this@LoginActivity, ForgotPasswordActivity::class.java
                        )
                    )
                    else showInvalidPhoneDialog()
                }

                1 -> openCustomerService()
            }
        }
        binding.btnOnlineService.setOnClickListener {
            it.preventDoubleClick()
            openCustomerService()
        }
        // Finishes after opening registration, so this login screen is not left underneath it.
        binding.btnRegisterNow.setOnClickListener {
            it.preventDoubleClick()
            openRegister(isActivityStackable = isActivityStackable)
            finish()
        }
        binding.btnGuestLogin.setOnClickListener {
            binding.btnGuestLogin.preventDoubleClick()
            requestDeviceLogin()
        }
        binding.vGoogleBg.setOnClickListener {
            binding.vGoogleBg.preventDoubleClick()
            loginWithGoogle()
        }
        binding.vFbBg.setOnClickListener {
            binding.vFbBg.preventDoubleClick()
            loginWithFacebook()
        }

        binding.btnHelp.setOnClickListener {
            showHelpDialog()
        }
    }

    /**
     * Shows a message dialog whose confirm button opens the help page and closes the dialog.
     */
    fun showHelpDialog() {
        val helpDialog = RichMessageDialog(this)
        helpDialog.setOnConfirmListener {
            openHelpPage()
            helpDialog.dismiss()
        }
        helpDialog.show()
    }

    /**
     * Guest login sends no account or password. It sends login source 2, the JPush registration ID
     * as device serial, and the app's version name, or an empty string if package info is
     * unavailable. The result arrives in observeLogin.
     */
    private fun requestDeviceLogin() {
        val registrationID = JPushInterface.getRegistrationID(applicationContext)
        val requestInput = LoginInput()
            .setLoginSrc(2)
            .setDeviceSn(registrationID)
            .setAppVersion(
                packageManager?.getPackageInfo(packageName, 0)?.versionName ?: ""
            )
        userViewModel.guestLogin(requestInput)
    }

    /**
     * Opened from forgot-password when phone validation is off. Confirming opens customer service,
     * and tapping outside dismisses the dialog.
     */
    fun showInvalidPhoneDialog() {
        val messageDialog = RichMessageDialog(this)
        messageDialog.setTitleText(getString(StringRes.contact_service_title))
        messageDialog.setMessage(getString(StringRes.contact_service_message))
        messageDialog.setOnConfirmListener {
            openCustomerService()
            messageDialog.dismiss()
        }
        messageDialog.setCanceledOnTouchOutside(true)
        messageDialog.show()
    }

    /**
     * The phone field has a number keyboard and a length limit from InputLimitConfig. Each text
     * change toggles the send-code button by checkEmpty, but only while
     * editVerifyPhoneOtp.isEndButtonIdle() is true, so typing cannot touch the button otherwise.
     */
    private fun initPhoneField() {
        binding.editVerifyPhone.apply {
            setIcon(DrawableRes.icon_signup_phone)
            setTitle(getString(StringRes.phone_number))
            setHint(getString(StringRes.phone_number_hint).addParentheses())
            setMaxLength(InputLimitConfig.phoneMaxLength())
            setInputType(InputType.TYPE_CLASS_NUMBER)
            VNPhoneStack(context)
            setTextWatcherEvent {
                if (binding.editVerifyPhoneOtp.isEndButtonIdle()) {
                    setOtpButtonEnabled(!this.checkEmpty())
                }
            }
            setMListener(inputListener)
            otpFields.add(binding.editVerifyPhone)
        }
    }

    /**
     * The send-code button starts disabled and grey until the phone field has text. The code
     * itself is numeric and limited to 4 characters.
     */
    private fun initOtpField() {
        binding.editVerifyPhoneOtp.apply {
            setIcon(DrawableRes.ic_verification_code)
            setTitle(getString(StringRes.sms_code))
            setHint(getString(StringRes.sms_code_hint).addParentheses())
            setMaxLength(4)
            setEndButtonText(getString(StringRes.send_code))
            setEndButtonEnableColor(false)
            setEndButtonEnable(false)
            setInputType(InputType.TYPE_CLASS_NUMBER)
            VNOtpStack(context)
            setMListener(inputListener)
            otpFields.add(binding.editVerifyPhoneOtp)
        }
    }

    /**
     * The password is hidden by default with a visibility toggle and limited to 20 characters.
     */
    private fun initPasswordField() {
        binding.editPw.apply {
            showPasswordToggle()
            hidePassword()
            setIcon(DrawableRes.icon_password)
            setTitle(getString(StringRes.password))
            setHint(getString(StringRes.password_hint).addParentheses())
            setMaxLength(20)
            VNPasswordStack(context)
            setMListener(inputListener)
            loginFields.add(binding.editPw)
        }
    }

    /**
     * The account field is limited to 16 characters. Losing focus with text in it triggers
     * userViewModel.checkAccount through inputListener.
     */
    private fun initIdField() {
        binding.editId.apply {
            setIcon(DrawableRes.icon_user)
            setTitle(getString(StringRes.account))
            setHint(getString(StringRes.account_hint).addParentheses())
            setMaxLength(16)
            VNIDStack(context)
            setMListener(inputListener)
            loginFields.add(binding.editId)
        }
    }

    /**
     * The image-code input is numeric and limited to 4 characters. It is added to loginFields
     * whether or not layoutValidCode is visible.
     */
    fun initVerificationCode() {
        binding.editVerificationCode.apply {
            setIcon(DrawableRes.ic_verification_code)
            setTitle(getString(StringRes.verification_code))
            setMaxLength(4)
            enableCaptchaMode()
            setInputType(InputType.TYPE_CLASS_NUMBER)
            VNValidCodeStack(context)
            setMListener(inputListener)
            loginFields.add(binding.editVerificationCode)
        }
    }

    private fun initToolbar() {
        binding.ivBack.setOnClickListener { logoutAndGoHome() }
        // The toolbar height uses the same rule as applyScaledLayout: 48 times the scale, lifted
        // to 1 when the result is positive but below 1. At scale 2 the toolbar is 96px.
        val toolbarHeight = (48 * TypefaceUtils.scale()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt()
        binding.toolBar.setSize(height = toolbarHeight)
        if (OnlineResourceManager.THEME == "vn_origin_j") {
            binding.toolBar.setBackgroundColor(Color.parseColor("#FF2626"))
        }
    }

    private fun initBanner() {
        // With features hiding on, the banner is removed and no click or image loader is attached.
        if (AppConfigManager.isFeaturesHiding) {
            binding.xBanner.gone()
            return
        }

        val userInviteCode = agentInfo.inviteCode
        val userAgentId = agentInfo.superUserID

        val imageList: MutableList<ConfigOutput.ImageData> = ArrayList()

        // A config image passes only if both its invite-code list and its super-ID list match, or
        // are absent. A list matches when it contains the user's non-empty invite code or
        // non-empty super user ID. An empty string splits to [""], which is treated like no list.
        // For example, inviteCodes "A;B" with user invite code "B" passes, and superIds "" also
        // passes. The image must also have imageType 16 and imageStatus 1. Survivors are ordered
        // by ascending sortNo.
        val filteredList = AppConfigManager.getAppConfig().imageList
            ?.filter { imageData ->
                val validInviteCodes = imageData.inviteCodes?.split(";")
                    ?.takeUnless { it.size == 1 && it[0].isEmpty() }
                val validUserIds = imageData.superIds?.split(";")
                    ?.takeUnless { it.size == 1 && it[0].isEmpty() }

                // 未配置时视为通过；配置后邀请码或上级 ID 命中其一即可
                val isInviteCodeValid = if (!validInviteCodes.isNullOrEmpty()) {
                    (userInviteCode.isNotEmpty() && validInviteCodes.contains(userInviteCode)) ||
                        (userAgentId.isNotEmpty() && validInviteCodes.contains(userAgentId))
                } else {
                    true
                }

                val isUserIdValid = if (!validUserIds.isNullOrEmpty()) {
                    (userInviteCode.isNotEmpty() && validUserIds.contains(userInviteCode)) ||
                        (userAgentId.isNotEmpty() && validUserIds.contains(userAgentId))
                } else {
                    true
                }

                isInviteCodeValid && isUserIdValid &&
                    imageData.imageType == 16 && imageData.imageStatus == 1
            }
            ?.sortedBy { it.sortNo }
            ?: emptyList()

        imageList.addAll(filteredList)

        // Glide 配置
        val options = RequestOptions()
            .placeholder(DrawableRes.banner_default)
            .error(DrawableRes.banner_error)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontTransform()

        // Both the click handler and the loader index into imageList, which is already filled by
        // this point, so positions match the data given to setData.
        val banner = binding.xBanner
        banner.setOnItemClickListener { _, _, _, position ->
            banner.context.openBannerDetail(imageList[position])
        }

        banner.loadImage { _, _, view, position ->
            try {
                val imageView = view as ImageView
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP

                // The image URL is the resource host followed by imageName1. A URL ending in
                // ".gif" is loaded as an animated GIF, and anything else as a still image. Any
                // exception in this block, such as a view that is not an ImageView, is printed and
                // that slide stays empty.
                val imageUrl = AppConfigManager.getAppConfig().resServerHost + imageList[position].imageName1

                if (imageUrl.endsWith(".gif")) {
                    Glide.with(banner).asGif().load(imageUrl).apply(options).into(imageView)
                } else {
                    Glide.with(banner).load(imageUrl).apply(options).into(imageView)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // With no matching images the banner is hidden instead of showing an empty carousel.
        if (imageList.isNotEmpty()) {
            banner.setData(imageList, null)
        } else {
            banner.visibility = View.GONE
        }
    }

    /**
     * Phone mode submits once validateInputs passes. In account mode with both captcha flags
     * on, valid input opens the captcha dialog. Its verified token comes back through
     * observeCaptchaVerify, which calls submitLogin. captchaToken is empty on every direct call.
     */
    fun doLogin(captchaToken: String = "") {
        // Applies to every submit path, including the keyboard enter key, because each one routes
        // through this method.
        binding.btnLogin.preventDoubleClick()
        when (loginMode) {
            0 -> {
                if (AppConfigManager.isEnableSystemCaptcha && AppConfigManager.isEnableLoginCaptcha && loginMode == 0) {
                    if (validateInputs()) showCaptchaDialog()
                } else {
                    if (validateInputs()) submitLogin(captchaToken)
                }
            }

            1 -> if (validateInputs()) submitOtpLogin()
        }
    }

    /**
     * The dialog is built from the configured captcha app ID and current language. A successful
     * check passes randstr, ticket and app ID on to verifyCaptcha. Cancelling does nothing, so no
     * login request is sent.
     */
    private fun showCaptchaDialog() {
        val fragmentManager = supportFragmentManager
        val dialog = CaptchaDialog(
            AppConfigManager.getAppConfig().captchaAppId, AppConfigManager.getXLang()
        )
        dialog.setOnCaptchaListener(object : CaptchaDialog.OnCaptchaListener {
            override fun onCancel() {}
            override fun onVerified(captchaEntity: CaptchaEntity) {
                verifyCaptcha(
                    captchaEntity.randstr,
                    captchaEntity.ticket,
                    captchaEntity.appId
                )
            }
        })
        dialog.show(fragmentManager, "CaptchaDialog")
    }

    /**
     * Runs checkEmpty on all fields first. It then walks the list for the current mode and returns
     * false at the first field whose isValid fails. In mode 0 it also fails whenever the
     * image-code error row is showing. Any other mode value passes.
     */
    fun validateInputs(): Boolean {
        clearFieldErrors()
        when (loginMode) {
            0 -> for (field in loginFields) {
                if (!field.isValid() || binding.llVerifyCodeErrorMessageLayout.isShown) {
                    return false
                }
            }

            1 -> for (field in otpFields) {
                if (!field.isValid()) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Calls checkEmpty on all five fields whichever mode is active, and discards the results.
     */
    private fun clearFieldErrors() {
        binding.editId.checkEmpty()
        binding.editPw.checkEmpty()
        binding.editVerificationCode.checkEmpty()
        binding.editVerifyPhone.checkEmpty()
        binding.editVerifyPhoneOtp.checkEmpty()
    }

    /**
     * The account name is always saved. The password is saved only if remember-password is
     * checked; otherwise an empty string replaces any stored one. The request carries the password
     * through HashUtils.hash, login source 2, the JPush ID, app version and lastIdentity. The
     * captcha token is added only when non-empty, and the typed image code only when its layout is
     * visible. The result arrives in observeLoginWithCaptcha.
     */
    fun submitLogin(captchaToken: String) {
        val username = binding.editId.getContent().trim()
        val password = binding.editPw.getContent().trim()
        val registrationID = JPushInterface.getRegistrationID(applicationContext)
        Log.d("LoginActivity", "極光推播: RegistrationID = $registrationID")
        LoginManager.saveLoginName(username)
        LoginManager.savePWD(if (binding.cbRememberPassword.isChecked) password else "")
        val requestInput = LoginInput()
            .setAccount(username)
            .setPassword(HashUtils.hash(password))
            .setLoginSrc(2)
            .setDeviceSn(registrationID)
            .setAppVersion(
                packageManager?.getPackageInfo(packageName, 0)?.versionName ?: ""
            )
            .setValidCodeIdentity(lastIdentity)
        if (captchaToken.isNotEmpty()) requestInput.setCaptchaToken(captchaToken)
        if (binding.layoutValidCode.visibility == View.VISIBLE) {
            requestInput.setValidCode(binding.editVerificationCode.getContent())
        }
        userViewModel.login(requestInput)
    }

    /**
     * Sends the trimmed phone number and SMS code, with the JPush registration ID, to
     * loginWithOtp.
     */
    fun submitOtpLogin() {
        val account = binding.editVerifyPhone.getContent().trim()
        val otpCode = binding.editVerifyPhoneOtp.getContent().trim()
        val registrationID = JPushInterface.getRegistrationID(applicationContext)
        userViewModel.loginWithOtp(account, otpCode, registrationID)
    }

    /**
     * Posts LogoutEvent on the default EventBus only when LoginManager reports a session. A
     * stackable instance then just finishes; otherwise the app navigates to the home page with
     * HOME(true).
     */
    private fun logoutAndGoHome() {
        if (LoginManager.isLogin()) EventBus.getDefault().post(LogoutEvent())
        if (isActivityStackable) {
            finish()
            return
        }
        navigateTo(NavPage.Main.Home(HomeFirstLevelMenuCategory.Main.HOME(true)))
    }

    /**
     * Called after a successful account or guest login. A stackable instance finishes and returns
     * to its caller; otherwise it opens the main home page with is_login_extra set to true.
     */
    fun goToMain() {
        if (isActivityStackable) {
            finish()
            return
        }
        navigateTo(NavPage.Main.Home(), bundleOf("is_login_extra" to true))
    }

    /**
     * Builds the server check request from the configured captcha app ID, or empty if it is null,
     * plus the platform code and the dialog's randstr and ticket. It starts the view model call on
     * the UI thread.
     */
    fun verifyCaptcha(
        randstr: String,
        ticket: String,
        captchaAppId: String
    ) {
        val input = CaptchaVerifyInput()
        input.setCaptchaAppId(AppConfigManager.getAppConfig().captchaAppId ?: "")
        input.setPlatformCode(PlatformConfig.getPlatformCode())
        input.setRandstr(randstr)
        input.setTicket(ticket)
        runOnUi {
            captchaViewModel.verifyCaptcha(input)
        }
    }

    /**
     * Colour and enabled state are always set together, so the send-code button never looks
     * enabled while it ignores taps, or the reverse.
     */
    private fun setOtpButtonEnabled(enabled: Boolean) {
        binding.editVerifyPhoneOtp.apply {
            setEndButtonEnableColor(enabled)
            setEndButtonEnable(enabled)
        }
    }

    /**
     * The dialog class comes from AppClassRegistry and is built by reflection. It needs a public
     * no-argument constructor and must extend BaseOtpVerifyDialog, or newInstance or the cast
     * throws. The trimmed phone number is passed in the "phone" argument.
     */
    private fun showOtpDialog() {
        val fragment = AppClassRegistry.otpVerifyDialogClass().getConstructor().newInstance()
        val bundle = bundleOf()
        bundle.putString("phone", binding.editVerifyPhone.getContent().trim())
        fragment.arguments = bundle
        val otpDialog = fragment as BaseOtpVerifyDialog
        otpDialog.setOtpListener(OtpDialogListener(otpDialog, this))
        otpDialog.show(supportFragmentManager, null)
    }

    /*回调 on = 观察者*/

    // ==========================================
    // 驗證碼驗證結果
    // ==========================================
    private fun observeCaptchaVerify() {
        // A successful check hands the returned token (response.t, or empty if null) to
        // submitLogin, which completes the account login. A null body, an exception or an error
        // result shows an error on the UI thread, with login_failed used when the message is null
        // or empty.
        captchaViewModel.captchaVerifyResult().launchCollect(this) { result ->
            fun onError(error: ErrorOutput) {
                if (error.msg.isNullOrEmpty()) {
                    error.msg = getString(StringRes.login_failed)
                }
                runOnUi { showError(error) }
            }

            when (result) {
                RepoApiResult.Loading -> {}
                is RepoApiResult.Success -> {
                    try {
                        val response = result.data
                        if (response == null) {
                            onError(ErrorOutput())
                            return@launchCollect
                        }
                        submitLogin(response.t ?: "")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        onError(ErrorOutput(e.message))
                    }
                }
                is RepoApiResult.Error -> {
                    onError(result.error)
                }
            }
        }
    }

    // ==========================================
    // 驗證碼圖片狀態
    // ==========================================
    private fun observeValidCode() {
        // Loading hides the image and shows the progress bar. A successful response stores the new
        // identity in lastIdentity, decodes the Base64 image and shows it. A null body, success
        // false, an exception or an error result shows a toast and clears the image, and the
        // progress bar is hidden in every case.
        userViewModel.validCodeResult().launchCollect(this) { result ->
            fun resetCaptchaImage() {
                showToast(getString(StringRes.captcha_load_failed))
                binding.apply {
                    ivVerificationCode.setImageBitmap(null)
                    ivVerificationCode.visibility = View.VISIBLE
                    pbVerificationCode.visibility = View.GONE
                }
            }

            fun onError(error: ErrorOutput) {
                Log.i("LoginActivity", "獲取 驗證碼圖示 失敗'!!! $error")
                runOnUi { resetCaptchaImage() }
            }

            when (result) {
                RepoApiResult.Loading -> {
                    binding.ivVerificationCode.visibility = View.GONE
                    binding.pbVerificationCode.visibility = View.VISIBLE
                }
                is RepoApiResult.Success -> {
                    try {
                        val response = result.data
                        if (response == null) {
                            onError(ErrorOutput())
                            return@launchCollect
                        }
                        if (response.success == true) {
                            Log.i("LoginActivity", "獲取 驗證碼圖示 成功'!!!")

                            lastIdentity = response.t?.identity ?: ""

                            val captchaImg = Base64ImageDecoder.decodeBase64Bitmap(response.t?.img)

                            binding.apply {
                                ivVerificationCode.setImageBitmap(captchaImg)
                                ivVerificationCode.visibility = View.VISIBLE
                                pbVerificationCode.visibility = View.GONE
                            }
                        } else {
                            onError(ErrorOutput(response.msg))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        onError(ErrorOutput(e.message))
                    }
                }
                is RepoApiResult.Error -> {
                    onError(result.error)
                }
            }
        }
    }

    /*回复-游客登录*/
    private fun observeLogin() {
        // Handles guest login results from requestDeviceLogin. The loading overlay is on while
        // loading and off once a result arrives. On success the login data and token are stored,
        // ChatService is stopped and restarted only if chat auto-login is on, and goToMain runs.
        // Any exception produces ErrorOutput(""), whose empty message is replaced by login_failed.
        userViewModel.guestLoginResult().launchCollect(this) { result ->
            fun handleLoginFailure(error: ErrorOutput) {
                loadingViewModel().setLoading(false)
                showError(error)
            }

            fun showLoginError(error: ErrorOutput) {
                Log.e("LoginActivity", "遊客登入失敗!!!")
                if (error.msg.isNullOrEmpty()) {
                    error.msg = getString(StringRes.login_failed)
                }
                runOnUi { handleLoginFailure(error) }
            }

            when (result) {
                is RepoApiResult.Loading -> loadingViewModel().setLoading(true)
                is RepoApiResult.Success -> {
                    try {
                        loadingViewModel().setLoading(false)
                        val response = result.data
                        if (response == null) {
                            showLoginError(ErrorOutput())
                            return@launchCollect
                        }
                        if (response.isSuccess) {
                            Log.i("LoginActivity", "遊客登入成功!!!")

                            UserDataManager.setLoginData(response.t)
                            LoginManager.saveToken(response.t?.token ?: "")
                            stopService(Intent(this@LoginActivity, ChatService::class.java))
                            if (AppConfigManager.isChatAutoLoginIsOpen) startService(
                                Intent(this@LoginActivity, ChatService::class.java)
                            )
                            goToMain()
                        } else {
                            showLoginError(ErrorOutput(response.message))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showLoginError(ErrorOutput(""))
                    }
                }
                is RepoApiResult.Error -> {
                    showLoginError(result.error)
                }
            }
        }
    }

    // ==========================================
    // 登入結果
    // ==========================================
    fun observeLoginWithCaptcha() {
        // Handles account login results from submitLogin. Success follows the same steps as the
        // guest path, plus trackLoginEvent. Every failure also requests a new image code for
        // lastIdentity and clears the typed code, because a code may not be reused after a failed
        // attempt. Error codes 1333 or 1334 additionally clear the SMS code field.
        userViewModel.loginResult().launchCollect(this) { result ->
            fun handleLoginFailure(error: ErrorOutput) {
                loadingViewModel().setLoading(false)
                showError(error)
                // 刷新图形验证码并清空输入
                userViewModel.getValidCode(ValidCodeInput().setLastIdentity(lastIdentity))
                binding.editVerificationCode.setContent("")
                if (error.code == 1333 || error.code == 1334) {
                    binding.editVerifyPhoneOtp.setContent("")
                }
            }

            fun showLoginError(error: ErrorOutput) {
                Log.e("LoginActivity", "==> 登入失敗!!!")
                if (error.msg.isNullOrEmpty()) {
                    error.msg = getString(StringRes.login_failed)
                }
                runOnUi { handleLoginFailure(error) }
            }

            when (result) {
                is RepoApiResult.Loading -> loadingViewModel().setLoading(true)
                is RepoApiResult.Success -> {
                    try {
                        loadingViewModel().setLoading(false)
                        val response = result.data
                        if (response == null) {
                            showLoginError(ErrorOutput())
                            return@launchCollect
                        }
                        if (response.isSuccess) {
                            Log.i("LoginActivity", "==> 登入成功!!!")
                            UserDataManager.setLoginData(response.t)
                            LoginManager.saveToken(response.t?.token ?: "")

                            trackLoginEvent()

                            stopService(Intent(this@LoginActivity, ChatService::class.java))
                            if (AppConfigManager.isChatAutoLoginIsOpen) startService(
                                Intent(this@LoginActivity, ChatService::class.java)
                            )
                            goToMain()
                        } else {
                            showLoginError(ErrorOutput(response.message))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showLoginError(ErrorOutput(""))
                    }
                }
                is RepoApiResult.Error -> {
                    showLoginError(result.error)
                }
            }
        }
    }

    /**
     * 觀察綁定銀行卡狀態
     */
    private fun observeBankCardStatus() {
        // Stores a successful withdrawal-list result through UserDataManager.setIsHasBindBankCard.
        // A loading result turns on the shared loading overlay.
        financeViewModel.userUwListResult().launchCollect(this) { result ->
            fun onError(error: ErrorOutput) {}

            when (result) {
                is RepoApiResult.Loading -> loadingViewModel().setLoading(true)
                is RepoApiResult.Success -> {
                    try {
                        UserDataManager.setIsHasBindBankCard(result.data)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        onError(ErrorOutput())
                    }
                }
                is RepoApiResult.Error -> {
                    onError(result.error)
                }
            }
        }
    }

    /**
     * Receives the OTP dialog's callbacks. Cancel only closes the dialog. A successful send closes
     * it, starts the countdown on the activity's OTP field and shows a success toast with text
     * taken from the dialog's resources.
     */
    private class OtpDialogListener(
        private val dialog: BaseOtpVerifyDialog,
        private val activity: LoginActivity
    ) : BaseOtpVerifyDialog.OnOtpListener {
        override fun onCancel() {
            dialog.dismiss()
        }

        override fun onOtpSent() {
            dialog.dismiss()
            Log.d("LoginActivity", "otpSend: ")

            activity.binding.editVerifyPhoneOtp.startCountdown()
            activity.showIconToast(
                dialog.getString(StringRes.otp_sent), DrawableRes.ic_toast_success
            )
        }
    }
}
