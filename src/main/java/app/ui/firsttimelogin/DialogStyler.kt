package app.ui.firsttimelogin

import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.form.addAccountCreationRules
import app.form.addAccountInputRulesWithDefaults
import app.form.addNotEmptyRuleWithDefaults
import app.form.addRegionalContactRules
import app.lottery.AppViewModelFactory
import app.lottery.CaptchaViewModel
import app.lottery.MainViewModel
import app.lottery.UserViewModel
import app.password.DialogHelper
import app.password.ThirdLoginDialog
import app.registry.AppClassRegistry
import res.StringRes
import app.coroutines.DispatcherHolder
import app.servicedialog.CategoryAdapter
import app.util.ClickTracker
import app.util.FeatureHidingUtils
import app.util.FormFieldGroup
import app.util.InputLimitConfig
import commonres.CommonStrings
import app.binding.RegisterBinding
import delegate.ViewModelDelegate
import delegate.getValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.ValidCodeInput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomEditText

/**
 * The channel name and access token are set only through create(), so the bind-account button
 * passes on whatever values were given there.
 */
class DialogStyler : DialogHelper() {

    companion object {
        fun create(
            thirdLoginChannelName: String,
            accessToken: String,
            callback: DialogFragment?
        ): DialogStyler {
            val dialog = DialogStyler()
            dialog.thirdLoginChannelName = thirdLoginChannelName
            dialog.accessToken = accessToken
            dialog.callback = callback
            return dialog
        }
    }


