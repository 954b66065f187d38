/*
 * Restyles the forgot-password dialog's views in initViews, choosing backgrounds, icons, text
 * colors and input field color schemes from the skin style returned by
 * SystemSettingsManager.getSkinStyle() and from the region code. Colors are looked up by resource
 * name with getColorOrNull and fall back to transparent when the name does not resolve or the
 * context is null. Images and icons are fetched by name through
 * OnlineResourceManager.staticLoginRegister and ImageLoader. Each input field first goes through
 * applyEditTextStyle to share one color scheme, then adds its own icons, limits or strength
 * colors.
 */
package notices

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import app.util.InputLimitConfig
import app.password.BaseForgotPasswordDialog
import app.util.display.TypefaceUtils
import app.coroutines.ImageLoader
import app.coroutines.getColorOrNull
import app.coroutines.getResourceId
import app.coroutines.setTextColorByName
import app.form.addRegionalNameRules
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomEditText
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomWeightedPasswordEditText
import app.registry.AppContextHolder

internal class LoginFormStyler : BaseForgotPasswordDialog() {
    override fun initViews() {
        binding.gradientBackgroundView.background = GradientDrawable().apply {
            // The radius is multiplied by TypefaceUtils.scale, so with a scale of 2 the 12f radius
            // becomes 24.
            cornerRadius = 12f * TypefaceUtils.scale
            // The gradient runs from the white color to a skin-specific end color named with the
            // lowercased skin style, e.g. a style of "Red" looks up login_bg_gradient_end_red;
            // either missing color becomes transparent.
            colors = intArrayOf(
                context?.getColorOrNull("white") ?: Color.TRANSPARENT,
                context?.getColorOrNull("login_bg_gradient_end_${SystemSettingsManager.getSkinStyle().lowercase()}") ?: Color.TRANSPARENT
            )
        }

        binding.ivLoginBackground.apply {
            // Only the top two corners are rounded, using the same scaled 12f radius as the
            // gradient background.
            shapeAppearanceModel = ShapeAppearanceModel
            .builder().setTopLeftCorner(0, 12f * TypefaceUtils.scale).setTopRightCorner(0, 12f * TypefaceUtils.scale)
            .build()

            // 加载背景图片
            ImageLoader.load(
                this,
                OnlineResourceManager.staticLoginRegister("bg_login_${SystemSettingsManager.getSkinStyle().lowercase()}")
            )
        }

        binding.ivBack.apply {
            // 加载图标
            ImageLoader.load(
                this,
                OnlineResourceManager.staticLoginRegister(
                    "icon_back_day"
                )
            )
        }

        binding.tvTitle.apply {
            setTextColorByName("skinTextLightForWhite")
        }

        binding.overlayView.setBackgroundColor(Color.parseColor("#80D2D2D7"))

        binding.etPhone.apply {
            applyEditTextStyle(this)

            // Phone type and maximum length come from InputLimitConfig rather than fixed values in
            // this class.
            setPhoneType(InputLimitConfig.phoneType())
            setInputMaxLength(InputLimitConfig.maxLength())

            // 区域为 "cn" 时使用本地国旗图标，否则加载在线图标
            if (AppContextHolder.regionCode() == "cn") {
                setIconResId(R.drawable.ic_flag_cn)
            } else {
                // For other regions the icon name is built from the region code, e.g. a code of
                // "us" loads icon_flag_us.
                setIconPath(OnlineResourceManager.staticLoginRegister("icon_flag_${AppContextHolder.regionCode()}"))
            }

            addRegionalNameRules(this, context)
        }

        binding.backgroundContainer.setBackgroundResource(R.drawable.background_res)

        (context?.getResourceId("color", "skinPrimary${SystemSettingsManager.getSkinStyle()}") ?: 0).takeIf { it != 0 }?.let { context?.getColorStateList(it) }?.let {
            // The color is resolved as a resource id rather than a color value because the tint
            // needs a ColorStateList. A zero id or a missing context skips the tint entirely.
            // Unlike the image names, the skin style is not lowercased here, so "Red" yields
            // skinPrimaryRed.
            binding.progressBar.setProgressTintList(it)
        }

        binding.ivRefreshVerificationCode.apply {
            // 加载图标
            ImageLoader.load(
                this,
                OnlineResourceManager.staticLoginRegister(
                    "icon_verify_refresh"
                )
            )
        }

        binding.etVerificationCode.apply {
            applyEditTextStyle(this)

            setIconPath(OnlineResourceManager.staticLoginRegister("icon_verify"))
        }

        // The error dot is drawn in code as an oval and shares its color with tvError below.
        binding.ivErrorDot.setImageDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#E44438"))
        })

        binding.tvError.setTextColor(Color.parseColor("#E44438"))

        binding.etCode.apply {
            applyEditTextStyle(this)

            setIconPath(OnlineResourceManager.staticLoginRegister("icon_verify"))
        }

        binding.etPassword.apply {
            applyEditTextStyle(this)

            // Only the password field gets strength colors; etConfirmPassword below repeats the
            // eye icons and field icon but has no strength scheme.
            setStrengthColors(CustomWeightedPasswordEditText.ColorScheme(
                weakPasswordColor = Color.parseColor("#FFAF48"),         // 弱密码橙色
                strongPasswordColor = Color.parseColor("#1BC870"),     // 强密码绿色
                backgroundColor = Color.WHITE,         // 背景白色
                borderColor = Color.parseColor("#D8DEE4")      // 边框浅灰色
            ))

            // Eye icon names are passed bare, while setIconPath receives a name already resolved
            // through staticLoginRegister.
            setEyeIcons(
                openEyeIconPath = "icon_eyes_open",
                closeEyeIconPath = "icon_eyes_closed"
            )

            setIconPath(OnlineResourceManager.staticLoginRegister("icon_password"))
        }

        binding.etConfirmPassword.apply {
            applyEditTextStyle(this)

            setEyeIcons(
                openEyeIconPath = "icon_eyes_open",
                closeEyeIconPath = "icon_eyes_closed"
            )

            setIconPath(OnlineResourceManager.staticLoginRegister("icon_password"))
        }

        binding.submitButton.background = GradientDrawable().apply {
            // With a scale of 1.5 the 34f radius becomes 51. The fill uses the same skinPrimary
            // color as tvLink, and falls back to transparent when that color cannot be resolved.
            cornerRadius = 34f * TypefaceUtils.scale
            setColor(context?.getColorOrNull("skinPrimary${SystemSettingsManager.getSkinStyle()}") ?: Color.TRANSPARENT)
        }

        binding.tvHint.setTextColor(Color.parseColor("#676D96"))

        binding.tvLink.setTextColor(context?.getColorOrNull("skinPrimary${SystemSettingsManager.getSkinStyle()}") ?: Color.TRANSPARENT)
    }

    /**
     * Called at the start of each of the five input fields' apply blocks, before that field's own
     * setters run.
     */
    private fun applyEditTextStyle(editText: CustomEditText) {
        editText.apply {
            // The primary color is resolved once per call and used for the focused underline. It
            // is also used for the focused input-type icon unless the skin style is "Red", which
            // gets a fixed color instead.
            val primaryColor = context.getColorOrNull("skinPrimary${SystemSettingsManager.getSkinStyle()}") ?: Color.TRANSPARENT
            setColorScheme(CustomEditText.ColorScheme(
                hintUnfocusedColor = Color.parseColor("#993E4558"),
                hintFocusedColor = Color.parseColor("#CCCCCC"),
                textUnfocusedColor = Color.parseColor("#333333"),
                underlineUnfocusedColor = Color.parseColor("#E44438"),
                underlineFocusedColor = primaryColor,
                inputTypeIconFocusedColor = if (SystemSettingsManager.getSkinStyle() == "Red") Color.parseColor("#5F7CF1") else primaryColor,
                inputTypeIconUnfocusedColor = Color.parseColor("#D2D2D7"),
                underlineErrorColor = Color.parseColor("#FAFAFA"),
                actionHintColor = Color.WHITE,
                actionTextColor = Color.parseColor("#B9B5B5"),
                actionBackgroundColor = Color.parseColor("#E9E8E8")
            ))
        }
    }
}
