package app.register

import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.binding.FragmentRegisterBinding
import app.coroutines.collectWithLifecycle
import app.lottery.AppContainer
import app.lottery.CaptchaViewModel
import app.lottery.MainViewModel
import app.lottery.UserViewModel
import app.util.Base64ImageDecoder
import app.util.FeatureHidingUtils
import app.util.ToastUtils
import base.BaseBindingFragment
import viewbinding.ViewBindingMode
import delegate.ViewBindingProperty
import delegate.getValue
import app.result.ActivityLauncher
import app.result.RegisterFormListener
import logging.AppLog
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.AgentInfo
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.ValidCodeInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ValidCodeOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomEditText
import res.StringRes

abstract class BaseRegisterFragment : BaseBindingFragment<FragmentRegisterBinding>(), RegisterFormListener {
    private var bindingSuccess = false
    private var mIsNowCallingOut = false
    private var mTimerCountLeft = 0
    private var activityLauncher: ActivityLauncher? = null
    /**
     * Scoped to this fragment, unlike the activity-scoped view models below, which are shared with
     * the activity.
     */
    private val loginViewModel: LoginViewModel by ViewBindingProperty {
        ViewModelProvider(this)[LoginViewModel::class.java]
    }
    private val mainViewModel: MainViewModel by ViewBindingProperty {
        ViewModelProvider(requireActivity())[MainViewModel::class.java]
    }

    // The factory is taken when the fragment is created, the view model itself on first access.
    private val userViewModel: UserViewModel by AppContainer.getInstance().let { factory ->
        ViewBindingProperty { ViewModelProvider(requireActivity(), factory)[UserViewModel::class.java] }
    }
    private val captchaViewModel: CaptchaViewModel by AppContainer.getInstance().let { factory ->
        ViewBindingProperty { ViewModelProvider(requireActivity(), factory)[CaptchaViewModel::class.java] }
    }
    override val binding: FragmentRegisterBinding by ViewBindingMode.INFLATE.let { mode ->
        ViewBindingProperty {
            when (mode) {
                // Inflated with no parent and not attached, so the root's layout params are not
                // applied here.
                ViewBindingMode.INFLATE -> FragmentRegisterBinding.inflate(layoutInflater, null, false)
                else -> FragmentRegisterBinding.bind(requireView())
            }
        }
    }

    /**
     * Read once when the fragment is created, not on each use.
     */
    private val agentInfo: AgentInfo = AppConfigManager.getAgentInfo()
    private var currentCaptchaIdentity = ""
        private var lastIdentity = ""

    var inputFields: MutableList<Any> = ArrayList()
    var fastInputFields: MutableList<Any> = ArrayList()
    private val registerPresenter by lazy { createResourceLoader() }
    private val editListener: CustomEditText.Listener = object : CustomEditText.Listener {
        override fun onEndButtonClick(editView: CustomEditText) {
            when (editView.id) {

                binding.editRegisterPhoneOtp.id -> sendRegisterOtp()
                binding.editFastRegisterPhoneOtp.id -> {
                    AppLog.logger.withTag(TAG).info("onEndButtonClick: binding.editFastRegisterPhoneOtp click")
                    sendFastRegisterOtp()
                }
            }
        }

        override fun onErrorMessage(errorMessage: String) {
            // The error row shows only when there is a message and the verification block is
            // visible. An empty message always hides it.
            binding.llVerifyCodeError.visibility =
                if (errorMessage.isNotEmpty() && binding.blockVerification.visibility == View.VISIBLE) View.VISIBLE else View.GONE

            binding.tvVerifyCodeError.text = errorMessage
        }

        override fun onHideKeyboard(edittext: EditText) {
            FeatureHidingUtils.hideKeyboard(requireActivity(), edittext)
        }

        override fun onInputFinished(editView: CustomEditText) {
            if (editView.id == binding.editAccount.id) {
                // A blank account entry leaves the identity unchanged.
                if ( binding.editAccount.content.isNotBlank()) {
                    loginViewModel.updateIdentity(binding.editAccount.content)
                }
            }
        }

        override fun onFocusChanged(hasFocus: Boolean) {
            // Any focus change, gained or lost, dismisses the verification view.
            getVerifyViewModel().dismiss()
        }
    }


