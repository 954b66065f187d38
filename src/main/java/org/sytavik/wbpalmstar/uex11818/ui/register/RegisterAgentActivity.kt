/*
 * Runs an agent sign-up screen. It sets up custom input fields, a group of four fund password
 * boxes and two settlement-cycle drop-downs, checks them, and sends a RegisterAgentInput through
 * UserViewModel. Config strings decide which fields are shown, which field's Enter key submits and
 * whether a captcha image is requested, and the visibility they set decides what register writes
 * into the request. Results come back on flows collected in the observe methods, which toggle the
 * loading dialog, store the captcha identity and the checked account, fill the drop-downs and
 * start the SMS resend countdown. Validity is tracked in editTextList and spinnerMap, which
 * canRegister walks before register builds the request, and onCreate binds the click listeners
 * before it clicks binding.llAgree.
 */
package org.sytavik.wbpalmstar.uex11818.ui.register

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import base.ui.activity.BaseActivity
import cn.jpush.android.api.JPushInterface
import com.bumptech.glide.Glide
import app.registry.AppContextHolder as CountryConfig
import delegate.viewModel
import dialog.WebViewDialog
import app.coroutines.collectFlow
import app.coroutines.md5 as encryptPassword
import app.coroutines.getColorOrNull as getSkinColor
import ext.setSkinResource
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.graphics.drawable.StateListDrawableCompat
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AgentManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addParentheses
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.RegisterAgentInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.ValidCodeInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.AgentNegativeProfitData
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.edittext.CustomRegisterEditText
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.spinner.RegisterSpinnerLayout
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import app.lottery.UserViewModel
import app.lottery.AppViewModelFactory as ViewModelFactory
import org.sytavik.wbpalmstar.uex11818.databinding.ActivityRegisterAgentBinding
import app.util.display.DensityUtils as DisplayUtil
import app.util.FormFieldGroup as FundPwdHelper
import app.util.Base64ImageDecoder as ImageUtil
import app.util.InputLimitConfig as InputValidator
import app.util.hideView
import util.navigateTo
import util.openBrowser
import util.preventRepeatClick
import util.showConfirmDialog
import util.showIconToast
import app.util.showKeyboard
import app.util.showToast
import app.util.showView
import org.sytavik.wbpalmstar.uex11818.origin_c.view.showErrorOutput
import validation.setAccountInputRule
import validation.setConfirmPasswordInputRule
import validation.setEmailInputRule
import validation.setPasswordInputRule
import validation.setPhPhoneInputRule
import validation.setPhoneInputRule
import validation.setRealNameInputRule
import validation.setVerifyCodeInputRule
import validation.setZaloInputRule
import viewbinding.ViewBindingMode
import delegate.viewBinding
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/** 代理註冊帳號 */
class RegisterAgentActivity : BaseActivity() {
    /**
     * Every request on this screen goes through this view model: account check, captcha, SMS,
     * negative profit and register. Each reports back on a flow collected in one of the observe
     * methods.
     */
    private val userViewModel: UserViewModel by viewModel(ViewModelFactory.getInstance())
    /**
     * onCreate sets this root as the content view before any field is configured.
     */
    val binding: ActivityRegisterAgentBinding by viewBinding(ViewBindingMode.INFLATE)

    /**
     * The init methods fill this list in the order initViews calls them. canRegister asks every
     * entry for isValid, so a field that is never added here is skipped by that loop, as
     * binding.etSecurityCode is.
     */
    private var editTextList = mutableListOf<CustomRegisterEditText>()
    /**
     * Keyed by view id. setNegProfitRows puts binding.spinnerNegProfit here, and
     * bindValidBetSpinner adds or removes binding.spinnerValidBet, so canRegister checks only the
     * drop-downs that currently hold choices.
     */
    private var spinnerMap = mutableMapOf<Int, RegisterSpinnerLayout>()
    /**
     * At most one timer is kept. startCountdown cancels the previous one first, and onDestroy
     * cancels it so no ticks remain after the screen is gone.
     */
    private var countdownTimer: Timer? = null
    /**
     * observeAccountCheck sets this only when the server reply succeeds and clears it on error.
     * The account rule reads it through a lambda each time it validates.
     */
    private var checkedAccount: String = ""     // 此验证通过的注册帐号
    /**
     * Empty until the first captcha image loads. It is sent back as the last identity on the next
     * captcha request, and with the register input when binding.llVerifyCode is visible.
     */
    private var validCodeIdentity: String = ""  // 验证码标识, 注册时传入

    /** 監聽各輸入欄位的事件 */
    private val editTextListener = object : CustomRegisterEditText.EditListener {
        // Every field in editTextList shares this listener, so binding.tvError shows the latest
        // message from whichever field reported last.
        override fun onErrorMessage(errorMessage: String) {
            // The error layout appears only for a non-empty message while binding.llVerifyCode is on screen.
            // An empty message hides it.
            if (errorMessage.isNotEmpty() && binding.llVerifyCode.isShown) {
                binding.llError.showView()    // 顯示錯誤訊息布局
            } else {
                binding.llError.hideView()    // 隱藏錯誤訊息布局
            }
            binding.tvError.text = errorMessage  // 同時也需要賦予錯誤訊息
        }

        override fun onShowKeyboard(edittext: EditText) {
            showKeyboard(this@RegisterAgentActivity, edittext)
        }

        override fun onTextChanged() { }

        // Blank content is skipped, so no check request goes out for an empty account. The result
        // is handled in observeAccountCheck.
        override fun onFocusLeave(editView: CustomRegisterEditText) {
            // 離開帳號欄位時檢查帳號
            if (editView.id == binding.etAccount.id && binding.etAccount.content.isNotBlank()) {
                userViewModel.checkExistAccount(binding.etAccount.content)
            }
        }

        override fun onFocusEnter(editView: CustomRegisterEditText) { }

    }

