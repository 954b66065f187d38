/*
 * A registration form shown as a full-screen dialog after a third-party sign-in. It collects
 * account details and posts them, together with the sign-in channel and its token, as one
 * registration request. onCreateView inflates the binding. onViewCreated then scales every view,
 * configures each input field with its rules, adds it to inputFields and starts the result
 * collectors, before it requests the first verification-code image. Tapping register validates the
 * fields in inputFields, optionally runs a captcha check first, and then builds the request in
 * register(). A successful result stores the login data and token, closes this dialog and the
 * callback fragment, and opens the home page.
 */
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
import app.servicedialog.DatePickerDialogFragment
import app.util.ClickTracker
import app.util.FeatureHidingUtils
import app.util.FormFieldGroup
import app.util.InputLimitConfig
import commonres.CommonStrings
import delegate.ViewModelDelegate
import delegate.getValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.ValidCodeInput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomEditText
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.fragment.app.activityViewModels
import app.captcha.CaptchaDialog
import app.coroutines.collectIn
import app.coroutines.getColorOrNull
import app.drawable.StateDrawable
import logging.AppLog
import app.platform.PlatformConfig
import res.DrawableRes
import app.res.LayoutRes
import app.util.ToastUtils
import app.util.display.TypefaceUtils
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.CaptchaVerifyInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.SendSmsOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.captcha.CaptchaEntity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import org.sytavik.wbpalmstar.uex11818.base.R
import app.form.addEmailMatchRules
import app.form.addNotEmptyRule
import app.form.addPasswordMismatchRules
import app.form.addRegionalNameRules
import app.util.display.dp
import android.util.TypedValue
import app.util.loadImage
import app.coroutines.setLayoutSize
import app.coroutines.setMargins
import app.coroutines.setSize
import display.screenScale
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import app.promotion.flow.LoginViewModel as LoginFlow
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.coroutines.HashUtils
import app.coroutines.collectOn
import app.util.Base64ImageDecoder
import app.util.PopupManager
import cn.jpush.android.api.JPushInterface
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.RegisterInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.setInviteCodeParameter
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage

/**
 * The channel name and access token are set only through create(), so the bind-account button
 * passes on whatever values were given there.
 */
// Register dialog shown after a third-party login. Lays out its views with margins, paddings,
// text sizes and sizes scaled by the screen scale, and shows the fields the app config enables.
class DialogStyler : DialogHelper() {

    companion object {
        /**
         * Builds the dialog by writing the channel name, token and callback into plain fields on
         * the new instance rather than into fragment arguments. Both create2 and newInstance
         * forward here, so any change made here applies to all three.
         */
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

        /** The pieces' other spellings of [create]. */
        fun create2(thirdLoginChannelName: String, accessToken: String, callback: DialogFragment?) =
            create(thirdLoginChannelName, accessToken, callback)

        /**
         * Same result as create; all three factory functions produce identical instances.
         */
        fun newInstance(thirdLoginChannelName: String, accessToken: String, callback: DialogFragment?): DialogStyler =
            create(thirdLoginChannelName, accessToken, callback)
    }