    // ----- 業務邏輯 ----------------------------------------------------------
    private fun fetchCaptchaImage() {
        loginViewModel.validCodeFlow().collectWithLifecycle(this) { result ->
            fun onCaptchaError(output: ErrorOutput) {
                AppLog.logger.withTag(TAG).debug("獲取 驗證碼圖示 失敗'!!! $output")
                ToastUtils.showCenteredLongToast(
                    requireContext(),
                    getString(StringRes.captcha_load_failed)
                )
                // The image is cleared but made visible again, so a failure does not leave it
                // hidden from the Loading state.
                with(binding) {
                    ivVerifyCode.setImageBitmap(null)
                    ivVerifyCode.visibility = View.VISIBLE
                }
            }

            when (result) {
                // INVISIBLE rather than GONE keeps the image's space in the layout while loading.
                RepoApiResult.Loading -> binding.ivVerifyCode.visibility = View.INVISIBLE
                is RepoApiResult.Success -> {
                    try {
                        // A null body counts as a failure. Data of another type throws here and is
                        // caught below as a failure.
                        val output = result.data as ValidCodeOutput?
                        if (output == null) {
                            onCaptchaError(ErrorOutput())
                            return@collectWithLifecycle
                        }

                        if (output.success == true) {
                            AppLog.logger.withTag(TAG).debug("獲取 驗證碼圖示 成功'!!!")
                            // This identity is kept for the next captcha request after a failed
                            // registration. It is empty when the response lacks it.
                            lastIdentity = output.t?.identity ?: ""
                            val image = Base64ImageDecoder.decodeBase64Bitmap(output.t?.img)
                            with(binding) {
                                ivVerifyCode.setImageBitmap(image)
                                ivVerifyCode.visibility = View.VISIBLE
                            }
                        } else {
                            onCaptchaError(ErrorOutput(output.msg))
                            return@collectWithLifecycle
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        onCaptchaError(ErrorOutput(e.message))
                        return@collectWithLifecycle
                    }
                }

                is RepoApiResult.Error -> onCaptchaError(result.error)
            }
        }
    }

    private fun performGuestLogin() {
        fun onGuestLoginFailed(output: ErrorOutput) {
            AppLog.logger.withTag(TAG).warn("遊客登入失敗!!!")
            // A null or empty server message is replaced with the localized default before it is
            // shown.
            if (output.msg.isNullOrEmpty()) {
                output.msg = getString(StringRes.guest_login_failed)
            }

            mainViewModel.setLoading(false)
            mainViewModel.showError(output.msg ?: "")
        }

        loginViewModel.guestLoginFlow().collectWithLifecycle(this) { result ->
            when (result) {
                is RepoApiResult.Loading -> mainViewModel.setLoading(true)
                is RepoApiResult.Success -> {
                    try {
                        // Loading is cleared before any check, so every exit from this branch,
                        // including a null body, ends it.
                        mainViewModel.setLoading(false)
                        val output = result.data as LoginOutput?
                        if (output == null) {
                            onGuestLoginFailed(ErrorOutput())
                            return@collectWithLifecycle
                        }

                        if (output.isSuccess) {
                            AppLog.logger.withTag(TAG).debug("遊客登入成功!!!")
                            UserDataManager.setLoginData(output.t)
                            // A missing token is saved as an empty string.
                            LoginManager.saveToken(output.t?.token ?: "")
                            getVerifyViewModel().refresh()
                        } else {
                            onGuestLoginFailed(ErrorOutput(output.message))
                            return@collectWithLifecycle
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        // This message is empty, so the guest_login_failed text set in
                        // onGuestLoginFailed is shown rather than the exception's message.
                        onGuestLoginFailed(ErrorOutput(""))
                    }
                }

                is RepoApiResult.Error -> onGuestLoginFailed(result.error)
            }
        }
    }

    private fun registerAccount() {
        fun onRegisterFailed(output: ErrorOutput) {
            AppLog.logger.withTag(TAG).warn("==> 註冊帳號 失敗!!! ")
            mainViewModel.setLoading(false)
            mainViewModel.showError(output.msg ?: "")
            // The captcha is renewed only when the config value is exactly "1". The previous
            // identity is sent with the request, and the typed code is cleared because it belonged
            // to the replaced image.
            if (AppConfigManager.getAppConfig().getEnableRegValidCode() == "1") {

                loginViewModel.requestValidCode(
                    ValidCodeInput().setLastIdentity(lastIdentity)
                )
                binding.editVerifyCode.setContent("")
            }
        }

        loginViewModel.registerFlow().collectWithLifecycle(this) { result ->
            when (result) {
                is RepoApiResult.Success -> {
                    try {
                        mainViewModel.setLoading(false)
                        val output = result.data as LoginOutput?
                        if (output == null) {
                            onRegisterFailed(ErrorOutput())
                            return@collectWithLifecycle
                        }

                        if (output.isSuccess) {
                            AppLog.logger.withTag(TAG).info("==> 註冊帳號 成功!!! 直接登入")
                            UserDataManager.setLoginData(output.t)
                            LoginManager.saveToken(output.t?.token)

                            onRegisterSucceeded()
                            ToastUtils.showCenteredLongToast(
                                requireContext(),
                                getString(StringRes.register_success)
                            )
                        } else {
                            // Failure text here comes from errorOutput, not from a message field
                            // as in the guest login path.
                            onRegisterFailed(output.errorOutput)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        onRegisterFailed(ErrorOutput().apply { msg = e.message })
                    }
                }

                is RepoApiResult.Error -> onRegisterFailed(result.error)
            }
        }
    }

    companion object {
        private val TAG = this::class.java.simpleName
    }

}