    /**
     * Lazy, so the helper is created on first use, which is initFundPwdViews during initViews. The
     * same instance is then shared by clearErrors, clearAllFocus, canRegister and register.
     */
    private val fundPwdHelperLazy = lazy { createFundPwdHelper() }

    /**
     * Each init method configures one field and appends it to editTextList, so this call order is
     * also the order in which canRegister checks them. Visibility is applied afterwards by
     * applyFieldVisibility in onCreate.
     */
    private fun initViews() {
        // 注册账号
        initAccountField()

        // 登录密码
        initPasswordField()

        // 确认密码
        initPasswordCheckField()

        // 真实姓名
        initRealNameField()

        // 取款密码
        initFundPwdViews()

        initPhoneField()

        // email(電子邮箱)
        initMailField()

        // zalo&keChat号码
        initZaloField()

        // 安全驗證碼
        initVerifyCodeField()

        // 監聽鍵盤_虛擬鍵盤上模擬是否點擊 完成 或 Enter
        setupEnterKeyListener()
    }

    private fun initAccountField() {
        binding.etAccount.setIcon(R.drawable.ic_register_account)
        binding.etAccount.setTitle( getString(R.string.pv_account) )
        binding.etAccount.setHint( getString(R.string.pv_account_hint) )
        binding.etAccount.setMaxLength(16)
        // The lambda is read at validation time, so the rule sees checkedAccount as
        // observeAccountCheck last set it, not the empty value it holds now.
        binding.etAccount.setAccountInputRule(binding.etAccount.context) { checkedAccount }
        binding.etAccount.setMListener(editTextListener)
        // 加 binding.etAccount 到 editTextList
        editTextList.add(binding.etAccount)
    }

    private fun initPasswordField() {
        binding.etPassword.enablePasswordToggle()
        binding.etPassword.setIcon(R.drawable.ic_register_password)
        binding.etPassword.setTitle( getString(R.string.pv_password) )
        binding.etPassword.setHint( getString(R.string.mall_please_enter_password) )
        binding.etPassword.setMaxLength(20)
        binding.etPassword.setPasswordInputRule(binding.etPassword.context) { getPasswordText() }
        binding.etPassword.setMListener(editTextListener)
        // 加 binding.etPassword 到 editTextList
        editTextList.add(binding.etPassword)
    }

    private fun getPasswordText(): String {
        return binding.etAccount.content
    }

    private fun initPasswordCheckField() {
        binding.etConfirmPassword.enablePasswordToggle()
        binding.etConfirmPassword.setIcon(R.drawable.ic_register_password)
        binding.etConfirmPassword.setTitle( getString(R.string.pv_password_again) )
        binding.etConfirmPassword.setHint( getString(R.string.mall_please_enter_reenter_password) )
        binding.etConfirmPassword.setMaxLength(20)
        // The confirm rule compares against binding.etPassword through getPasswordCheckText, which
        // reads the current content on each validation.
        binding.etConfirmPassword.setConfirmPasswordInputRule(binding.etConfirmPassword.context) { getPasswordCheckText() }
        binding.etConfirmPassword.setMListener(editTextListener)
        // 加 binding.etConfirmPassword 到 editTextList
        editTextList.add(binding.etConfirmPassword)
    }

    private fun getPasswordCheckText(): String {
        return binding.etPassword.content
    }

    private fun initRealNameField() {
        binding.etRealName.initTextInput()
        binding.etRealName.setIcon(R.drawable.ic_register_real_name)
        binding.etRealName.setTitle( getString(R.string.plate_realname) )
        binding.etRealName.setHint( getString(R.string.plate_real_name_hint) )
        binding.etRealName.setMaxLength(50)
        binding.etRealName.setRealNameInputRule(binding.etRealName.context)
        binding.etRealName.applyNameInputFilter()
        binding.etRealName.setMListener(editTextListener)
        // 加 binding.etRealName 到 editTextList
        editTextList.add(binding.etRealName)
    }

    private fun initFundPwdViews() {
        val v = binding

        // Each box gets its own drawable from a separate call, so each one can show its own
        // selected and focused state.
        v.etFundPwd1.background = createFundPwdBackground()
        v.etFundPwd2.background = createFundPwdBackground()
        v.etFundPwd3.background = createFundPwdBackground()
        v.etFundPwd4.background = createFundPwdBackground()

        // Hands the four boxes and the tip text to the helper, which handles their input from here
        // on. This class only resets, validates and reads the password through it.
        getFundPwdHelper().bindInputs(listOf(v.etFundPwd1, v.etFundPwd2, v.etFundPwd3, v.etFundPwd4), listOf(v.tvFundPwdTip))
    }

