package app.register

import android.app.Activity
import android.view.View
import androidx.lifecycle.ViewModelProvider
import base.BaseBindingFragment
import app.binding.FragmentRegisterBinding
import app.contract.StartForResultContract
import app.coroutines.collectFlow
import delegate.ViewBindingProperty
import app.form.addNotEmptyRuleWithDefaults
import res.StringRes
import app.result.FormActivityResult
import app.result.RegisterFormListener
import app.util.ToastUtils
import app.verify.VerifyViewModel
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomEditText

/**
 * Base for register screens. It has two layouts, normal and fast, and switches between them from
 * the enabled state of verifyViewModel. Subclasses supply initLayout.
 */
abstract class BaseRegisterFragment : BaseBindingFragment<FragmentRegisterBinding>(), RegisterFormListener {

    companion object {
        private const val MODE_REGISTER = 0
        private const val MODE_FAST_REGISTER = 1
    }

    /**
     * Scoped to this fragment, so the view model lives as long as the fragment does.
     */
    val verifyViewModel: VerifyViewModel by ViewBindingProperty { ViewModelProvider(this)[VerifyViewModel::class.java] }
    private var bindingSuccess = false
    private var isBusy = false
    private var countdownSeconds = 0
    private val resourceLoader: ResourceLoader by ViewBindingProperty { ResourceLoader(this) }
    var captchaKey: String? = null
    private val authViewModel: LoginAuthViewModel by ViewBindingProperty { ViewModelProvider(this)[LoginAuthViewModel::class.java] }
    /**
     * Filled by the bind calls in initViews, in call order. It is never cleared here.
     */
    var inputFields: MutableList<CustomEditText> = mutableListOf()
    var fastInputFields: MutableList<CustomEditText> = mutableListOf()
    val editListener: FieldEventListener = object : FieldEventListener {}

    fun FragmentRegisterBinding.bindVerificationCode() {
        val codeInput = editVerificationCode
        codeInput.setTitle(getString(StringRes.verification_code))
        // The code field accepts at most 4 characters.
        codeInput.setInputMaxLength(4)
        codeInput.setInputType(2)
        codeInput.setupCodeInput()
        codeInput.setupCodeButton()
        codeInput.addNotEmptyRuleWithDefaults(codeInput.context)
        codeInput.mListener = editListener
        // Binding twice adds the same field to inputFields twice.
        inputFields.add(editVerificationCode)
    }

    override fun FragmentRegisterBinding.initViews() {
        // AndroidX rejects registerForActivityResult once the fragment is past its created state,
        // so this must stay on the early setup path.
        setActivityLauncher(registerForActivityResult(StartForResultContract(), this@BaseRegisterFragment))
        val registerBinding = binding
        // The subclass hook runs before any field is bound or added to inputFields.
        initLayout()
        registerBinding.bindBanner()
        registerBinding.bindInvite()
        registerBinding.bindAccountInput()
        registerBinding.bindPassword()
        registerBinding.bindPwCheck()
        registerBinding.bindRealName()
        registerBinding.bindBirthday()
        registerBinding.bindPasswordToggles()
        registerBinding.bindRegisterPhone()
        registerBinding.bindRegisterPhoneCode()
        registerBinding.bindRegisterMail()
        registerBinding.bindRegisterWechat()
        registerBinding.bindRegisterQq()
        registerBinding.bindRegisterZalo()
        registerBinding.bindFacebook()
        registerBinding.bindRegisterWhatsapp()
        registerBinding.bindRegisterTelegram()
        // Each bind appends its field, so inputFields keeps the order of these calls.
        registerBinding.bindVerificationCode()
        registerBinding.bindFastInvite()
        registerBinding.bindFastRegisterPhone()
        registerBinding.bindFastRegisterPhoneOtp()
        val appConfig = AppConfigManager.getAppConfig()
        val customerServiceEntrance = appConfig.customerServiceEntrance
        val registerServiceUrl: CharSequence? = appConfig.registerServiceUrl
        val registerServiceUrl2: CharSequence? = appConfig.registerServiceUrl2
        // The warning button needs the customer service entrance on (or unset) and at least one register service URL.
        val showWarningButton = (customerServiceEntrance == null || customerServiceEntrance == "1") &&
                (!registerServiceUrl.isNullOrEmpty() || !registerServiceUrl2.isNullOrEmpty())
        // The visibility is set only at setup from the current app config. Later config changes
        // don't reach it.
        registerBinding.tvWarningTextBtn.visibility = if (showWarningButton) View.VISIBLE else View.GONE
        registerBinding.bindEnterKeyAction()
        registerBinding.bindActionButtons()
        registerBinding.applyScaledLayout()
        bindEditTextVisibility()
        requestValidCode()
        observeBindingState()
        observeStepChange()
        requestSmsCode()
        performGuestLogin()
        fetchCaptchaImage()
        observeAccountCheck()
        registerAccount()
        observeRegisterResult()
        observeCaptchaResult()
        observeSetupResult()
    }

