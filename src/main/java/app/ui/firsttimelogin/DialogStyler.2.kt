package app.ui.firsttimelogin

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.captcha.CaptchaDialog
import app.coroutines.collectIn
import app.coroutines.getColorOrNull
import app.binding.RegisterBinding
import app.drawable.StateDrawable
import logging.AppLog
import app.password.DialogHelper
import app.platform.PlatformConfig
import res.DrawableRes
import app.res.LayoutRes
import res.StringRes
import app.util.InputLimitConfig
import app.util.ToastUtils
import app.util.display.TypefaceUtils
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.CaptchaVerifyInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.ValidCodeInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.SendSmsOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.captcha.CaptchaEntity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomEditText

class DialogStyler : DialogHelper() {

        var _binding: RegisterBinding? = null
        /**
         * Throws if read while _binding is null, so it may only be used between the binding being
         * set and cleared.
         */
        val binding: RegisterBinding
            get() = _binding!!


    private lateinit var captchaController: Lazy<CaptchaController>
    private val captchaViewModel by captchaViewModels()
    private val loginFlow: LoginFlow by activityViewModels()
    private var thirdLoginChannelName: String? = null
    private var accessToken2: String? = null
    private var errorMessage : String? = null

    companion object {
        fun create2(
            thirdLoginChannelName: String,
            accessToken: String,
            callback: DialogFragment?
        ) = DialogStyler().apply {
            // These are assigned after construction, so they hold values only for instances built
            // through this factory.
            this.thirdLoginChannelName = thirdLoginChannelName
            accessToken2 = accessToken
            this.callback = callback
        }
    }

    private fun observeSendSmsResult() {
        // Every failure path goes through here so the loading indicator is always hidden before
        // the error is shown.
        fun showSmsError(notNullMessage: ErrorOutput) {
            AppLog.error("==> 獲取手機驗證碼 失敗!!! ")
            mainViewModel.showLoading(false)
            showError(notNullMessage.msg)
        }
        userViewModel.sendSmsResult.collectIn(this) {
            when (it) {
                is RepoApiResult.Loading -> {
                    mainViewModel.showLoading(true)
                }
                is RepoApiResult.Success -> {
                    try {
                        mainViewModel.showLoading(false)
                        // Loading is hidden before the payload is read. A null payload is reported
                        // as an error with an empty ErrorOutput.
                        val notNullMessage = it.data as SendSmsOutput?
                        if (notNullMessage == null) {
                            showSmsError(ErrorOutput())
                            return@collectIn
                        }
                        if (notNullMessage.success == true) {
                            AppLog.debug("==> 獲取手機驗證碼 成功!!!")
                            ToastUtils.showIconToastWithLayout(
                                context = requireContext(),
                                message = getString(StringRes.smsCodeSent),
                                icon = DrawableRes.iconSuccess,
                                layout = LayoutRes.toastIcon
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
        val fragmentManager = parentFragmentManager
        val captchaDialog = CaptchaDialog(
            appId = AppConfigManager.appConfig.captchaAppId,
            xLang = AppConfigManager.xLang,
        )
        captchaDialog.setListener(object : CaptchaDialog.Listener {
            // Cancelling does nothing. Only a verified result continues with its randstr and
            // ticket.
            override fun onCancel() = Unit
            override fun onVerified(result: CaptchaEntity) {
                onRandomTicketReceived(result.randstr, result.ticket)
            }
        })
        captchaDialog.show(fragmentManager, "CaptchaDialog")
    }

    private fun verifyCaptcha(randstr: String,ticket: String) {
        val input = CaptchaVerifyInput().apply {
            // A missing captcha app id is sent as an empty string rather than null.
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
        userViewModel.requestValidCode(ValidCodeInput().setLastIdentity(errorMessage))
    }

    // 提交手機號格式
    private fun submitPhoneNumber() {
        val value = binding.phoneInput.content
        // validatePhone returns an error message, or null when the number is acceptable. An error
        // shows a dialog and nothing is submitted.
        InputLimitConfig.validatePhone(value.trim())?.let {
            this.showMessageDialog(getString(StringRes.errorTitle), it, null)
        } ?: run {
            // 沒有錯誤的情況 才可以開始送出
            // 送出手機驗證碼
            userViewModel.submitPhoneNumber(phoneNum = value)
        }
    }
    private fun EditText.applyEditTextStyle() {
        setTextColor(Color.parseColor("#333333"))
        // The four state sets cover every combination of selected and focused exactly once, so
        // each state matches a single entry. All four share the radius, fill and stroke width, and
        // differ only in stroke colour.
        val selector = StateDrawable()
        selector.addState(
            intArrayOf(
                -android.R.attr.state_selected,
                -android.R.attr.state_focused
            ), GradientDrawable().apply {
                cornerRadius = (6 * TypefaceUtils.scale)

                setColor(CustomEditText.ColorScheme().backgroundColor)
                // a stroke thinner than one pixel is widened to one pixel
                setStroke(
                    (0.8 * TypefaceUtils.scale).let { if (it > 0.0 && it < 1.0) 1.0 else it }.roundToInt(),
                    Color.parseColor("#D2D2D7")
                )
            })

        // If the skin colour cannot be resolved, 0 is used, which is fully transparent, so the
        // focused borders below are drawn invisibly.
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
        // A selected field without focus is drawn with this colour rather than the skin colour.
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
}
