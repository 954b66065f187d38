/*
 * Styles the login form's input fields and nearby views to match the current skin.
 * setupPageContent, a base-class hook, works only on binding10 views. Each CustomEditText
 * (account, password, verification code, phone, phone verification code) first gets the shared
 * colors from applyInputStyle. It then gets its own icon, whose path comes from
 * OnlineResourceManager.staticLoginRegister by name. The skin color comes from a resource named
 * "skinPrimary" followed by SystemSettingsManager.getSkinStyle(), and it is looked up separately
 * for the inputs and for the progress bar.
 */
package login

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import app.registry.AppContextHolder
import app.coroutines.ImageLoader
import app.coroutines.getColorOrNull
import app.coroutines.getResourceId
import app.form.addRegionalNameRules
import app.res.ColorResources
import res.DrawableRes
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomEditText
import app.register.LoginFragmentBase
import app.util.InputLimitConfig

class LoginInputStyler : LoginFragmentBase() {

    // Applies a CustomEditText color scheme via CustomEditText.InputStyle.
    private fun applyInputStyle(customEditText: CustomEditText) {
        // The name is the prefix plus the raw skin style, so a skin of "Red" looks up
        // "skinPrimaryRed".
        val colorResId = getColorOrNull(
            customEditText.context,
            "skinPrimary" + SystemSettingsManager.getSkinStyle()
        )
        // When getColorOrNull gives null, 0 is used, which as an ARGB color int is fully
        // transparent, so the focused border loses its color rather than the call failing.
        val skinColor = colorResId ?: 0

        // Every color is fixed except the focused border and the flag background. On the "Red"
        // skin the flag background uses a fixed color instead of the skin color; on any other skin
        // it uses the skin color.
        val inputStyle = CustomEditText.InputStyle(
            placeholderColor = Color.parseColor("#993E4558"),
            lengthTextColor = Color.parseColor("#CCCCCC"),
            labelColor = Color.parseColor("#333333"),
            borderErrorColor = Color.parseColor("#E44438"),
            borderFocusedColor = skinColor,
            flagBgColor = if (SystemSettingsManager.getSkinStyle() == "Red")
                Color.parseColor("#5F7CF1") else skinColor,
            flagStrokeColor = Color.parseColor("#D2D2D7"),
            borderDefaultColor = Color.parseColor("#FAFAFA"),
            bgMessageColor = Color.WHITE,
            textMessageColor = Color.parseColor("#B9B5B5"),
            iconTintColor = Color.parseColor("#E9E8E8")
        )
        // The style is set before each caller sets icons and other options on the same field.
        customEditText.setStyle(inputStyle)
    }

    override fun setupPageContent() {
        // Editor (main input field)
        binding10.etAccount.apply {
            applyInputStyle(this)
            setIconPath(OnlineResourceManager.staticLoginRegister("icon_account"))
        }
        binding10.etPassword.apply {
            applyInputStyle(this)
            setIconPath(OnlineResourceManager.staticLoginRegister("icon_password"))
            // The toggle icons are passed as bare names, unlike the other icons, which go through
            // staticLoginRegister first.
            setPasswordToggleIcons("icon_eyes_open", "icon_eyes_closed")
        }
        // Button background
        binding10.btnSubmit.setBackgroundResource(DrawableRes.buttonBackground)
        // Progress bar - apply skinPrimary color
        context?.let { ctx ->
            val resId = getResourceId(
                ctx, "color",
                "skinPrimary" + SystemSettingsManager.getSkinStyle()
            )
            // A resource id of 0 means the lookup found nothing, and getColorStateList is skipped.
            // The progress bar then keeps whatever tint it already had, unlike the inputs, which
            // fall back to color 0.
            val colorStateList = if (resId != 0) ctx.getColorStateList(resId) else null
            colorStateList?.let {
                binding10.progressBar.progressTintList = it
            }
        }
        // Verification code refresh icon
        binding10.ivRefreshVerificationCode.apply {
            // The refresh icon is loaded by name through ImageLoader rather than set from a local
            // resource.
            ImageLoader.loadImage(
                this,
                OnlineResourceManager.staticLoginRegister("icon_verify_refresh")
            )
        }
        // Verification code input field
        binding10.etVerificationCode.apply {
            applyInputStyle(this)
            setIconPath(OnlineResourceManager.staticLoginRegister("icon_verify"))
        }
        // Red dot indicator
        val requiredDrawable = GradientDrawable().apply {
            // No size is given, so the oval fills whatever bounds ivIndicator gives it. It uses
            // the same red as the error text and error border.
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#E44438"))
        }
        binding10.ivIndicator.setImageDrawable(requiredDrawable)

        // Error text
        binding10.tvError.setTextColor(Color.parseColor("#E44438"))
        // CheckBox style
        binding10.cbAgreement.apply {
            setTextColor(context.getColor(ColorResources.checkboxText))
            setButtonDrawable(DrawableRes.checkboxButton)
        }
        // Hyperlink text
        binding10.tvLink.setTextColor(Color.parseColor("#D55236"))
        // Mobile number input field
        binding10.etPhone.apply {
            applyInputStyle(this)
            // The phone type and maximum length come from InputLimitConfig before the icon and
            // rules are added, so they apply to this field only.
            setPhoneType(InputLimitConfig.getPhoneType())
            setInputMaxLength(InputLimitConfig.getInputMaxLength())

            // The flag icon name ends in the country code as returned, so a code of "XX" gives
            // "icon_flag_XX".
            val path = "icon_flag_${AppContextHolder.getCountryCode()}"
            setIconPath(OnlineResourceManager.staticLoginRegister(path))
            addRegionalNameRules(this, context)
        }

        // Second verification code input field
        binding10.etPhoneVerificationCode.apply {
            // This field is styled and given an icon exactly like etVerificationCode.
            applyInputStyle(this)
            setIconPath(OnlineResourceManager.staticLoginRegister("icon_verify"))
        }
    }
}
