/*
 * Runs a login screen with two modes: account and password, or phone number and SMS code. A mode
 * flow from the login view model sets loginMode and the visible layout. Each value from the ticket
 * flow starts a submit. In password mode, when both captcha switches are on, a captcha dialog runs
 * first and its verified ticket then goes to performLogin. Otherwise the login goes straight to
 * the user view model. The image-code identity in lastIdentity links each code request, login and
 * retry, and the result flows save the session or reset the code fields.
 */
package app.register

import android.text.InputType
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import app.banner.BannerAdapter
import base.BaseBindingFragment
import viewbinding.ViewBindingMode
import app.property.activityViewModel
import app.base.factoryViewModel
import app.base.sharedViewModel
import delegate.viewBinding
import app.register.FragmentLoginBinding
import app.captcha.CaptchaDialog
import app.coroutines.HashUtils
import app.coroutines.launchAndCollect
import app.coroutines.resize
import app.coroutines.setSize
import app.coroutines.setSpacing
import app.coroutines.setWidth
import app.display.scaledNonZero
import app.form.addCodePatternRule
import app.form.addExactLengthRule
import app.form.addLengthRules
import app.form.addNotEmptyRule
import app.lottery.AppViewModelFactory
import app.lottery.CaptchaViewModel
import app.lottery.MainViewModel
import app.lottery.UserViewModel
import app.password.OtpVerifyDialog
import app.promotion.flow.LoginViewModel
import app.registry.AppClassRegistry
import app.registry.ThemeManager
import app.servicedialog.RichMessageDialog
import app.util.ClickTracker
import app.password.DialogHelper
import app.util.FeatureHidingUtils
import app.util.ImageUtils
import app.util.PopupManager
import app.util.ToastUtils
import app.util.UrlOpener
import app.util.logCompleteLogin
import base.ui.activity.BaseActivity2
import cn.jpush.android.api.JPushInterface
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.CaptchaVerifyInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.LoginInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.ValidCodeInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomEditText

/**
 * Subclasses supply only setupPageContent, which initViews calls after sizing and before the
 * banner and inputs are set up; all observers are attached last, from initViews.
 */