    private fun createFundPwdBackground(): StateListDrawableCompat {
        // The four entries cover every selected/focused combination. A focused box uses the white
        // rounded shape, an idle box uses bg_fund_pwd_normal, and a selected box without focus
        // uses bg_fund_pwd_selected.
        val stroke = StateListDrawableCompat()
        val normal = GradientDrawable()
        // Radius and stroke width are converted from dp, so the 6 dp corner and 1 dp border keep
        // their size across screen densities.
        normal.cornerRadius = DisplayUtil.dp2px(6).toFloat()
        normal.setColor(Color.WHITE)
        // When the skin has no skinPrimary color, the stroke falls back to 0, which as an ARGB int
        // is fully transparent.
        normal.setStroke(
            DisplayUtil.dp2px(1),
            getSkinColor(this, addSkinColorSuffix("skinPrimary")) ?: 0
        )
        // 依 選取 / 焦點 狀態切換背景
        stroke.addState(intArrayOf(-android.R.attr.state_selected, -android.R.attr.state_focused), AppCompatResources.getDrawable(this, R.drawable.bg_fund_pwd_normal))
        stroke.addState(intArrayOf(-android.R.attr.state_selected, android.R.attr.state_focused), normal)
        stroke.addState(intArrayOf(android.R.attr.state_selected, android.R.attr.state_focused), normal)
        stroke.addState(intArrayOf(android.R.attr.state_selected, -android.R.attr.state_focused), AppCompatResources.getDrawable(this, R.drawable.bg_fund_pwd_selected))
        return stroke
    }

    private fun getFundPwdHelper(): FundPwdHelper = fundPwdHelperLazy.value

    private fun createFundPwdHelper(): FundPwdHelper = FundPwdHelper()

    private fun initZaloField() {
        binding.etZalo.setIcon(R.drawable.ic_register_zalo)
        binding.etZalo.setTitle( getString(R.string.zalo_keChat_no) )
        binding.etZalo.setHint( getString(R.string.mall_please_enter_zalo_kechat) )
        // Marked optional. register sends this field only when it is visible and has content.
        binding.etZalo.setOptional()
        binding.etZalo.setZaloInputRule(binding.etZalo.context)
        binding.etZalo.setMListener(editTextListener)
        // 加 binding.etZalo 到 editTextList
        editTextList.add(binding.etZalo)
    }

    fun initMailField() {
        binding.etEmail.setIcon(R.drawable.ic_register_mail)
        binding.etEmail.setTitle( getString(R.string.pv_email) )
        binding.etEmail.setHint( getString(R.string.pv_please_send_the_verification_code_by_fill_email) )
        binding.etEmail.setEmailInputRule(binding.etEmail.context) { getMailContent() }
        binding.etEmail.setMListener(editTextListener)
        // 加 binding.etEmail 到 editTextList
        editTextList.add(binding.etEmail)
    }

    private fun getMailContent(): String {
        return binding.etEmail.content
    }

    private fun initPhoneField() {
        binding.etPhone.setIcon(R.drawable.ic_register_phone)
        binding.etPhone.setTitle( getString(R.string.phone_number) )
        // Only the country code "cn" gets its own hint; every other code shares the general one.
        val phoneHint = getString(if (CountryConfig.getCountryCode() == "cn") R.string.mall_please_enter_phone_number_cn else R.string.mall_please_enter_phone_number)
        binding.etPhone.setHint(phoneHint)
        binding.etPhone.setMaxLength(InputValidator.getPhoneMaxLength())
        // Likewise, only "ph" gets its own phone rule, and all other codes use setPhoneInputRule.
        if (CountryConfig.getCountryCode() == "ph") {
            binding.etPhone.setPhPhoneInputRule(binding.etPhone.context)
        } else {
            binding.etPhone.setPhoneInputRule(binding.etPhone.context)
        }
        // Numeric input type, so the keyboard offers digits.
        binding.etPhone.inputType = InputType.TYPE_CLASS_NUMBER
        binding.etPhone.setMListener(editTextListener)
        // 加 binding.etPhone 到 editTextList
        editTextList.add(binding.etPhone)
    }

    private fun initVerifyCodeField() {
        binding.etVerifyCode.setIcon(R.drawable.ic_register_verify_code)
        binding.etVerifyCode.setTitle( getString(R.string.safety_security) )
        // The captcha code is at most 4 characters, entered through a numeric keyboard.
        binding.etVerifyCode.setMaxLength(4)
        binding.etVerifyCode.inputType = InputType.TYPE_CLASS_NUMBER
        binding.etVerifyCode.setVerifyCodeInputRule(binding.etVerifyCode.context, R.string.right_safety_sercuity_hint)
        binding.etVerifyCode.setMListener(editTextListener)
        // 加 binding.etVerifyCode 到 editTextList
        editTextList.add(binding.etVerifyCode)
    }

    /**
     * This also clears binding.etSecurityCode, which is not in editTextList. It resets the fund password helper
     * before canRegister validates it again.
     */
    private fun clearErrors() {
        //当按确定的时候先把错误处理 取消掉。

        binding.etAccount.clearError()
        binding.etPassword.clearError()
        binding.etConfirmPassword.clearError()
        binding.etRealName.clearError()
        getFundPwdHelper().reset()
        binding.etVerifyCode.clearError()
        binding.etSecurityCode.clearError()
        binding.etPhone.clearError()
        binding.etEmail.clearError()
        binding.etZalo.clearError()
    }

    /**
     * Runs on every touch of binding.llContent or binding.scrollView. Besides dropping focus from
     * each field, it also resets the fund password helper.
     */
    private fun clearAllFocus() {
        binding.etAccount.clearFocus()
        binding.etPassword.clearFocus()
        binding.etConfirmPassword.clearFocus()
        binding.etRealName.clearFocus()
        getFundPwdHelper().reset()
        binding.etVerifyCode.clearFocus()
        binding.etSecurityCode.clearFocus()
        binding.etPhone.clearFocus()
        binding.etEmail.clearFocus()
        binding.etZalo.clearFocus()
    }

