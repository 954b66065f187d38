/*
 * Runs a two-mode sign-up screen: a full form whose fields are switched on by appConfig flags, and
 * a quick phone-plus-code flow. onCreate reads the mode, wires listeners, sets visibility and
 * builds each field, which also appends it to inputViews or fastInputViews for validateInputs,
 * then collects the view-model result flows. A full submit may detour through a captcha whose
 * ticket comes back through observeCaptchaResult into doRegister. A quick submit goes through
 * observeBindResult to BindingAccountActivity, whose OK result re-enters finishRegister. Callbacks
 * write shared state such as validIdentity, accountName and timer that later requests read.
 */
package register

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.captcha.CaptchaDialog
import app.registry.AppClassRegistry
import app.config.AppEnv
import app.util.display.dp
import app.drawable.StateDrawable
import app.coroutines.collectIn
import app.coroutines.coroutineErrorHandler
import app.coroutines.getColorOrNull
import app.coroutines.md5
import app.coroutines.setBackgroundColorByName
import app.coroutines.setBackgroundDrawableByName
import app.ext.setImageUrl
import app.coroutines.setSquareSize
import app.coroutines.setTextColorByName
import app.coroutines.setViewSize
import app.form.addAccountRules
import app.form.addEmailRules
import app.form.addNotEmptyRule
import app.form.addOtpRules
import app.form.addPasswordCheckRules
import app.form.addPasswordRules
import app.form.addPhoneRules
import app.form.addRealNameRules
import app.servicedialog.DatePickerDialogFragment
import app.servicedialog.RichMessageDialog
import viewbinding.ViewBindingMode
import app.ui.delegate.viewBindingDelegate
import app.ui.delegate.viewModelDelegate
import app.util.ClickTracker
import app.util.display.DensityUtils
import app.util.FeatureHidingUtils
import app.util.FormFieldGroup
import app.util.ImageUtils
import app.util.InputLimitConfig
import app.util.ToastUtils
import app.util.UrlOpener
import app.util.openImageLink
import app.util.toLogin
import app.util.toPage
import base.ui.activity.BaseActivity2
import cn.jpush.android.api.JPushInterface
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.AgentInfo
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addParentheses
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.CaptchaVerifyInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.LoginInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.RegisterInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.ValidCodeInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.setInviteCodeParameter
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.CheckExistAccountOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityRegisterNewBinding
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.base.dialog.BaseOtpVerifyDialog
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.captcha.CaptchaEntity
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.edittext.CustomRegisterEditText
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.my_profile.MinePhoneVerifyActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.register.BindingAccountActivity
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import app.lottery.AppViewModelFactory
import app.lottery.CaptchaViewModel
import app.lottery.UserViewModel
import java.util.Timer
import java.util.TimerTask

/**
 * Declared abstract, so only a subclass can be launched; the flow itself is driven from onCreate
 * below and from the overridden back, touch and destroy hooks.
 */
abstract class RegisterNewActivity : BaseActivity2() {

    /**
     * 用戶 ViewModel
     */
    private val userViewModel: UserViewModel by viewModelDelegate(AppViewModelFactory.getInstance())

    /**
     * Captcha ViewModel
     */
    val captchaViewModel: CaptchaViewModel by viewModelDelegate(AppViewModelFactory.getInstance())

    /**
     * 畫面 binding
     */
    val binding: ActivityRegisterNewBinding by viewBindingDelegate(ViewBindingMode.INFLATE)

    /**
     * agent 資訊
     */
    private val agentInfo: AgentInfo = AppConfigManager.agentInfo

    /**
     * 資金密碼欄位群組（管理顯示/隱藏、錯誤狀態）
     */
    val fundPwdHelper by lazy {
        // Created on first use; initPasswordBackgrounds binds the four fund-password boxes and
        // their error text to it, and validateInputs and doRegister later read hasError and
        // getPassword from it.
        FormFieldGroup()
    }

    /**
     * 是否支援 Activity 堆疊
     */
    val isStackable by lazy {
        // Read from the launching intent on first access and false when the extra is absent; when
        // true, back, login and completion simply finish this screen instead of navigating to the
        // home page.
        intent.getBooleanExtra("is_activity_stackable", false)
    }

