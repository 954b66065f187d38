/*
 * Runs a password-reset screen: the user enters a phone number and SMS code, the pair is checked
 * through UserViewModel, and then a new password is hashed and submitted. Each user action calls a
 * UserViewModel method. Its outcome comes back through one of four result streams collected in
 * onCreate, which switch the loading state, layouts, toasts and error messages. initViews gives
 * the four input fields their validation rules and one shared listener, which re-enables buttons
 * as the user edits. Both binding and userViewModel are lazy and are first touched inside
 * onCreate.
 */
package org.sytavik.wbpalmstar.uex11818.ui.register

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.MotionEvent
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import base.ui.activity.BaseActivity3
import databinding.ActivityForgotPasswordBinding
import delegate.ViewBindingLazy
import delegate.getValue
import org.sytavik.wbpalmstar.uex11818.base.ui.base.dialog.BaseOtpVerifyDialog
import app.coroutines.launchCollect
import app.coroutines.md5
import app.coroutines.setBackgroundDrawableByName
import app.form.addAccountPatternRules
import app.form.addConfirmPasswordRules
import app.form.addNotBlankRule
import app.form.addNotEmptyRule
import app.form.addRegionalNameRules
import java.util.Locale
import java.util.Timer
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addParentheses
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.ValidCodeInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.SendSmsOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.edittext.CustomRegisterEditText
import app.registry.AppClassRegistry
import app.registry.ThemeManager
import org.sytavik.wbpalmstar.uex11818.base.R
import app.util.InputLimitConfig
import app.util.UrlOpener
import util.click
import util.dismissKeyboard
import util.hide
import util.show
import util.showIconToast
import util.showIconToastWithLayout
import util.showImageToast
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import app.lottery.AppViewModelFactory
import app.lottery.UserViewModel