    /**
     * Every check runs without stopping early, so each invalid field can show its own error before
     * false is returned. clearErrors first removes errors left from the previous attempt.
     */
    private fun canRegister(): Boolean {
        clearErrors()
        hideSpinners()
        var isDataCorrect = true

        // 驗證各輸入欄位, 錯誤訊息布局顯示中時也不能註冊
        editTextList.forEach {
            // binding.llError.isShown is tested on every pass. While it is shown, registration is
            // refused even if every field is valid.
            if (!it.isValid() ||
                binding.llError.isShown) {
                isDataCorrect = false
            }
        }

        // 若有 spinner 異常 , 則不能註冊
        spinnerMap.keys.forEach { key ->
            Log.d("RegisterActivity", "isCanRegister: mSpinnerMap: key: $key")
            // A missing map entry cannot fail the check, because only an explicit false from
            // isValid clears isDataCorrect.
            val spinner: RegisterSpinnerLayout? = spinnerMap[key]
            if (spinner?.isValid() == false) {
                isDataCorrect = false
            }
        }

        // 驗證取款密碼合法性
        if (binding.llFundPwd.visibility == View.VISIBLE) {
            // The fund password is checked only while binding.llFundPwd is visible. When the config hides
            // it, it never blocks registration.
            getFundPwdHelper().validate()
            // validate runs before hasError is read, because clearErrors reset the helper at the
            // start of this method.
            if (getFundPwdHelper().hasError()) {
                isDataCorrect = false
            }
        }

        return isDataCorrect
    }

    fun hideSpinners() {
        // binding.spinnerNegProfit is dismissed unconditionally. binding.spinnerValidBet is dismissed only when its drop-down
        // is showing.
        binding.spinnerNegProfit.dismissDropDown()
        val layout = binding.spinnerValidBet
        if (layout.isDropDownShowing()) {
            layout.dismissDropDown()
        }
    }

    /**
     * Config value "1" enables the captcha. Any other value, including null, skips the request,
     * and applyFieldVisibility also hides binding.llVerifyCode.
     */
    private fun autoSendVerifyCode() {
        if ( AppConfigManager.getAppConfig().enableRegValidCode == "1" ) {
            requestValidCode() // 自動獲取新驗證碼
        }
    }

    /** 請求負盈利資料並監聽結果 */
    fun observeNegProfit() {
        // The request is started before its flow is collected. Rows go to setNegProfitRows, and an
        // error passes null there, which hides both drop-downs.
        userViewModel.loadAgentNegativeProfit()
        collectFlow(userViewModel.agentNegativeProfitResult, this) { result ->
            when (result) {
                is RepoApiResult.Success -> {
                    Log.d("RegisterActivity", "onAgentNegativeProfit Success: ${result.data?.toString()}")
                    val output = result.data
                    setNegProfitRows(output?.rows)
                }
                is RepoApiResult.Error -> {
                    Log.d("RegisterActivity", "onAgentNegativeProfit Error: ")
                    setNegProfitRows(null)
                }
                is RepoApiResult.Loading -> {
                }
            }
        }
    }

