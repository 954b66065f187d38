/*
 * Styles the registration screen's fund-password section and its input fields, and on final
 * submission asks whether to verify a phone number first. initLayout paints the rounded panels,
 * loads icons with paths from OnlineResourceManager, gives the four fund-password boxes a
 * state-dependent border, and tints the verification progress bar with the skin colour. It then
 * passes the binding to applyInputIcons, which runs applyInputStyle on each custom field before
 * setting its icon. submitRegistration2 shows a dialog: confirming launches the phone verification
 * activity, and declining calls verifyViewModel.skip.
 */
package login

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EditText
import androidx.core.graphics.toColorInt
import app.binding.FragmentRegisterBinding
import app.coroutines.ImageLoader
import app.coroutines.getColorOrNull
import app.coroutines.getResourceId
import app.form.addRegionalNameRules
import app.register.BaseRegisterFragment
import app.registry.ThemeManager
import res.StringRes
import app.servicedialog.RichMessageDialog
import app.util.display.TypefaceUtils
import app.drawable.StateDrawable
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomEditText
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomWeightedPasswordEditText
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.my_profile.MinePhoneVerifyActivity
import app.util.InputLimitConfig

/**
 * binding, verifyViewModel and activityLauncher are not declared here and come from
 * BaseRegisterFragment; this class only overrides the layout and the final submit step.
 */
class MoneyPasswordFragment : BaseRegisterFragment() {