    fun FragmentRegisterBinding.bindRegisterWechat() {
        val wechatInput = editRegisterWechat
        wechatInput.setTitle(getString(StringRes.wechat))
        wechatInput.setInputMaxLength(12)
        wechatInput.addNotEmptyRuleWithDefaults(wechatInput.context)
        inputFields.add(editRegisterWechat)
    }

    fun FragmentRegisterBinding.bindRegisterWhatsapp() {
        val whatsappInput = editRegisterWhatsapp
        whatsappInput.setTitle(getString(StringRes.whatsapp))
        whatsappInput.setInputMaxLength(10)
        whatsappInput.applyNumberStyle()
        whatsappInput.addNotEmptyRuleWithDefaults(whatsappInput.context)
        whatsappInput.mListener = editListener
        inputFields.add(editRegisterWhatsapp)
    }

    fun updateModeVisibility() {
        val registerBinding = binding
        // countdownSeconds holds the mode here, not a time. A value other than the two modes
        // changes no visibility but still re-measures.
        when (countdownSeconds) {
            MODE_REGISTER -> {
                registerBinding.layoutRegister.visibility = View.VISIBLE
                registerBinding.layoutFastRegister.visibility = View.GONE
                // The warning button is only ever hidden here. Fast mode leaves it as it is, so
                // only initViews can make it visible.
                registerBinding.tvWarningTextBtn.visibility = View.GONE
                verifyViewModel.updateMode(true)
            }

            MODE_FAST_REGISTER -> {
                registerBinding.layoutRegister.visibility = View.GONE
                registerBinding.layoutFastRegister.visibility = View.VISIBLE
                verifyViewModel.updateMode(false)
            }
        }
        // This re-measures the root at its current exact width with unbounded height, so the
        // height follows whichever layout is now visible.
        registerBinding.root.measure(
            View.MeasureSpec.makeMeasureSpec(registerBinding.root.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
    }

    fun FragmentRegisterBinding.bindRegisterZalo() {
        val zaloInput = editRegisterZalo
        zaloInput.setTitle(getString(StringRes.zalo))
        zaloInput.applyNumberStyle()
        zaloInput.addNotEmptyRuleWithDefaults(zaloInput.context)
        zaloInput.mListener = editListener
        inputFields.add(editRegisterZalo)
    }

    override fun onActivityResult(result: FormActivityResult) {
        // The binding flag is read only from a result that is not RESULT_OK and carries data. Any
        // other result leaves bindingSuccess as it was.
        if (result.resultCode != Activity.RESULT_OK) {
            val intent = result.data
            if (intent != null) {
                bindingSuccess = intent.getBooleanExtra("bindingSuccessReturn", false)
                if (bindingSuccess) {
                    ToastUtils.showToast(context, getString(StringRes.binding_success))
                }
            }
        }
        // This reload runs for every result, whatever its code.
        verifyViewModel.reload()
    }

    fun observeBindingState() {
        verifyViewModel.enabled.collectFlow(this) { isEnabled ->
            // An enabled state selects the normal register mode, otherwise the fast one.
            val mode = if (isEnabled) MODE_REGISTER else MODE_FAST_REGISTER
            setCountdownSeconds(this@BaseRegisterFragment, mode)
            applyModeVisibility(this@BaseRegisterFragment)
        }
    }

    /**
     * This clears the normal register fields and resets resourceLoader. It does not touch
     * inputFields or fastInputFields.
     */
    fun clearAllInputs() {
        val registerBinding = binding
        registerBinding.editRegisterAccount.clearInput()
        registerBinding.editInviteCode.clearInput()
        registerBinding.editBirthDay.clearInput()
        registerBinding.editBirthMonth.clearInput()
        registerBinding.editBirthYear.clearInput()
        registerBinding.editPassword.clearInput()
        resourceLoader.clear()
        registerBinding.editVerificationCode.clearInput()
        registerBinding.editRegisterPhone.clearInput()
        registerBinding.editRegisterPhoneCode.clearInput()
        registerBinding.editRegisterMail.clearInput()
        registerBinding.editRealName.clearInput()
        registerBinding.editRegisterWechat.clearInput()
        registerBinding.editRegisterZalo.clearInput()
        registerBinding.editRegisterQq.clearInput()
        registerBinding.editRegisterWhatsapp.clearInput()
        registerBinding.editRegisterTelegram.clearInput()
        registerBinding.editPromoterId.clearInput()
        registerBinding.editRecommendCode.clearInput()
        registerBinding.editPasswordConfirm.clearInput()
    }

    abstract fun initLayout()
}