class ForgotPasswordActivity : BaseActivity3() {
    // factory 於建構時取得，ViewModel 於首次存取時建立
    private val userViewModel: UserViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingLazy {
            // A ViewModelProvider owned by this activity returns the same UserViewModel across
            // configuration changes.
            ViewModelProvider(this, factory).get(UserViewModel::class.java)
        }
    }

    var timer: Timer? = null

    /**
     * Passed into the ValidCodeInput that requestValidCode builds.
     */
    private var lastIdentity = ""

    // form validation 所有元件 list
    private val fieldViews: MutableList<CustomRegisterEditText> = mutableListOf()

    // 輸入框事件監聽
    private val editListener: CustomRegisterEditText.Listener =
        object : CustomRegisterEditText.Listener {
            override fun onEditFocused(editView: CustomRegisterEditText) {}

            override fun onFocusLost(edittext: EditText) {
                dismissKeyboard(edittext)
            }

            override fun onEditChanged(editView: CustomRegisterEditText) {
                // Any edit to the SMS code field triggers checkPhone on the current phone text.
                if (editView.id == binding.editPhoneOtp.id) {
                    userViewModel.checkPhone(binding.editPhone.content)
                }
                // Editing either password field enables the reset button again.
                if (editView.id == binding.editPw.id || editView.id == binding.editPwCheck.id) {
                    binding.btnResetPassword.isEnabled = true
                }
            }

            override fun onError(errorMessage: String) {}

            // Once a field reports no errors, the reset info text and the customer-service link
            // are both hidden.
            override fun onErrorsCleared() {
                hide(binding.reserPasswordInfo)
                hide(binding.tvContentToService)
            }
        }

    // 清除輸入框焦點
    private fun clearFocusAll() {
        binding.editPhone.clearFocus()
        binding.editPhoneOtp.clearFocus()
    }

    // 綁定 close 按鈕事件
    private fun bindBackButton() {
        binding.backButton.setOnClickListener {
            onBackPressed()
        }
    }

    // 綁定點擊事件
    private fun bindListeners() {
        // Returning false leaves the touch unconsumed, so the view's normal touch handling still
        // runs after the keyboard is hidden.
        binding.formContainer.setOnTouchListener { _, _ ->
            hideKeyboard(this)
            clearFocusAll()
            false
        }

        binding.verifyPhoneLayout.setOnTouchListener { _, _ ->
            hideKeyboard(this)
            clearFocusAll()
            false
        }

        binding.resetPasswordLayout.setOnTouchListener { _, _ ->
            hideKeyboard(this)
            clearFocusAll()
            false
        }

        binding.btnNext.setOnClickListener {
            hideKeyboard(this)
            binding.editPhone.validate()
            binding.editPhoneOtp.validate()

            if (binding.editPhone.isValid && binding.editPhoneOtp.isValid) {
                verifyCode()
            } else {
                // A failed check disables the button. Only onOtpSent in showOtpDialog enables it
                // again, so after an invalid attempt the user must request a new code.
                it.isEnabled = false
            }
        }

        binding.btnResetPassword.setOnClickListener {
            hideKeyboard(this)
            binding.editPw.validate()
            binding.editPwCheck.validate()

            if (binding.editPw.isValid && binding.editPwCheck.isValid) {
                submitReset()
            } else {
                // editListener enables this button again as soon as either password field changes.
                it.isEnabled = false
            }
        }

        binding.tvContentToService.setOnClickListener {
            it.click()
            UrlOpener.openCustomerService(this)
        }
    }
    private fun initTitle() {
        binding.titleText.text = getString(R.string.forgot_password)
    }
    /**
     * Sets the same text as initTitle.
     */
    private fun updateTitle() {
        binding.titleText.text = getString(R.string.forgot_password)
    }
    private fun initViews() {
        initPhone()
        initOtp()
        initPassword()
        initConfirmPassword()
    }
    private fun initPhone() {
        binding.editPhone.apply {
            icon = R.drawable.ic_phone
            title = getString(R.string.reg_title_phone)
            hint = getString(R.string.reg_msg_input_phone).addParentheses()
            maxLength = InputLimitConfig.maxLength
            inputType = InputType.TYPE_CLASS_NUMBER

            // "ph" gets only a not-blank rule; every other login type gets the regional rules.
            when (ThemeManager.AppContextHolder.getLoginType()) {
                "ph" -> addNotBlankRule(context)
                else -> addRegionalNameRules(context)
            }

            // Runs on each phone text change but only touches the send-code button when the code
            // field already has input.
            setTextWatcherEvent {
                if (binding.editPhoneOtp.hasInput()) {
                    setOtpButtonEnabled(!validate())
                }
            }

            editListener.also { mListener = it }
        }
        fieldViews.add(binding.editPhone)
    }

    private fun initOtp() {
        binding.editPhoneOtp.apply {
            icon = R.drawable.ic_sms_code
            title = getString(R.string.sms_check_code)
            hint = getString(R.string.reg_msg_input_valid_code).addParentheses()
            // The code is capped at four characters, and the send-code end button starts disabled
            // and uncoloured until setOtpButtonEnabled changes it.
            maxLength = 4
            endButtonText = getString(R.string.get_validate_code)
            endButtonEnableColor = false
            endButtonEnable = false
            inputType = InputType.TYPE_CLASS_NUMBER
            addNotEmptyRule(context)

            editListener.also { mListener = it }
        }
        fieldViews.add(binding.editPhoneOtp)
    }

    private fun initPassword() {
        binding.editPw.apply {
            reset()

            icon = R.drawable.ic_lock
            title = getString(R.string.login_title_03)
            hint = getString(R.string.reg_msg_05).addParentheses()
            maxLength = 20
            addAccountPatternRules(context)

            editListener.also { mListener = it }
        }
        fieldViews.add(binding.editPw)
    }

    private fun initConfirmPassword() {
        binding.editPwCheck.apply {
            reset()

            icon = R.drawable.ic_lock
            title = getString(R.string.reg_title_password_again)
            hint = getString(R.string.reg_title_password_again).addParentheses()
            maxLength = 20
            // The lambda reads the first password each time the rule runs, so the comparison uses
            // its current text rather than a copy taken here.
            addConfirmPasswordRules(context) { binding.editPw.content }

            editListener.also { mListener = it }
        }
        fieldViews.add(binding.editPwCheck)
    }

    // 驗證手機號碼
    private fun observeValidCode() {
        userViewModel.validCodeResult().launchCollect(this) { result ->
            when (result) {
                is RepoApiResult.Loading -> {
                    mainViewModel.setLoading(true)
                }

                is RepoApiResult.Success -> {
                    mainViewModel.setLoading(false)

                    // 正常返回数据时，验证手机验证码输入框显示，修改密码输入框隐藏
                    if (result.data?.isSuccess() == true) {
                        show(binding.verifyPhoneLayout)
                        hide(binding.resetPasswordLayout)

                        // 更新標題
                        updateTitle()
                    } else { // 返回错误码
                        showError(
                            result.data?.errorOutput ?: ErrorOutput()
                        )
                    }
                }

                is RepoApiResult.Error -> {
                    mainViewModel.setLoading(false)

                    showError(result.error)

                    // 清除手機驗證碼
                    when (result.error.code) {
                        1333, 1334 -> binding.editPhoneOtp.content = ""
                    }
                }
            }
        }
    }

    // 驗證手機號碼發送驗證碼
    private fun observeSendCode() {
        userViewModel.sendCodeResult().launchCollect(this) { result ->
            fun onSendCodeFailed(output: ErrorOutput) {
                Log.e(TAG, "==> 獲取手機驗證碼 失敗!!! ")
                mainViewModel.setLoading(false)
                showError(output)
            }

            when (result) {
                RepoApiResult.Loading -> mainViewModel.setLoading(true)
                is RepoApiResult.Success -> {
                    try {
                        mainViewModel.setLoading(false)
                        // If data is some other type, the cast throws, and the catch below reports
                        // the exception message as a failure.
                        val output = result.data as SendSmsOutput?
                        if (output == null) {
                            onSendCodeFailed(ErrorOutput())
                            // return@launchCollect ends handling of this one emission only; later
                            // results are still collected.
                            return@launchCollect
                        }

                        // The flag is compared with true, so a null success is treated as a
                        // failure.
                        if (output.success == true) {
                            Log.d(TAG, "==> 獲取手機驗證碼 成功!!!")
                            showIconToastWithLayout(
                                msg = getString(R.string.register_tip_15),
                                resDrawableId = R.drawable.ic_toast_success,
                                resLayoutId = R.layout.toast_icon_layout)
                        } else {
                            onSendCodeFailed(output.errorOutput)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        onSendCodeFailed(ErrorOutput(e.message))
                    }
                }

                is RepoApiResult.Error -> {
                    onSendCodeFailed(result.error)
                }
            }
        }
    }

    // 檢查是否綁定快速登入驗證
    private fun observeQuickLogin() {
        // Loading is ignored here, so no spinner is shown; Success opens the OTP dialog and Error
        // shows the server message.
        userViewModel.quickLoginResult().launchCollect(this) { result ->
            when (result) {
                RepoApiResult.Loading -> Unit
                is RepoApiResult.Success -> {
                    Log.d(TAG, "檢查有綁定快速登入驗證，顯示驗證彈窗")
                    showOtpDialog()
                }

                is RepoApiResult.Error -> {
                    Log.d(TAG, "檢查無綁定快速登入驗證，顯示客服提示")
                    showMessage(result.error.msg)
                }
            }
        }
    }

    private fun observeResetPassword() {
        userViewModel.resetPasswordResult().launchCollect(this) { result ->
            when (result) {
                RepoApiResult.Loading -> Unit
                is RepoApiResult.Success -> {
                    Log.d(TAG, "重設密碼成功")
                    showIconToast(getString(R.string.notify_password_reset_success), R.drawable.ic_toast_success)

                    // Closes the screen once the reset succeeds.
                    finish()
                }

                is RepoApiResult.Error -> {
                    Log.d(TAG, "重設密碼失敗")
                    showMessage(result.error.msg)
                }
            }
        }
    }

    private fun submitReset() {
        val phone = binding.editPhone.content.trim()
        // Both entries are trimmed and then MD5-hashed, so surrounding spaces never reach the
        // server and equal hashes mean equal trimmed text.
        val password = binding.editPw.content.trim().md5()
        val conformPassword = binding.editPwCheck.content.trim().md5()

        // When the hashes differ, nothing is sent and nothing is shown here; the button handler
        // has already required editPwCheck's confirm rule to pass.
        if (password == conformPassword) {
            // The hashed password goes first and the phone second.
            userViewModel.resetPassword(password, phone)
        }
    }

    // 切換取得驗證碼按鈕狀態
    private fun setOtpButtonEnabled(isEnable: Boolean) {
        // Colour and enabled state are always set together, so the button never looks active while
        // disabled.
        binding.editPhoneOtp.endButtonEnableColor = isEnable
        binding.editPhoneOtp.endButtonEnable = isEnable
    }

    /**
     * Created on first access, which is setContentView in onCreate; every listener and observer
     * reads it after that.
     */
    private val binding: ActivityForgotPasswordBinding by ViewBindingLazy {
        BindingFactory.create(this, ActivityForgotPasswordBinding::class.java, ViewBindingMode.INFLATE)
    }

    // Activity生命周期相关
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // 綁定事件
        bindBackButton()
        bindListeners()
        // Runs before initViews and before the result observers are set up.
        requestValidCode()

        initViews()
        observeSendCode()
        observeValidCode()
        observeQuickLogin()
        observeResetPassword()

        // 初始化標題
        initTitle()

        // 預設狀態 - 按鈕禁用
        binding.btnNext.isEnabled = false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The window's view hierarchy gets the event first, and onTouchEvent only sees it if no
        // view consumed it; unlike Activity's default, onUserInteraction is not called.
        if (window.superDispatchTouchEvent(ev)) {
            return true
        }
        return onTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any running timer and clears the reference, so a second call does nothing.
        cancelTimer()
        binding.editPhoneOtp.release()
    }

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    private fun showOtpDialog() {
        // The dialog class comes from AppClassRegistry and is created through its no-argument
        // constructor; the cast throws if that class is not a BaseOtpVerifyDialog.
        val otpDialog = AppClassRegistry.bindOtpVerifyDialog.getConstructor().newInstance().also {
            it.arguments = Bundle().apply {
                // The dialog receives the trimmed phone under the "phone" key.
                putString("phone", binding.editPhone.content.trim())
            }
        } as BaseOtpVerifyDialog

        otpDialog.setOtpListener(object : BaseOtpVerifyDialog.OtpVerifyListener {
            override fun onOtpSent() {
                // Sending a code is the only place btnNext becomes enabled; the OTP field also
                // starts its countdown.
                binding.btnNext.isEnabled = true
                otpDialog.dismiss()
                Log.d(TAG, "otpSend: ")
                binding.editPhoneOtp?.startCountdown()
                showImageToast(
                    otpDialog.getString(R.string.sms_delivery),
                    R.drawable.ic_sms_sent,
                )
            }

            override fun onCancel() {
                otpDialog.dismiss()
            }
        })
        otpDialog.show(supportFragmentManager, null)
    }


    /**
     * Called only after the phone and code fields both pass validation; both values are trimmed
     * before checkVerifyCode.
     */
    private fun verifyCode() {
        val phone = binding.editPhone.content.trim()
        val validCode = binding.editPhoneOtp.content.trim()

        userViewModel.checkVerifyCode(phone, validCode)
    }

    override fun onSkinChanged(skinStyle: String) {
        super.onSkinChanged(skinStyle)

        // The drawable name is built from the lower-cased skin style, e.g. "Dark" gives
        // skin_button_capsule_shape_accent_dark. Locale.ROOT keeps lower-casing the same on every
        // device locale.
        binding.btnNext.setBackgroundDrawableByName("skin_button_capsule_shape_accent_${skinStyle.lowercase(
            Locale.ROOT)}")
        binding.btnResetPassword.setBackgroundDrawableByName("skin_button_capsule_shape_accent_${skinStyle.lowercase(
            Locale.ROOT)}")
    }

    private fun requestValidCode() {
        // The flag must equal the string "1"; any other value, including null, skips the request.
        if (AppConfigManager.appConfig.enableRegValidCode == "1") {
            userViewModel.sendValidCode(ValidCodeInput().setLastIdentity(lastIdentity))
        }
    }

    companion object {
        private const val TAG = "ForgotPasswordActivity"
    }
}
