package app.ui.firsttimelogin

import app.util.display.dp
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import androidx.fragment.app.DialogFragment
import app.util.loadImage
import app.coroutines.setLayoutSize
import app.coroutines.setMargins
import app.coroutines.setSize
import app.password.DialogHelper
import kotlin.math.roundToInt
import app.binding.RegisterBinding
import display.screenScale
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomEditText

// Register dialog shown after a third-party login. Lays out its views with margins, paddings,
// text sizes and sizes scaled by the screen scale, and shows the fields the app config enables.
class DialogStyler : DialogHelper() {

    fun applyLayout(binding: RegisterBinding) {
        binding.clContainer.maxHeight = dp(605f * screenScale())
        binding.clContainer.setMargins(
            left = dp(12f * screenScale()),
            right = dp(12f * screenScale())
        )
        binding.tvTitle.setPadding(dp(12f * screenScale()), dp(28f * screenScale()), dp(12f * screenScale()), dp(28f * screenScale()))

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
                // The corner radius is not passed through dp, so it is 6 × screenScale in raw
                // pixels; at scale 1.5 that is 9f.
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
            // COMPLEX_UNIT_PX makes text sizes raw pixels scaled only by screenScale, so the
            // system font-size setting does not change them; at scale 2 this label is 24px.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * screenScale())
        }

        binding.etWithdrawalPwd1.apply {
            setLayoutSize(width = dp(36f * screenScale()))
            setMargins(left = dp(6f * screenScale()))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f * screenScale())
            // The four code boxes share width, margin, text size and style, so changes must be
            // made to all four to keep the row even.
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
            // The captcha image and its progress bar get identical size and right margin, so
            // either fills the same slot.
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
            // Padding of 6 on each side of a 24 box leaves the inner half for the close icon at
            // any scale.
            setPadding(dp(6f * screenScale()), dp(6f * screenScale()), dp(6f * screenScale()), dp(6f * screenScale()))
            setMargins(right = dp(5f * screenScale()), top = dp(5f * screenScale()))
        }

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
        // Field visibility is applied after every field setup call above.
        applyFieldVisibility()
        observeSendSmsResult()
        observeCaptcha()
        observeAccountCheck()
    }

    fun showFields(binding: RegisterBinding) {
        // Account and both password fields are shown in every case.
        binding.cetAccount.show()
        binding.cetPassword.show()
        binding.cetConfirmPassword.show()

        // The captcha field appears only when getLoginMode() is true.
        if (getLoginMode()) {
            binding.cetCaptcha.show()
        }

        // Optional fields are shown only while third-login register info is enabled. Each flag
        // must equal the string "1". Any other value leaves that field's visibility as it was,
        // because this never hides a field.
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
        // Zero and negative values pass through unchanged; only values strictly between 0 and 1
        // are raised, so 0.4f is sent as 1f.
        return (if (value > 0f && value < 1f) 1f else value).roundToInt()
    }

    companion object {
        fun newInstance(
            thirdLoginChannelName: String,
            accessToken: String,
            callback: DialogFragment?,
        ): DialogStyler {
            return DialogStyler().apply {
                this.thirdLoginChannelName = thirdLoginChannelName
                this.accessToken = accessToken
                this.callback = callback
            }
        }
    }
}
