/*
 * Creates an account during a third-party sign-in, binding the channel's access token, or, when
 * the channel name is empty, works in login mode with an image code. onViewCreated sets field
 * rules and config-driven visibility and attaches four result collectors (register, image code,
 * captcha verify, account check) before making any request. A valid button tap either opens the
 * captcha dialog, whose verified result returns through observeCaptcha into submitRegister with a
 * ticket, or calls submitRegister at once. Fields carry state between these paths: identity from
 * the latest image code, verifyToken from the account check, and the channel name and token set by
 * create. On success the login data and token are stored, this sheet and the callback dialog
 * close, and the app navigates home.
 */
package firsttimelogin

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import base.PhBaseBottomSheetDialogFragment
import cn.jpush.android.api.JPushInterface
import databinding.PhDialogSetUpAccoutBinding
import app.util.ScreenUtils
import app.coroutines.HashUtils
import app.coroutines.collectOn
import extensions.loadBitmap
import image.RoundCornerTransform
import org.sytavik.wbpalmstar.uex11818.base.R
import kotlin.math.roundToInt
import logging.AppLog
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.RegisterInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.setInviteCodeParameter
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.ValidCodeInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import app.util.Base64ImageDecoder
import app.util.PopupManager
import app.util.InputLimitConfig as StringUtils
import app.util.ToastUtils
import androidx.lifecycle.ViewModelProvider
import app.lottery.AppViewModelFactory
import app.lottery.CaptchaViewModel
import app.lottery.MainViewModel
import app.lottery.UserViewModel
import app.util.FormFieldGroup
import delegate.ViewModelDelegate
import delegate.getValue
import app.captcha.CaptchaDialog
import app.config.thirdLoginDialogClass
import app.form.addAccountCreationRules
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.edittext.CustomRegisterEditText
import app.form.addAccountInputRulesWithDefaults
import app.password.ThirdLoginDialog
import app.platform.PlatformConfig
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.CaptchaVerifyInput
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.captcha.CaptchaEntity

class PhSetUpAccountDialog : PhBaseBottomSheetDialogFragment() {

    companion object {
        /**
         * Sets the three fields directly on a new instance; an empty channel name selects login
         * mode, and callback is the dialog also dismissed after a successful register.
         */
        fun create(
            thirdLoginChannelName: String,
            accessToken: String,
            callback: DialogFragment?
        ): PhSetUpAccountDialog {
            val dialog = PhSetUpAccountDialog()
            dialog.thirdLoginChannelName = thirdLoginChannelName
            dialog.accessToken = accessToken
            dialog.callback = callback
            return dialog
        }
    }