    /**
     * The fragment that is dismissed together with this dialog after a successful registration;
     * with null, only this dialog closes.
     */
    private var callback: DialogFragment? = null
    /**
     * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException,
     * which is why every setup and observer runs from onViewCreated or later.
     */
    lateinit var binding: RegisterBinding
    /**
     * Scoped to this fragment through the shared factory. It carries the account-check, SMS,
     * verification-code and registration results that the observe methods collect.
     */
    private val userViewModel: UserViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewModelDelegate { ViewModelProvider(this, factory)[UserViewModel::class.java] }
    }
    /**
     * Taken from the activity with the default provider factory. It is used only to switch the
     * shared loading indicator on and off.
     */
    private val mainViewModel: MainViewModel by ViewModelDelegate {
        ViewModelProvider(requireActivity())[MainViewModel::class.java]
    }
    /**
     * Fragment-scoped like userViewModel. Its verify result is collected in observeCaptcha, which
     * turns a passed captcha into a registration call.
     */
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
    /**
     * The sign-in channel's token. It is sent in register() under the field chosen by the channel
     * name, and is handed on unchanged to the bind-account dialog.
     */
    private var accessToken = ""

    /**
     * Bound in setupWithdrawalPwd to the four digit inputs and their tip view. validateInputs
     * checks it only while the withdrawal block is visible, and register() hashes its joined text
     * into fundPwd.
     */
    private val captchaController by lazy {
        FormFieldGroup()
    }


    /**
     * Read once per instance on first use. Only the exact string "1" enables the verification
     * code; any other value, including null, leaves it off for the dialog's lifetime.
     */
    val isRegValidCodeEnabled: Boolean by lazy {
        AppConfigManager.getAppConfig().enableRegValidCode == "1"
    }

    /**
     * A view is shown only when both the global third-login register-info switch is on and its own
     * flag equals "1". For example, with the switch on and the flag "0" the view is GONE, and with
     * the switch off every view passed here is GONE whatever its flag says.
     */
    private fun applyVisibility(view: View, enable: String?) {
        view.visibility = when {
            AppConfigManager.enableThirdLoginRegisterInfo() -> {
                if (enable == "1") View.VISIBLE else View.GONE
            }

            else -> View.GONE
        }
    }

    /**
     * Filled by the setup methods, one add per call. validateInputs runs validate on each entry,
     * so a field added twice is validated twice.
     */
    private var inputFields = mutableListOf<CustomEditText>()
    /**
     * One listener shared by every field; each callback picks its action by comparing the view id
     * with a bound field's id.
     */
    val fieldListener = object : CustomEditText.Listener {
        override fun onInputFinished(editView: CustomEditText) {
            when (editView.id) {
                // When the account field finishes input with non-blank text, the server is asked
                // whether the account is usable; observeAccountCheck handles the answer.
                binding.editId.id -> {
                    if(binding.editId.getContent().isNotBlank())
                        userViewModel.checkAccount(binding.editId.getContent())
                }
            }
        }

        override fun onShowKeyboard(edittext: EditText) {

            // The keyboard is shown only while the fragment is attached; when detached, activity
            // is null and nothing happens.
            activity?.let {
                FeatureHidingUtils.showKeyboard(it, edittext)
            }
        }

        override fun onError(errorMessage: String) {
            binding
        }

        override fun onEndButtonClick(editView: CustomEditText) {
            when (editView.id) {
                // The end button exists only on the SMS code field, and pressing it submits the
                // phone number.
                binding.editRegisterPhoneCode.id -> {
                    submitPhoneNumber()
                }
            }
        }
    }
    /**
     * Empty until a successful account check stores the first value of the result pair. The
     * account field's rules read it through a lambda, so they always see its latest value.
     */
    private var accessToken2: String = ""

    /**
     * Lazy, so its first use (in applyLayout) must come after binding is assigned. The order
     * matters: the first entry gets no top margin. editVerificationCode and editRePw are not in
     * this list, so applyLayout sets no margins on them.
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

    /**
     * Runs after all setup methods, so these visibilities are the final ones. The invite field is
     * not handled here because setupInviteField decides its visibility. The withdrawal block's
     * visibility also decides whether validateInputs checks the digit group.
     */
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

    /**
     * Removes focus from every form field and from the digit group; onViewCreated calls it after
     * the fields and listeners are in place.
     */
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
        captchaController.clearFocus()
    }

    /**
     * The picker reports a zero-based month, so one is added before formatting. For example,
     * monthOfYear 0 with dayOfMonth 5 gives the month part 01 and the day part 05 in the
     * year-month-day text.
     */
    private fun showDatePicker() {
        val datePickerFragment = DatePickerDialogFragment()
        datePickerFragment.setOnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            datePickerFragment.lifecycleScope.launch(Dispatchers.IO + DispatcherHolder.create()) {
                try {
                    val formattedDate =
                        "%04d-%02d-%02d".format(year, monthOfYear + 1, dayOfMonth)

                    withContext(Dispatchers.Main) {
                        binding.editBirthday.setContent(formattedDate)
                        binding.editBirthday.setMotionLayoutTransition(false)
                        // After a date is picked the field is marked required; clearing it later
                        // empties the content but leaves that flag as it is.
                        binding.editBirthday.setRequired(true)
                    }
                } catch (e: Exception) {
                }
            }
        }
        datePickerFragment.setOnClearListener {
            binding.editBirthday.setContent("")
            binding.editBirthday.setMotionLayoutTransition(false)
        }
        // The picker goes on this dialog's child fragment manager, so it belongs to this dialog
        // rather than to the activity.
        datePickerFragment.show(childFragmentManager, "DatePickerDialogFragment")
    }

    /**
     * The account field takes at most 16 characters. Its creation rules get accessToken2 through a
     * lambda, so the value at validation time is used rather than the empty value present at
     * setup.
     */
    private fun setupIdField() {
        binding.editId.apply {
            initDefaultStyle()
            setTitle(getString(StringRes.register_account))
            setInputMaxLength(16)
            addAccountCreationRules(context) { accessToken2 }
            setMListener(fieldListener)
            inputFields.add(binding.editId)
        }
    }

    private fun setupClickListeners() {
        // The icon and the text both call onOptionClick, so a tap on either flips the same shared
        // selection.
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
        binding.btnRegister.setOnClickListener {
            ClickTracker.track(binding.btnRegister)
            // When both captcha switches are on, the form is validated and then the captcha dialog
            // opens; register is called later from observeCaptcha with the ticket. Otherwise a
            // valid form registers at once with no ticket. In either branch validateInputs runs
            // once per tap.
            if (AppConfigManager.isEnableSystemCaptcha() && AppConfigManager.isEnableRegCaptcha()) {
                if (validateInputs()) {
                    showCaptcha()
                }
            } else if (validateInputs()) {
                register()
            }
        }
        binding.tvBindAccount.setOnClickListener {
            // Runs only while attached. This dialog is dismissed first, and the sign-in dialog is
            // shown on the activity's fragment manager, so it does not depend on this fragment.
            activity?.let { activity ->
                dismiss()
                // Reflection needs a public no-argument constructor on the registered class, and
                // the cast needs that class to be a ThirdLoginDialog; otherwise the tap throws.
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

        // Shown only when the agent info has neither a superior user id nor an invite code, and
        // both the register-info and invite switches are on. For example, an agent with an invite
        // code always hides the field. The field takes digits only and is marked optional unless
        // enableInviteCode is "1".
        binding.editInvite.apply {
            visibility =
                if (agentInfo.superUserID.isEmpty() && agentInfo.inviteCode.isEmpty())
                    if (app.enableThirdLoginRegisterInfo() && app.enableInvite()) View.VISIBLE else View.GONE
                else View.GONE

            initDefaultStyle()
            setTitle(getString(StringRes.register_invite_code))
            setInputType(InputType.TYPE_CLASS_NUMBER)
            if (app.getAppConfig().enableInviteCode != "1")
                setOptional()
            addNotEmptyRuleWithDefaults(context)
            setMListener(fieldListener)
            inputFields.add(binding.editInvite)
        }
    }

    private fun setupPasswordField() {
        // At most 20 characters, with a visibility toggle. Its rules get a lambda that reads the
        // account field's current text, so they see the account as it is at validation time.
        binding.editPw.apply {
            initDefaultStyle()
            setPasswordToggleIcons("icon_eyes_open", "icon_eyes_closed")
            setTitle(context.getString(StringRes.register_password))
            setInputMaxLength(20)
            addAccountInputRulesWithDefaults(context) { binding.editId.getContent() }
            setMListener(fieldListener)
            inputFields.add(binding.editPw)
        }
    }

    private fun setupRealNameField() {
        // The length limit comes from InputLimitConfig, spaces are allowed, and the field is
        // explicitly not required.
        binding.editRealName.apply {
            initDefaultStyle()
            setTitle(getString(StringRes.register_real_name))
            setInputMaxLength(InputLimitConfig.getMaxLength())
            addRegionalContactRules(context)
            allowSpaces()
            setRequired(false)
            setMListener(fieldListener)
            inputFields.add(binding.editRealName)
        }
    }

    private fun setupPhoneCodeField() {
        // Up to 10 characters. The get-code button starts disabled; onPhoneInput enables it once
        // the phone number passes validation.
        binding.editRegisterPhoneCode.apply {
            initDefaultStyle()
            showEndButton()
            setTitle(getString(StringRes.register_sms_code))
            setInputMaxLength(10)
            setEndButtonText(getString(CommonStrings.get_code))
            setEndButtonEnable(false)
            addNotEmptyRuleWithDefaults(context)
            setMListener(fieldListener)
            inputFields.add(binding.editRegisterPhoneCode)
        }
    }

    // Shows the verification block and requests a code only when registration codes are enabled
    private fun initVerificationCode() {
        // The first request sends the empty lastIdentity; each later request sends the identity
        // saved from the previous image.
        if (isRegValidCodeEnabled) {
            binding.blockVerification.visibility = View.VISIBLE
            userViewModel.requestValidCode(ValidCodeInput().setLastIdentity(lastIdentity))
        } else {
            binding.blockVerification.visibility = View.GONE
        }
    }

    private fun setupVerificationCodeField() {
        // A four-character, digits-only code checked against the image fetched through the
        // verification block.
        binding.editVerificationCode.apply {
            initDefaultStyle()
            setTitle(getString(StringRes.register_verification_code))
            setInputMaxLength(4)
            setInputType(InputType.TYPE_CLASS_NUMBER)
            addNotEmptyRuleWithDefaults(context)
            setMListener(fieldListener)
            inputFields.add(binding.editVerificationCode)
        }
    }

    /**
     * showFields runs first. forEach keeps going after a failure, so each field's validate runs
     * and the result is false if any of them failed. The digit group counts only while its block
     * is visible.
     */
    private fun validateInputs(): Boolean {
        var valid = true
        showFields(binding)
        inputFields.forEach { if (!it.validate()) valid = false }

        val isPasswordVisible = binding.llBlockWithdrawalPwd.visibility == View.VISIBLE
        if (isPasswordVisible) {
            captchaController.validate()
            if (captchaController.hasError()) valid = false
        }
        return valid
    }


    private val loginFlow: LoginFlow by activityViewModels()

    private var errorMessage : String? = null

    private fun observeSendSmsResult() {
        // Every failure path ends here: the loading indicator is hidden and the error message is
        // shown.
        fun showSmsError(notNullMessage: ErrorOutput) {
            AppLog.error("==> 獲取手機驗證碼 失敗!!! ")
            mainViewModel.showLoading(false)
            showError(notNullMessage.msg)
        }
        // Loading turns the indicator on. Success hides it, then shows a toast only when success
        // is true; null data, a false flag or a thrown exception becomes an error. An Error result
        // goes straight to showSmsError.
        userViewModel.sendSmsResult.collectIn(this) {
            when (it) {
                is RepoApiResult.Loading -> {
                    mainViewModel.showLoading(true)
                }
                is RepoApiResult.Success -> {
                    try {
                        mainViewModel.showLoading(false)
                        // The cast allows null, and null data is reported as an error built from
                        // an empty ErrorOutput.
                        val notNullMessage = it.data as SendSmsOutput?
                        if (notNullMessage == null) {
                            showSmsError(ErrorOutput())
                            // Leaves only the handling of this one result; the collector keeps
                            // receiving later results.
                            return@collectIn
                        }
                        if (notNullMessage.success == true) {
                            AppLog.debug("==> 獲取手機驗證碼 成功!!!")
                            ToastUtils.showIconToastWithLayout(
                                requireContext(),
                                getString(StringRes.smsCodeSent),
                                DrawableRes.iconSuccess,
                                LayoutRes.toastIcon
                            )
                        } else {
                            showSmsError(notNullMessage.errorOutput)
                        }
                    } catch (e:Exception){
                        e.printStackTrace()
                        showSmsError(ErrorOutput(e.message))
                    }

                }
                is RepoApiResult.Error -> {
                    showSmsError(it.error)
                }
            }
        }
    }

    private fun showCaptchaDialog() {
        // The captcha dialog goes on the parent fragment manager. Cancelling does nothing, so the
        // form stays open and no registration is sent.
        val fragmentManager = parentFragmentManager
        val captchaDialog = CaptchaDialog(
            captchaAppId = AppConfigManager.appConfig.captchaAppId,
            lang = AppConfigManager.xLang,
        )
        captchaDialog.setListener(object : CaptchaDialog.Listener {
            override fun onCancel() = Unit
            override fun onVerified(result: CaptchaEntity) {
                // A passed captcha hands its random string and ticket to the server check.
                onRandomTicketReceived(result.randstr, result.ticket)
            }
        })
        captchaDialog.show(fragmentManager, "CaptchaDialog")
    }

    private fun verifyCaptcha(randstr: String,ticket: String) {
        // A null captcha app id is sent as an empty string; the platform code comes from
        // PlatformConfig.
        val input = CaptchaVerifyInput().apply {
            this.captchaAppId = AppConfigManager.appConfig.captchaAppId ?: ""
            this.platformCode = PlatformConfig.platformCode()
            this.randstr = randstr
            this.ticket = ticket
        }
        runAction {
            captchaViewModel.verifyCaptcha(input)
        }
    }

    // 發送簡訊
    private fun sendValidCode() {
        // Requests a new verification-code image for the current lastIdentity; tapping ivCaptcha
        // calls this.
        userViewModel.requestValidCode(ValidCodeInput().setLastIdentity(lastIdentity))
    }

    // 提交手機號格式
    private fun submitPhoneNumber() {
        // validatePhone returns null when the number is acceptable and an error message otherwise.
        // The trimmed text is checked, but the value as typed is what gets submitted.
        val value = binding.phoneInput.content
        InputLimitConfig.validatePhone(value.trim())?.let {
            this.showMessageDialog(getString(StringRes.errorTitle), it, null)
        } ?: run {
            // 沒有錯誤的情況 才可以開始送出
            // 送出手機驗證碼
            userViewModel.submitPhoneNumber(phoneNum = value)
        }
    }

    /**
     * Builds a four-case border background from the selected and focused states. Unselected and
     * unfocused uses a fixed neutral stroke. Focused uses the skin primary colour whether or not
     * the field is selected. Selected but unfocused uses a third fixed colour. Every case has the
     * same fill and corner radius.
     */
    private fun EditText.applyEditTextStyle() {
        setTextColor(Color.parseColor("#333333"))
        val selector = StateDrawable()
        selector.addState(
            intArrayOf(
                -android.R.attr.state_selected,
                -android.R.attr.state_focused
            ), GradientDrawable().apply {
                // The corner radius scales with TypefaceUtils.scale. The stroke below is 0.8 times
                // that scale, raised to one pixel when it falls between 0 and 1. For example,
                // scale 1 gives 0.8 and so 1 px, and scale 2 gives 1.6, which rounds to 2 px.
                cornerRadius = (6 * TypefaceUtils.scale)

                setColor(CustomEditText.ColorScheme().backgroundColor)
                // a stroke thinner than one pixel is widened to one pixel
                setStroke(
                    (0.8 * TypefaceUtils.scale).let { if (it > 0.0 && it < 1.0) 1.0 else it }.roundToInt(),
                    Color.parseColor("#D2D2D7")
                )
            })

        // If the skin colour cannot be found, 0 is used as the ARGB value for both focused
        // strokes.
        val colorArgb = requireContext().getColorOrNull("skinPrimary".addSkinColorSuffix()) ?: 0

        selector.addState(
            intArrayOf(
                -android.R.attr.state_selected,
                android.R.attr.state_focused,
            ), GradientDrawable().apply {
                cornerRadius = (6 * TypefaceUtils.scale)

                setColor(CustomEditText.ColorScheme().backgroundColor)
                setStroke(
                    (0.8 * TypefaceUtils.scale).let { if (it > 0.0 && it < 1.0) 1.0 else it }.roundToInt(),
                    colorArgb
                )
            })
        selector.addState(
            intArrayOf(
                android.R.attr.state_selected,
                android.R.attr.state_focused,
            ), GradientDrawable().apply {
                cornerRadius = (6 * TypefaceUtils.scale)

                setColor(CustomEditText.ColorScheme().backgroundColor)
                setStroke(
                    (0.8 * TypefaceUtils.scale).let { if (it > 0.0 && it < 1.0) 1.0 else it }.roundToInt(),
                    colorArgb
                )
            })
        selector.addState(
            intArrayOf(
                android.R.attr.state_selected,
                -android.R.attr.state_focused,
            ), GradientDrawable().apply {
                cornerRadius = (6 * TypefaceUtils.scale)

                setColor(CustomEditText.ColorScheme().backgroundColor)
                setStroke(
                    (0.8 * TypefaceUtils.scale).let { if (it > 0.0 && it < 1.0) 1.0 else it }.roundToInt(),
                    Color.parseColor("#E44438")
                )
            })
        background = selector
    }

    /**
     * Returns the same lazy list that applyLayout walks, in the same order.
     */
    fun getAllEditFields(): List<CustomEditText> {
        return editFields
    }

    /**
     * True when no channel name was set. The value is computed once on first call, so a channel
     * name changed later is not reflected.
     */
    fun getLoginMode() :Boolean{
        return isLoginMode.value
    }

    private val isLoginMode: Lazy<Boolean> = lazy {
        thirdLoginChannelName.isEmpty()
    }

    /**
     * 生日控件
     */
    fun setupBirthday() {
        // binding is only usable after onCreateView has inflated the binding, so the setup
        // methods must run after that.
        binding.editBirthday.apply {
            // Tapping the content opens the date picker instead of typing, and the error hint is
            // the string prefixed with an asterisk.
            initStyle()
            setTitle(getString(StringRes.r1))
            setErrorUseHint("*${getString(StringRes.s1)}")
            setContentClick(::onDateClick)
            setMListener(fieldListener)
            inputFields.add(binding.editBirthday)
        }
    }

    /**
     * 密码控件
     */
    fun setupPassword() {
        // The confirm-password field compares its text with the password field's current text
        // through getPasswordContent.
        binding.editRePw.apply {
            initStyle()
            setEyeIcons("icon_eyes_open", "icon_eyes_closed")
            setTitle(context.getString(StringRes.t1))
            setInputMaxLength(20)
            addPasswordMismatchRules(context, { getPasswordContent() })
            setMListener(fieldListener)
            inputFields.add(binding.editRePw)
        }
    }

    /**
     * Facebook控件
     */
    fun setupFacebook() {
        // Uses the account filter and a not-empty rule, with no length limit set here.
        binding.editRegisterFacebook.apply {
            initStyle()
            setTitle(getString(StringRes.y1))
            applyAccountFilter()
            addNotEmptyRule(context)
            setMListener(fieldListener)
            inputFields.add(binding.editRegisterFacebook)
        }
    }

    /**
     * 邮箱控件
     */
    fun setupMail() {
        // The email rules get a lambda that reads this same field's current content at validation
        // time.
        binding.editRegisterMail.apply {
            initStyle()
            setTitle(getString(StringRes.u1))
            addEmailMatchRules(context, { getEmailContent() })
            setMListener(fieldListener)
            inputFields.add(binding.editRegisterMail)
        }
    }

    /**
     * 电话号码控件
     */
    fun setupPhone() {
        // The country code and maximum length come from InputLimitConfig. Every text change calls
        // onPhoneInput, which enables or disables the SMS get-code button.
        binding.editRegisterPhone.apply {
            initStyle()
            setTitle(getString(StringRes.v1))
            setPhoneType(InputLimitConfig.countryCode)
            setInputMaxLength(InputLimitConfig.phoneLength)
            addRegionalNameRules(context)
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setTextWatcherEvent { onPhoneInput(this, it) }
            setMListener(fieldListener)
            inputFields.add(binding.editRegisterPhone)
        }
    }

    /**
     * Qq控件
     */
    fun setupQq() {
        // Only a not-empty rule and no length limit.
        binding.editRegisterQq.apply {
            initStyle()
            setTitle(getString(StringRes.b3))
            addNotEmptyRule(context)
            setMListener(fieldListener)
            inputFields.add(binding.editRegisterQq)
        }
    }

    /**
     * Telegram控件
     */
    fun setupTelegram() {
        // At most 32 characters, with the account filter and a not-empty rule.
        binding.editRegisterTelegram.apply {
            initStyle()
            setTitle(getString(StringRes.x3))
            setInputMaxLength(32)
            applyAccountFilter()
            addNotEmptyRule(context)
            setMListener(fieldListener)
            inputFields.add(binding.editRegisterTelegram)
        }
    }

    /**
     * 微信控件
     */
    fun setupWechat() {
        // At most 12 characters, with only a not-empty rule.
        binding.editRegisterWechat.apply {
            initStyle()
            setTitle(getString(StringRes.O1))
            setInputMaxLength(12)
            addNotEmptyRule(context)
            setMListener(fieldListener)
            inputFields.add(binding.editRegisterWechat)
        }
    }

    /**
     * Whatsapp控件
     */
    fun setupWhatsapp() {
        // At most 10 characters, with the account filter and a not-empty rule.
        binding.editRegisterWhatsapp.apply {
            initStyle()
            setTitle(getString(StringRes.K3))
            setInputMaxLength(10)
            applyAccountFilter()
            addNotEmptyRule(context)
            setMListener(fieldListener)
            inputFields.add(binding.editRegisterWhatsapp)
        }
    }

    /**
     * Zalo控件
     */
    fun setupZalo() {
        // The account filter and a not-empty rule, with no length limit set here.
        binding.editRegisterZalo.apply {
            initStyle()
            setTitle(getString(StringRes.U3))
            applyAccountFilter()
            addNotEmptyRule(context)
            setMListener(fieldListener)
            inputFields.add(binding.editRegisterZalo)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, because onCreateDialog reads theme to build the dialog.
        setStyle(STYLE_NO_FRAME, R.style.DialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is built with this fragment and the style chosen in onCreate.
        return RegisterDialog(this, requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        initDialog()
        // The dialog already exists at this point, since DialogFragment creates it before the
        // view; dim 0 means nothing behind it is darkened.
        dialog?.window?.setDimAmount(0f)
        // The binding is assigned here, before binding is used just below.
        binding = RegisterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume, so the confirm button picks up the current skin colour each
        // time the dialog returns to the foreground.
        applyDialogStyle(binding)
    }

    override fun onStart() {
        super.onStart()
        // 设置对话框的背景为透明
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // applyLayout also configures the fields and starts three collectors. observeValidCode
        // starts before setupVerificationFields sends the first code request, so that request's
        // result has a collector waiting for it.
        applyLayout(binding)
        updateVerificationVisibility()
        bindClickListeners()
        clearAllFocus()
        observeRegister()
        observeValidCode()
        setupVerificationFields()
    }

    fun applyLayout(binding: RegisterBinding) {
        // Each size is a base value times screenScale, rounded by the private dp. For example, 12
        // at scale 1.5 becomes 18 px, and the container's height is capped at 605 times the scale.
        binding.clContainer.maxHeight = dp(605f * screenScale())
        binding.clContainer.setMargins(
            left = dp(12f * screenScale()),
            right = dp(12f * screenScale())
        )
        binding.tvTitle.setPadding(dp(12f * screenScale()), dp(28f * screenScale()), dp(12f * screenScale()), dp(28f * screenScale()))

        // The first field has no top margin and each later one has 12 times the scale, with 20
        // times the scale on both sides.
        getFieldList().forEachIndexed { index, editText ->
            editText.setMargins(
                left = dp(20f * screenScale()),
                top = if (index == 0) 0 else dp(12f * screenScale()),
                right = dp(20f * screenScale()),
            )
        }

        binding.clWithdrawalPwd.apply {
            setLayoutSize(
                height = dp(44f * screenScale())
            )
            setMargins(
                left = dp(20f * screenScale()),
                top = dp(12f * screenScale()),
                right = dp(20f * screenScale())
            )
        }

        binding.vWithdrawalPwdBackground.apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // The corner radius is used as a scaled float without rounding, while the stroke
                // width goes through dp.
                setCornerRadius(6f * screenScale())
                setStroke(dp(1f * screenScale()), Color.parseColor("#D2D2D7"))
                setColor(CustomEditText.ColorScheme().backgroundColor)
            }
        }

        binding.ivWithdrawalPwdIcon.apply {
            setSize(dp(20f * screenScale()), dp(20f * screenScale()))
            setMargins(left = dp(12f * screenScale()))
            loadImage(
                OnlineResourceManager.staticLoginRegister("icon_withdraw_number")
            )
        }

        binding.tvWithdrawalPwdLabel.apply {
            setMargins(left = dp(8f * screenScale()), right = dp(8f * screenScale()))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * screenScale())
        }

        binding.etWithdrawalPwd1.apply {
            setLayoutSize(width = dp(36f * screenScale()))
            setMargins(left = dp(6f * screenScale()))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f * screenScale())
            // Inside apply the field is also the receiver; the private overload just forwards it
            // to the EditText extension.
            applyEditTextStyle(binding.etWithdrawalPwd1)
        }

        binding.etWithdrawalPwd2.apply {
            setLayoutSize(width = dp(36f * screenScale()))
            setMargins(left = dp(6f * screenScale()))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f * screenScale())
            applyEditTextStyle(binding.etWithdrawalPwd2)
        }

        binding.etWithdrawalPwd3.apply {
            setLayoutSize(width = dp(36f * screenScale()))
            setMargins(left = dp(6f * screenScale()))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f * screenScale())
            applyEditTextStyle(binding.etWithdrawalPwd3)
        }

        binding.etWithdrawalPwd4.apply {
            setLayoutSize(width = dp(36f * screenScale()))
            setMargins(left = dp(6f * screenScale()))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f * screenScale())
            applyEditTextStyle(binding.etWithdrawalPwd4)
        }

        binding.llWithdrawalPwdError.setMargins(left = dp(20f * screenScale()), top = dp(6f * screenScale()))

        binding.vWithdrawalPwdErrorIcon.apply {
            setSize(dp(12f * screenScale()), dp(12f * screenScale()))
            setPadding(dp(4f * screenScale()), dp(4f * screenScale()), dp(4f * screenScale()), dp(4f * screenScale()))
        }

        binding.tvWithdrawalPwdError.apply {
            setMargins(left = dp(2f * screenScale()))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f * screenScale())
        }

        binding.cetCaptcha.setMargins(right = dp(8f * screenScale()), left = dp(20f * screenScale()), top = dp(12f * screenScale()))

        binding.ivCaptcha.apply {
            setSize(dp(68f * screenScale()), dp(28f * screenScale()))
            setMargins(right = dp(8f * screenScale()))
        }

        binding.pbCaptcha.apply {
            setSize(dp(68f * screenScale()), dp(28f * screenScale()))
            setMargins(right = dp(8f * screenScale()))
        }

        binding.tvConfirm.apply {
            setLayoutSize(height = dp(40f * screenScale()))
            setMargins(left = dp(20f * screenScale()), top = dp(24f * screenScale()), right = dp(20f * screenScale()))
        }

        binding.tvTips.setPadding(dp(12f * screenScale()), dp(12f * screenScale()), dp(12f * screenScale()), dp(28f * screenScale()))

        binding.vClose.apply {
            setSize(dp(24f * screenScale()), dp(24f * screenScale()))
            setPadding(dp(6f * screenScale()), dp(6f * screenScale()), dp(6f * screenScale()), dp(6f * screenScale()))
            setMargins(right = dp(5f * screenScale()), top = dp(5f * screenScale()))
        }

        // Field setup comes after the sizing code. Each setup adds its field to inputFields, so
        // this method is meant to run once per view. A second run would add every field and
        // collector again.
        setupInviteField()
        setupIdField()
        setupPasswordField()
        setupPassword()
        setupVerificationCodeField()
        setupRealNameField()
        setupBirthday()
        setupPhone()
        setupPhoneCodeField()
        setupMail()
        setupWechat()
        setupQq()
        setupZalo()
        setupFacebook()
        setupWhatsapp()
        setupTelegram()
        // Runs after the setups so the config flags decide the final visibility of each optional
        // field.
        applyFieldVisibility()
        observeSendSmsResult()
        observeCaptcha()
        observeAccountCheck()
    }

    fun showFields(binding: RegisterBinding) {
        binding.cetAccount.show()
        binding.cetPassword.show()
        binding.cetConfirmPassword.show()

        // The captcha field is shown only in login mode, meaning no channel name was given.
        if (getLoginMode()) {
            binding.cetCaptcha.show()
        }

        // Each optional field is shown only when the register-info switch is on and its own flag
        // is "1", the same rule that applyVisibility uses.
        if (AppConfigManager.enableThirdLoginRegisterInfo()) {
            val appConfigData = AppConfigManager.appConfig
            if (appConfigData.enableFullName == "1") binding.cetFullName.show()
            if (appConfigData.dateOfBirth == "1") binding.cetBirthday.show()
            if (appConfigData.enablePhone == "1") binding.cetPhone.show()
            if (appConfigData.enableRegValidCode == "1") binding.cetRegValidCode.show()
            if (appConfigData.enableEmail == "1") binding.cetEmail.show()
            if (appConfigData.enableWechat == "1") binding.cetWechat.show()
            if (appConfigData.enableQQ == "1") binding.cetQq.show()
            if (appConfigData.enableInviteCode == "1") binding.cetInviteCode.show()
        }
    }

    // Rounds a scaled size to whole pixels; sizes between 0 and 1 become 1 so they stay visible.
    private fun dp(value: Float): Int {
        // No unit conversion is done; the value is only rounded. For example, 0.4 becomes 1, 0
        // stays 0, and 2.5 rounds to 3.
        return (if (value > 0f && value < 1f) 1f else value).roundToInt()
    }

    // The steps the dialog's views run that no piece of it holds: the same steps the first-time
    // set-up sheet (firsttimelogin.PhSetUpAccountDialog) runs, on this dialog's fields.

    private fun getFieldList(): List<CustomEditText> = editFields

    /**
     * Read at validation time by the confirm-password rules.
     */
    private fun getPasswordContent(): String = binding.editPw.getContent()

    private fun getEmailContent(): String = binding.editRegisterMail.getContent()

    /**
     * Without the JvmName, this member and the EditText extension would both compile to the same
     * JVM signature, applyEditTextStyle(EditText), and clash.
     */
    @JvmName("applyEditTextStyleTo")
    private fun applyEditTextStyle(editText: EditText) = editText.applyEditTextStyle()

    /** The confirm button in the skin colour. */
    private fun applyDialogStyle(binding: RegisterBinding) {
        // If the skin colour is not found, the confirm button keeps its current background.
        val color = requireContext().getColorOrNull("skinPrimary".addSkinColorSuffix()) ?: return
        binding.tvConfirm.background = GradientDrawable().apply {
            cornerRadius = 6f * screenScale()
            setColor(color)
        }
    }

    private fun updateVerificationVisibility() {
        // Gives the same visibility that initVerificationCode sets later, so the block is correct
        // even before the request is made.
        binding.blockVerification.visibility = if (isRegValidCodeEnabled) View.VISIBLE else View.GONE
    }

    private fun setupVerificationFields() {
        initVerificationCode()
        setupWithdrawalPwd()
    }

    private fun bindClickListeners() {
        setupClickListeners()
        // Tapping the code image asks for a new one.
        binding.ivCaptcha.setOnClickListener { sendValidCode() }
    }

    /** The option row (icon and text) is one check: a tap flips it. */
    private fun onOptionClick() {
        // The text's selected state always copies the icon's new state, so the two cannot drift
        // apart.
        binding.ivOption.isSelected = !binding.ivOption.isSelected
        binding.tvOption.isSelected = binding.ivOption.isSelected
    }

    private fun onDateClick(view: View) = showDatePicker()

    /** The SMS code can be asked for once the phone number passes its check. */
    private fun onPhoneInput(field: CustomEditText, text: String) {
        // A null result from validatePhone means the number is acceptable, which enables the
        // get-code button; any message disables it.
        binding.editRegisterPhoneCode.setEndButtonEnable(InputLimitConfig.validatePhone(text.trim()) == null)
    }

    private fun showCaptcha() = showCaptchaDialog()

    private fun onRandomTicketReceived(randstr: String, ticket: String) = verifyCaptcha(randstr, ticket)

    /** The captcha's ticket, once the server accepts it, goes with the registration. */
    private fun observeCaptcha() {
        // A passed check registers with the ticket from the result, or with an empty ticket when
        // none came back, and register then leaves the ticket field unset. An Error result shows
        // its message.
        captchaViewModel.captchaVerifyResult().collectOn(this) { result ->
            if (result is RepoApiResult.Success) register(result.data?.t ?: "")
            else if (result is RepoApiResult.Error) showError(result.error.msg)
        }
    }

    /** An account the server already holds is refused by the account field's rules. */
    private fun observeAccountCheck() {
        userViewModel.checkAccountResult().collectOn(this) { result ->
            if (result is RepoApiResult.Success && result.data?.second?.success == true) {
                accessToken2 = result.data?.first ?: ""
                binding.editId.onAccountChecked()
            }
        }
    }

    private fun observeValidCode() {
        userViewModel.validCodeResult().collectOn(this) { result ->
            when (result) {
                // While loading, a progress bar takes the place of the code image.
                RepoApiResult.Loading -> {
                    binding.ivCaptcha.isVisible = false
                    binding.pbCaptcha.isVisible = true
                }
                is RepoApiResult.Success -> {
                    // A missing identity is stored as empty, and the Base64 image text is decoded
                    // into the image view.
                    lastIdentity = result.data?.t?.identity ?: ""
                    binding.ivCaptcha.setImageBitmap(Base64ImageDecoder.decodeBase64Bitmap(result.data?.t?.img))
                    binding.ivCaptcha.isVisible = true
                    binding.pbCaptcha.isVisible = false
                }
                is RepoApiResult.Error -> {
                    // On failure the message is shown and the image view comes back, so the user
                    // can tap it to try again.
                    showError(result.error.msg)
                    binding.ivCaptcha.isVisible = true
                    binding.pbCaptcha.isVisible = false
                }
                else -> Unit
            }
        }
    }

    private fun observeRegister() {
        userViewModel.registerResult().collectOn(this) { result ->
            when (result) {
                is RepoApiResult.Loading -> mainViewModel.setLoading(true)
                is RepoApiResult.Success -> {
                    mainViewModel.setLoading(false)
                    val output = result.data
                    // On success the login data and token are stored (a null token is saved as
                    // empty), this dialog and the callback close, and the home page opens with the
                    // login extra set to true.
                    if (output?.isSuccess == true) {
                        UserDataManager.loginData = output.t
                        LoginManager.saveToken(output.t?.token ?: "")
                        ToastUtils.showCenteredLongToast(context, getString(R.string.register_success))
                        dismiss()
                        callback?.dismiss()
                        context?.let {
                            PopupManager.navigate(it, NavPage.Main.Home(), Bundle(bundleOf("is_login_extra" to true)))
                        }
                    } else {
                        // A result that is not successful, or that has no data, goes down the same
                        // failure path with its error or an empty ErrorOutput.
                        onRegisterFailed(output?.errorOutput ?: ErrorOutput())
                    }
                }
                is RepoApiResult.Error -> onRegisterFailed(result.error)
                else -> Unit
            }
        }
    }

    private fun onRegisterFailed(error: ErrorOutput) {
        mainViewModel.setLoading(false)
        showError(error.msg)
        // The next attempt needs a fresh image: observeValidCode replaces lastIdentity when it
        // arrives, and the typed code is cleared.
        if (isRegValidCodeEnabled) {
            userViewModel.requestValidCode(ValidCodeInput().setLastIdentity(lastIdentity))
            binding.editVerificationCode.setContent("")
        }
    }

    /** The form as a registration bound to the third-party sign-in; [ticket] is the captcha's. */
    private fun register(ticket: String = "") {
        val entity = RegisterInput()
        entity.userName = binding.editId.getContent().trim()
        // The password is trimmed before hashing, so "abc " and "abc" produce the same MD5 value.
        entity.password = HashUtils.md5(binding.editPw.getContent().trim())
        entity.loginSrc = 2
        entity.deviceSn = JPushInterface.getRegistrationID(context)
        entity.setValidCodeIdentity(lastIdentity)
        if (isRegValidCodeEnabled) entity.validCode = binding.editVerificationCode.getContent()
        entity.setThirdLoginChannelName(thirdLoginChannelName)
        when (thirdLoginChannelName) {
            "facebook" -> entity.facebookAccessToken = accessToken
            "telegram" -> entity.telegramAccessToken = accessToken
            "google" -> entity.googleIdToken = accessToken
        }
        entity.setThirdChannelBinding()
        if (ticket.isNotEmpty()) entity.ticket = ticket
        val rs = AppConfigManager.appConfig
        if (AppConfigManager.enableThirdLoginRegisterInfo()) {
            // Spaces are collapsed after trimming, matching the real-name field, which allows
            // spaces.
            if (rs.enableFullName == "1") entity.fullName = InputLimitConfig.collapseSpaces(binding.editRealName.getContent().trim())
            if (rs.dateOfBirth == "1") entity.birthDay = binding.editBirthday.getContent().trim()
            if (rs.enableFundPwd == "1" && !captchaController.isEmptyInput) entity.fundPwd = HashUtils.md5(captchaController.inputText())
            if (rs.enablePhone == "1") entity.phone = binding.editRegisterPhone.getContent().trim()
            if (rs.enableQQ == "1") entity.qq = binding.editRegisterQq.getContent().trim()
            if (rs.enableEmail == "1") entity.email = binding.editRegisterMail.getContent().trim()
            if (rs.enableWechat == "1") entity.wechat = binding.editRegisterWechat.getContent().trim()
            if (rs.enableZalo == "1") entity.zalo = binding.editRegisterZalo.getContent().trim()
            if (rs.enableFacebook == "1") entity.facebook = binding.editRegisterFacebook.getContent().trim()
            if (rs.enableWhatsApp == "1") entity.whatsapp = binding.editRegisterWhatsapp.getContent().trim()
            if (rs.enableTelegram == "1") entity.telegram = binding.editRegisterTelegram.getContent().trim()
            if (rs.enableSmsValidCode == "1") entity.securityCode = binding.editRegisterPhoneCode.getContent()
            entity.setInviteCodeParameter(binding.editInvite.getContent().trim())
        }
        // The request and the fixed code string are passed unchanged to the view model;
        // observeRegister receives the result.
        userViewModel.register(entity, "A0014")
    }
}
