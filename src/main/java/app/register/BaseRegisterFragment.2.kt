package app.register

import android.view.KeyEvent
import android.view.View
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import org.sytavik.wbpalmstar.uex11818.base.R
import base.BaseBindingFragment
import app.binding.FragmentRegisterBinding
import app.captcha.CaptchaDialog
import app.coroutines.DispatcherHolder
import app.coroutines.launchAndCollect
import delegate.ViewModelDelegate
import app.result.RegisterFormListener
import app.host.FragmentHost
import logging.AppLog
import agent.ui.AgentViewModel
import app.lottery.MainViewModel
import app.lottery.RegisterViewModel
import app.lottery.UserViewModel
import org.sytavik.wbpalmstar.uex11818.base.ui.base.dialog.BaseOtpVerifyDialog
import app.registry.AppClassRegistry
import app.lottery.CaptchaViewModel
import app.servicedialog.DatePickerDialogFragment
import app.util.BundleUtils
import app.util.ClickTracker
import app.util.FormFieldGroup
import app.util.InputLimitConfig
import app.util.ServiceLauncher
import app.util.ToastUtils
import app.util.UrlOpener
import app.util.ScreenUtils
import base.ui.activity.BaseActivity2
import com.stx.xhb.androidx.XBanner
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.AgentInfo
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.ValidCodeInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.captcha.CaptchaEntity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomEditText

abstract class BaseRegisterFragment : BaseBindingFragment<FragmentRegisterBinding>(), RegisterFormListener {
    companion object {
        /**
         * Inside the companion, javaClass is the companion object's class, so every subclass logs
         * under the same tag.
         */
        private val TAG = javaClass.simpleName

        private fun onBannerItemClick(
            banner: XBanner,
            images: List<*>,
            clickedBanner: XBanner,
            model: Any,
            view: View,
            position: Int
        ) {
            // Each entry in images must be a ConfigOutput.ImageData at the clicked position, or
            // the cast throws.
            UrlOpener.openImage(banner.context, images[position] as ConfigOutput.ImageData)
        }

        // Converts dp to whole pixels; values between 0 and 1 px count as 1 px.
        private fun dpToPx(dp: Float): Int {
            val px = ScreenUtils.getDensity() * dp
            // For example, 1 dp at density 0.75 gives 0.75 px, which becomes 1 rather than
            // rounding to 1 anyway, while 0.4 px would otherwise round to 0.
            return (if (px > 0f && px < 1f) 1f else px).roundToInt()
        }

        private fun onScrollChanged(
            expanded: Ref.BooleanRef,
            binding: FragmentRegisterBinding,
            view: View,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            // The expanded flag makes collapse and expand run only when the 88 dp line is crossed,
            // not on every scroll event; at density 3.0 that line is 264 px.
            if (scrollY >= dpToPx(88f) && expanded.element) {
                binding.headerBar.collapse()
                expanded.element = false
            } else if (scrollY < dpToPx(88f) && !expanded.element) {
                binding.headerBar.expand()
                expanded.element = true
            }
        }

        private fun onQuickPhoneChanged(binding: FragmentRegisterBinding, view: CustomEditText, text: String) {
            // The send-code button is enabled only while the phone field reports no error, and
            // only if that code field has an end button.
            if (binding.editQuickPhoneCode.hasEndButton()) {
                binding.editQuickPhoneCode.setEndButtonEnable(!view.checkError())
            }
        }

        private fun getMailContent(binding: FragmentRegisterBinding): String {
            return binding.editRegisterMail.getContent()
        }

        private fun onPhoneChanged(binding: FragmentRegisterBinding, view: CustomEditText, text: String) {
            if (binding.editRegisterPhoneCode.hasEndButton()) {
                binding.editRegisterPhoneCode.setEndButtonEnable(!view.checkError())
            }
        }
    }

    var initialized = false
    private var currentStep = 0
    private val userViewModel: UserViewModel by ViewModelDelegate { requireActivity() }
    private val mainViewModel: MainViewModel by ViewModelDelegate { requireActivity() }
    private val registerViewModel: RegisterViewModel by ViewModelDelegate { this }
    private val captchaViewModel: CaptchaViewModel by ViewModelDelegate { this }
    private val agentViewModel: AgentViewModel by ViewModelDelegate { requireActivity() }
    private val agentInfo = AgentInfo()
    private var validCode: String? = null
    private var lastIdentity: String? = null
    var imageList: List<*>? = null
    private val fieldGroup by lazy { FormFieldGroup() }
    private val stateCallback = StateCallback()