    private fun observeSendSms() {
        collectFlow(userViewModel.sendSmsResult, this) { result ->
            when (result) {
                is RepoApiResult.Success -> {
                    try {
                        // The dialog is closed before the body is inspected, so no outcome below
                        // leaves it shown.
                        loadingDialog().setShowing(false)
                        val output = result.data
                        // A null body counts as a failure and is shown with a default ErrorOutput.
                        if (output == null) {
                            onSendSmsFailed(ErrorOutput())//顯示默认错误
                            return@collectFlow
                        }
                        if (output.success == true) {
                            Log.d("RegisterActivity", "==> 獲取手機驗證碼 成功!!!")
                            // 發送後倒數讓使用者稍等
                            startCountdown()
                            showIconToast(this, getString(R.string.sc_zywx_verifycodesent), R.drawable.ic_toast_success, R.layout.view_toast_icon)
                        } else {
                            onSendSmsFailed(output.errorOutput)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any exception thrown while handling the reply is shown through
                        // onSendSmsFailed with its message.
                        onSendSmsFailed(ErrorOutput(e.message))
                    }
                }
                is RepoApiResult.Error -> {
                    onSendSmsFailed(result.error)
                }
                is RepoApiResult.Loading -> {
                    // Loading shows the dialog, and both the success branch and onSendSmsFailed
                    // hide it again.
                    loadingDialog().setShowing(true)
                }
            }
        }
    }

    fun observeRegister() {
        collectFlow(userViewModel.registerAgentResult, this) { result ->
            when (result) {
                is RepoApiResult.Success -> {
                    try {
                        loadingDialog().setShowing(false)
                        val output = result.data
                        if (output == null) {
                            onRegisterFailed(ErrorOutput())
                            return@collectFlow
                        }
                        // A body that came back but does not report success goes to
                        // onRegisterFailed with its errorOutput.
                        if (output.isSuccess()) {
                            Log.d("RegisterActivity", "==> 代理註冊帳號 成功!!!")
                            // With the redirect switch on, the app goes home and opens agentUrl in
                            // the browser at once. Otherwise it waits for the user to confirm a
                            // success dialog before going home.
                            if (AppConfigManager.isEnableAgentUrlRedirectSwitch()) {
                                navigateTo(this, NavPage.Main.Home(HomeFirstLevelMenuCategory.Main.HOME(true)))
                                openBrowser(this, AppConfigManager.getAppConfig().agentUrl)
                            } else {
                                showConfirmDialog(
                                    this,
                                    getString(R.string.newregister_success),
                                    getString(R.string.newregister_successinfo),
                                    getString(R.string.confirm)
                                ) {
                                    navigateTo(this, NavPage.Main.Home(HomeFirstLevelMenuCategory.Main.HOME(true)))
                                }
                            }
                        } else {
                            onRegisterFailed(output.errorOutput)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val error  = ErrorOutput()
                        error.msg = e.message
                        onRegisterFailed(error)
                    }
                }
                is RepoApiResult.Error -> {
                    onRegisterFailed(result.error)
                }
                is RepoApiResult.Loading -> {
                    loadingDialog().setShowing(true)
                }
            }
        }
    }

    fun observeValidCode() {
        collectFlow(userViewModel.validCodeResult, this) { result ->
            when (result) {
                is RepoApiResult.Success -> {
                    try {
                        val output = result.data
                        if (output == null) {
                            onValidCodeFailed(ErrorOutput())
                            return@collectFlow
                        }
                        if (output.success == true) {
                            Log.i("RegisterActivity", "獲取 驗證碼圖示 成功'!!!")
                            // The identity is stored before the image is decoded, so register
                            // sends the identity of the latest captcha. A missing identity becomes
                            // an empty string.
                            validCodeIdentity = output.t?.identity ?: ""
                            // If the decoder returns null, binding.ivVerifyCode is shown empty.
                            val bitmap: Bitmap? = ImageUtil.base64ToBitmap(output.t?.img)
                            binding.ivVerifyCode.setImageBitmap(bitmap)
                            binding.ivVerifyCode.visibility = View.VISIBLE
                            binding.pbVerifyCode.visibility = View.GONE
                        } else {
                            onValidCodeFailed(ErrorOutput(output.msg))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        onValidCodeFailed(ErrorOutput(e.message))
                    }
                }
                is RepoApiResult.Error -> {
                    onValidCodeFailed(result.error)
                }
                // While loading, binding.ivVerifyCode is hidden and binding.pbVerifyCode is shown. Success and failure
                // swap them back.
                RepoApiResult.Loading -> {
                    binding.ivVerifyCode.visibility = View.GONE
                    binding.pbVerifyCode.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun observeAccountCheck() {
        collectFlow(userViewModel.checkExistAccountResult, this) { result ->
            when (result) {
                is RepoApiResult.Success -> {
                    Log.d("RegisterActivity", "==> 註冊帳號檢查 成功!!!")
                    // result.data pairs the checked account with the server reply. Only a
                    // successful reply updates checkedAccount, so an unsuccessful reply keeps the
                    // previous value.
                    if (result.data?.second?.success == true) {
                        this.checkedAccount = result.data?.first ?: ""
                    }
                }
                is RepoApiResult.Error -> {
                    Log.e("RegisterActivity", "==> 註冊帳號檢查 失敗!!!")
                    this.checkedAccount = ""
                }
                else -> {
                }
            }
        }
    }

    private fun onRegisterFailed(errorOutput: ErrorOutput?) {
        Log.e("RegisterActivity", "==> 代理註冊帳號 失敗!!! ")

        // The dialog is closed here as well as in the observer, because the Error branch comes
        // straight to this method.
        loadingDialog().setShowing(false)
        showErrorOutput(errorOutput)
        // 只有系統要求输入 注册驗證碼 時 , 才重獲取 驗證碼圖片
        if (AppConfigManager.getAppConfig().enableRegValidCode == "1") {
            // A new captcha replaces the one just used and the typed code is cleared, so the next
            // attempt sends a fresh identity and code together.
            requestValidCode()
            binding.etVerifyCode.setContent("")
        }
    }

    private fun onSendSmsFailed(errorOutput: ErrorOutput?) {
        Log.e("RegisterActivity", "==> 獲取手機驗證碼 失敗!!! ")
        loadingDialog().setShowing(false)
        showErrorOutput(errorOutput)
    }

    private fun onValidCodeFailed(errorOutput: ErrorOutput?) {
        Log.i("RegisterActivity", "獲取 驗證碼圖示 失敗'!!! $errorOutput")
        // The view changes are posted to the main thread. The emptied image stays visible, so
        // tapping it calls requestValidCode again.
        runOnMainThread {
            showToast(this@RegisterAgentActivity, getString(R.string.get_valid_code_failed))
            binding.ivVerifyCode.setImageBitmap(null)
            binding.ivVerifyCode.visibility = View.VISIBLE
            binding.pbVerifyCode.visibility = View.GONE
        }
    }

    fun requestValidCode() {
        // The current identity, which is empty before the first image arrives, is passed as the
        // last identity with each new request.
        userViewModel.requestValidCode(ValidCodeInput().setLastIdentity(validCodeIdentity))
    }

    private fun sendPhoneCode() {
        val account = binding.etPhone.content
        // checkPhone returns null when the trimmed number passes. Any other value is a message
        // shown in a dialog, and no SMS is requested.
        val phoneCodeFormat = InputValidator.checkPhone(account.trim())
        if (phoneCodeFormat != null) {
            showConfirmDialogOf(getString(R.string.dialog_title_hint), phoneCodeFormat, null) // 手機欄位錯誤提示對話框
            return
        }
        userViewModel.sendSms(account)
    }

    private fun attemptRegister() {
        // Field checks run before the agreement check, so field errors show even when the terms
        // box is unchecked. The request is sent only when both pass.
        if (canRegister()) {
            if (binding.ivAgree.isSelected) {
                register()
            } else {
                showToast(this, getString(R.string.plate_must_agree))
            }
        }
    }

    fun register() {
        val input = RegisterAgentInput()
        input.setUserName(binding.etAccount.content.trim())
        // The trimmed password goes through encryptPassword before it is set on the input.
        input.setPassword(encryptPassword(binding.etPassword.content.trim()))
        // Login source 2 and the JPush registration ID are sent with each registration.
        input.setLoginSrc(2)
        val rid: String = JPushInterface.getRegistrationID(applicationContext)
        input.setDeviceSn(rid)

        // Only visible fields are sent. binding.etRealName is always visible, because applyFieldVisibility
        // passes "1" for it.
        if (binding.etRealName.visibility == View.VISIBLE) {
            // The trimmed name goes through formatRealName before it is set.
            input.setFullName( InputValidator.formatRealName(binding.etRealName.content.trim()) )
        }

        // The helper's password is read only when binding.llFundPwd is visible, matching the check in
        // canRegister.
        if (binding.llFundPwd.visibility == View.VISIBLE) {
            val enc = encryptPassword(getFundPwdHelper().getPassword())
            input.setFundPwd(enc)
        }

        if (binding.etEmail.visibility == View.VISIBLE) {
            input.setEmail(binding.etEmail.content.trim())
        }

        if (binding.etPhone.visibility == View.VISIBLE) {
            input.setPhone(binding.etPhone.content.trim())
        }

        // Zalo is optional, so an empty visible field is left out of the request instead of being
        // sent empty.
        if (binding.etZalo.visibility == View.VISIBLE && binding.etZalo.hasContent()) {
            input.setZalo(binding.etZalo.content.trim())
        }

        // The identity and the typed code are sent as a pair, and only while the captcha row is
        // visible.
        if (binding.llVerifyCode.visibility == View.VISIBLE) {
            input.setValidCodeIdentity(validCodeIdentity)
            input.setValidCode(binding.etVerifyCode.content.trim())
        }

        // binding.etSecurityCode is sent only when binding.llSecurityCode is visible. Its visibility is not set in this
        // class.
        if (binding.llSecurityCode.visibility == View.VISIBLE) {  // 推薦代碼
            val securityCode = binding.etSecurityCode.content.trim()
            input.setSecurityCode(securityCode)
        }

        // A cycle is sent only when hasSelectedValue is true. Both drop-downs treat code -100 as
        // "not chosen".
        if (binding.spinnerNegProfit.hasSelectedValue()) {
            input.setNegProfitCycle(binding.spinnerNegProfit.settlementPeriod)  // 负盈利结算周期 ( -100為預設 )
        }

        if (binding.spinnerValidBet.hasSelectedValue()) {
            input.setValidBetCycle(binding.spinnerValidBet.settlementPeriod)  // 有效投注结算周期 ( -100為預設 )
        }

        userViewModel.registerAgent(input, "A0033")
    }

    /**
     * "1" shows the view; anything else, including null, sets it to GONE. binding.etRealName is
     * always passed "1". For example, enableEmail "0" hides binding.etEmail, and register then
     * leaves the email out.
     */
    private fun applyFieldVisibility() {
        setViewVisibility(binding.etRealName, "1")
        setViewVisibility(binding.llFundPwd, AppConfigManager.getAppConfig().enableFundPwd)
        setViewVisibility(binding.llVerifyCode, AppConfigManager.getAppConfig().enableRegValidCode)
        setViewVisibility(binding.etPhone, AppConfigManager.getAppConfig().enablePhone)
        setViewVisibility(binding.etEmail, AppConfigManager.getAppConfig().enableEmail)
        setViewVisibility(binding.etZalo, AppConfigManager.getAppConfig().enableZalo)
    }

    private fun setViewVisibility(view: View, enable: String?) {
        view.visibility = if (enable == "1") View.VISIBLE else View.GONE
    }

    /**
     * Non-empty rows show both drop-downs and fill the negative profit one, with negative profit
     * required and valid bet not. The valid bet list stays unfilled until a negative profit cycle
     * is picked. Null or empty rows hide both.
     */
    fun setNegProfitRows(rows: List<AgentNegativeProfitData>?) {
        val v = binding
        if (!rows.isNullOrEmpty()) {
            v.spinnerNegProfit.visibility = View.VISIBLE
            v.spinnerNegProfit.setRequired(

                true
            )

            v.spinnerValidBet.visibility = View.VISIBLE
            v.spinnerValidBet.setRequired(

                false
            )

            // A local copy that the selection listener below indexes.
            val items = ArrayList<AgentNegativeProfitData>()
            items.addAll(rows)

            val data = mutableListOf<String>()
            // Each row's cycle code is mapped to a string resource in row order, so list position
            // i+1 matches items[i].
            for (item in items) {   // 變更負盈利結算週期名稱
                val settlementPeriodName: String = getString(AgentManager.getNegativeProfitSettlementPeriodName(item.negProfitCycle))
                data.add(settlementPeriodName)
            }

            val layout = v.spinnerNegProfit
            layout.setIcon(R.drawable.ic_register_negative_profit)
            layout.setTitle(getString(R.string.negative_profit_settlement_cycle))
            layout.setContentText( addParentheses( getString(R.string.pv_must_fill) ), false )
            // A code of -100 counts as no choice, and the please_choose text is shown for it.
            layout.setDefaultValueChecker({ it == -100 }, getString(R.string.please_choose))
            layout.setItems(data, object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // 第 0 項為提示選項
                    if (position == 0)
                        return
                    // The position is shifted by one to skip the prompt entry. With three rows,
                    // position 2 picks items[1].
                    val item = items[position - 1]
                    layout.setContentText(getString(AgentManager.getNegativeProfitSettlementPeriodName(item.negProfitCycle)), true)
                    layout.setSettlementPeriodCode(item.negProfitCycle)
                    layout.setSelectedText(getString(AgentManager.getNegativeProfitSettlementPeriodName(item.negProfitCycle)))
                    // Picking a negative profit cycle rebuilds the valid bet drop-down from that
                    // row's validBetCycleList.
                    v.bindValidBetSpinner(item)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            })

            // Adding the drop-down here makes canRegister check it. The return skips the hide
            // branch below.
            spinnerMap[v.spinnerNegProfit.id] = layout
            return
        }
        v.spinnerNegProfit.visibility = View.GONE
        v.spinnerValidBet.visibility = View.GONE
    }

    /** 依選中的負盈利結算週期 設定有效投注結算週期下拉 */
    fun ActivityRegisterAgentBinding.bindValidBetSpinner(item: AgentNegativeProfitData) {
        val layout = spinnerValidBet
        // The earlier error and choice are cleared and the code is reset to -100, so a valid bet
        // choice made under another negative profit cycle does not carry over.
        layout.setErrorMsgShow(false)
        layout.setErrorMessage("")
        layout.setSettlementPeriodCode(-100)
        layout.setIcon(R.drawable.ic_register_valid_bet)
        layout.setTitle(getString(R.string.valid_bet_settlement_cycle))
        layout.setContentText( addParentheses( getString(R.string.pv_must_fill) ), false )
        layout.setDefaultValueChecker(
            {it == -100},
            getString(R.string.please_choose))

        val data = mutableListOf<String>()
        // Names follow validBetCycleList order, and a null list gives no names.
        item.validBetCycleList?.forEach { value ->   // 變更有效投注結算週期名稱
            val settlementPeriodName: String = getString(AgentManager.getValidBetSettlementPeriodName(value))
            data.add(settlementPeriodName)
        }

        layout.setItems(data, object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (position == 0) return
                // Same shift as the negative profit list: with validBetCycleList [a, b], position
                // 1 selects a.
                val value = item.validBetCycleList?.get(position - 1)
                layout.setContentText(getString(AgentManager.getValidBetSettlementPeriodName(value!!)), true)
                layout.setSettlementPeriodCode(value)
                layout.setSelectedText(getString(AgentManager.getValidBetSettlementPeriodName(value)))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })

        // A null or empty list disables the drop-down and removes it from spinnerMap, so
        // canRegister skips it. Otherwise it is enabled and checked.
        if (item.validBetCycleList.isNullOrEmpty()) {
            layout.disableDropDown(true)
            spinnerMap.remove(spinnerValidBet.id)
        } else {
            layout.enableDropDown(true)
            spinnerMap[spinnerValidBet.id] = layout
        }
    }

    /**
     * The checks run in a fixed order, and each enabled field overrides the earlier pick, so the
     * verify code field wins whenever enableRegValidCode is "1". With only phone and Zalo enabled,
     * Enter is bound to binding.etZalo. With none enabled, it stays on binding.etRealName.
     */
    private fun setupEnterKeyListener() {
        // 以最後一個顯示的輸入欄位 監聽 Enter
        var lastInputView: View = binding.etRealName
        if (AppConfigManager.getAppConfig().enableFundPwd == "1") {
            lastInputView = binding.etFundPwd4
        }
        if (AppConfigManager.getAppConfig().enablePhone == "1") {
            lastInputView = binding.etPhone
        }
        if (AppConfigManager.getAppConfig().enableEmail == "1") {
            lastInputView = binding.etEmail
        }
        if (AppConfigManager.getAppConfig().enableZalo == "1") {
            lastInputView = binding.etZalo
        }
        if (AppConfigManager.getAppConfig().enableRegValidCode == "1") {
            lastInputView = binding.etVerifyCode
        }
        if (lastInputView is CustomRegisterEditText) {
            (lastInputView as CustomRegisterEditText).setEnterKeyEvent { attemptRegister() }
        } else if (lastInputView is EditText) {
            (lastInputView as EditText).setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    attemptRegister()
                }
                // Returning false lets the key event continue to the field's normal handling after
                // attemptRegister runs.
                false
            }
        }
    }

    override fun onCreate( savedInstanceState: Bundle? ) {
        super.onCreate( savedInstanceState )
        setContentView( binding.root )

        // Glide loads the logo asynchronously and ties the load to this activity's lifecycle.
        Glide.with(this).load( ApiUrl.getLoginLogoUrl() ).into( binding.ivLogo )  // 載入 app logo 圖片

        bindBackButton()
        // The listeners must be bound before binding.llAgree is clicked below, because that click
        // relies on onAgreeToggle being attached.
        bindClickListeners()

        initViews()
        // Runs after initViews. The visibility set here decides what register sends and whether
        // the fund password is checked.
        applyFieldVisibility()
        autoSendVerifyCode()

        // performClick runs onAgreeToggle, which flips binding.ivAgree. It ends up selected only if it
        // starts unselected.
        binding.llAgree.performClick()  // 預設勾選同意條款

        observeNegProfit()

        observeSendSms()
        observeValidCode()
        observeAccountCheck()

        observeRegister()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so no tick posts view updates after the screen is destroyed.
        cancelCountdown()
    }

    /**
     * The window's views get each touch first; onTouchEvent receives it only when none of them
     * consumes it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(ev)) {
            return true
        }
        return onTouchEvent(ev)
    }

    private fun startCountdown() {
        try {
            cancelCountdown()
            binding.tvResendSms.visibility = View.GONE
            // The configured lock time is used when it parses as a number of 0 or more; null,
            // non-numeric or negative values fall back to 60. One is added because the first tick
            // runs at once and decrements before showing: with 60, the ticks show 60s down to 1s,
            // and the next tick brings back the resend button. With 0, the first tick does so
            // immediately.
            var remainingSeconds = 1 + (AppConfigManager.getAppConfig().smsResendButtonLockTime?.toIntOrNull()?.takeIf { it > -1 } ?: 60)
            // 每秒執行一次倒數
            val timer = Timer()
            countdownTimer = timer
            timer.schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the timer's own thread, so the counter change and view
                    // updates are posted to the main thread.
                    runOnMainThread {
                        // Post-decrement: the test uses the old value and the text shows the new
                        // one.
                        if (remainingSeconds-- > 1) binding.tvSmsCountdown.text =
                            "${remainingSeconds}s"
                        else {
                            // Cancelling from inside the task ends further ticks. The resend
                            // button then reappears with its text, and the countdown text is
                            // cleared.
                            cancelCountdown()

                            binding.tvResendSms.visibility = View.VISIBLE
                            //獲取短信按鈕 更新UI
                            binding.tvResendSms.setText(R.string.resension_sms)
                            binding.tvSmsCountdown.text = null
                        }
                    }
                }
            }, 0L, 1000L)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when no timer exists, and nulls the field so the next startCountdown begins
     * with no timer held.
     */
    private fun cancelCountdown() { //用于消除计时器
        countdownTimer?.cancel()
        countdownTimer = null
    }

    /**
     * Names are built from the style lowercased with Locale.ROOT, so they do not change with the
     * device language. Style "Blue" gives icon_arrow_blue for binding.ivBack.
     */
    override fun applySkinStyle(skinStyle: String) {
        super.applySkinStyle(skinStyle)
        setSkinResource(binding.ivBack, "icon_arrow_${skinStyle.lowercase(Locale.ROOT)}")
        setSkinResource(binding.btnRegister, "skin_button_capsule_shape_accent_${skinStyle.lowercase(Locale.ROOT)}")
        setSkinResource(binding.vLine, "line_${skinStyle.lowercase(Locale.ROOT)}_gradual")
    }

    private fun bindBackButton() {
        binding.ivBack.setOnClickListener { onBackClick(it) }
    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    private fun bindClickListeners() {
        // A touch on the content closes the keyboard and drops focus from every field. Returning
        // false lets the touch continue to the views and the scrolling.
        binding.llContent.setOnTouchListener { v, event ->
            hideKeyboard(this)
            clearAllFocus()
            false
        }

        // Same handling on the scroll view, so a touch on either layer dismisses the keyboard.
        binding.scrollView.setOnTouchListener { v, event ->
            hideKeyboard(this)
            clearAllFocus()
            false
        }

        binding.tvTerms.setOnClickListener { onTermsClick(it) }
        binding.llAgree.setOnClickListener { onAgreeToggle(it) }
        binding.btnRegister.setOnClickListener { onRegisterButtonClick(it) }

        binding.ivVerifyCode.setOnClickListener { onVerifyCodeClick(it) }
        binding.ivRefreshCode.setOnClickListener { onRefreshCodeClick(it) }
        binding.tvResendSms.setOnClickListener { onSmsResendClick(it) }
    }

    private fun onTermsClick(view: View) {
        val phHomePath = AppConfigManager.phHomePath  // 取得靜態路徑
        // The terms page URL is the static resource domain, then phHomePath, then
        // /agent-terms.html.
        val termsDialog = WebViewDialog(this, ApiUrl.staticResDomain() + phHomePath + "/agent-terms.html")
        // The loading dialog follows the page: shown when loading starts and hidden when it
        // finishes.
        termsDialog.setOnLoadListener(object : WebViewDialog.OnLoadListener {
            override fun onPageFinished() { loadingDialog().setShowing(false) }
            override fun onPageStarted() { loadingDialog().setShowing(true) }
        })
        termsDialog.show()
    }

    private fun onSmsResendClick(v: View) {
        preventRepeatClick(binding.tvResendSms)  // 連續點擊處理
        sendPhoneCode()
    }

    private fun onVerifyCodeClick(v: View) {
        preventRepeatClick(binding.ivVerifyCode)  // 連續點擊處理
        requestValidCode()
    }

    /**
     * Unlike a tap on the image, the refresh icon does not go through preventRepeatClick.
     */
    private fun onRefreshCodeClick(v: View) {
        requestValidCode()
    }

    private fun onRegisterButtonClick(v: View) {
        attemptRegister()
    }

    private fun onAgreeToggle(v: View) {
        // attemptRegister reads this selected state as agreement to the terms.
        binding.ivAgree.isSelected = !binding.ivAgree.isSelected
    }

    companion object

}
