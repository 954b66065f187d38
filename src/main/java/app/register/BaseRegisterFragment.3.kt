package app.register

import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.binding.FragmentRegisterBinding
import app.coroutines.HashUtils
import app.coroutines.collectWithLifecycle
import app.registry.AppClassRegistry
import app.registry.AppContextHolder
import app.util.InputLimitConfig
import base.BaseBindingFragment
import cn.jpush.android.api.JPushInterface
import delegate.ViewBindingProperty
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import logging.AppLog
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.AgentInfo
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.CaptchaVerifyInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.RegisterInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.ValidCodeInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.setInviteCodeParameter
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BaseOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomEditText
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import promotion.flow.PromotionFlowViewModel

abstract class BaseRegisterFragment : BaseBindingFragment<FragmentRegisterBinding>(), ActivityResultCallback<ActivityResult> {
    val promotionFlowViewModel: PromotionFlowViewModel by ViewBindingProperty {
        ViewModelProvider(requireActivity())[PromotionFlowViewModel::class.java]
    }

    override val viewBinding: FragmentRegisterBinding by ViewBindingProperty { FragmentRegisterBinding.bind(it) }

    var inputFields: List<CustomEditText>
    var fastInputFields: List<CustomEditText>

    //tab 切換
    var countdownSeconds = 0
    var lastIdentity: String? = null
    private var checkedAccount: String? = null

    var isBusy = false
    var bindingSuccess = false
    private val agentInfo: AgentInfo
    lateinit var activityLauncher: ActivityResultLauncher<Intent>

    private fun submitRegister(ticket: String) {
        mainViewModel.setLoading(true)
        val binding = viewBinding
        val formInput = RegisterInput()
        formInput.userName = binding.editRegisterAccount.content.trim()
        formInput.password = HashUtils.md5(binding.editRegisterPassword.content.trim())
        formInput.loginSrc = 2
        //設備碼
        formInput.deviceSn = JPushInterface.getRegistrationID(requireActivity().applicationContext)
        if (ticket.isNotEmpty())
            formInput.ticket = ticket
        if (binding.editRealName.isVisible)
            formInput.fullName = InputLimitConfig.limitLength(binding.editRealName.content.trim())
        if (binding.editBirthday.isVisible) {
            formInput.birthDay = if (AppContextHolder.getRegion() == "ph") {
                TimeUtil.formatPhDate(binding.editBirthday.content.trim())
            } else TimeUtil.formatDate(binding.editBirthday.content.trim())
        }
        if (binding.llBlockWithdrawalPwd.isVisible && !withdrawalPwdInput.isInvalid()) formInput.fundPwd = HashUtils.md5(withdrawalPwdInput.getPassword())
        if (binding.editRegisterQq.isVisible && binding.editRegisterQq.content.isNotEmpty()) formInput.QQ = binding.editRegisterQq.content.trim()
        if (binding.editRegisterMail.isVisible) formInput.email = binding.editRegisterMail.content.trim()
        if (binding.editRegisterPhone.isVisible) formInput.phone = binding.editRegisterPhone.content.trim()
        if (binding.editRegisterWechat.isVisible && binding.editRegisterWechat.content.isNotEmpty()) formInput.wechat = binding.editRegisterWechat.content.trim()
        if (binding.editRegisterZalo.isVisible && binding.editRegisterZalo.content.isNotEmpty()) formInput.zalo = binding.editRegisterZalo.content.trim()
        if (binding.editRegisterFacebook.isVisible && binding.editRegisterFacebook.content.isNotEmpty()) formInput.facebook = binding.editRegisterFacebook.content.trim()
        if (binding.editRegisterWhatsapp.isVisible && binding.editRegisterWhatsapp.content.isNotEmpty()) formInput.whatsapp = binding.editRegisterWhatsapp.content.trim()
        if (binding.editRegisterTelegram.isVisible && binding.editRegisterTelegram.content.isNotEmpty()) formInput.telegram = binding.editRegisterTelegram.content.trim()
        formInput.setInviteCodeParameter(viewBinding.editRegisterInviteCode.content.trim())
        if (binding.blockVerification.isVisible) {
            formInput.validCodeIdentity = lastIdentity
            formInput.validCode = binding.editRegisterValidCode.content.trim()//注册验证码
        }
        if (binding.editRegisterPhoneCode.isVisible) {
            formInput.securityCode = binding.editRegisterPhoneCode.content.trim()//手机验证码
        }
        userViewModel.register(formInput, "A0014")
    }

    private fun verifyCaptcha(randstr: String, ticket: String) {
        captchaViewModel.verifyCaptcha(CaptchaVerifyInput().apply {
            this.captchaAppId = AppConfigManager.getAppConfig().captchaAppId ?: ""
            this.platformCode = AppContextHolder.getPlatformCode()
            this.randstr = randstr
            this.ticket = ticket
        })
    }

    private fun setVisibilityByFlag(view: View, enable: String) {
        view.isVisible = enable == "1"
    }