    lateinit var binding: PhDialogSetUpAccoutBinding
    // The members this sheet shares with the first-time register dialog (app/ui/firsttimelogin/DialogStyler)
    private var callback: DialogFragment? = null
    /**
     * Scoped to this fragment through the shared factory, so check, image-code and register
     * results belong to this sheet only.
     */
    private val userViewModel: UserViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewModelDelegate { ViewModelProvider(this, factory)[UserViewModel::class.java] }
    }
    /**
     * Scoped to the activity, so the loading state set here is the host's global loading
     * indicator.
     */
    private val mainViewModel: MainViewModel by ViewModelDelegate {
        ViewModelProvider(requireActivity())[MainViewModel::class.java]
    }
    private val captchaViewModel: CaptchaViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewModelDelegate { ViewModelProvider(this, factory)[CaptchaViewModel::class.java] }
    }
    /**
     * Created on first use; submitRegister reads it as the fund password source, and an empty
     * input leaves fundPwd unset.
     */
    private val captchaController by lazy {
        FormFieldGroup()
    }
    /** An empty channel name means login mode (no third-party sign-in to bind). */
    private val isLoginMode: Boolean get() = thirdLoginChannelName.isEmpty()

    /**
     * Posts to the view's queue when the view exists, otherwise to the activity's UI thread; with
     * neither, the block is dropped.
     */
    private fun postOnUi(block: () -> Unit) {
        view?.post(block) ?: activity?.runOnUiThread(block)
    }

    private fun showErrorMessage(message: String?) = ToastUtils.showCenteredLongToast(context, message)
    /**
     * Empty until an account check succeeds and cleared when a check fails; the creation rule
     * reads it through a lambda, so each validation sees the current value.
     */
    private var verifyToken: String = ""

    private var accessToken: String = ""
    private var thirdLoginChannelName: String = ""
    /**
     * Identity of the latest image code, sent both with the next code request and with the
     * register request so the typed code can be matched.
     */
    private var identity: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PhDialogSetUpAccoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /** The first-time register dialog's steps (DialogStyler.onViewCreated) on this sheet's views. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.inputUserName.setTitle(getString(R.string.register_account))
        // An account the check found registered already is refused
        binding.inputUserName.addAccountCreationRules(context) { verifyToken }
        // The check runs only when the field loses focus with non-blank text; its result arrives
        // in observeAccountCheck.
        binding.inputUserName.setMListener(object : CustomRegisterEditText.EditListener {
            override fun onFocusLeave(editView: CustomRegisterEditText) {
                if (editView.content.isNotBlank()) userViewModel.checkAccount(editView.content)
            }
        })
        binding.inputPassword.setTitle(getString(R.string.register_password))
        binding.inputPassword.setPasswordMode()
        // The rules get the user name through a lambda, so they compare against whatever is typed
        // at validation time.
        binding.inputPassword.addAccountInputRulesWithDefaults(context) { binding.inputUserName.content }
        binding.inputValidCode.setTitle(getString(R.string.register_verification_code))
        // The collectors are attached here, before the first image-code request below, so that
        // request's results already have a collector.
        applyFieldVisibility()
        observeRegister()
        getValidCodePicture()
        observeCaptcha()
        observeAccountCheck()
        // The image code is sent only in login mode (see submitRegister)
        if (isLoginMode && AppConfigManager.appConfig.enableRegValidCode == "1") {
            // On this first request identity is still empty.
            userViewModel.requestValidCode(ValidCodeInput().setLastIdentity(identity))
        }
        // With both captcha switches on, a valid form opens the captcha; otherwise it registers at once
        binding.btnRegister.setOnClickListener {
            // `or` does not short-circuit, so both fields run validate() even when the user name
            // fails.
            if (!binding.inputUserName.validate() or !binding.inputPassword.validate()) return@setOnClickListener
            // Without both switches the ticket is empty, which submitRegister leaves out of the
            // request.
            if (AppConfigManager.isEnableSystemCaptcha() && AppConfigManager.isEnableRegCaptcha()) showCaptcha()
            else submitRegister("")
        }
        // Closes this sheet and opens the third-login dialog built through its no-argument
        // constructor, handing on the same channel name and token.
        binding.tvBindAccount.setOnClickListener {
            activity?.let { activity ->
                dismiss()
                val dialog = thirdLoginDialogClass().getConstructor().newInstance() as ThirdLoginDialog
                dialog.setChannelName(thirdLoginChannelName)
                dialog.setToken(accessToken)
                dialog.show(activity.supportFragmentManager, null)
            }
        }
    }

    /** A field shows only when third-login register info is on and its own flag is "1". */
    private fun applyFieldVisibility() {
        // Two exceptions to the flag rule: the image code and its picture depend on login mode and
        // enableRegValidCode, and the invite code on enableInvite; the progress bar always starts
        // hidden. With the info switch on, enablePhone "1" shows the phone field, while "0" or
        // null hides it.
        val rs = AppConfigManager.appConfig
        val info = AppConfigManager.enableThirdLoginRegisterInfo()
        fun View.showIf(flag: String?) { isVisible = info && flag == "1" }
        binding.run {
            inputValidCode.isVisible = isLoginMode && rs.enableRegValidCode == "1"
            ivVerificationCode.isVisible = inputValidCode.isVisible
            pbVerificationCode.isVisible = false
            inputFullName.showIf(rs.enableFullName)
            inputDateOfBirth.showIf(rs.dateOfBirth)
            inputPhone.showIf(rs.enablePhone)
            inputSmsCode.showIf(rs.enableSmsValidCode)
            inputQq.showIf(rs.enableQQ)
            inputEmail.showIf(rs.enableEmail)
            inputWechat.showIf(rs.enableWechat)
            inputZalo.showIf(rs.enableZalo)
            inputFacebook.showIf(rs.enableFacebook)
            inputWhatsApp.showIf(rs.enableWhatsApp)
            inputTelegram.showIf(rs.enableTelegram)
            inputInviteCode.isVisible = info && AppConfigManager.enableInvite()
        }
    }

    private fun showCaptcha() {
        // A null captcha app id becomes "" in the verify request; cancelling does nothing, so no
        // register is sent.
        val captchaDialog = CaptchaDialog(AppConfigManager.appConfig.captchaAppId, AppConfigManager.xLang)
        captchaDialog.setOnCaptchaListener(object : CaptchaDialog.OnCaptchaListener {
            override fun onCancel() = Unit
            override fun onVerified(captchaEntity: CaptchaEntity) {
                captchaViewModel.verifyCaptcha(
                    CaptchaVerifyInput()
                        .setCaptchaAppId(AppConfigManager.appConfig.captchaAppId ?: "")
                        .setPlatformCode(PlatformConfig.getPlatformCode())
                        .setRandstr(captchaEntity.randstr)
                        .setTicket(captchaEntity.ticket)
                )
            }
        })
        captchaDialog.show(parentFragmentManager, "CaptchaDialog")
    }

    /**
     * 监听 验证码校验结果, 成功后以取得的票据提交注册
     */
    private fun observeCaptcha() {
        // A Success whose data is null stops silently; otherwise its t value becomes the ticket,
        // or "" when null, in which case submitRegister sends no ticket. Loading is ignored.
        captchaViewModel.captchaVerifyResult().collectOn(this) { result ->
            when (result) {
                RepoApiResult.Loading -> Unit
                is RepoApiResult.Success -> {
                    try {
                        val output = result.data ?: return@collectOn
                        submitRegister(output.t ?: "")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                is RepoApiResult.Error -> showErrorMessage(result.error.msg)
                else -> Unit
            }
        }
    }

    /**
     * 检查用户账号 是否已注册
     */
    private fun observeAccountCheck() {
        // A Success only updates verifyToken when the second part reports success, and then to the
        // first part or ""; a Success with a failed second part keeps the previous value. Loading
        // leaves it untouched.
        userViewModel.checkAccountResult().collectOn(this) { result ->
            if (result is RepoApiResult.Success) {
                AppLog.log("==> 註冊帳號檢查 成功!!!")
                try {
                    // 检查账号是否已注册
                    if (result.data?.second?.success == true) {
                        verifyToken = result.data?.first ?: ""
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (result is RepoApiResult.Error) {
                AppLog.log("==> 註冊帳號檢查 失敗!!!")
                verifyToken = ""
            }
        }
    }

    /**
     * 监听 验证码图片 请求结果
     */
    private fun getValidCodePicture() {
        // Loading swaps the picture for the progress bar; success swaps back, and every failure
        // goes through reportValidCodeError.
        userViewModel.validCodeResult().collectOn(this) { result ->
            when {
                result == RepoApiResult.Loading -> {
                    binding.ivVerificationCode.isVisible = false
                    binding.pbVerificationCode.isVisible = true
                }
                result is RepoApiResult.Success -> {
                    try {
                        val data = result.data
                        if (data == null) {
                            reportValidCodeError(ErrorOutput())
                            return@collectOn
                        }
                        if (data.success == true) {
                            Log.i("PhSetUpAccountDialog", "獲取 驗證碼圖示 成功'!!!")
                            // identity is stored before decoding, so if decoding throws, the error
                            // path still keeps the new identity.
                            identity = data.t?.identity ?: ""
                            val bitmap = Base64ImageDecoder.decodeBase64Bitmap(data.t?.img)
                            // 4dp 圆角, 不足 1px 时按 1px 计
                            val scaled = 4 * ScreenUtils.density()
                            // Worked numbers: density 0.2 gives 0.8, raised to 1 px; density 2.75
                            // gives 11.0, rounded to 11 px.
                            val radius = (if (scaled > 0f && scaled < 1f) 1f else scaled).roundToInt()
                            binding.ivVerificationCode.loadBitmap(
                                bitmap,
                                transformation = RoundCornerTransform(radius)
                            )
                            binding.ivVerificationCode.isVisible = true
                            binding.pbVerificationCode.isVisible = false
                        } else {
                            reportValidCodeError(ErrorOutput(data.msg))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        reportValidCodeError(ErrorOutput(e.message))
                    }
                }
                result is RepoApiResult.Error -> reportValidCodeError(result.error)
            }
        }
    }

    /**
     * The reset is posted to the UI thread; it clears the picture and shows the empty image view
     * instead of the progress bar, with a toast.
     */
    private fun reportValidCodeError(output: ErrorOutput) {
        Log.i("PhSetUpAccountDialog", "獲取 驗證碼圖示 失敗'!!! $output")
        postOnUi { resetValidCodeView() }
    }

    private fun resetValidCodeView() {
        ToastUtils.showCenteredLongToast(context, getString(R.string.load_valid_code_failed))
        binding.ivVerificationCode.setImageBitmap(null)
        binding.ivVerificationCode.isVisible = true
        binding.pbVerificationCode.isVisible = false
    }

    private fun observeRegister() {
        // Loading turns the shared indicator on; each Success and Error path turns it off, either
        // directly or through handleRegisterError.
        userViewModel.registerResult().collectOn(this) { result ->
            when (result) {
                is RepoApiResult.Loading -> mainViewModel.setLoading(true)
                is RepoApiResult.Success -> {
                    try {
                        mainViewModel.setLoading(false)
                        val output = result.data
                        if (output == null) {
                            handleRegisterError(ErrorOutput())
                            return@collectOn
                        }
                        if (output.isSuccess) {
                            Log.d("PhSetUpAccountDialog", "==> 註冊帳號 成功!!! 直接登入")
                            // Login data and token are stored before the dialogs close; a null t
                            // saves an empty token.
                            UserDataManager.loginData = output.t
                            LoginManager.saveToken(output.t?.token ?: "")
                            ToastUtils.showCenteredLongToast(context, getString(R.string.register_success))
                            // Both this sheet and the callback dialog close before Home opens with
                            // is_login_extra set to true.
                            dismiss()
                            callback?.dismiss()
                            context?.let {
                                PopupManager.navigate(
                                    it, NavPage.Main.Home(), Bundle(
                                        bundleOf(
                                            "is_login_extra" to true,
                                        )
                                    )
                                )
                            }
                        } else {
                            handleRegisterError(output.errorOutput)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        handleRegisterError(ErrorOutput().apply {
                            msg = e.message
                        })
                    }
                }
                is RepoApiResult.Error -> handleRegisterError(result.error)
                else -> Unit
            }
        }
    }

    /**
     * In login mode with the image code on, each failure fetches a new image code, passing the
     * current identity, and clears the typed code.
     */
    private fun handleRegisterError(error: ErrorOutput) {
        Log.e("PhSetUpAccountDialog", "==> 註冊帳號 失敗!!! ")
        mainViewModel.setLoading(false)
        showErrorMessage(error.msg)
        if (isLoginMode && AppConfigManager.appConfig.enableRegValidCode == "1") {
            userViewModel.requestValidCode(ValidCodeInput().setLastIdentity(identity))
            binding.inputValidCode.content = ""
        }
    }

    /**
     * 由已入框的資訊組成註册所需
     * @param ticket  验证码校验后取得的票据
     */
    private fun submitRegister(ticket: String) {
        // Builds the request from the fields, then hands it to userViewModel.register; the outcome
        // arrives in observeRegister.
        val entity = RegisterInput()
        entity.userName = binding.inputUserName.content.trim()
        // The password is trimmed and then MD5-hashed, so only the hash is sent.
        entity.password = HashUtils.md5(binding.inputPassword.content.trim())
        entity.loginSrc = 2
        entity.deviceSn = JPushInterface.getRegistrationID(context)

        // identity is sent in every mode, but the typed image code only in login mode.
        entity.setValidCodeIdentity(identity)
        if (isLoginMode) {
            entity.validCode = binding.inputValidCode.content
        }

        // Any channel name other than the three below sets no token field, though the channel name
        // itself is still sent.
        entity.setThirdLoginChannelName(thirdLoginChannelName)

        // 三方 access Token
        when (thirdLoginChannelName) {
            "facebook" -> entity.facebookAccessToken = accessToken
            "telegram" -> entity.telegramAccessToken = accessToken
            "google" -> entity.googleIdToken = accessToken
        }
        // 标记当前账户已经与渠道绑定
        entity.setThirdChannelBinding()

        // 若有传递, 则将此值加入註册时的必要参数
        if (ticket.isNotEmpty()) entity.ticket = ticket

        // Extra fields are added only when the register-info switch is on. Phone, email and SMS
        // code are sent whenever their flag is "1", even if empty, while QQ, WeChat, Zalo,
        // Facebook, WhatsApp and Telegram also need non-empty input.
        AppConfigManager.appConfig.let { rs ->
            if (AppConfigManager.enableThirdLoginRegisterInfo()) {
                // The full name is trimmed and passed through StringUtils.collapseSpaces; the
                // birth date is converted by TimeUtil.toApiDate.
                if (rs.enableFullName == "1") entity.fullName =
                    StringUtils.collapseSpaces(binding.inputFullName.content.trim())
                if (rs.dateOfBirth == "1") entity.birthDay =
                    TimeUtil.toApiDate(binding.inputDateOfBirth.content.trim())
                // The fund password is MD5-hashed and read from captchaController, not from a
                // binding field.
                if (rs.enableFundPwd == "1" && !captchaController.isEmptyInput) entity.fundPwd =
                    HashUtils.md5(captchaController.inputText())

                if (rs.enablePhone == "1") {
                    entity.phone = binding.inputPhone.content.trim()
                }


                if (rs.enableQQ == "1" && binding.inputQq.content.isNotEmpty()) {
                    entity.qq = binding.inputQq.content.trim()
                }
                if (rs.enableEmail == "1") {
                    entity.email = binding.inputEmail.content.trim()
                }

                if (rs.enableWechat == "1" && binding.inputWechat.content.isNotEmpty()) {
                    entity.wechat = binding.inputWechat.content.trim()
                }
                if (rs.enableZalo == "1" && binding.inputZalo.content.isNotEmpty()) {
                    entity.zalo = binding.inputZalo.content.trim()
                }
                if (rs.enableFacebook == "1" && binding.inputFacebook.content.isNotEmpty()) {
                    entity.facebook = binding.inputFacebook.content.trim()
                }
                if (rs.enableWhatsApp == "1" && binding.inputWhatsApp.content.isNotEmpty()) {
                    entity.whatsapp = binding.inputWhatsApp.content.trim()
                }
                if (rs.enableTelegram == "1" && binding.inputTelegram.content.isNotEmpty()) {
                    entity.telegram = binding.inputTelegram.content.trim()
                }
                if (rs.enableSmsValidCode == "1") {
                    entity.securityCode = binding.inputSmsCode.content
                }

                // The invite code is passed on even when empty, but only inside this info branch.
                entity.setInviteCodeParameter(binding.inputInviteCode.content.trim())
            }
        }

        // Sends the built request with the fixed code "A0014"; the result reaches observeRegister.
        userViewModel.register(entity, "A0014")

    }

}