    /**
     * 綁定頁結果啟動器
     */
    private val bindingLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The launcher is registered as a property initializer, that is during
                // construction, which satisfies the rule that registerForActivityResult must be
                // called before the activity is started. Only an OK result that carries data is
                // inspected.
                val data = result.data
                data?.let {
                    // Stored in the field rather than a local because finishRegister reads
                    // bindingSuccess: with it true the quick-register bind-phone prompt is skipped
                    // and the user goes straight home.
                    bindingSuccess = it.getBooleanExtra("bindingSuccessReturn", false)
                    Log.d(TAG, "showBindingActivity resultLauncher: isBindingAccountPageSuccess: $bindingSuccess")
                    if (bindingSuccess) {
                        setLoginState(true)
                        finishRegister()
                        ToastUtils.showToast(this, getString(R.string.register_success))
                    }
                }
            }
        }

    /**
     * 手機驗證綁定是否成功
     */
    private var bindingSuccess = false

    /**
     * 倒數計時器
     */
    private var timer: Timer? = null

    /**
     * 後端驗證用的帳號
     */
    private var accountName: String = ""

    /**
     * 圖形驗證碼的 identity
     */
    private var validIdentity: String = ""

    /**
     * 完整流程輸入框列表
     */
    private var inputViews: MutableList<CustomRegisterEditText> = ArrayList()

    /**
     * 快速流程輸入框列表
     */
    private var fastInputViews: MutableList<CustomRegisterEditText> = ArrayList()

    /**
     * 快速註冊彈窗
     */
    private var quickRegisterDialog: RichMessageDialog? = null

    /**
     * 註冊模式（0 完整流程、1 快速流程）
     */
    private var registerMode = PHONE_REGISTER

    /**
     * 初始化事件監聽
     */
    private fun setupListeners() {
        // 觸碰時收起鍵盤並清除焦點
        binding.toolBar.setOnTouchListener { _, _ ->
            hideSoftKeyboard(this)
            // Each touch on the toolbar or scroll area hides the keyboard and drops focus;
            // returning false leaves the event unconsumed, so scrolling and touches on child views
            // still work.
            clearAllFocus()
            false
        }
        binding.scrollView.setOnTouchListener { _, _ ->
            hideSoftKeyboard(this)
            clearAllFocus()
            false
        }
        // 送出註冊
        binding.btnRegister.setOnClickListener {
            hideSoftKeyboard(this)
            // onSubmit runs validation itself, so pressing the button with invalid fields only
            // shows their errors and sends nothing.
            onSubmit()
        }
        // 切換註冊模式
        binding.tvSwitchRegisterMode.setOnClickListener {
            ClickTracker.track(it)
            // Toggles between the two modes; setRegisterMode both stores the new mode and swaps
            // the visible sections, so onSubmit and validateInputs follow the switch.
            when (registerMode) {
                FULL_REGISTER -> setRegisterMode(PHONE_REGISTER)
                PHONE_REGISTER -> setRegisterMode(FULL_REGISTER)
            }
        }
        // 未收到驗證碼
        binding.tvNotCatchVerifyCode.setOnClickListener {
            ClickTracker.track(it)
            Log.d(TAG, "initButton:  binding.tvNotCatchVerifyCode")
        }
        // 登入按鈕
        binding.btnLogin.setOnClickListener {
            hideSoftKeyboard(this)
            // isStackable is forwarded to toLogin, and this screen finishes either way.
            toLogin(true, isStackable)
            finish()
        }
        // 點擊驗證碼圖示重取驗證碼
        binding.ivVerifyCode.setOnClickListener {
            ClickTracker.track(binding.ivVerifyCode)
            // Sends the current validIdentity through setLastIdentity; observeValidCode then
            // overwrites validIdentity with the identity of the new image.
            userViewModel.getValidCode(ValidCodeInput().setLastIdentity(validIdentity))
        }
        // 重取驗證碼
        binding.btnRefreshVerifyCode.setOnClickListener {
            userViewModel.getValidCode(ValidCodeInput().setLastIdentity(validIdentity))
        }
        // 索取手機驗證碼
        binding.tvSendPhoneCode.setOnClickListener {
            ClickTracker.track(binding.tvSendPhoneCode)
            // submitPhoneInput checks the full-form phone field's format first and requests an SMS
            // only when that check passes; a successful send starts the resend countdown.
            submitPhoneInput()
        }
        // 客服連結
        binding.tvNotCatchVerifyCode.setOnClickListener {
            ClickTracker.track(it)
            UrlOpener.openService(this)
        }
        // 返回登入按鈕
        binding.tvLogin.setOnClickListener {
            ClickTracker.track(it)
            toLogin(true, isStackable)
            finish()
        }
        // 遊客登入
        binding.btnGuestLogin.setOnClickListener {
            ClickTracker.track(it)
            // Guest login bypasses the form entirely; its result is handled by observeGuestLogin,
            // which goes home on success.
            doLogin()
        }
        // Google 登入
        binding.vGoogleBg.setOnClickListener {
            ClickTracker.track(binding.vGoogleBg)
            loginWithGoogle()
        }
        // Facebook 登入
        binding.vFbBg.setOnClickListener {
            ClickTracker.track(binding.vFbBg)
            loginWithFacebook()
        }
    }

    /**
     * 送出按鈕點擊事件處理
     */
    fun onSubmit() {
        ClickTracker.track(binding.btnRegister)
        // Full mode: when both the system and the registration captcha flags are on, validation
        // only opens the captcha dialog and registration waits for the verified ticket in
        // observeCaptchaResult; otherwise a valid form registers at once with no ticket. Quick
        // mode: a valid phone and code go straight to quickRegister.
        when (registerMode) {
            FULL_REGISTER -> {
                if (AppConfigManager.isEnableSystemCaptcha && AppConfigManager.isEnableRegCaptcha
                    && registerMode == FULL_REGISTER
                ) {
                    if (validateInputs()) {
                        showCaptchaDialog()
                    }
                } else if (validateInputs()) {
                    doRegister()
                }
            }

            PHONE_REGISTER -> {
                if (validateInputs()) {
                    submitPhoneRegister()
                }
            }

        }
    }

    /**
     * 設定最後一個顯示欄位的 Enter 鍵送出
     */
    fun setupRegisterEnter() {
        // Starts from the password-confirm field and lets each enabled field overwrite the choice,
        // so the last enabled field in this sequence gets the Enter-to-submit hook. Example: with
        // only enableEmail and enableQQ set to "1", the QQ field wins; whenever enableRegValidCode
        // is "1" the verify-code field wins because it is checked last.
        var enterView: View = binding.editPwCheck
        val appConfig = AppConfigManager.appConfig
        if (appConfig.enableFullName == "1") {
            enterView = binding.editRealName
        }
        if (appConfig.dateOfBirth == "1") {
            enterView = binding.editBirthday
        }
        if (appConfig.enableFundPwd == "1") {
            enterView = binding.etFundPwd4
        }
        if (appConfig.enablePhone == "1") {
            enterView = binding.editRegisterPhone
        }
        if (appConfig.enableSmsValidCode == "1") {
            enterView = binding.editRegisterPhoneCode
        }
        if (appConfig.enableEmail == "1") {
            enterView = binding.editRegisterMail
        }
        if (appConfig.enableWechat == "1") {
            enterView = binding.editRegisterWechat
        }
        if (appConfig.enableQQ == "1") {
            enterView = binding.editRegisterQq
        }
        if (appConfig.enableZalo == "1") {
            enterView = binding.editRegisterZalo
        }
        if (appConfig.enableFacebook == "1") {
            enterView = binding.editRegisterFacebook
        }
        if (appConfig.enableWhatsApp == "1") {
            enterView = binding.editRegisterWhatsapp
        }
        if (appConfig.enableTelegram == "1") {
            enterView = binding.editRegisterTelegram
        }
        if (appConfig.enableRegValidCode == "1") {
            enterView = binding.editRegisterVerifyCode
        }
        // CustomRegisterEditText exposes its own Enter hook; a plain EditText gets a key listener
        // instead.
        if (enterView is CustomRegisterEditText) {
            enterView.setEnterKeyEvent {
                onSubmit()
            }
        } else if (enterView is EditText) {
            enterView.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    onSubmit()
                }
                false
            }
        }
    }

    /**
     * 顯示綁定手機提示彈窗（快速註冊）
     */
    private fun showQuickRegisterDialog() {
        // The dialog has an empty title; confirming opens phone verification, declining goes home
        // with is_login_extra set to true, and both buttons dismiss it.
        val dialog = RichMessageDialog(this).apply {
            setTitleText("")
            setMessage(getString(R.string.register_bind_phone_tip))
            setPositiveClickListener {
                toPhoneVerify()
                dismiss()
            }
            setNegativeClickListener {
                toPage(NavPage.Main.Home(), Bundle(bundleOf("is_login_extra" to true)))
                dismiss()
            }
            setCanceledOnTouchOutside(true)
        }
        quickRegisterDialog = dialog
        dialog.show()
    }

    /**
     * 顯示生日輸入選擇器
     */
    private fun showDatePicker() {
        DatePickerDialogFragment().apply {
            setOnDateSetListener { _, year, month, dayOfMonth ->
                lifecycleScope.launch(Dispatchers.Main + coroutineErrorHandler()) {
                    this@RegisterNewActivity.binding.editBirthday.run {
                        // The picker's month is zero-based, hence month + 1; %04d and %02d
                        // zero-pad, so month index 0 with day 5 ends the string in "-01-05".
                        setContent(
                            String.format(
                                "%04d-%02d-%02d", year, month + 1, dayOfMonth
                            )
                        )
                        setMotionLayoutTransition(false)
                    }
                }
            }
            // 取消時清空生日欄位
            setOnCancelClick {
                // Cancelling empties the field instead of keeping an earlier pick.
                this@RegisterNewActivity.binding.editBirthday.run {
                    setContent("")
                    setMotionLayoutTransition(false)
                }
            }
            show(this@RegisterNewActivity.supportFragmentManager, "DatePickerDialogFragment")
        }
    }

    /**
     * 顯示手機驗證碼彈窗
     */
    private fun showPhoneVerifyDialog() {
        // The dialog class comes from AppClassRegistry and is built by reflection through its
        // no-argument constructor, so the registered class needs such a constructor and must
        // extend BaseOtpVerifyDialog, or the cast below throws ClassCastException.
        val fragment: Fragment = AppClassRegistry.getOtpVerifyDialogClass().getConstructor().newInstance()
        val args = bundleOf()
        // The trimmed quick-flow phone number is handed over in the "phone" argument.
        args.putString("phone", binding.editFastRegisterPhone.content.trim())
        fragment.arguments = args
        val dialog = fragment as BaseOtpVerifyDialog
        dialog.setOnVerifyListener(object : BaseOtpVerifyDialog.OnVerifyListener {
            override fun onVerified() {
                // Success only dismisses the dialog; this callback does not fill
                // editFastRegisterPhoneOtp.
                dialog.dismiss()
            }
        })
        dialog.show(supportFragmentManager, null)
    }

    /**
     * 輸入框狀態監聽（錯誤訊息聯動）
     */
    private val inputListener = object : CustomRegisterEditText.OnEditListener {

        // One listener is shared by every field that calls setMListener, so any of them reporting
        // a message writes tvVerifyCodeErrorMessage. The layout around it is shown only for a
        // non-empty message while the verify-code block is actually on screen (isShown also checks
        // ancestors), and validateInputs treats that shown layout as a failure.
        override fun onErrorMessage(errorMessage: String) {
            if (errorMessage.isNotEmpty() && binding.llBlockVerifyCode.isShown) {
                FeatureHidingUtils.show(binding.llVerifyCodeErrorMessageLayout)
            } else {
                FeatureHidingUtils.hide(binding.llVerifyCodeErrorMessageLayout)
            }
            binding.tvVerifyCodeErrorMessage.text = errorMessage
        }

        override fun onFocusEditText(edittext: EditText) {
            // A field asking for focus gets the soft keyboard opened on its EditText.
            FeatureHidingUtils.showKeyboard(this@RegisterNewActivity, edittext)
        }

        override fun onEndButtonClick(editView: CustomRegisterEditText) {
            // Only the quick-flow OTP field's end button does anything here: it opens the OTP
            // dialog for the phone number entered in the quick flow.
            if (editView.id == binding.editFastRegisterPhoneOtp.id) {
                Log.d(TAG, "onEndButtonClick: binding.editFastRegisterPhoneOtp click")
                showPhoneVerifyDialog()
            }
        }

        override fun onFocusLost(editView: CustomRegisterEditText) {
            // 帳號輸入完成時向後端檢查帳號
            if (editView.id == binding.editAccount.id && !binding.editAccount.content.isBlank()) {
                userViewModel.checkExistAccount(binding.editAccount.content)
            }
        }

        override fun onContentChanged() {
        }
    }

    /**
     * 呼叫 Captcha 驗證
     */
    fun verifyCaptcha(randstr: String, ticket: String) {
        // A missing captchaAppId becomes an empty string; randstr and ticket are the values
        // CaptchaDialog reported on success.
        val captchaVerifyInput = CaptchaVerifyInput().apply {
            captchaAppId = AppConfigManager.appConfig.captchaAppId ?: ""
            platformCode = AppEnv.platformCode
            this.randstr = randstr
            this.ticket = ticket
        }
        // The request is posted to the main thread; its outcome arrives in observeCaptchaResult,
        // which on success calls doRegister with the returned ticket.
        runOnMainThread {
            captchaViewModel.verifyCaptcha(captchaVerifyInput)
        }
    }

    /**
     * 初始化帳號欄位
     */
    fun initUserNameField() {
        binding.editAccount.run {
            setIcon(R.drawable.ic_register_account)
            // 標題
            setTitle(getString(R.string.register_account_title))
            // 輸入框提示語
            setHint(getString(R.string.register_account_hint).addParentheses())
            setMaxLength(16)
            // The rules read accountName lazily through the lambda, so they see whatever
            // observeCheckAccount stored last, not the value at setup time.
            addAccountRules(context) { accountName }
            setMListener(inputListener)
            // Additions to inputViews set the order in which validateInputs checks fields, and
            // each init must run once or the field would be listed twice.
            inputViews.add(binding.editAccount)
        }
    }

    /**
     * 初始化密碼欄位
     */
    fun initPasswordField() {
        binding.editPw.run {
            setPasswordMode()
            setIcon(R.drawable.ic_register_password)
            // 標題
            setTitle(getString(R.string.register_password_title))
            // 輸入框提示語
            setHint(getString(R.string.register_password_hint).addParentheses())
            setMaxLength(20)
            // The password rules get the account text through a lambda, so they compare against
            // what is typed at validation time.
            addPasswordRules(context) { binding.editAccount.content }
            setMListener(inputListener)
            inputViews.add(binding.editPw)
        }
    }

    /**
     * 初始化密碼確認欄位
     */
    fun initPasswordCheckField() {
        binding.editPwCheck.run {
            setPasswordMode()
            setIcon(R.drawable.ic_register_password)
            // 標題
            setTitle(getString(R.string.register_password_confirm))
            // 輸入框提示語
            setHint(getString(R.string.register_password_confirm).addParentheses())
            setMaxLength(20)
            // Confirmation is checked against the live content of editPw, read each time the rule
            // runs.
            addPasswordCheckRules(context) { binding.editPw.content }
            setMListener(inputListener)
            inputViews.add(binding.editPwCheck)
        }
    }

    /**
     * 初始化資金密碼四格背景
     */
    fun initPasswordBackgrounds() {
        binding.run {
            // Each box gets its own drawable from a separate createFocusBackground call.
            etFundPwd1.background = createFocusBackground()
            etFundPwd2.background = createFocusBackground()
            etFundPwd3.background = createFocusBackground()
            etFundPwd4.background = createFocusBackground()
            // Binding the four boxes and their shared error view lets fundPwdHelper validate,
            // reset and assemble the password as one unit.
            fundPwdHelper.bind(
                listOf(etFundPwd1, etFundPwd2, etFundPwd3, etFundPwd4),
                listOf(tvFundPwdError)
            )
        }
    }

    /**
     * 初始化真實姓名欄位
     */
    fun initRealNameField() {
        binding.editRealName.run {
            setNameStyle()
            setIcon(R.drawable.ic_register_name)
            // 標題
            setTitle(getString(R.string.register_real_name_title))
            // 輸入框提示語
            setHint(
                if (AppEnv.language == "cn") getString(R.string.register_real_name_hint_cn)
                else getString(R.string.register_real_name_hint).addParentheses()
            )
            // Both the length limit and the character filter come from InputLimitConfig;
            // refreshInputFilters is called only after both are set.
            setMaxLength(InputLimitConfig.realNameMaxLength())
            addRealNameRules(context)
            InputLimitConfig.applyRealNameFilter(editText)

            refreshInputFilters()

            setMListener(inputListener)
        }
        // Added to inputViews outside the run block, which has the same effect as the other
        // fields.
        inputViews.add(binding.editRealName)
    }

    /**
     * 初始化生日欄位
     */
    fun initBirthdayField() {
        binding.editBirthday.run {
            // TYPE_NULL keeps the soft keyboard from typing into the field; the value comes only
            // from the date picker opened by the content click.
            setInputType(InputType.TYPE_NULL)
            setIcon(R.drawable.ic_register_birthday)
            // 標題
            setTitle(getString(R.string.register_birthday_title))
            // 輸入框提示語
            setHint(getString(R.string.register_birthday_hint).addParentheses())
            // The error shown on failure is "*" followed by the birthday error text.
            setErrorUseHint("*" + getString(R.string.register_birthday_error))

            setContentClick {
                // 點選時開啟日期選擇器
                ClickTracker.track(it)
                showDatePicker()
            }
        }
        // No setMListener call here, so birthday errors don't reach inputListener.
        inputViews.add(binding.editBirthday)
    }

    /**
     * 初始化完整流程手機號碼欄位
     */
    private fun initRegisterPhoneField() {
        binding.editRegisterPhone.run {
            setIcon(R.drawable.ic_register_phone)
            // 標題
            setTitle(getString(R.string.register_phone_title))
            // 輸入框提示語
            setHint(getString(R.string.register_phone_hint).addParentheses())
            // The phone length limit is shared with the quick-flow field through
            // InputLimitConfig.phoneMaxLength.
            setMaxLength(InputLimitConfig.phoneMaxLength())
            setInputType(InputType.TYPE_CLASS_NUMBER)

            addPhoneRules(context)

            setMListener(inputListener)
            inputViews.add(binding.editRegisterPhone)
        }
    }

    /**
     * 初始化快速流程手機號碼欄位
     */
    fun initPhoneField() {
        binding.editFastRegisterPhone.run {
            setIcon(R.drawable.ic_register_phone)
            // 標題
            setTitle(getString(R.string.register_phone_title))
            // 輸入框提示語
            setHint(getString(R.string.register_phone_hint).addParentheses())
            setMaxLength(InputLimitConfig.phoneMaxLength())
            setInputType(InputType.TYPE_CLASS_NUMBER)

            addPhoneRules(context)

            // On each text change, while the OTP end button is available, its enabled state and
            // color are set to the negation of what clearError() returns.
            setTextWatcherEvent {
                if (binding.editFastRegisterPhoneOtp.isEndButtonAvailable()) {
                    setEndButtonState(!this.clearError())
                }
            }

            setMListener(inputListener)
            fastInputViews.add(binding.editFastRegisterPhone)
        }
    }

    /**
     * 初始化註冊驗證碼欄位
     */
    fun initOtpField() {
        binding.editFastRegisterPhoneOtp.run {
            setIcon(R.drawable.ic_register_code)
            // 標題
            setTitle(getString(R.string.register_phone_code_title))
            // 輸入框提示語
            setHint(getString(R.string.register_otp_hint).addParentheses())
            // A four-digit code; the get-OTP end button starts dark and disabled until the phone
            // field's watcher enables it.
            setMaxLength(4)
            setEndButtonText(getString(R.string.get_otp))
            // 設定按鈕初始顏色狀態 (未達到滿足條件前先顯示暗色系)
            setEndButtonEnableColor(false)
            setEndButtonEnable(false)

            setInputType(InputType.TYPE_CLASS_NUMBER)

            addOtpRules(context)

            setMListener(inputListener)
            fastInputViews.add(binding.editFastRegisterPhoneOtp)
        }
    }

    /**
     * 設定註冊驗證碼按鈕狀態
     */
    private fun setEndButtonState(isEnabled: Boolean) {
        // Color and enabled state are changed together so the button's look matches whether it can
        // be pressed.
        binding.editFastRegisterPhoneOtp.apply {
            setEndButtonEnableColor(isEnabled)
            setEndButtonEnable(isEnabled)
        }
    }

    /**
     * 初始化快速流程邀請碼欄位
     */
    fun initInviteField() {
        binding.editFastInvite.run {
            setIcon(R.drawable.ic_register_invite)
            // 標題
            setTitle(getString(R.string.register_invite_code_title))
            // 輸入框提示語
            setHint(getString(R.string.register_invite_code_hint).addParentheses())
            // 判斷顯示時機
            visibility = if (agentInfo.superUserID.isEmpty() && agentInfo.inviteCode.isEmpty()
                && AppConfigManager.enableInvite()
            ) View.VISIBLE else View.GONE
            setInputType(InputType.TYPE_CLASS_NUMBER)
            // 判斷是否為選填
            if (AppConfigManager.appConfig.enableInviteCode != "1") setOptional()

            // The field is visible only when agentInfo has neither superUserID nor inviteCode and
            // enableInvite() is true; it is optional unless enableInviteCode is "1", and the
            // not-empty rule is attached in both cases.
            addNotEmptyRule(context)
            setMListener(inputListener)
            fastInputViews.add(binding.editFastInvite)
        }
    }

    /**
     * 初始化完整流程邀請碼欄位
     */
    fun initInviteCodeField() {
        binding.editInvite.run {
            setIcon(R.drawable.ic_register_invite)
            // 標題
            setTitle(getString(R.string.register_invite_code_title))
            // 輸入框提示語
            setHint(getString(R.string.register_invite_code_hint).addParentheses())
            // 判斷顯示時機
            visibility = if (agentInfo.superUserID.isEmpty() && agentInfo.inviteCode.isEmpty()
                && AppConfigManager.enableInvite()
            ) View.VISIBLE else View.GONE
            setInputType(InputType.TYPE_CLASS_NUMBER)
            // 判斷是否為選填
            if (AppConfigManager.appConfig.enableInviteCode != "1") setOptional()

            // Same visibility and optional rules as the quick-flow invite field.
            addNotEmptyRule(context)
            setMListener(inputListener)
            inputViews.add(binding.editInvite)
        }
    }

    /**
     * 初始化 Email 欄位
     */
    fun initEmailField() {
        binding.editRegisterMail.run {
            setIcon(R.drawable.ic_register_email)
            // 標題
            setTitle(getString(R.string.register_email_title))
            // 輸入框提示語
            setHint(getString(R.string.register_email_hint).addParentheses())

            // The email rules read this field's own content lazily through the lambda.
            addEmailRules(context) { binding.editRegisterMail.content }

            setMListener(inputListener)
            inputViews.add(binding.editRegisterMail)
        }
    }

    /**
     * 初始化手機驗證碼欄位
     */
    fun initPhoneCodeField() {
        binding.editRegisterPhoneCode.run {
            setIcon(R.drawable.ic_register_code)
            // 標題
            setTitle(getString(R.string.register_phone_code_title))
            // The length limit reuses the phone maximum from InputLimitConfig.
            setMaxLength(InputLimitConfig.phoneMaxLength())

            addNotEmptyRule(context)

            setMListener(inputListener)
            inputViews.add(binding.editRegisterPhoneCode)
        }
    }

    /**
     * 初始化 WeChat 欄位
     */
    fun initWechatField() {
        binding.editRegisterWechat.run {
            setIcon(R.drawable.ic_register_wechat)
            // 標題
            setTitle(getString(R.string.wechat))
            // 輸入框提示語
            setHint(getString(R.string.register_wechat_hint).addParentheses())
            setMaxLength(12)

            addNotEmptyRule(context)

            // No setMListener call here, unlike the other contact fields, so WeChat errors don't
            // reach inputListener.
            inputViews.add(binding.editRegisterWechat)
        }
    }

    /**
     * 初始化 WhatsApp 欄位
     */
    fun initWhatsappField() {
        binding.editRegisterWhatsapp.run {
            setIcon(R.drawable.ic_register_whatsapp)
            // 標題
            setTitle(getString(R.string.whatsapp))
            // 輸入框提示語
            setHint(getString(R.string.register_whatsapp_hint).addParentheses())
            setMaxLength(10)

            /* 預設選填 */
            setOptional()

            // Marked optional before the not-empty rule is attached; doRegister sends WhatsApp
            // only when the field is visible and has content.
            addNotEmptyRule(context)

            setMListener(inputListener)
            inputViews.add(binding.editRegisterWhatsapp)
        }
    }

    /**
     * 初始化 Zalo 欄位
     */
    fun initZaloField() {
        binding.editRegisterZalo.run {
            setIcon(R.drawable.ic_register_zalo)
            // 標題
            setTitle(getString(R.string.zalo))
            // 輸入框提示語
            setHint(getString(R.string.register_zalo_hint).addParentheses())

            /* 預設選填 */
            setOptional()

            // Optional like WhatsApp; doRegister sends Zalo only when the field is visible and has
            // content.
            addNotEmptyRule(context)

            setMListener(inputListener)
            inputViews.add(binding.editRegisterZalo)
        }
    }

    /**
     * 初始化 Facebook 欄位
     */
    fun initFacebookField() {
        binding.editRegisterFacebook.run {
            setIcon(R.drawable.ic_register_facebook)
            // 標題
            setTitle(getString(R.string.facebook))
            // 輸入框提示語
            setHint(getString(R.string.register_facebook_hint).addParentheses())

            /* 預設選填 */
            setOptional()

            // Optional like WhatsApp; doRegister sends Facebook only when the field is visible and
            // has content.
            addNotEmptyRule(context)

            setMListener(inputListener)
            inputViews.add(binding.editRegisterFacebook)
        }
    }

    /**
     * 初始化 Telegram 欄位
     */
    fun initTelegramField() {
        binding.editRegisterTelegram.run {
            setIcon(R.drawable.ic_register_telegram)
            // 標題
            setTitle(getString(R.string.telegram))
            // 輸入框提示語
            setHint(getString(R.string.register_telegram_hint).addParentheses())
            setMaxLength(32)

            /* 預設選填 */
            setOptional()

            // Optional like WhatsApp, with a 32-character cap; doRegister sends it only when
            // visible and non-empty.
            addNotEmptyRule(context)

            setMListener(inputListener)
            inputViews.add(binding.editRegisterTelegram)
        }
    }

    /**
     * 初始化驗證碼欄位
     */
    fun initVerifyCodeField() {
        binding.editRegisterVerifyCode.run {
            setIcon(R.drawable.ic_register_code)
            // 標題
            setTitle(getString(R.string.register_verify_code_title))

            // A four-digit numeric code; the image and its identity come from observeValidCode,
            // and doRegister sends this value together with validIdentity.
            setVerifyCodeStyle()
            setMaxLength(4)

            setInputType(InputType.TYPE_CLASS_NUMBER)

            addNotEmptyRule(context)

            setMListener(inputListener)
            inputViews.add(binding.editRegisterVerifyCode)
        }
    }

    /**
     * 初始化 QQ 欄位
     */
    fun initQqField() {
        binding.editRegisterQq.run {
            setIcon(R.drawable.ic_register_qq)
            // 標題
            setTitle(getString(R.string.qq))
            // 輸入框提示語
            setHint(getString(R.string.register_qq_hint).addParentheses())

            // QQ has no length cap; doRegister sends it only when the field is visible and has
            // content.
            addNotEmptyRule(context)

            setMListener(inputListener)
            inputViews.add(binding.editRegisterQq)
        }
    }

    /**
     * 初始化 Banner 圖片
     */
    private fun initBanner() {
        // With features hiding on, the banner is hidden and no filtering, click or load callbacks
        // are set up.
        if (AppConfigManager.isFeaturesHiding) {
            FeatureHidingUtils.hide(binding.xBanner)
            return
        }

        val inviteCode = agentInfo.inviteCode
        val superUserID = agentInfo.superUserID

        val tempImageList: MutableList<ConfigOutput.ImageData> = ArrayList()
        // 篩選出符合條件的註冊頁 Banner 圖片並排序
        val sortedList = AppConfigManager.appConfig.imageList?.filter {
            // A blank inviteCodes string splits into one empty element, which takeIf turns into
            // null so the image isn't restricted by invite code; "" gives null, while "ab;cd"
            // gives ["ab", "cd"].
            val singleInviteCodes = it.inviteCodes?.split(";")?.takeIf { codes ->
                !(codes.size == 1 && codes[0].isEmpty())
            }
            val singleSuperIds = it.superIds?.split(";")?.takeIf { ids ->
                !(ids.size == 1 && ids[0].isEmpty())
            }

            // A restricted list matches when the agent's non-empty inviteCode or non-empty
            // superUserID appears in it; list ["ab", "cd"] with inviteCode "cd" matches, and with
            // both agent values empty nothing matches.
            val isInviteCodeMatch =
                if (singleInviteCodes.isNullOrEmpty()) true else {
                    val isInviteMatch = if (inviteCode.isNotEmpty()) inviteCode in singleInviteCodes else false
                    val isSuperMatch = if (superUserID.isNotEmpty()) superUserID in singleInviteCodes else false
                    isInviteMatch || isSuperMatch
                }

            // The superIds list uses the same test, so an image whose superIds is "x" is kept only
            // for an agent whose inviteCode or superUserID is "x".
            val isSuperIdMatch =
                if (singleSuperIds.isNullOrEmpty()) true else {
                    val isInviteMatch = if (inviteCode.isNotEmpty()) inviteCode in singleSuperIds else false
                    val isSuperMatch = if (superUserID.isNotEmpty()) superUserID in singleSuperIds else false
                    isInviteMatch || isSuperMatch
                }

            // All four conditions must hold; imageType and imageStatus are compared with fixed
            // values.
            isInviteCodeMatch && isSuperIdMatch && it.imageType == 10 && it.imageStatus == 1
        }?.sortedWith(ImageOrderComparator()) ?: emptyList()
        // tempImageList is captured by the click and load callbacks below, so the positions they
        // receive index into this filtered, sorted list.
        tempImageList.addAll(sortedList)

        // Placeholder and error images cover loading and failure; dontTransform keeps Glide from
        // applying its own transformation, leaving the view's CENTER_CROP to do the scaling.
        val options = RequestOptions()
            .placeholder(R.drawable.banner_placeholder)
            .error(R.drawable.banner_error)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontTransform()

        val banner = binding.xBanner
        // 設定點擊事件
        banner.setOnItemClickListener { _, _, _, position ->
            banner.context.openImageLink(tempImageList[position])
        }
        // 設定圖片加載顯示
        banner.loadImage { _, _, view, position ->
            try {
                // The cast throws if the banner hands over a view that isn't an ImageView; the
                // catch below prints the trace and leaves that item unloaded.
                val imageView: ImageView = view as ImageView
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                // The URL is resServerHost joined directly to imageName1, and GIF decoding is
                // chosen only when this full string ends with ".gif".
                val imageUrl =
                    "${AppConfigManager.appConfig.resServerHost}${tempImageList[position].imageName1}"
                if (imageUrl.endsWith(".gif")) {
                    // GIF 使用動圖載入
                    Glide.with(banner)
                        .asGif()
                        .load(imageUrl)
                        .apply(options)
                        .into(imageView)
                } else {
                    Glide.with(banner)
                        .load(imageUrl)
                        .apply(options)
                        .into(imageView)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // An empty filtered list hides the banner instead of giving it empty data.
        if (tempImageList.isNotEmpty()) {
            banner.setData(tempImageList, null)
        } else {
            banner.visibility = View.GONE
        }
    }

    /**
     * Banner 圖片排序比較器
     */
    private class ImageOrderComparator : Comparator<ConfigOutput.ImageData> {
        override fun compare(o1: ConfigOutput.ImageData, o2: ConfigOutput.ImageData): Int {
            // A missing or non-numeric imageOrder sorts as 9999, so orders "2", null and "1" come
            // out as 1, 2, then the null one; sortedWith is stable, so ties keep config order.
            val order1 = o1.imageOrder?.toIntOrNull() ?: 9999
            val order2 = o2.imageOrder?.toIntOrNull() ?: 9999
            return order1.compareTo(order2)
        }
    }

    /**
     * 顏色與背景
     */
    fun applySkinColors() {
        binding.run {
            val rootView = root
            // Registry colors go through Color.parseColor, which throws IllegalArgumentException
            // on an unparseable string; without a registry value a named skin color is used.
            if (AppClassRegistry.getRegisterBgColor() != null) {
                rootView.setBackgroundColor(Color.parseColor(AppClassRegistry.getRegisterBgColor()))
            } else {
                rootView.setBackgroundColorByName("background_gray")
            }

            val titleView = tvTitle
            if (AppClassRegistry.getRegisterTitleColor() != null) {
                titleView.setTextColor(Color.parseColor(AppClassRegistry.getRegisterTitleColor()))
            } else {
                titleView.setTextColorByName("skinTextDarkForWhite")
            }

            // The background drawable name falls back to "register_login_bg" when the registry
            // gives none.
            scrollView.setBackgroundDrawableByName(AppClassRegistry.getRegisterBgName() ?: "register_login_bg")
        }
    }

    /**
     * 第三方登入按鈕尺寸與文字大小調整
     */
    fun applyTextSizes(binding: ActivityRegisterNewBinding) {
        binding.run {
            // Sizes are set in pixels converted from dp; because COMPLEX_UNIT_PX is used, the 12dp
            // label text is not scaled by the user's font-size setting.
            vGoogleBg.setSquareSize(36.dp<Int>())
            ivGoogle.setViewSize(16.dp<Int>(), 16.dp<Int>())
            tvGoogle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())

            vFbBg.setSquareSize(36.dp<Int>())
            ivFb.setViewSize(16.dp<Int>(), 16.dp<Int>())
            tvFb.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
        }
    }

    /**
     * 執行註冊流程；可帶入圖形驗證碼票據
     *
     * @param ticket Captcha 驗證後的票據（可為空字串）
     */
    fun doRegister(ticket: String = "") {
        val input = RegisterInput().apply {
            userName = binding.editAccount.content.trim()
            // The password is sent as the md5 of the trimmed text.
            password = md5(binding.editPw.content.trim())
            loginSrc = LOGIN_SRC_APP
            // deviceSn is the JPush registration ID for this install.
            deviceSn = JPushInterface.getRegistrationID(applicationContext)

            // An empty ticket, the default on the no-captcha path, leaves the request's ticket
            // unset.
            if (ticket.isNotEmpty()) {
                this.ticket = ticket
            }

            // 判斷是否要註冊全名
            if (binding.editRealName.visibility == View.VISIBLE) {
                // Optional values are added only for fields applyFieldVisibility made VISIBLE, so
                // hidden fields stay out of the request; the contact fields further down also need
                // non-empty content.
                fullName = InputLimitConfig.formatRealName(binding.editRealName.content.trim())
            }

            // 判斷是否要註冊生日
            if (binding.editBirthday.visibility == View.VISIBLE) {
                birthDay = TimeUtil.toServerDate(binding.editBirthday.content.trim())
            }

            // 判斷是否要註冊資金密碼
            if (binding.llBlockWithdrawalPwd.visibility == View.VISIBLE && !fundPwdHelper.hasError()) {
                // The fund password is sent only when its block is visible and fundPwdHelper
                // reports no error, and then as md5.
                fundPwd = md5(fundPwdHelper.getPassword())
            }

            // 判斷是否要註冊QQ
            if (binding.editRegisterQq.visibility == View.VISIBLE && binding.editRegisterQq.hasContent()) {
                QQ = binding.editRegisterQq.content.trim()
            }
            // 判斷是否要註冊郵箱
            if (binding.editRegisterMail.visibility == View.VISIBLE) {
                email = binding.editRegisterMail.content.trim()
            }
            // 判斷是否要註冊手機號
            if (binding.editRegisterPhone.visibility == View.VISIBLE) {
                phone = binding.editRegisterPhone.content.trim()
            }

            // 判斷是否要註冊微信
            if (binding.editRegisterWechat.visibility == View.VISIBLE && binding.editRegisterWechat.hasContent()) {
                wechat = binding.editRegisterWechat.content.trim()
            }

            // 判斷是否要註冊Zalo
            if (binding.editRegisterZalo.visibility == View.VISIBLE && binding.editRegisterZalo.hasContent()) {
                zalo = binding.editRegisterZalo.content.trim()
            }

            // 判斷是否要註冊FB
            if (binding.editRegisterFacebook.visibility == View.VISIBLE && binding.editRegisterFacebook.hasContent()) {
                facebook = binding.editRegisterFacebook.content.trim()
            }

            // 判斷是否要註冊whatsApp
            if (binding.editRegisterWhatsapp.visibility == View.VISIBLE && binding.editRegisterWhatsapp.hasContent()) {
                whatsapp = binding.editRegisterWhatsapp.content.trim()
            }

            // 判斷是否要註冊Telegram
            if (binding.editRegisterTelegram.visibility == View.VISIBLE && binding.editRegisterTelegram.hasContent()) {
                telegram = binding.editRegisterTelegram.content.trim()
            }
            setInviteCodeParameter(binding.editInvite.content.trim())
            // 判斷是否要註冊驗證碼
            if (binding.llBlockVerifyCode.visibility == View.VISIBLE) {
                // validIdentity pairs the typed code with the image it was read from; both come
                // from the latest observeValidCode success.
                validCodeIdentity = validIdentity
                validCode = binding.editRegisterVerifyCode.content.trim()
            }
            // 判斷是否要註冊簡訊驗證碼
            if (binding.llBlockPhoneCode.visibility == View.VISIBLE) {
                securityCode = binding.editRegisterPhoneCode.content.trim()
            }
        }
        // The outcome is delivered to observeRegister.
        userViewModel.register(input, "A0084")
    }

    /**
     * 分發觸控事件
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The window gets the event first, and onTouchEvent runs only if it goes unhandled; unlike
        // the default Activity dispatch, onUserInteraction is not called on ACTION_DOWN.
        return if (window.superDispatchTouchEvent(ev)) true else onTouchEvent(ev)
    }

    /**
     * 取得手機號與驗證碼，呼叫 ViewModel 進行快速註冊
     */
    fun submitPhoneRegister() {
        val phone = binding.editFastRegisterPhone.content.trim()
        val otp = binding.editFastRegisterPhoneOtp.content.trim()
        // The trimmed phone and code go to quickRegister; observeBindResult handles the outcome.
        userViewModel.quickRegister(phone, otp)
    }

    /**
     * 讀取註冊模式
     */
    fun readRegisterMode() {
        // Quick mode needs enableQuickRegister "1" and an intent that doesn't set
        // is_normal_auth_type to true; a null intent or missing extra counts as not set. Config
        // "1" with the extra true gives FULL_REGISTER.
        registerMode = if (
            AppConfigManager.appConfig.enableQuickRegister == "1"
            && intent?.getBooleanExtra("is_normal_auth_type", false) != true
        ) {
            PHONE_REGISTER
        } else {
            FULL_REGISTER
        }
    }

    /**
     * 完成註冊流程：若快速註冊且未綁定手機則顯示提示，否則回首頁
     */
    fun finishRegister() {
        // Stackable screens just close. Otherwise, with quick register enabled and no successful
        // binding, the bind-phone prompt is shown, else the user goes home with is_login_extra
        // set; after bindingLauncher reports success bindingSuccess is true and the prompt is
        // skipped.
        if (isStackable) {
            finish()
        } else {
            if (AppConfigManager.appConfig.enableQuickRegister == "1" && !bindingSuccess) {
                showQuickRegisterDialog()
            } else {
                toPage(NavPage.Main.Home(), Bundle(bundleOf("is_login_extra" to true)))
            }
        }
    }

    /**
     * 啟用圖形驗證碼時請求驗證碼圖示
     */
    fun requestValidCode() {
        // Nothing is requested unless enableRegValidCode is "1", the same flag that shows
        // llBlockVerifyCode.
        if (AppConfigManager.appConfig.enableRegValidCode != "1") return

        userViewModel.getValidCode(ValidCodeInput().setLastIdentity(validIdentity))
    }

    /**
     * 切換註冊模式並更新畫面
     */
    fun setRegisterMode(mode: Int) {
        // registerMode is stored first so onSubmit and validateInputs pick the matching path and
        // field list after the switch.
        registerMode = mode
        when (mode) {
            FULL_REGISTER -> {
                binding.llNormalRegister.visibility = View.VISIBLE
                binding.llFastRegister.visibility = View.GONE
                // Full mode labels the switch as going to quick mode and hides
                // tvNotCatchVerifyCode.
                binding.tvSwitchRegisterMode.text = getString(R.string.register_switch_to_quick)
                binding.tvNotCatchVerifyCode.visibility = View.GONE
                binding.tvTitle.text = getString(R.string.register_normal_title)
                binding.llNormalRegisterFooter.visibility = View.VISIBLE
                binding.clFastRegisterFooter.visibility = View.GONE
            }

            PHONE_REGISTER -> {
                binding.llNormalRegister.visibility = View.GONE
                binding.llFastRegister.visibility = View.VISIBLE
                binding.tvSwitchRegisterMode.text = getString(R.string.register_switch_to_normal)
                // tvNotCatchVerifyCode is visible only in quick mode, where tapping it opens
                // customer service through UrlOpener.
                binding.tvNotCatchVerifyCode.visibility = View.VISIBLE
                binding.tvTitle.text = getString(R.string.register_quick_title)
                binding.llNormalRegisterFooter.visibility = View.GONE
                binding.clFastRegisterFooter.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 依設定控制欄位是否顯示
     */
    fun applyFieldVisibility() {
        val appConfig = AppConfigManager.appConfig
        binding.run {
            editRealName.setVisibilityByConfig(appConfig.enableFullName)
            editBirthday.setVisibilityByConfig(appConfig.dateOfBirth)
            llBlockWithdrawalPwd.setVisibilityByConfig(appConfig.enableFundPwd)
            llBlockVerifyCode.setVisibilityByConfig(appConfig.enableRegValidCode)
            editRegisterPhone.setVisibilityByConfig(appConfig.enablePhone)
            editRegisterQq.setVisibilityByConfig(appConfig.enableQQ)
            editRegisterMail.setVisibilityByConfig(appConfig.enableEmail)
            editRegisterWechat.setVisibilityByConfig(appConfig.enableWechat)
            editRegisterZalo.setVisibilityByConfig(appConfig.enableZalo)
            editRegisterFacebook.setVisibilityByConfig(appConfig.enableFacebook)
            editRegisterWhatsapp.setVisibilityByConfig(appConfig.enableWhatsApp)
            editRegisterTelegram.setVisibilityByConfig(appConfig.enableTelegram)
            llBlockPhoneCode.setVisibilityByConfig(appConfig.enableSmsValidCode)
        }
    }

    /**
     * 共用可見狀態設定
     */
    fun View.setVisibilityByConfig(isEnabled: String?) {
        // Only the exact string "1" shows the view; null, "0" or anything else gives GONE, which
        // also removes it from layout.
        visibility = if (isEnabled == "1") View.VISIBLE else View.GONE
    }

    /**
     * 一鍵清除所有輸入欄位可能有的錯誤提示
     */
    private fun clearAllErrors() {
        // Called at the start of validateInputs so each check starts from a clean state; the
        // fund-password group is reset rather than cleared field by field.
        binding.run {
            editInvite.clearError()
            editAccount.clearError()
            editPw.clearError()
            editPwCheck.clearError()
            editRealName.clearError()
            editBirthday.clearError()
            fundPwdHelper.reset()
            editRegisterVerifyCode.clearError()
            editRegisterPhoneCode.clearError()
            editRegisterPhone.clearError()
            editRegisterQq.clearError()
            editRegisterMail.clearError()
            editRegisterWechat.clearError()
            editRegisterZalo.clearError()
            editRegisterFacebook.clearError()
            editRegisterWhatsapp.clearError()
            editRegisterTelegram.clearError()
            editFastInvite.clearError()
            editFastRegisterPhone.clearError()
            editFastRegisterPhoneOtp.clearError()
        }
    }

    /**
     * 一鍵清除所有輸入框焦點
     */
    private fun clearAllFocus() {
        // Also resets fundPwdHelper, so touching the toolbar or scroll view clears the
        // fund-password group's state as well as focus.
        binding.run {
            editInvite.clearFocus()
            editAccount.clearFocus()
            editPw.clearFocus()
            editPwCheck.clearFocus()
            editRealName.clearFocus()
            editBirthday.clearFocus()
            fundPwdHelper.reset()
            editRegisterVerifyCode.clearFocus()
            editRegisterPhoneCode.clearFocus()
            editRegisterPhone.clearFocus()
            editRegisterQq.clearFocus()
            editRegisterMail.clearFocus()
            editRegisterWechat.clearFocus()
            editRegisterZalo.clearFocus()
            editRegisterFacebook.clearFocus()
            editRegisterWhatsapp.clearFocus()
            editRegisterTelegram.clearFocus()
            editFastInvite.clearFocus()
            editFastRegisterPhone.clearFocus()
            editFastRegisterPhoneOtp.clearFocus()
        }
    }

    /**
     * 驗證當前輸入狀態是否允許送出註冊
     */
    private fun validateInputs(): Boolean {
        // 每次提交前清所有錯誤
        clearAllErrors()

        when (registerMode) {
            FULL_REGISTER -> {
                // 每個欄位都要驗證以顯示錯誤提示
                var isValid = true
                for (view in inputViews) {
                    // Every field is checked without breaking out so each one shows its own error;
                    // a visible verify-code error layout also fails the form.
                    if (!view.isValid() || binding.llVerifyCodeErrorMessageLayout.isShown) {
                        isValid = false
                    }
                }
                if (binding.llBlockWithdrawalPwd.visibility == View.VISIBLE) {
                    // The fund password is validated only when its block is visible.
                    fundPwdHelper.validate()
                    if (fundPwdHelper.hasError()) {
                        isValid = false
                    }
                }
                if (!isValid) return false
            }

            PHONE_REGISTER -> {
                // Quick mode stops at the first invalid field, so fields after it get no new
                // error.
                for (view in fastInputViews) {
                    if (!view.isValid()) return false
                }
            }
        }
        return true
    }

    /**
     * 遊客登入
     */
    fun doLogin() {
        // Guest login sends the same login source and JPush device ID as registration, plus the
        // app version.
        val registrationID = JPushInterface.getRegistrationID(applicationContext)
        val input = LoginInput().setLoginSrc(LOGIN_SRC_APP).setDeviceSn(registrationID)
        // A missing package info or versionName gives an empty app version.
        val versionName = packageManager?.getPackageInfo(packageName, 0)?.versionName ?: ""
        userViewModel.guestLogin(input.setAppVersion(versionName))
    }

    /**
     * 處理返回鍵行為（返回或回首頁）
     */
    private fun goBackOrHome() {
        if (isStackable) {
            finish()
        } else {
            // Non-stackable back navigates to the home page instead of finishing.
            toPage(NavPage.Main.Home(HomeFirstLevelMenuCategory.Main.HOME(true)))
        }
    }

    /**
     * 前往手機驗證流程
     */
    fun toPhoneVerify() {
        val intent = Intent(this, MinePhoneVerifyActivity::class.java)
        intent.putExtra("phoneVerifyFromType", 1468)
        startActivity(intent)
    }

    /**
     * 覆寫返回鍵
     */
    override fun onBackPressed() {
        // super.onBackPressed is not called, so the default finish doesn't happen; goBackOrHome
        // decides.
        goBackOrHome()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        updateStatusBarSkin()
        applyTextSizes(binding)
        // readRegisterMode must run before setRegisterMode(registerMode) below, which shows the
        // sections for the mode read here.
        readRegisterMode()
        initToolbar()
        setupListeners()
        // Field visibility is set before the fields are built; doRegister and validateInputs later
        // depend on these visibilities.
        applyFieldVisibility()
        requestValidCode()
        setRegisterMode(registerMode)
        applySkinColors()
        // initLogo also builds every form field, filling inputViews and fastInputViews.
        initLogo()
        // The collectors are attached last; each updates the screen from its view-model result.
        observeSendSms()
        observeGuestLogin()
        observeValidCode()
        observeCheckAccount()
        observeRegister()
        observeBindResult()
        observeCaptchaResult()
    }

    /**
     * 啟動簡訊重送倒數計時
     */
    fun startCountdown() {
        try {
            // Any running timer is cancelled first so one countdown drives tvCountdown.
            cancelCountdown()
            binding.tvSendPhoneCode.visibility = View.GONE

            // 預設 60 秒
            val lockTime = AppConfigManager.appConfig.smsResendButtonLockTime
            // A missing or unparseable lock time falls back to 60, and any negative value becomes
            // 60; zero is kept.
            var countdown = lockTime?.toIntOrNull()?.let {
                (if (it > -1) it else 60)
            } ?: 60
            // 每次執行都先遞減，因此多加 1 秒
            countdown += 1

            // Lock time "30" gives 31; the first tick runs at once, 31 > 1 drops it to 30 and
            // shows "30s", then one second apart down to "1s", and the next tick (1 > 1 false)
            // cancels and restores the resend button. A lock time of "0" becomes 1 and restores
            // the button on the first tick.
            Timer().also { timer = it }.schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the Timer's own thread, so view updates and the countdown
                    // variable are handled inside runOnMainThread.
                    runOnMainThread {
                        if (countdown-- > 1) {
                            binding.tvCountdown.text = "${countdown}s"
                        } else {
                            cancelCountdown()
                            binding.tvSendPhoneCode.visibility = View.VISIBLE
                            binding.tvSendPhoneCode.setText(R.string.resend_code)
                            binding.tvCountdown.text = null
                        }
                    }
                }
            }, 0L, 1000L)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 取消倒數
     */
    fun cancelCountdown() {
        // With no timer this does nothing; clearing the field lets startCountdown create a fresh
        // one.
        timer?.let {
            it.cancel()
            timer = null
        }
    }

    /**
     * 觀察註冊結果
     */
    fun observeRegister() {
        userViewModel.registerResult.collectIn(this) { result ->
            when (result) {
                is RepoApiResult.Loading -> loadingController.setLoading(true)

                is RepoApiResult.Success -> {
                    try {
                        loadingController.setLoading(false)
                        val data = result.data
                        // A success wrapper with null data is treated as a failure with an empty
                        // ErrorOutput.
                        if (data == null) {
                            handleRegisterFailure(ErrorOutput())
                            return@collectIn
                        }
                        if (data.isSuccess) {
                            Log.d(TAG, "==> 註冊帳號 成功!!! 直接登入")
                            // Login data and token are stored before setLoginState and
                            // finishRegister, so the user continues as logged in without a
                            // separate login.
                            UserDataManager.setLoginData(data.t)
                            LoginManager.saveToken(data.t?.token)
                            setLoginState(true)
                            finishRegister()
                            ToastUtils.showToast(this, getString(R.string.register_success))
                        } else {
                            handleRegisterFailure(data.errorOutput)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any exception in this handling becomes a failure carrying the exception
                        // message.
                        handleRegisterFailure(ErrorOutput().apply { msg = e.message })
                    }
                }

                is RepoApiResult.Error -> handleRegisterFailure(result.error)
            }
        }
    }

    /**
     * 註冊失敗的統一處理
     */
    private fun handleRegisterFailure(errorOut: ErrorOutput) {
        Log.e(TAG, "==> 註冊帳號 失敗!!! ")
        loadingController.setLoading(false)
        showError(errorOut)
        // With the image code enabled, a failed registration requests a fresh image, passing the
        // old identity, and empties the typed code so the next attempt uses a new pair.
        if (AppConfigManager.appConfig.enableRegValidCode == "1") {
            userViewModel.getValidCode(ValidCodeInput().setLastIdentity(validIdentity))
            binding.editRegisterVerifyCode.setContent("")
        }
    }

    /**
     * 觀察手機驗證碼發送結果
     */
    fun observeSendSms() {
        userViewModel.sendSmsResult.collectIn(this) { result ->
            when (result) {
                is RepoApiResult.Loading -> loadingController.setLoading(true)

                is RepoApiResult.Success -> {
                    try {
                        loadingController.setLoading(false)
                        val data = result.data
                        if (data == null) {
                            handleSendSmsFailure(ErrorOutput())
                            return@collectIn
                        }
                        // Only success == true counts; false or null goes to the failure path.
                        if (data.success == true) {
                            Log.d(TAG, "==> 獲取手機驗證碼 成功!!!")

                            // 開始計時
                            startCountdown()
                            // The countdown started just before hides tvSendPhoneCode until it
                            // finishes.
                            ToastUtils.showIconToast(
                                this,
                                getString(R.string.sms_code_sent),
                                R.drawable.ic_toast_success,
                                R.layout.layout_toast
                            )
                        } else {
                            handleSendSmsFailure(data.errorOutput)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        handleSendSmsFailure(ErrorOutput(e.message))
                    }
                }

                is RepoApiResult.Error -> handleSendSmsFailure(result.error)
            }
        }
    }

    /**
     * 發送簡訊失敗的統一處理
     */
    private fun handleSendSmsFailure(errorOut: ErrorOutput) {
        Log.e(TAG, "==> 獲取手機驗證碼 失敗!!! ")
        loadingController.setLoading(false)
        // Unlike a failed registration, no new image code is requested here.
        showError(errorOut)
    }

    /**
     * 顯示 Captcha 驗證彈窗
     */
    fun showCaptchaDialog() {
        val fragmentManager = supportFragmentManager
        // The dialog gets captchaAppId and the language; cancelling does nothing, and success
        // hands randstr and ticket to verifyCaptcha.
        val dialog = CaptchaDialog(AppConfigManager.appConfig.captchaAppId, AppConfigManager.xLang)
        dialog.setCallback(object : CaptchaDialog.Callback {
            override fun onCancel() {}

            override fun onSuccess(entity: CaptchaEntity) {
                verifyCaptcha(entity.randstr, entity.ticket)
            }
        })
        dialog.show(fragmentManager, "CaptchaDialog")
    }

    /**
     * 送出手機號以索取驗證碼
     */
    fun submitPhoneInput() {
        val phone = binding.editRegisterPhone.content
        // checkPhone returns null for an acceptable number and a message otherwise; the message is
        // shown in a dialog under the phone-format title.
        val formatMsg = InputLimitConfig.checkPhone(phone.trim())

        if (formatMsg != null) {
            showMessageDialog(getString(R.string.phone_format_error), formatMsg, null)
        } else {
            userViewModel.sendSms(phone)
        }
    }

    /**
     * 觀察遊客登入結果
     */
    fun observeGuestLogin() {
        userViewModel.guestLoginResult.collectIn(this) { result ->
            when (result) {
                is RepoApiResult.Loading -> loadingController.setLoading(true)

                is RepoApiResult.Success -> {
                    try {
                        loadingController.setLoading(false)
                        val data = result.data
                        if (data == null) {
                            handleGuestLoginFailure(ErrorOutput())
                            return@collectIn
                        }
                        if (data.isSuccess) {
                            Log.i(TAG, "遊客登入成功!!!")
                            UserDataManager.setLoginData(data.t)
                            // A null token is saved as an empty string here.
                            LoginManager.saveToken(data.t?.token ?: "")
                            toPage(NavPage.Main.Home(), Bundle(bundleOf("is_login_extra" to true)))
                        } else {
                            handleGuestLoginFailure(ErrorOutput(data.message))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // An exception yields an empty message, which handleGuestLoginFailure
                        // replaces with the guest-login-failed text.
                        handleGuestLoginFailure(ErrorOutput(""))
                    }
                }

                is RepoApiResult.Error -> handleGuestLoginFailure(result.error)
            }
        }
    }

    /**
     * 遊客登入失敗的統一處理
     */
    private fun handleGuestLoginFailure(errorOut: ErrorOutput) {
        Log.e(TAG, "遊客登入失敗!!!")
        // A null or empty message is replaced with the guest-login-failed string before display.
        if (errorOut.msg.isNullOrEmpty()) errorOut.msg = getString(R.string.guest_login_failed)
        runOnMainThread {
            loadingController.setLoading(false)
            showError(errorOut)
        }
    }

    /**
     * 觀察獲取驗證碼圖示
     */
    fun observeValidCode() {
        userViewModel.validCodeResult.collectIn(this) { result ->
            when (result) {
                // While loading, the image is hidden behind a progress bar.
                RepoApiResult.Loading -> {
                    binding.ivVerifyCode.visibility = View.GONE
                    binding.pbVerifyCode.visibility = View.VISIBLE
                }

                is RepoApiResult.Success -> {
                    try {
                        val data = result.data
                        if (data == null) {
                            handleValidCodeFailure(ErrorOutput())
                            return@collectIn
                        }
                        if (data.success == true) {
                            Log.i(TAG, "獲取 驗證碼圖示 成功'!!!")
                            // The new identity replaces the old one, as an empty string if
                            // missing, and the base64 image is decoded into the view.
                            validIdentity = data.t?.identity ?: ""
                            val bitmap = ImageUtils.base64ToBitmap(data.t?.img)
                            binding.ivVerifyCode.setImageBitmap(bitmap)
                            binding.ivVerifyCode.visibility = View.VISIBLE
                            binding.pbVerifyCode.visibility = View.GONE
                        } else {
                            handleValidCodeFailure(ErrorOutput(data.msg))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        handleValidCodeFailure(ErrorOutput(e.message))
                    }
                }

                is RepoApiResult.Error -> handleValidCodeFailure(result.error)
            }
        }
    }

    /**
     * 獲取驗證碼圖示失敗的統一處理
     */
    private fun handleValidCodeFailure(it: ErrorOutput) {
        Log.i(TAG, "獲取 驗證碼圖示 失敗'!!! $it")
        runOnMainThread {
            ToastUtils.showToast(this, getString(R.string.verify_code_load_failed))
            // On failure the image is cleared but left visible, so tapping it sends another
            // request through the ivVerifyCode click listener.
            binding.ivVerifyCode.setImageBitmap(null)
            binding.ivVerifyCode.visibility = View.VISIBLE
            binding.pbVerifyCode.visibility = View.GONE
        }
    }

    /**
     * 觀察 Captcha 驗證結果，成功後帶票據註冊
     */
    fun observeCaptchaResult() {
        captchaViewModel.verifyResult.collectIn(this) { result ->
            if (result != RepoApiResult.Loading) {
                if (result is RepoApiResult.Success) {
                    try {
                        val data = result.data
                        if (data == null) {
                            handleCaptchaFailure(ErrorOutput())
                            return@collectIn
                        }
                        // data.t is the ticket passed to doRegister; when it is null, doRegister
                        // runs without a ticket.
                        doRegister(data.t ?: "")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        handleCaptchaFailure(ErrorOutput(e.message))
                    }
                } else if (result is RepoApiResult.Error) {
                    handleCaptchaFailure(result.error)
                }
            }
        }
    }

    /**
     * Captcha 驗證失敗的處理
     */
    private fun handleCaptchaFailure(it: ErrorOutput) {
        loadingController.setLoading(false)
        showError(it)
    }

    /**
     * 觀察後端帳號名稱檢查
     */
    fun observeCheckAccount() {
        userViewModel.checkAccountResult.collectIn(this) { result ->
            if (result is RepoApiResult.Success) {
                Log.d(TAG, "==> 註冊帳號檢查 成功!!!")
                try {
                    // result.data is a Pair whose second element is the check output and whose
                    // first is the checked name; a failed cast is caught and printed, leaving
                    // accountName as it was.
                    val response = result.data?.second as CheckExistAccountOutput?
                    if (response?.success == true) {
                        // The name is stored only when the check reports success.
                        accountName = (result.data as Pair<*, *>).first as String
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (result is RepoApiResult.Error) {
                Log.e(TAG, "==> 註冊帳號檢查 失敗!!!")
                // An error empties accountName, so the account rules' lambda then yields an empty
                // name.
                accountName = ""
            }
        }
    }

    /**
     * 觀察快速註冊結果，成功後前往綁定帳號頁
     */
    fun observeBindResult() {
        userViewModel.quickRegisterResult.collectIn(this) { result ->
            when (result) {
                is RepoApiResult.Loading -> loadingController.setLoading(true)

                is RepoApiResult.Success -> {
                    loadingController.setLoading(false)
                    val data = result.data
                    // Null data or a non-success flag shows the server's error, or an empty
                    // ErrorOutput.
                    if (data != null && data.isSuccess) {
                        var inviteCode = ""
                        var superID = ""

                        // Choice by agentInfo: neither set gives the typed quick invite code and
                        // an empty super ID; both set gives an empty invite code and the agent's
                        // super ID; only inviteCode set gives it with an empty super ID; only
                        // superUserID set gives an empty invite code and that super ID.
                        if (agentInfo.superUserID.isEmpty() && agentInfo.inviteCode.isEmpty()) {
                            inviteCode = binding.editFastInvite.content.trim()
                        } else {
                            if (!(agentInfo.inviteCode.isNotEmpty() && agentInfo.superUserID.isNotEmpty())) {
                                inviteCode = agentInfo.inviteCode
                            }
                            superID = agentInfo.superUserID
                        }

                        val intent = Intent(this, BindingAccountActivity::class.java)
                        intent.putExtra("phone", binding.editFastRegisterPhone.content.trim())
                        intent.putExtra("invite_code", inviteCode)
                        intent.putExtra("super_id", superID)

                        // The bind page's result comes back through bindingLauncher.
                        bindingLauncher.launch(intent)
                    } else {
                        showError(result.data?.errorOutput ?: ErrorOutput())
                    }
                }

                is RepoApiResult.Error -> {
                    loadingController.setLoading(false)
                    showError(result.error)
                    // For error codes 1333 and 1334 the OTP field is emptied after the error is
                    // shown; other codes keep it.
                    when (result.error.code) {
                        1333 -> {
                            binding.editFastRegisterPhoneOtp.setContent("")
                        }

                        1334 -> {
                            binding.editFastRegisterPhoneOtp.setContent("")
                        }
                    }
                }
            }
        }
    }

    /**
     * 依主題設定狀態列顏色
     */
    override fun updateStatusBarSkin() {
        // One named theme gets a fixed status bar color; every other theme uses the base
        // implementation.
        if (OnlineResourceManager.THEME == "vn_origin_j") {
            window.statusBarColor = Color.parseColor("#FF2626")
        } else super.updateStatusBarSkin()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops its thread from posting further ticks after the screen is
        // gone; the OTP field is released as well.
        cancelCountdown()
        binding.editFastRegisterPhoneOtp.release()
    }

    /**
     * 初始化 Toolbar
     */
    private fun initToolbar() {
        binding.ivBack.setOnClickListener {
            // The back arrow goes through onBackPressed, so it follows goBackOrHome.
            onBackPressed()
        }

        binding.toolBar.setViewSize(height = 48.dp<Int>())
        if (OnlineResourceManager.THEME == "vn_origin_j") {
            binding.toolBar.setBackgroundColor(Color.parseColor("#FF2626"))
        }
    }

    /**
     * 初始化圖片與所有欄位
     */
    private fun initLogo() {
        binding.run {
            ivTopBg.setImageUrl(OnlineResourceManager.customOnlineRes("login_top_bg"))

            ivLogo.setImageUrl(ApiUrl.loginLogoUrl)

            // Init order sets the order of inputViews and so the validation order; quick-flow
            // fields are built after the full-form ones, and setupRegisterEnter runs once every
            // field it may pick is set up.
            initRegisterService()
            initBanner()
            initInviteCodeField()
            initUserNameField()
            initPasswordField()
            initPasswordCheckField()
            initRealNameField()
            initBirthdayField()
            initPasswordBackgrounds()
            initRegisterPhoneField()
            initPhoneCodeField()
            initEmailField()
            initWechatField()
            initQqField()
            initZaloField()
            initFacebookField()
            initWhatsappField()
            initTelegramField()
            initVerifyCodeField()

            // The mode switch is visible only when enableQuickRegister is "1".
            tvSwitchRegisterMode.visibility =
                if (AppConfigManager.appConfig.enableQuickRegister == "1") View.VISIBLE else View.GONE

            initInviteField()
            initPhoneField()
            initOtpField()
            setupRegisterEnter()
            if (AppConfigManager.isFeaturesHiding) {
                FeatureHidingUtils.hide(clRegisterServiceBtn)
            }

            // The third-party block is shown when either channel is enabled; each channel's own
            // group is shown only for that channel.
            if (AppConfigManager.isEnableFacebookChannel) {
                FeatureHidingUtils.show(clThirdLoginLayout)
                FeatureHidingUtils.show(groupFb)
            }
            if (AppConfigManager.isEnableGoogleChannel) {
                FeatureHidingUtils.show(clThirdLoginLayout)
                FeatureHidingUtils.show(groupGoogle)
            }
        }
    }

    /**
     * 初始化註冊服務連結
     */
    fun initRegisterService() {
        val serviceUrl = AppConfigManager.appConfig.registerServiceUrl
        val serviceUrl2 = AppConfigManager.appConfig.registerServiceUrl2

        // Hidden only when both URLs are null or empty; the click opens UrlOpener.openService
        // rather than either URL directly.
        binding.clRegisterServiceBtn.visibility = if (serviceUrl.isNullOrEmpty() && serviceUrl2.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.clRegisterServiceBtn.setOnClickListener {
            ClickTracker.track(it)
            UrlOpener.openService(this)
        }
    }

    /**
     * 生成焦點狀態背景
     */
    fun createFocusBackground(): StateDrawable {
        val drawable = StateDrawable()

        val normalBackground = GradientDrawable().apply {
            // The focused background is white with 6dp corners and a 1dp stroke in the skin
            // primary color, or 0 (fully transparent) if that color is missing.
            cornerRadius = DensityUtils.dp2px(6).toFloat()
            setColor(Color.WHITE)
            setStroke(DensityUtils.dp2px(1), getColorOrNull(addSkinColorSuffix("skinPrimary")) ?: 0)
        }

        // Four state combinations: neither selected nor focused uses the normal resource, either
        // focused state uses the white stroked shape, and selected but not focused uses the
        // selected resource.
        drawable.addState(
            intArrayOf(-android.R.attr.state_selected, -android.R.attr.state_focused),
            AppCompatResources.getDrawable(this, R.drawable.bg_fund_pwd_normal)
        )
        drawable.addState(
            intArrayOf(-android.R.attr.state_selected, android.R.attr.state_focused), normalBackground
        )
        drawable.addState(
            intArrayOf(android.R.attr.state_selected, android.R.attr.state_focused), normalBackground
        )
        drawable.addState(
            intArrayOf(android.R.attr.state_selected, -android.R.attr.state_focused),
            AppCompatResources.getDrawable(this, R.drawable.bg_fund_pwd_selected)
        )
        return drawable
    }

    companion object {
        private const val TAG = "RegisterNewActivity"

        /**
         * The two values held by registerMode; onSubmit, validateInputs and setRegisterMode branch
         * on them.
         */
        private const val FULL_REGISTER = 0
        private const val PHONE_REGISTER = 1

        /**
         * Sent as loginSrc by doRegister and doLogin.
         */
        private const val LOGIN_SRC_APP = 2
    }
}