    private fun observeSendSmsResult() {
        registerViewModel.sendSmsResult.launchAndCollect(this) { result ->
            fun onSendFailed(error: ErrorOutput) {
                AppLog.tag(TAG).error("==> \u7372\u53d6\u624b\u6a5f\u9a57\u8b49\u78bc \u5931\u6557!!! ")
                mainViewModel.setLoading(false)
                // A null message is shown as an empty string.
                mainViewModel.showErrorMessage(error.msg ?: "")
            }

            // Loading turns the spinner on; every failure path below goes through onSendFailed,
            // which turns it off again.
            if (result is RepoApiResult.Loading) {
                mainViewModel.setLoading(true)
            } else if (result is RepoApiResult.Success) {
                try {
                    mainViewModel.setLoading(false)
                    val data = result.data
                    // A success with no body is treated as a failure with an empty ErrorOutput, so
                    // the shown message is empty.
                    if (data == null) {
                        onSendFailed(ErrorOutput())
                        return@launchAndCollect
                    }
                    if (data.success == true) {
                        AppLog.tag(TAG).debug("==> \u7372\u53d6\u624b\u6a5f\u9a57\u8b49\u78bc \u6210\u529f!!!")
                        ToastUtils.showIconToastWithLayout(
                            requireContext(),
                            getString(R.string.sms_code_sent),
                            R.drawable.ic_toast_success,
                            R.layout.toast_icon
                        )
                    } else {
                        onSendFailed(data.errorOutput)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    onSendFailed(ErrorOutput(e.message))
                }
            } else if (result is RepoApiResult.Error) {
                onSendFailed(result.error)
            }
        }
    }

    private fun showCaptchaDialog() {
        val dialog = CaptchaDialog(AppConfigManager.appConfig.captchaAppId, AppConfigManager.xLang)
        dialog.setListener(object : CaptchaDialog.Listener {
            // Cancelling the captcha does nothing; only a solved captcha goes on to verification.
            override fun onCancel() {}

            override fun onSuccess(result: CaptchaEntity) {
                verifyCaptcha(result.randstr, result.ticket)
            }
        })
        dialog.show(parentFragmentManager, "CaptchaDialog")
    }

    private fun validateAllFields() {
        val binding = getViewBinding()
        // Every field runs its own check rather than stopping at the first failure, hidden fields
        // included.
        binding.editAccount.checkError()
        binding.editPassword.checkError()
        binding.editConfirmPassword.checkError()
        binding.editFundPassword.checkError()
        binding.editRealName.checkError()
        binding.editBirthday.checkError()
        fieldGroup.validate()
        binding.editInviteCode.checkError()
        binding.editRegisterPhoneCode.checkError()
        binding.editRegisterPhone.checkError()
        binding.editRegisterQq.checkError()
        binding.editRegisterMail.checkError()
        binding.editRegisterWechat.checkError()
        binding.editRegisterZalo.checkError()
        binding.editRegisterFacebook.checkError()
        binding.editRegisterWhatsapp.checkError()
        binding.editRegisterTelegram.checkError()
        binding.editQuickAccount.checkError()
        binding.editQuickPhone.checkError()
        binding.editQuickPhoneCode.checkError()
    }

    private fun sendPhoneCode() {
        val content = getViewBinding().editRegisterPhone.getContent()
        val errorMsg = InputLimitConfig.validateInput(content.trim(), R.string.phone_number)
        // An invalid number stops here and no SMS request is sent; the dialog appears only when
        // the host activity is a BaseActivity2.
        if (errorMsg != null) {
            (activity as? BaseActivity2)?.showMessageDialog(getString(R.string.tips), errorMsg, null)
            return
        }
        registerViewModel.sendSmsCode(content)
    }

    private fun onSubmitClick() {
        submitRegistration()
    }

    private fun onEnterKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Submitting only on ACTION_UP means one Enter press submits once, not on both down and
        // up.
        if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
            submitRegistration()
        }
        // Returning false leaves the key event unconsumed, so other handlers still receive it.
        return false
    }

    /**
     * Shows or hides each register field according to the app config flags.
     */
    private fun bindFieldVisibility() {
        val binding = getViewBinding()
        setVisibilityByFlag(binding.editRealName, AppConfigManager.appConfig.enableFullName)
        setVisibilityByFlag(binding.editBirthday, AppConfigManager.appConfig.dateOfBirth)
        setVisibilityByFlag(binding.llBlockWithdrawalPwd, AppConfigManager.appConfig.enableFundPwd)
        setVisibilityByFlag(binding.blockVerification, AppConfigManager.appConfig.enableRegValidCode)
        setVisibilityByFlag(binding.editRegisterPhone, AppConfigManager.appConfig.enablePhone)
        setVisibilityByFlag(binding.editRegisterQq, AppConfigManager.appConfig.enableQQ)
        setVisibilityByFlag(binding.editRegisterMail, AppConfigManager.appConfig.enableEmail)
        setVisibilityByFlag(binding.editRegisterWechat, AppConfigManager.appConfig.enableWechat)
        setVisibilityByFlag(binding.editRegisterZalo, AppConfigManager.appConfig.enableZalo)
        setVisibilityByFlag(binding.editRegisterFacebook, AppConfigManager.appConfig.enableFacebook)
        setVisibilityByFlag(binding.editRegisterWhatsapp, AppConfigManager.appConfig.enableWhatsApp)
        setVisibilityByFlag(binding.editRegisterTelegram, AppConfigManager.appConfig.enableTelegram)
        setVisibilityByFlag(binding.editRegisterPhoneCode, AppConfigManager.appConfig.enableSmsValidCode)
    }

    private fun onBirthdayClick(view: View) {
        ClickTracker.record(view)
        showDatePicker()
    }

    private fun showDatePicker() {
        val datePicker = DatePickerDialogFragment()
        datePicker.setOnDateSetListener { picker, year, month, dayOfMonth ->
            onDateSelected(datePicker, picker, year, month, dayOfMonth)
        }
        datePicker.setOnCancelListener { onDatePickerCancel() }
        datePicker.show(childFragmentManager, "DatePickerDialogFragment")
    }

    private fun onDateSelected(
        dialog: DatePickerDialogFragment,
        picker: DatePicker,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        // Runs in the date dialog's lifecycle scope on the main thread, so the work is cancelled
        // along with that dialog, and errors go to the shared handler.
        dialog.lifecycleScope.launch(Dispatchers.Main + DispatcherHolder.errorHandler()) {
            // Formats the picked date as YYYY-MM-DD.
            val monthText = (month + 1).toString().padStart(2, '0')
            val dayText = dayOfMonth.toString().padStart(2, '0')
            getViewBinding().editBirthday.setContent("$year-$monthText-$dayText")
            getViewBinding().editBirthday.setMotionLayoutTransition(true)
        }
    }

    private fun onValidCodeClick(view: View) {
        ClickTracker.record(view)
        registerViewModel.requestValidCode(ValidCodeInput().setLastIdentity(lastIdentity))
    }

    private fun onDatePickerCancel() {
        val editBirthday = getViewBinding().editBirthday
        // Cancelling also clears any date picked earlier and reverses the field's transition.
        editBirthday.setContent("")
        editBirthday.setMotionLayoutTransition(false)
    }

    private fun onValidCodeImageClick(view: View) {
        ClickTracker.record(view)
        // The image and the code text both request a new code in the same way, passing the last
        // identity.
        registerViewModel.requestValidCode(ValidCodeInput().setLastIdentity(lastIdentity))
    }

    private fun showOtpVerifyDialog() {
        val fragment: Fragment =
            AppClassRegistry.getOtpVerifyDialogClass().getConstructor().newInstance() as DialogFragment
        val bundle = BundleUtils.create()
        // The dialog receives the quick-register phone number trimmed, under the "phone" key.
        bundle.putString("phone", getViewBinding().editQuickPhone.getContent().trim())
        fragment.arguments = bundle
        val dialog = fragment as BaseOtpVerifyDialog
        dialog.setCallback(OtpVerifyCallback(dialog, this))
        dialog.show(parentFragmentManager, null)
    }

    private fun onServiceClick(view: View) {
        ClickTracker.record(view)
        val activity = requireActivity()
        // If the activity is not a FragmentHost, null is passed on.
        ServiceLauncher.open(activity as? FragmentHost)
    }

    private fun stopVerifyTimer() {
        getVerifyViewModel().stopTimer()
    }

    private fun getConfirmPasswordContent(): String {
        return getViewBinding().editConfirmPassword.getContent()
    }

    private fun getPasswordContent(): String {
        return getViewBinding().editPassword.getContent()
    }

    private fun onKeyboardStateChanged(binding: FragmentRegisterBinding, visible: Boolean, height: Int) {
        if (visible) {
            lifecycleScope.launch(Dispatchers.Default) {
                // Waits 300 ms after the keyboard appears before scrolling.
                delay(300)
                try {
                    // Scrolls so that the promo-policy checkbox sits just below the head
                    // container; for example, a checkbox top of 1500 and a head height of 200
                    // scroll to 1300. Any exception from the scroll is dropped.
                    binding.sv.smoothScrollTo(
                        0, binding.cbAgreePromoPolicy.top - binding.headContainer.height
                    )
                } catch (e: Exception) {
                }
            }
        }
    }
}