abstract class LoginFragmentBase : BaseBindingFragment<FragmentLoginBinding>() {
    override val binding: FragmentLoginBinding by viewBinding(ViewBindingMode.INFLATE)
    val loginViewModel: LoginViewModel by sharedViewModel()
    private val mainViewModel: MainViewModel by activityViewModel()
    private val userViewModel: UserViewModel by factoryViewModel(AppViewModelFactory.getInstance())
    private val captchaViewModel: CaptchaViewModel by factoryViewModel(AppViewModelFactory.getInstance())
    var busy = false
    /**
     * Read once when the fragment is created, so the banner filter uses the invite code and super
     * id known at that moment.
     */
    private val agentInfo = AppConfigManager.getAgentInfo()
    /**
     * One listener shared by all five input fields; field-specific behaviour is picked by
     * comparing the view id against the binding.
     */
    private val inputListener = object : CustomEditText.Listener {
        override fun onHideKeyboard(editText: EditText) {
            activity?.let { FeatureHidingUtils.hideKeyboard(it, editText) }
        }

        override fun onEndButtonClick(view: CustomEditText) {
            when (view.id) {
                binding.editVerifyPhoneOtp.id -> {
                    // The dialog class comes from the registry and is built through its
                    // no-argument constructor; nothing is shown unless the instance is an
                    // OtpVerifyDialog.
                    val fragment = AppClassRegistry.bindOtpVerifyDialog.getConstructor().newInstance()
                    if (fragment is OtpVerifyDialog) {
                        val args = DialogHelper.createArguments()
                        // The trimmed phone number goes to the dialog under the "phone" key.
                        args.putString("phone", binding.editVerifyPhone.getContent().trim())
                        fragment.setArguments(args)
                        fragment.setListener(DialogActionListener(fragment, this@LoginFragmentBase))
                        fragment.show(childFragmentManager, AppClassRegistry.bindOtpVerifyDialog::class.simpleName)
                    }
                }
            }
        }

        override fun onFocusChanged(hasFocus: Boolean) {
            // Any focus change on any field calls dismiss on the login view model.
            loginViewModel.dismiss()
        }

        override fun onError(errorMessage: String) {
            // The error row is shown only when the message is non-empty and the image-code block
            // is visible. An empty message hides it again, and validateInputs in password mode
            // fails while this row is visible.
            binding.llVerifyCodeError.visibility =
                if (errorMessage.isNotEmpty() && binding.blockVerification.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            binding.tvVerifyCodeError.text = errorMessage
        }

        override fun onStartButtonClick(view: CustomEditText) {}
    }
    /**
     * Password-mode fields (account, password, image code), filled by setupInputs and checked
     * together by validateInputs.
     */
    private var inputViews: MutableList<CustomEditText> = ArrayList()
    /**
     * Phone-mode fields (phone number and SMS code), checked only in OTP mode.
     */
    private var fastLoginViews: MutableList<CustomEditText> = ArrayList()
    /**
     * Identity of the last image code the server returned, or empty before the first reply. It is
     * sent back with each new code request and with the password login, so the server can match
     * the typed code to the image.
     */
    private var lastIdentity = ""
    /**
     * Starts in OTP mode until the mode flow delivers its first value.
     */
    private var loginMode = LOGIN_MODE_OTP

    abstract fun setupPageContent()

    /**
     * Attaches every collector tied to the view lifecycle; initViews calls it once as its final
     * step.
     */
    fun observeViewModels(binding: FragmentLoginBinding): Unit = with(binding) {
        observeValidCodeResult()
        observeCaptchaResult()
        observeCaptchaType()
        observeLoadingState()
        observeAutoFill()
        val stateFlow = userViewModel.loginState
        stateFlow.launchAndCollect(viewLifecycleOwner) { state ->
            if (state is RepoApiResult.Error) {
                handleLoginError(binding, state.error)
            } else if (state is RepoApiResult.Success) {
                mainViewModel.setLoading(false)
                // A success wrapper with no body is treated as a failure with an empty
                // ErrorOutput, which then gets the generic error text.
                val data = state.data ?: run {
                    handleLoginError(binding, ErrorOutput())
                    return@launchAndCollect
                }
                // On success the login data is stored and the token is saved, with an empty string
                // if none came back, before the login is logged and the view model is told. A
                // non-successful body passes its message on as the error.
                if (data.isSuccess()) {
                    UserDataManager.setLoginData(data.t)
                    LoginManager.saveToken(data.t?.token ?: "")
                    logCompleteLogin()
                    loginViewModel.onLoginSuccess()
                } else handleLoginError(binding, ErrorOutput(data.message))
            }
        }
    }

    /**
     * Shared failure path: it ends the loading state, shows the error, and asks for a fresh image
     * code with the current identity. The typed code is cleared because it is tied to the old
     * image.
     */
    private fun handleLoginError(binding: FragmentLoginBinding, error: ErrorOutput) = with(binding) {
        // A null or empty message is replaced with the generic error string before display.
        if (error.msg.isNullOrEmpty()) error.msg = getString(R.string.str_common_error)
        mainViewModel.setLoading(false)
        (activity as? BaseActivity2)?.showError(error)
        userViewModel.requestValidCode(ValidCodeInput().setLastIdentity(lastIdentity))
        editVerificationCode.setContent("")
        // Only error codes 1333 and 1334 also clear the SMS code field; other errors keep it.
        if (error.code == 1333 || error.code == 1334) editVerifyPhoneOtp.setContent("")
    }

    /**
     * Reads the fields through the fragment's own binding rather than the parameter. The JPush
     * registration id is sent as the device serial.
     */
    fun loginWithPhone(binding: FragmentLoginBinding): Unit = with(binding) {
        activity?.let {
            val phoneNo = this@LoginFragmentBase.binding.editVerifyPhone.getContent().trim()
            val smsOtp = this@LoginFragmentBase.binding.editVerifyPhoneOtp.getContent().trim()
            val deviceSn = JPushInterface.getRegistrationID(it.applicationContext)
            userViewModel.loginByPhone(phoneNo, smsOtp, deviceSn)
        }
    }

    /**
     * The ticket comes from either the ticket flow or the captcha verify result. An empty ticket
     * means no captcha token is attached.
     */
    fun performLogin(binding: FragmentLoginBinding, ticket: String): Unit = with(binding) {
        mainViewModel.setLoading(true)
        activity?.let { ctx ->
            val account = editId.getContent().trim()
            val pwd = editPw.getContent().trim()
            // The account is always stored for autofill. The password is stored in plain form only
            // when remember is checked; otherwise an empty string overwrites it.
            LoginManager.saveLoginName(account)
            LoginManager.savePWD(if (cbRememberPw.isChecked) pwd else "")
            val deviceId = JPushInterface.getRegistrationID(ctx.applicationContext)
            // Only the MD5 of the password is sent. The version name falls back to an empty string
            // if the package info can't be read.
            val loginInput = LoginInput()
                .setAccount(account)
                .setPassword(HashUtils.md5(pwd))
                .setLoginSrc(2)
                .setDeviceSn(deviceId)
                .setAppVersion((ctx.packageManager?.getPackageInfo(ctx.packageName, 0)?.versionName ?: ""))
                .setValidCodeIdentity(lastIdentity)
            if (ticket.isNotEmpty()) loginInput.setCaptchaToken(ticket)
            // The typed image code is attached only while the code block is visible, which
            // initViews decides from enableValidCode.
            if (blockVerification.visibility == View.VISIBLE) loginInput.setValidCode(editVerificationCode.getContent())
            userViewModel.login(loginInput)
        }
    }

    /**
     * Calls clearInputs on all five fields before checking. The list checked depends on loginMode,
     * and any other mode value passes.
     */
    private fun validateInputs(): Boolean = with(binding) {
        clearInputs(this)
        when (loginMode) {
            // In password mode every field must be valid and no code error row may be showing.
            LOGIN_MODE_PASS -> inputViews.all { it.isValid() && llVerifyCodeError.visibility != View.VISIBLE }
            LOGIN_MODE_OTP  -> fastLoginViews.all  { it.isValid() }
            else -> true
        }
    }

    private fun observeLoadingState() {
        loginViewModel.getEnabled().launchAndCollect(viewLifecycleOwner) {
            // true selects account/password login, false the phone login
            loginMode = if (it) LOGIN_MODE_PASS else LOGIN_MODE_OTP
            // Each mode change rebuilds the layout, so the visible block always follows the latest
            // value.
            updateLayoutForMode(binding)
        }
    }

    private fun observeCaptchaResult() {
        val stateFlow = captchaViewModel.state
        stateFlow.launchAndCollect(viewLifecycleOwner) { state ->
            when (state) {
                is RepoApiResult.Success -> {
                    // A success without a ticket is dropped silently and no login starts. A
                    // present ticket is passed on as the captcha token.
                    val ticket = state.data?.t ?: return@launchAndCollect
                    performLogin(binding, ticket)
                }
                is RepoApiResult.Error -> (activity as? BaseActivity2)?.showError(state.error)
                else -> {}
            }
        }
    }

    private fun observeValidCodeResult() {
        val stateFlow = userViewModel.validCodeState
        stateFlow.launchAndCollect(viewLifecycleOwner) { state ->
            when (state) {
                RepoApiResult.Loading -> {
                    // INVISIBLE keeps the image's space in the layout while the spinner shows, so
                    // the row does not jump.
                    binding.ivVerificationCode.visibility = View.INVISIBLE
                    binding.pbVerificationCode.visibility = View.VISIBLE
                }

                is RepoApiResult.Success -> {
                    val data = state.data ?: run {
                        showValidCodeError()
                        return@launchAndCollect
                    }
                    if (data.success == true) {
                        // A missing identity is stored as an empty string, which replaces the
                        // previous identity.
                        val identity = data.t?.identity ?: ""
                        lastIdentity = identity
                        val imageBitmap = ImageUtils.base64ToBitmap(data.t?.img)
                        binding.ivVerificationCode.setImageBitmap(imageBitmap)
                        binding.ivVerificationCode.visibility = View.VISIBLE
                        binding.pbVerificationCode.visibility = View.GONE
                    } else showValidCodeError()
                }

                is RepoApiResult.Error -> {
                    showValidCodeError()
                }
            }
        }
    }

    /**
     * Used for empty bodies, unsuccessful bodies and request errors alike. The image is cleared
     * but stays visible so it can still be tapped to ask again.
     */
    private fun showValidCodeError() {
        ToastUtils.showCenteredLongToast(context, getString(R.string.str_valid_code_err))
        with(binding) {
            ivVerificationCode.setImageBitmap(null)
            ivVerificationCode.visibility = View.VISIBLE
            pbVerificationCode.visibility = View.GONE
        }
    }

    private fun observeCaptchaType() {
        // Each emitted value is a submit request, and the value itself is used as the ticket when
        // the login needs no captcha.
        val ticketFlow = loginViewModel.getTicketFlow()
        ticketFlow.launchAndCollect(viewLifecycleOwner) {
            when (loginMode) {
                LOGIN_MODE_PASS -> {
                    // Both config switches must be on for the captcha dialog. Otherwise password
                    // login goes straight to performLogin with the emitted value.
                    if (AppConfigManager.isEnableSystemCaptcha()
                        && AppConfigManager.isEnableLoginCaptcha()
                        && loginMode == LOGIN_MODE_PASS
                    ) {
                        if (validateInputs()) {
                            val dialog = CaptchaDialog(
                                AppConfigManager.getAppConfig().captchaAppId,
                                AppConfigManager.getXLang()
                            )
                            // The dialog hands back randstr and ticket, which verifyCaptcha sends
                            // to the captcha view model. Its success then reaches performLogin
                            // through observeCaptchaResult.
                            dialog.setCallback { randstr, ticket -> verifyCaptcha(randstr, ticket) }
                            dialog.show(childFragmentManager, CaptchaDialog::class.simpleName)
                        }
                    } else {
                        if (validateInputs()) performLogin(binding, it)
                        else mainViewModel.setLoading(false)
                    }
                }

                LOGIN_MODE_OTP -> {
                    // In phone mode an invalid form does nothing here; a valid one goes to
                    // loginWithPhone.
                    if (validateInputs()) loginWithPhone(binding)
                }
            }
        }
    }

    private fun observeAutoFill() {
        // Every value from the available flow refills the fields from saved data, whatever the
        // value is.
        loginViewModel.getAvailableFlow().launchAndCollect(viewLifecycleOwner) {
            restoreSavedInputs(binding)
        }
    }

    private fun verifyCaptcha(randstr: String, ticket: String) {
        val input = CaptchaVerifyInput()
        // A missing captcha app id is sent as an empty string.
        input.captchaAppId = AppConfigManager.getAppConfig().captchaAppId ?: ""
        input.platformCode = ThemeManager.getPlatformCode()
        input.randstr = randstr
        input.ticket = ticket
        captchaViewModel.verify(input)
    }

    /** A solved captcha handed back as token and code (see CaptchaCallback): checked as ticket and randstr. */
    fun doVerifyCaptcha(token: String, code: String) = verifyCaptcha(code, token)

    /**
     * Applies scaled sizes, margins, paddings and text sizes to the static views. Text sizes are
     * given in pixels because the scaled values are already in pixels.
     */
    fun adjustLayoutSizes(binding: FragmentLoginBinding): Unit = with(binding) {
        cl.setSpacing(
            top = 2.scaledNonZero<Int>()
        )
        cvBanner.setWidth(
            88.scaledNonZero<Int>()
        )
        space.setWidth(
            12.scaledNonZero<Int>()
        )
        editPw.setSpacing(
            top = 8.scaledNonZero<Int>()
        )
        blockVerification.setSpacing(
            top = 8.scaledNonZero<Int>()
        )
        editVerificationCode.setSpacing(
            end = 16.scaledNonZero<Int>()
        )
        vVerificationCodeBg.setSpacing(
            start = 8.scaledNonZero<Int>()
        )
        ivVerificationCode.setSize(
            68.scaledNonZero<Int>(),
            28.scaledNonZero<Int>()
        )
        // One scaled value is used for all four sides of the spinner padding.
        val progressPadding = 4.scaledNonZero<Int>()
        pbVerificationCode.setPadding(progressPadding, progressPadding, progressPadding, progressPadding)
        ivRefreshVerificationCode.setSize(
            40.scaledNonZero<Int>(),
            44.scaledNonZero<Int>()
        )
        // The refresh icon has uneven padding: left 11, top 12, right 9, bottom 12, each scaled.
        ivRefreshVerificationCode.setPadding(
            11.scaledNonZero<Int>(),
            12.scaledNonZero<Int>(),
            9.scaledNonZero<Int>(),
            12.scaledNonZero<Int>()
        )
        llVerifyCodeError.setSpacing(
            top = 6.scaledNonZero<Int>()
        )
        ivVerifyCodeError.setSize(
            12.scaledNonZero<Int>(),
            12.scaledNonZero<Int>()
        )
        val errorIconPadding = 4.scaledNonZero<Int>()
        ivVerifyCodeError.setPadding(errorIconPadding, errorIconPadding, errorIconPadding, errorIconPadding)
        tvVerifyCodeError.setSpacing(
            start = 2.scaledNonZero<Int>()
        )
        tvVerifyCodeError.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.scaledNonZero<Float>())
        editVerifyPhoneOtp.setSpacing(
            top = 8.scaledNonZero<Int>()
        )
        cbRememberPw.height = 32.scaledNonZero<Int>()
        cbRememberPw.setPadding(4.scaledNonZero<Int>(), 0, 0, 0)
        cbRememberPw.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaledNonZero<Float>())
        tvSwitchLoginMode.resize(height = 32.scaledNonZero<Int>())
        tvSwitchLoginMode.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaledNonZero<Float>())
    }

    /**
     * Password mode shows the account block and the remember box, and phone mode shows only the
     * fast-login block. The switch label names the other mode.
     */
    fun updateLayoutForMode(binding: FragmentLoginBinding): Unit = with(binding) {
        llLoginLayout.visibility = if (loginMode == LOGIN_MODE_PASS) View.VISIBLE else View.GONE
        cbRememberPw.visibility = if (loginMode == LOGIN_MODE_PASS) View.VISIBLE else View.GONE
        llFastLoginLayout.visibility = if (loginMode == LOGIN_MODE_OTP) View.VISIBLE else View.GONE
        tvSwitchLoginMode.text = getString(
            if (loginMode == LOGIN_MODE_PASS) R.string.str_login_fast_login else R.string.str_login_password_login
        )
        // Tells the login view model whether password mode is active.
        loginViewModel.setAvailable(loginMode == LOGIN_MODE_PASS)
        // Re-measures the root at its current exact width with unbounded height, so the new
        // visibility takes effect on the layout straight away.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
    }

    fun clearInputs(binding: FragmentLoginBinding): Unit = with(binding) {
        editId.clearInput()
        editPw.clearInput()
        editVerificationCode.clearInput()
        editVerifyPhone.clearInput()
        editVerifyPhoneOtp.clearInput()
    }

    /**
     * Only account and password come from storage; the three code and phone fields are reset.
     */
    fun restoreSavedInputs(binding: FragmentLoginBinding): Unit = with(binding) {
        editId.fillContent(LoginManager.loadLoginName())
        editPw.fillContent(LoginManager.loadPWD())
        editVerificationCode.resetContent()
        editVerifyPhone.resetContent()
        editVerifyPhoneOtp.resetContent()
    }

    fun setupBanner(binding: FragmentLoginBinding): Unit = with(binding) {
        cvBanner.radius = 8.scaledNonZero<Float>()
        banner.let { xBanner ->
            val _inviteCode = agentInfo.inviteCode
            val _superId = agentInfo.superUserID
            val configArrayList = AppConfigManager.getAppConfig().imageList
            val filteredList = configArrayList?.filter { _configArrayList ->
                val inviteCodesStr = _configArrayList.inviteCodes
                val superIdsStr = _configArrayList.superIds
                // A blank config string splits to a single empty item, which takeIf turns into
                // null, and null counts as a match. For example, inviteCodes "A;B" with agent
                // invite code "B" matches, while "" matches every agent.
                val inviteCodeList = inviteCodesStr?.split(";")?.takeIf { it.size != 1 || it[0].isNotEmpty() }
                val superIdList = superIdsStr?.split(";")?.takeIf { it.size != 1 || it[0].isNotEmpty() }
                // Each list is matched against both the agent's invite code and its super id, so
                // either value can pass either list.
                val isInviteCodeMatched = inviteCodeList?.let {
                    it.isEmpty() || (_inviteCode.isNotEmpty() && it.contains(_inviteCode) || _superId.isNotEmpty() && it.contains(_superId))
                } ?: true
                val isSuperIdMatched = superIdList?.let {
                    it.isEmpty() || (_inviteCode.isNotEmpty() && it.contains(_inviteCode) || _superId.isNotEmpty() && it.contains(_superId))
                } ?: true
                // Besides the agent match, only entries with image type 16 and status 1 are kept,
                // then ordered by ImageSortComparator.
                isInviteCodeMatched && isSuperIdMatched &&
                    _configArrayList.imageType == 16 && _configArrayList.imageStatus == 1
            }?.sortedWith(ImageSortComparator()) ?: emptyList()
            // The click position indexes the same filtered and sorted list that was given to the
            // banner.
            xBanner.setOnItemClickListener { _, _, _, position ->
                PopupManager.openImagePromotion(xBanner.context, filteredList[position])
            }
            val options = RequestOptions()
                .placeholder(R.drawable.bg_img_default)
                .error(R.drawable.bg_img_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontTransform()
            // With no matching images, or while features are hidden, the card is hidden and no
            // banner data is set.
            if (filteredList.isEmpty() || AppConfigManager.isFeaturesHiding()) {
                cvBanner.visibility = View.GONE
            } else {
                xBanner.setBannerData(filteredList, BannerAdapter(options))
                // Auto-play only with two or more images.
                xBanner.setAutoPlayAble(filteredList.size > 1)
            }
            // The spacer next to the banner follows the card's visibility.
            space.visibility = if (cvBanner.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        }
        // Local flag that tracks the last play state, so the listener acts only when scrolling
        // crosses the threshold.
        var isBannerVisible = cvBanner.visibility == View.VISIBLE
        root.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val scrollThreshold = 88.scaledNonZero<Int>()

            when {
                // Scrolling 88 scaled units or more stops auto-play once, and scrolling back above
                // the threshold restarts it once. With a threshold of 88, going from 80 to 90
                // stops play, and going on to 120 does nothing more.
                scrollY >= scrollThreshold && isBannerVisible -> {
                    binding.banner.stopAutoPlay()
                    isBannerVisible = false
                }

                scrollY < scrollThreshold && !isBannerVisible -> {
                    binding.banner.startAutoPlay()
                    isBannerVisible = true
                }
            }
        }
    }

    override fun FragmentLoginBinding.initViews() {
        adjustLayoutSizes(this)
        setupPageContent()
        setupBanner(this)
        setupInputs(this)
        // Only the exact string "1" turns the image code on. The first code is then requested at
        // once, and Enter on the code field submits; otherwise Enter on the password field
        // submits.
        if (AppConfigManager.getAppConfig().enableValidCode == "1") {
            blockVerification.visibility = View.VISIBLE
            userViewModel.requestValidCode(ValidCodeInput().setLastIdentity(lastIdentity))
            editVerificationCode.setEnterKeyEvent { loginViewModel.submitTicket() }
        } else {
            blockVerification.visibility = View.GONE
            editPw.setEnterKeyEvent { loginViewModel.submitTicket() }
        }

        cbRememberPw.isChecked = LoginManager.loadRememberPasswordStatus()
        // The checkbox state is saved on each click, separately from the password, which
        // performLogin saves.
        cbRememberPw.setOnClickListener { LoginManager.saveRememberPasswordStatus(binding.cbRememberPw.isChecked) }


        ivVerificationCode.setOnClickListener {
            ClickTracker.track(it)
            // Tapping the image and tapping the refresh icon both request a new code with the
            // current identity.
            userViewModel.requestValidCode(ValidCodeInput().setLastIdentity(lastIdentity))
        }
        ivRefreshVerificationCode.setOnClickListener {
            ClickTracker.track(it)
            userViewModel.requestValidCode(ValidCodeInput().setLastIdentity(lastIdentity))
        }
        tvSwitchLoginMode.setOnClickListener {
            ClickTracker.track(it)
            when (loginMode) {
                // Leaving password mode needs phone validation to be enabled; otherwise a dialog
                // offers a link to customer service. Leaving phone mode always toggles.
                LOGIN_MODE_PASS -> if (AppConfigManager.isEnableValidPhone()) loginViewModel.toggle()
                else {
                    context?.let { ctx ->
                        val dialog = RichMessageDialog(ctx)
                        dialog.setTitleText(getString(R.string.str_tip))
                        dialog.setMessage(getString(R.string.contact_the_customer_service_h))
                        dialog.setPositiveClickListener {
                            UrlOpener.openCustomerService(activity)
                            dialog.dismiss()
                        }
                        dialog.setCanceledOnTouchOutside(true)
                        dialog.show()
                    }
                }

                LOGIN_MODE_OTP -> loginViewModel.toggle()
            }
        }
        // Observers are attached after the inputs and lists exist, so mode and autofill values can
        // safely use them.
        observeViewModels(this)
    }

    fun setupInputs(binding: FragmentLoginBinding): Unit = with(binding) {
        // The lists are emptied first so a repeated call does not add the same fields twice.
        inputViews.clear()
        fastLoginViews.clear()
        editId.apply {
            setTitle(getString(R.string.str_login_username_etxt))
            // Account input is limited to 16 characters and the password to 20.
            setInputMaxLength(16)
            addLengthRules(context)
            setMListener(inputListener)
            inputViews.add(this)
        }
        editPw.apply {
            setTitle(context.getString(R.string.str_login_pwd_edtx))
            setInputMaxLength(20)
            addCodePatternRule(context)
            setMListener(inputListener)
            inputViews.add(this)
        }
        editVerificationCode.apply {
            setTitle(getString(R.string.str_valid_code))
            // The image code takes at most four digits and must not be empty.
            setInputMaxLength(4)
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setupInput()
            setupFilter()
            addNotEmptyRule(context)
            setMListener(inputListener)
            inputViews.add(this)
        }
        editVerifyPhone.apply {
            setTitle(getString(R.string.str_login_phone_number_etxt))
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setTextWatcherEvent {
                val otpInput = this@LoginFragmentBase.binding.editVerifyPhoneOtp
                if (otpInput.isEndButtonShown()) {
                    // While the OTP end button is shown, its enabled state is the inverse of what
                    // clearInput returns on the phone field, and it is updated on each text
                    // change.
                    otpInput.setEndButtonEnable(!this@apply.clearInput())
                }
            }
            setMListener(inputListener)
            fastLoginViews.add(this)
        }
        editVerifyPhoneOtp.apply {
            setupEndButton()
            setTitle(getString(R.string.str_login_verification_phone_number_etxt))
            setInputMaxLength(4)
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setEndButtonText(getString(R.string.str_login_acquire_phone_number))
            // The request-code button starts disabled, and the phone text watcher enables it.
            setEndButtonEnable(false)
            // The SMS code takes at most four digits and must match an exact length to pass
            // validation.
            addExactLengthRule(context)
            setMListener(inputListener)
            fastLoginViews.add(this)
        }
    }

    companion object {
        /**
         * Mode values tested by the whens and the layout; the mode flow maps true to 0 and false
         * to 1.
         */
        const val LOGIN_MODE_PASS = 0
        const val LOGIN_MODE_OTP = 1
    }
}