    override fun initLayout() {
        binding.clMoneyPw.apply {
            applyRoundedBackground(this)
        }
        ImageLoader.load(
            binding.ivMoneyPw,
            OnlineResourceManager.staticLoginRegister("icon_withdraw_number")
        )
        // parseColor reads eight hex digits as AARRGGBB, so 0x99 = 153 of 255 gives this label
        // about 60% opacity over the colour 3E4558; the same value is the first entry of every
        // field's ColorScheme below.
        binding.tvMoneyPwLabel.setTextColor(Color.parseColor("#993E4558"))

        // 资金密码输入框样式
        binding.etMoneyPw1.apply {
            // Each call builds a new StateDrawable, so the four boxes never share one background
            // instance.
            applyPasswordBoxStyle(this)
        }
        binding.etMoneyPw2.apply {
            applyPasswordBoxStyle(this)
        }
        binding.etMoneyPw3.apply {
            applyPasswordBoxStyle(this)
        }
        binding.etMoneyPw4.apply {
            applyPasswordBoxStyle(this)
        }

        // The verification-code panel gets the same 6-radius grey panel as clMoneyPw above.
        binding.vVerificationCodeBg.apply {
            applyRoundedBackground(this)
        }

        // 设置ProgressBar颜色
        context?.let { ctx ->
            val colorResId = context?.getResourceId(
                "color",
                "skinPrimary" + SystemSettingsManager.getSkinStyle()
            ) ?: 0
            // A null lookup is turned into 0, and Android never hands out 0 as a resource id, so a
            // missing skin colour leaves the bar with its default tint instead of failing.
            val color = if (colorResId != 0) ctx.getColorStateList(colorResId) else null
            color?.let {
                binding.pbVerificationCode.progressTintList = it
            }
        }

        // 设置验证码刷新图标
        ImageLoader.load(
            binding.ivRefreshVerificationCode,
            OnlineResourceManager.staticLoginRegister("icon_verify_refresh")
        )

        // 设置圆点图标
        binding.ivErrorDot.apply {
            // The oval has no size of its own, so it is drawn at the bounds the ImageView gives
            // it.
            val dot = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.parseColor("#E44438"))
            }
            setImageDrawable(dot)
        }

        // E44438 is used for the dot, this text, the error entry of each ColorScheme and the
        // selected border of the password boxes, so error visuals stay one colour.
        binding.tvError.setTextColor(Color.parseColor("#E44438"))
        applyInputIcons(binding)
    }

    /**
     * Everything happens inside context?.let: if the fragment is detached, no dialog appears, so
     * neither verification nor skip happens.
     */
    override fun submitRegistration2() {
        context?.let { ctx ->
            val alert = RichMessageDialog(ctx).apply {
                setTitleText("")
                setMessage(getString(StringRes.phoneVerifyPrompt))
                // The verify screen is launched before the dialog is dismissed.
                setPositiveClickListener {
                    openPhoneVerify()
                    dismiss()
                }
                setNegativeClickListener {
                    // Declining hands the flow to verifyViewModel.skip instead of opening the
                    // verify screen.
                    verifyViewModel.skip()
                    dismiss()
                }
                // Besides the two buttons, the user can also close the dialog by tapping outside
                // it.
                setCanceledOnTouchOutside(true)
            }
            alert.show()
        }
    }

    /**
     * requireContext throws IllegalStateException when the fragment is detached; this is only
     * reached from the dialog's positive button, which exists only after an attached context built
     * it.
     */
    private fun openPhoneVerify() {
        activityLauncher.launch(
            Intent(requireContext(), MinePhoneVerifyActivity::class.java).apply {
                putExtra("phoneVerifyFromType", 1468)
            }
        )
    }

    // ==================== Shared Helper Methods ====================

    /**
     * 应用圆角背景
     * @param view 需要应用背景的View
     */
    fun applyRoundedBackground(view: View) {
        // Radius and stroke both grow with TypefaceUtils.getScale(): at scale 2.5 the radius is 15
        // and the stroke 2.0 rounds to 2; at scale 1.9 the stroke 1.52 rounds to 2.
        val shape = GradientDrawable().apply {
            this.cornerRadius = 6 * TypefaceUtils.getScale()
            setColor(Color.parseColor("#FAFAFA"))
            // 边框宽度按缩放系数计算，至少为 1px
            setStroke(
                (TypefaceUtils.getScale() * 0.8).let { if (it > 0.0 && it < 1.0) 1.0 else it }.roundToInt(),
                Color.parseColor("#D2D2D7")
            )
        }
        view.background = shape
    }

    /**
     * 应用密码框样式（带主题色border的状态选择器）
     * @param editText 需要应用样式的EditText
     */
    fun applyPasswordBoxStyle(editText: EditText) {
        editText.apply {
            setTextColor(Color.parseColor("#333333"))

            // The four state arrays cover every combination of selected and focused: neither gives
            // a grey border, focused gives the skin colour with or without selected, and selected
            // alone gives red.
            val bg = StateDrawable().apply {
                // 默认状态
                val statesDefault = intArrayOf(
                    -android.R.attr.state_selected,
                    -android.R.attr.state_focused
                )
                val gdDefault = GradientDrawable().apply {
                    this.cornerRadius = 6 * TypefaceUtils.getScale()
                    setColor(Color.parseColor("#FAFAFA"))
                    setStroke(
                        (TypefaceUtils.getScale() * 0.8).let { if (it > 0.0 && it < 1.0) 1.0 else it }.roundToInt(),
                        Color.parseColor("#D2D2D7")
                    )
                }
                addState(statesDefault, gdDefault)

                // 主题色
                val borderColor = requireContext().getColorOrNull("skinPrimary".addSkinColorSuffix()) ?: 0
                // 焦点状态
                val statesFocused = intArrayOf(
                    -android.R.attr.state_selected,
                    android.R.attr.state_focused
                )
                // When the skin colour is missing, borderColor is 0, which as a colour int is
                // fully transparent, so the focused border is then invisible.
                val gdFocused = GradientDrawable().apply {
                    this.cornerRadius = 6 * TypefaceUtils.getScale()
                    setColor(Color.parseColor("#FAFAFA"))
                    setStroke(
                        (TypefaceUtils.getScale() * 0.8).let { if (it > 0.0 && it < 1.0) 1.0 else it }.roundToInt(),
                        borderColor
                    )
                }
                addState(statesFocused, gdFocused)

                // 选中 + 焦点
                val statesSelectedFocused = intArrayOf(
                    android.R.attr.state_selected,
                    android.R.attr.state_focused
                )
                val gdSelectedFocused = GradientDrawable().apply {
                    this.cornerRadius = 6 * TypefaceUtils.getScale()
                    setColor(Color.parseColor("#FAFAFA"))
                    setStroke(
                        (TypefaceUtils.getScale() * 0.8).let { if (it > 0.0 && it < 1.0) 1.0 else it }.roundToInt(),
                        borderColor
                    )
                }
                addState(statesSelectedFocused, gdSelectedFocused)

                // 选中状态
                val statesSelected = intArrayOf(
                    android.R.attr.state_selected,
                    -android.R.attr.state_focused
                )
                // A selected box shows the red border only after it loses focus; while focused it
                // uses the skin colour.
                val gdSelected = GradientDrawable().apply {
                    this.cornerRadius = 6 * TypefaceUtils.getScale()
                    setColor(Color.parseColor("#FAFAFA"))
                    setStroke(
                        (TypefaceUtils.getScale() * 0.8).let { if (it > 0.0 && it < 1.0) 1.0 else it }.roundToInt(),
                        Color.parseColor("#E44438")
                    )
                }
                addState(statesSelected, gdSelected)
            }
            background = bg
        }
    }

    /**
     * The parameter shadows the fragment's binding, and run makes each field name resolve against
     * it; every field is styled first and then given its icon.
     */
    fun applyInputIcons(binding: FragmentRegisterBinding) = binding.run {
        applyInputStyle(etInviteCode)
        etInviteCode.setIconPath(OnlineResourceManager.staticLoginRegister("icon_recommend"))

        applyInputStyle(etAccount)
        etAccount.setIconPath(OnlineResourceManager.staticLoginRegister("icon_account"))

        applyInputStyle(etPassword)
        // The -1 here is the colour int 0xFFFFFFFF, opaque white.
        etPassword.setStrengthColorScheme(
            CustomWeightedPasswordEditText.StrengthColorScheme(
                "#FFAF48".toColorInt(),
                "#1BC870".toColorInt(),
                -1,
                "#D8DEE4".toColorInt(),
            )
        )
        // Eye icons are given as bare names, while every setIconPath call here gets a path built
        // by OnlineResourceManager.
        etPassword.setEyeIcons("icon_eyes_open", "icon_eyes_closed")
        etPassword.setIconPath(OnlineResourceManager.staticLoginRegister("icon_password"))

        applyInputStyle(etConfirmPassword)
        etConfirmPassword.setEyeIcons("icon_eyes_open", "icon_eyes_closed")
        etConfirmPassword.setIconPath(OnlineResourceManager.staticLoginRegister("icon_password"))

        applyInputStyle(etName)
        etName.setIconPath(OnlineResourceManager.staticLoginRegister("icon_name"))

        applyInputStyle(etBirthdate)
        etBirthdate.setIconPath(OnlineResourceManager.staticLoginRegister("icon_birthdate"))

        applyInputStyle(etVerifyCode)
        etVerifyCode.setIconPath(OnlineResourceManager.staticLoginRegister("icon_verify"))

        applyInputStyle(etPhone)
        // Type and maximum length come from InputLimitConfig, and the flag icon name is the
        // country code appended to icon_flag_, for example icon_flag_XX.
        etPhone.setPhoneType(InputLimitConfig.phoneType())
        etPhone.setInputMaxLength(InputLimitConfig.maxLength())
        etPhone.setIconPath(OnlineResourceManager.staticLoginRegister("icon_flag_${ThemeManager.countryCode()}"))
        etPhone.addRegionalNameRules(etPhone.context)

        applyInputStyle(etSmsCode)
        etSmsCode.setIconPath(OnlineResourceManager.staticLoginRegister("icon_verify"))

        applyInputStyle(etQq)
        etQq.setIconPath(OnlineResourceManager.staticLoginRegister("icon_qq_register"))

        applyInputStyle(etEmail)
        etEmail.setIconPath(OnlineResourceManager.staticLoginRegister("icon_mail_register"))

        applyInputStyle(etWechat)
        etWechat.setIconPath(OnlineResourceManager.staticLoginRegister("icon_wechat"))

        applyInputStyle(etZalo)
        etZalo.setIconPath(OnlineResourceManager.staticLoginRegister("icon_zalo"))

        applyInputStyle(etFacebook)
        etFacebook.setIconPath(OnlineResourceManager.staticLoginRegister("icon_facebook"))

        applyInputStyle(etWhatsapp)
        etWhatsapp.setIconPath(OnlineResourceManager.staticLoginRegister("icon_whatsapp"))

        applyInputStyle(etTelegram)
        etTelegram.setIconPath(OnlineResourceManager.staticLoginRegister("icon_telegram"))

        applyInputStyle(etInviteCode2)
        etInviteCode2.setIconPath(OnlineResourceManager.staticLoginRegister("icon_recommend"))

        // The second phone field repeats the first one's setup, so both keep the same type, length
        // limit, flag and regional rules.
        applyInputStyle(etPhone2)
        etPhone2.setPhoneType(InputLimitConfig.phoneType())
        etPhone2.setInputMaxLength(InputLimitConfig.maxLength())
        etPhone2.setIconPath(OnlineResourceManager.staticLoginRegister("icon_flag_${ThemeManager.countryCode()}"))
        etPhone2.addRegionalNameRules(etPhone2.context)

        applyInputStyle(etSmsCode2)
        etSmsCode2.setIconPath(OnlineResourceManager.staticLoginRegister("icon_verify"))
    }

    fun applyInputStyle(editText: CustomEditText) {
        val skinPrimaryColor =
            editText.context.getColorOrNull("skinPrimary" + SystemSettingsManager.getSkinStyle()) ?: 0
        // The eleven colours are passed by position, so reordering them changes which part of the
        // field each colour paints; a missing skin colour again becomes transparent 0.
        val colorScheme = CustomEditText.ColorScheme(
            Color.parseColor("#993E4558"),
            Color.parseColor("#CCCCCC"),
            Color.parseColor("#333333"),
            Color.parseColor("#E44438"),
            skinPrimaryColor,
            // 红色皮肤时改用固定的蓝色
            if (SystemSettingsManager.getSkinStyle() != "Red") {
                skinPrimaryColor
            } else {
                // With the Red skin, this slot uses the fixed blue 5F7CF1 instead of the skin
                // colour, which the other slot still uses.
                Color.parseColor("#5F7CF1")
            },
            Color.parseColor("#D2D2D7"),
            Color.parseColor("#FAFAFA"),
            Color.WHITE,
            Color.parseColor("#B9B5B5"),
            Color.parseColor("#E9E8E8")
        )
        // The scheme is assigned last, after every colour in it has been resolved.
        editText.colorScheme = colorScheme
    }
}