    private var callback: DialogFragment? = null
    lateinit var binding: RegisterBinding
    /**
     * This is scoped to this dialog, while mainViewModel is shared with the host activity.
     */
    private val userViewModel: UserViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewModelDelegate { ViewModelProvider(this, factory)[UserViewModel::class.java] }
    }
    private val mainViewModel: MainViewModel by ViewModelDelegate {
        ViewModelProvider(requireActivity())[MainViewModel::class.java]
    }
    private val captchaViewModel: CaptchaViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewModelDelegate { ViewModelProvider(this, factory)[CaptchaViewModel::class.java] }
    }

    // 验证码相关字段
    private var lastIdentity: String = ""

    /**
     * 第三方登录渠道名称
     * 第三方登录的令牌
     */
    private var thirdLoginChannelName = ""
    private var accessToken = ""

    private val captchaController by lazy {
        FormFieldGroup()
    }


    /**
     * Only the exact string "1" enables codes. The value is read once per dialog instance.
     */
    val isRegValidCodeEnabled: Boolean by lazy {
        AppConfigManager.getAppConfig().enableRegValidCode == "1"
    }

    /**
     * A field shows only when third-login register info is enabled and its own flag is exactly
     * "1". Any other value, including empty, hides it.
     */
    private fun applyVisibility(view: View, enable: String) {
        view.visibility = when {
            AppConfigManager.enableThirdLoginRegisterInfo() -> {
                if (enable == "1") View.VISIBLE else View.GONE
            }

            else -> View.GONE
        }
    }

    private var inputFields = mutableListOf<CustomEditText>()
    val fieldListener = object : CustomEditText.Listener {
        override fun onInputFinished(editView: CustomEditText) {
            when (editView.id) {
                binding.editId.id -> {
                    // The account check runs only for non-blank input, so an empty ID sends no
                    // request.
                    if(binding.editId.getContent().isNotBlank())
                        userViewModel.checkAccount(binding.editId.getContent())
                }
            }
        }

        override fun onShowKeyboard(edittext: EditText) {

            activity?.let {
                FeatureHidingUtils.showKeyboard(it, edittext)
            }
        }

        override fun onError(errorMessage: String) {
            binding
        }

        override fun onEndButtonClick(editView: CustomEditText) {
            when (editView.id) {
                // Only the SMS code field's end button requests a code.
                binding.editRegisterPhoneCode.id -> {
                    submitPhoneNumber()
                }
            }
        }
    }
    private var accessToken2: String = ""

    /**
     * This depends on binding, so it must not be read before binding is assigned.
     */
    val editFields: List<CustomEditText> by lazy {
        listOf(
            binding.editInvite,
            binding.editId,
            binding.editPw,
            binding.editPwConfirm,
            binding.editRealName,
            binding.editBirthday,
            binding.editRegisterPhone,
            binding.editRegisterPhoneCode,
            binding.editRegisterMail,
            binding.editRegisterWechat,
            binding.editRegisterQq,
            binding.editRegisterZalo,
            binding.editRegisterFacebook,
            binding.editRegisterWhatsapp,
            binding.editRegisterTelegram
        )

    }

    private fun applyFieldVisibility() {
        binding.run {
            applyVisibility(editRealName, AppConfigManager.getAppConfig().enableFullName)
            applyVisibility(editBirthday, AppConfigManager.getAppConfig().dateOfBirth)
            applyVisibility(llBlockWithdrawalPwd, AppConfigManager.getAppConfig().enableFundPwd)
            applyVisibility(editRegisterPhone, AppConfigManager.getAppConfig().enablePhone)
            applyVisibility(editRegisterQq, AppConfigManager.getAppConfig().enableQQ)
            applyVisibility(editRegisterMail, AppConfigManager.getAppConfig().enableEmail)
            applyVisibility(editRegisterWechat, AppConfigManager.getAppConfig().enableWechat)
            applyVisibility(editRegisterZalo, AppConfigManager.getAppConfig().enableZalo)
            applyVisibility(editRegisterFacebook, AppConfigManager.getAppConfig().enableFacebook)
            applyVisibility(editRegisterWhatsapp, AppConfigManager.getAppConfig().enableWhatsApp)
            applyVisibility(editRegisterTelegram, AppConfigManager.getAppConfig().enableTelegram)
            applyVisibility(editRegisterPhoneCode, AppConfigManager.getAppConfig().enableSmsValidCode)
        }
    }

    private fun clearAllFocus() {
        binding.editId.clearFocus()
        binding.editPw.clearFocus()
        binding.editPwConfirm.clearFocus()
        binding.editVerificationCode.clearFocus()
        binding.editRealName.clearFocus()
        binding.editBirthday.clearFocus()
        binding.editRegisterPhone.clearFocus()
        binding.editRegisterPhoneCode.clearFocus()
        binding.editRegisterMail.clearFocus()
        binding.editRegisterWechat.clearFocus()
        binding.editRegisterQq.clearFocus()
        binding.editRegisterZalo.clearFocus()
        binding.editRegisterFacebook.clearFocus()
        binding.editRegisterWhatsapp.clearFocus()
        binding.editRegisterTelegram.clearFocus()
        // This also clears focus from the withdrawal password digits held by the field group.
        captchaController.clearFocus()
    }

    private fun showDatePicker() {
        val datePickerFragment = CategoryAdapter()
        datePickerFragment.setOnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            datePickerFragment.lifecycleScope.launch(Dispatchers.IO + DispatcherHolder.create()) {
                try {
                    // The picker's month is zero-based. For example, month 0 and day 7 format as
                    // "01" and "07", with the year padded to four digits.
                    val formattedDate =
                        "%04d-%02d-%02d".format(year, monthOfYear + 1, dayOfMonth)

                    // The views are updated on the main thread because this coroutine runs on IO.
                    withContext(Dispatchers.Main) {
                        binding.editBirthday.setContent(formattedDate)
                        binding.editBirthday.setMotionLayoutTransition(false)
                        binding.editBirthday.setRequired(true)
                    }
                } catch (e: Exception) {
                }
            }
        }
        // Clearing empties the birthday but, unlike a picked date, leaves the required flag
        // unchanged.
        datePickerFragment.setOnClearListener {
            binding.editBirthday.setContent("")
            binding.editBirthday.setMotionLayoutTransition(false)
        }
        datePickerFragment.show(childFragmentManager, "DatePickerDialogFragment")
    }

    private fun setupIdField() {
        binding.editId.apply {
            initDefaultStyle()
            setTitle(getString(StringRes.register_account))
            setInputMaxLength(16)
            // The lambda reads accessToken2 each time the rules run, so the current value is used.
            addAccountCreationRules(context) { accessToken2 }
            setMListener(fieldListener)
            inputFields.add(binding.editId)
        }
    }

    private fun setupClickListeners() {
        binding.ivOption.setOnClickListener { view ->
            ClickTracker.track(view)
            onOptionClick()
        }
        binding.tvOption.setOnClickListener { view ->
            ClickTracker.track(view)
            onOptionClick()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        // With both captcha switches on, a valid form opens the captcha instead of registering.
        // Otherwise a valid form registers at once.
        binding.btnRegister.setOnClickListener {
            ClickTracker.track(binding.btnRegister)
            if (AppConfigManager.isEnableSystemCaptcha() && AppConfigManager.isEnableRegCaptcha()) {
                if (validateInputs()) {
                    showCaptcha()
                }
            } else if (validateInputs()) {
                register()
            }
        }
        binding.tvBindAccount.setOnClickListener {
            activity?.let { activity ->
                dismiss()
                // The dialog class comes from the registry by reflection, so it needs a public
                // no-argument constructor and must extend ThirdLoginDialog, or the cast throws.
                val dialog = AppClassRegistry.thirdLoginDialogClass().getConstructor().newInstance() as ThirdLoginDialog
                dialog.setThirdLoginChannelName(thirdLoginChannelName)
                dialog.setAccessToken(accessToken)
                dialog.show(activity.supportFragmentManager, null)
            }
        }
    }

    // Links the four withdrawal password digits and their tip view to the field group
    private fun setupWithdrawalPwd() {
        binding.run {
            captchaController.bind(
                listOf<EditText>(editWithdrawalPwd1, editWithdrawalPwd2, editWithdrawalPwd3, editWithdrawalPwd4),
                listOf(tvWithdrawalPwdTip)
            )
        }
    }

    private fun setupInviteField() {
        val app = AppConfigManager
        val agentInfo = app.getAgentInfo()

        binding.editInvite.apply {
            // The invite field stays hidden whenever agent info already carries a superUserID or
            // an invite code. Both config switches must also be on.
            visibility =
                if (agentInfo.superUserID.isEmpty() && agentInfo.inviteCode.isEmpty())
                    if (app.enableThirdLoginRegisterInfo() && app.enableInvite()) View.VISIBLE else View.GONE
                else View.GONE

            initDefaultStyle()
            setTitle(getString(StringRes.register_invite_code))
            setInputType(InputType.TYPE_CLASS_NUMBER)
            // The field is optional unless enableInviteCode is exactly "1".
            if (app.getAppConfig().enableInviteCode != "1")
                setOptional()
            addNotEmptyRuleWithDefaults(context)
            setMListener(fieldListener)
            inputFields.add(binding.editInvite)
        }
    }

    private fun setupPasswordField() {
        binding.editPw.apply {
            initDefaultStyle()
            setPasswordToggleIcons("icon_eyes_open", "icon_eyes_closed")
            setTitle(context.getString(StringRes.register_password))
            setInputMaxLength(20)
            // The account ID is read when validation runs, so the password rules follow later
            // edits to the ID.
            addAccountInputRulesWithDefaults(context) { binding.editId.getContent() }
            setMListener(fieldListener)
            inputFields.add(binding.editPw)
        }
    }

    private fun setupRealNameField() {
        binding.editRealName.apply {
            initDefaultStyle()
            setTitle(getString(StringRes.register_real_name))
            setInputMaxLength(InputLimitConfig.getMaxLength())
            addRegionalContactRules(context)
            setRequired(false)
            setMListener(fieldListener)
            inputFields.add(binding.editRealName)
        }
    }

    private fun setupPhoneCodeField() {
        binding.editRegisterPhoneCode.apply {
            initDefaultStyle()
            showEndButton()
            setTitle(getString(StringRes.register_sms_code))
            setInputMaxLength(10)
            setEndButtonText(getString(CommonStrings.get_code))
            // The get-code button starts disabled.
            setEndButtonEnable(false)
            addNotEmptyRuleWithDefaults(context)
            setMListener(fieldListener)
            inputFields.add(binding.editRegisterPhoneCode)
        }
    }

    // Shows the verification block and requests a code only when registration codes are enabled
    private fun initVerificationCode() {
        if (isRegValidCodeEnabled) {
            binding.blockVerification.visibility = View.VISIBLE
            // lastIdentity is sent as it stands, which is empty until set elsewhere.
            userViewModel.requestValidCode(ValidCodeInput().setLastIdentity(lastIdentity))
        } else {
            binding.blockVerification.visibility = View.GONE
        }
    }

    private fun setupVerificationCodeField() {
        binding.editVerificationCode.apply {
            initDefaultStyle()
            setTitle(getString(StringRes.register_verification_code))
            // The verification code is limited to four numeric characters.
            setInputMaxLength(4)
            setInputType(InputType.TYPE_CLASS_NUMBER)
            addNotEmptyRuleWithDefaults(context)
            setMListener(fieldListener)
            inputFields.add(binding.editVerificationCode)
        }
    }

    /**
     * Every field is validated with no early exit, so all failing fields are checked in one pass
     * rather than stopping at the first.
     */
    private fun validateInputs(): Boolean {
        var valid = true
        binding.showFields()
        inputFields.forEach { if (!it.validate()) valid = false }

        // The withdrawal password digits count only while their block is visible, so when
        // applyFieldVisibility hides it they never block registration.
        val isPasswordVisible = binding.llBlockWithdrawalPwd.visibility == View.VISIBLE
        if (isPasswordVisible) {
            captchaController.validate()
            if (captchaController.hasError()) valid = false
        }
        return valid
    }

}