    private fun validateInputs(): Boolean {
        prepareValidation()
        val binding = viewBinding
        when (countdownSeconds) {
            //快速登錄
            1 -> if (!fastInputFields.all { it.isInputValid() }) return false
            0 -> {
                var isAllValid = true
                // 逐一校驗所有欄位,不提前中斷
                for (field in inputFields) {
                    if (!field.isInputValid() || binding.llVerifyCodeError.isVisible) isAllValid = false
                }
                //是否有取款密码
                if (binding.llBlockWithdrawalPwd.isVisible) {
                    withdrawalPwdInput.validate()
                    if (withdrawalPwdInput.isInvalid()) isAllValid = false
                }
                if (isAllValid.not()) return false
            }
        }
        return true
    }

    /**快速登錄 */
    private fun submitLogin() {
        val binding = viewBinding
        val account = binding.editQuickPhone.content.trim()
        val pwd = binding.editQuickPassword.content.trim()
        userViewModel.quickRegister(account, pwd)
    }

    /**啟用快速註冊時顯示快速註冊,否則刷新流程 */
    private fun startQuickRegister() {
        if (AppConfigManager.getAppConfig().enableQuickRegister == "1" && !bindingSuccess) showQuickRegister() else promotionFlowViewModel.refresh()
    }

    /**获取注册验证码 */
    private fun requestValidCode() {
        if (AppConfigManager.getAppConfig().enableRegValidCode == "1") userViewModel
            .fetchValidCode(ValidCodeInput().setLastIdentity(lastIdentity))
    }

    /**二次驗證返回成功後 callback*/
    private fun observeCaptchaResult() {
        captchaViewModel.captchaResult.collectWithLifecycle(this) { result ->
            when (result) {
                RepoApiResult.Loading -> Unit
                is RepoApiResult.Success -> {
                    try {
                        val data = result.data ?: return@collectWithLifecycle
                        onCaptchaVerified(data.t ?: "")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                else -> Unit
            }
        }
    }

    /**驗證註冊賬號*/
    private fun observeAccountCheck() {
        userViewModel.accountCheckResult.collectWithLifecycle(this) { result ->
            if (result is RepoApiResult.Success) {
                AppLog.withTag(TAG).info("==> 註冊帳號檢查 成功!!!")
                try {
                    val input = result.data
                    val output: BaseOutput? = input?.second
                    if (output?.success == true) {
                        checkedAccount = input!!.first
                        viewBinding.editRegisterAccount.onAccountChecked()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (result is RepoApiResult.Error) {
                AppLog.withTag(TAG).error("==> 註冊帳號檢查 失敗!!!")
                checkedAccount = ""
            }
        }

    }

    /**註冊回傳 */
    private fun observeRegisterResult() {
        userViewModel.quickRegisterResult.collectWithLifecycle(this) { result ->
            when (result) {
                is RepoApiResult.Loading -> mainViewModel.setLoading(true)
                is RepoApiResult.Success -> {
                    mainViewModel.setLoading(false)
                    val data = result.data
                    if (data != null && data.isSuccess) {
                        val binding = viewBinding
                        val inviteCode: String
                        val superID: String
                        // 依代理資訊決定邀請碼與上級ID
                        when {
                            (agentInfo.superUserID.isEmpty() && agentInfo.inviteCode.isEmpty()) -> {
                                inviteCode = binding.editQuickInviteCode.content.trim()
                                superID = ""
                            }
                            (agentInfo.inviteCode.isNotEmpty() && agentInfo.superUserID.isNotEmpty()) -> {
                                inviteCode = ""
                                superID = agentInfo.superUserID
                            }
                            else -> {
                                inviteCode = agentInfo.inviteCode
                                superID = agentInfo.superUserID
                            }
                        }
                        val intent = Intent(requireContext(), AppClassRegistry.getBindingAccountActivityClass())
                        intent.putExtra("phone", binding.editQuickPhone.content.trim())
                        intent.putExtra("invite_code", inviteCode)
                        intent.putExtra("super_id", superID)
                        activityLauncher.launch(intent)
                    } else {
                        mainViewModel.showError(result.data?.errorOutput?.msg ?: "")
                    }
                }
                is RepoApiResult.Error -> {
                    mainViewModel.setLoading(false)
                    when (result.error.code) {
                        1333 -> {
                            viewBinding.editQuickPassword.content = ""
                        }

                        1334 -> {
                            viewBinding.editQuickPassword.content = ""
                        }
                    }
                    mainViewModel.showError(result.error.msg ?: "")
                }
                else -> Unit
            }
        }
    }

    fun submit(ticket: String = "") {
        when (countdownSeconds) {
            0 -> submitRegister(ticket)
            1 -> submitLogin()
        }
    }

    fun observeStepChange() {
        promotionFlowViewModel.cancelFlow.collectWithLifecycle(this) {
            onCancelRequested()
        }
    }

    fun onSubmitClicked() {
        if (AppConfigManager.isEnableSystemCaptcha() && AppConfigManager.isEnableRegCaptcha() && countdownSeconds == 0) {
            if (validateInputs()) {
                showCaptcha()
            } else mainViewModel.setLoading(false)
        } else {
            if (validateInputs()) submit() else mainViewModel.setLoading(false)
        }
    }

    fun setupOnReset() {
        promotionFlowViewModel.resetFlow.collectWithLifecycle(this) {
            onResetRequested()
        }
    }
}
