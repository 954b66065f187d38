/*
 * Shows the points-mall form where the user enters a receiver name, phone number and address.
 * onCreate shows a notice dialog, styles every view for the current skin name and appearance
 * style, fills the fields from values saved in PointMallInfoSP, and then attaches text watchers.
 * Each edit calls updateSubmitButton, which enables the confirm button only when all three fields
 * hold non-blank text and then restyles it. Tapping confirm saves the three texts back to
 * PointMallInfoSP and finishes with RESULT_OK, while closing the notice dialog finishes the
 * activity without a result.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik.activity

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.FragmentManager
import base.ui.activity.BaseActivity
import viewbinding.ViewBindingMode
import delegate.viewBinding
import dialog.NoticeDialogFragment
import app.util.display.dp
import app.coroutines.commitWithBlock
import app.coroutines.getColorOrNull
import app.coroutines.setBackgroundColorByName
import app.coroutines.setHintColorByName
import app.coroutines.setMargins
import app.coroutines.setSize
import app.coroutines.setTextColorByName
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PointMallInfoSP
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityMelnoVikReceiveInformationBinding
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.R
import androidx.core.view.WindowInsetsControllerCompat
import app.registry.ThemeManager

/**
 * 积分商城-收货信息页
 */
class MelnoVikReceiveInformationActivity : BaseActivity() {

    /**
     * The binding comes from the viewBinding delegate in INFLATE mode. Its root is used by
     * setContentView below, and each private extension function in this class runs with this
     * binding as its receiver.
     */
    private val binding: ActivityMelnoVikReceiveInformationBinding by viewBinding<ActivityMelnoVikReceiveInformationBinding>(
        ViewBindingMode.INFLATE
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The notice dialog is requested before any view is styled, and it is placed in
        // fragment_container over the form.
        showNoticeDialog()
        with(binding) {
            // The order matters. applyAppearance first disables the confirm button,
            // restoreSavedInfo then works out the real enabled state from the restored text, and
            // the watchers are added last, so the setText calls during restore trigger no watcher
            // callbacks.
            applyAppearance()
            restoreSavedInfo()
            bindTextWatchers()
        }
    }

    /**
     * Lays content under the status bar and makes the bar transparent, so the root background set
     * in applyAppearance shows behind it.
     */
    override fun initStatusBar() {
        val window = window
        window.decorView.systemUiVisibility =
            android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT

        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // Only AppearanceStyle.DAY asks for light status bars, which means dark icons. NIGHT or
        // any other style gets light icons.
        val isLightStatusBar = ThemeManager.getAppearanceStyle() == AppearanceStyle.DAY
        controller.setAppearanceLightStatusBars(isLightStatusBar)
    }

    private fun showNoticeDialog() {
        // A new instance is built on every call, but it is only used when no dialog with this tag
        // already exists in the fragment manager.
        val dialog = NoticeDialogFragment.newInstance(
            content = getString(R.string.points_mall_receive_information_tip),
            hasClose = false,
            isUseTouchClose = false
        )

        val id = R.id.fragment_container
        val tag = NoticeDialogFragment::class.java.simpleName
        val manager: FragmentManager = supportFragmentManager

        // 已存在同名弹窗时复用，否则新建
        val existingDialog = manager.findFragmentByTag(tag) as? NoticeDialogFragment
        // A dialog with the same tag can already exist, for example one restored by the fragment
        // manager after the activity was recreated. In that case it is shown again instead of a
        // second one being stacked on top.
        if (existingDialog != null) {
            manager.commitWithBlock(existingDialog, tag, false, null) {
                show(existingDialog)
            }
        } else {
            manager.commitWithBlock(dialog, tag, false, null) {
                // The dialog replaces whatever is in fragment_container, and the transaction goes
                // on the back stack, so pressing back pops it.
                replace(id, dialog, tag)
                addToBackStack(tag)
            }
        }

        (existingDialog ?: dialog).setOnCloseCallback {
            // The callback goes to whichever instance is actually displayed. No setResult runs on
            // this path, so the caller gets Android's default RESULT_CANCELED.
            finish()
        }
    }

    /**
     * Styles the page from ThemeManager's skin name ("ph" or any other) and appearance style.
     * Colours are looked up by resource name, and when a lookup returns null the `?: 0` fallback
     * gives 0, a fully transparent colour.
     */
    private fun ActivityMelnoVikReceiveInformationBinding.applyAppearance() {
        // 禁用按钮直到输入完毕
        llConfirm.isEnabled = false
        // With both views disabled here, step 8 at the end of this function always takes a
        // disabled text colour. The real state is set later in restoreSavedInfo.
        tvConfirm.isEnabled = false

        root.let { rootView ->
            if (ThemeManager.getAppearanceStyle() == AppearanceStyle.NIGHT) {
                // The resource name gets the appearance suffix first and the skin suffix second.
                // Any style other than NIGHT gets the fixed colour below.
                rootView.setBackgroundColorByName(addSkinColorSuffix(addAppearanceSuffix("home_main_bg")))
            } else {
                rootView.setBackgroundColor(Color.parseColor("#F6F7F8"))
            }
        }

        // 1. 收货人标题
        tvReceiveNameTitle.let { nameTitle ->
            if (ThemeManager.getSkinName() == "ph") {
                nameTitle.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
            } else {
                nameTitle.setTextColor(Color.parseColor("#CC000000"))
            }
            nameTitle.setMargins(left = 24.dp<Int>(), top = 24.dp<Int>())
            // The size is given as PX with a value already converted by dp, so the text is scaled
            // once. Using SP units here would scale it a second time.
            nameTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        }

        // 2. 收货人输入框
        etReceiveName.let { nameEt ->
            nameEt.setSize(height = 44.dp<Int>())
            nameEt.setMargins(left = 24.dp<Int>(), top = 8.dp<Int>(), right = 24.dp<Int>())
            nameEt.setPadding(12.dp<Int>(), 0, 0, 0)

            if (ThemeManager.getSkinName() == "ph") {
                nameEt.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
                nameEt.setHintColorByName(addAppearanceSuffix("ph_secondary_text"))
            } else {
                // 独立配色“points_mall_primary_text_color”
                nameEt.setTextColorByName("points_mall_primary_text_color")
                // 独立配色“points_mall_hint_text_lv_4”
                nameEt.setHintColorByName("points_mall_hint_text_lv_4")
            }

            // Each input field builds its own GradientDrawable, so the three fields never share
            // drawable state.
            val mBackgroundDrawable = GradientDrawable()
            // 背景：矩形
            mBackgroundDrawable.shape = GradientDrawable.RECTANGLE
            // 边框：1dp
            mBackgroundDrawable.setStroke(1.dp<Int>(), if (ThemeManager.getSkinName() == "ph") {
                // If the divider colour cannot be resolved, the 1dp stroke is still drawn, but as
                // transparent and so it is invisible.
                nameEt.context.getColorOrNull(addAppearanceSuffix("ph_all_divider")) ?: 0
            } else {
                nameEt.context.getColorOrNull("points_mall_side_1_color") ?: 0
            })
            // 圆角8dp
            mBackgroundDrawable.cornerRadius = 8.dp<Float>()
            // 填充色
            val daysetColor = if (ThemeManager.getSkinName() == "ph") {
                // The "ph" fill uses both suffixes, while every other skin uses a single colour
                // name with no suffix.
                nameEt.context.getColorOrNull(addSkinColorSuffix(addAppearanceSuffix("ph_blue_tab_bg"))) ?: 0
            } else {
                nameEt.context.getColorOrNull("points_mall_card_white_lv_1") ?: 0
            }
            mBackgroundDrawable.setColor(daysetColor)
            // 把绘制好的图形设置给控件，作为控件的背景
            nameEt.background = mBackgroundDrawable

            nameEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        }

        // 3. 手机号标题
        tvPhoneNumberTitle.let { phoneTitle ->
            if (ThemeManager.getSkinName() == "ph") {
                phoneTitle.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
            } else {
                phoneTitle.setTextColor(Color.parseColor("#CC000000"))
            }
            phoneTitle.setMargins(top = 16.dp<Int>())
            phoneTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        }

        // 4. 手机号输入框
        etPhoneNumber.let { phoneEt ->
            phoneEt.setSize(height = 44.dp<Int>())
            phoneEt.setMargins(left = 24.dp<Int>(), top = 8.dp<Int>(), right = 24.dp<Int>())
            phoneEt.setPadding(12.dp<Int>(), 0, 0, 0)

            if (ThemeManager.getSkinName() == "ph") {
                phoneEt.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
                phoneEt.setHintColorByName(addAppearanceSuffix("ph_secondary_text"))
            } else {
                // 独立配色“points_mall_primary_text_color”
                phoneEt.setTextColorByName("points_mall_primary_text_color")
                // 独立配色“points_mall_hint_text_lv_4”
                phoneEt.setHintColorByName("points_mall_hint_text_lv_4")
            }

            // Same border, radius and fill rules as the name field above.
            val mBackgroundDrawable = GradientDrawable()
            // 背景：矩形
            mBackgroundDrawable.setShape(GradientDrawable.RECTANGLE)
            // 边框：1dp
            mBackgroundDrawable.setStroke(1.dp<Int>(), if (ThemeManager.getSkinName() == "ph") {
                phoneEt.context.getColorOrNull(addAppearanceSuffix("ph_all_divider")) ?: 0
            } else {
                phoneEt.context.getColorOrNull("points_mall_side_1_color") ?: 0
            })
            // 圆角8dp
            mBackgroundDrawable.cornerRadius = 8.dp<Float>()
            // 填充色
            val daysetColor = if (ThemeManager.getSkinName() == "ph") {
                phoneEt.context.getColorOrNull(addSkinColorSuffix(addAppearanceSuffix("ph_blue_tab_bg"))) ?: 0
            } else {
                phoneEt.context.getColorOrNull("points_mall_card_white_lv_1") ?: 0
            }
            mBackgroundDrawable.setColor(daysetColor)
            // 把绘制好的图形设置给控件，作为控件的背景
            phoneEt.background = mBackgroundDrawable

            phoneEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        }

        // 5. 收货地址标题
        tvReceiveAddressTitle.let { addressTitle ->
            if (ThemeManager.getSkinName() == "ph") {
                addressTitle.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
            } else {
                addressTitle.setTextColor(Color.parseColor("#CC000000"))
            }
            addressTitle.setMargins(top = 16.dp<Int>())
            addressTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        }

        // 6. 收货地址输入框
        etReceiveAddress.let { addressEt ->
            addressEt.setSize(height = 113.dp<Int>())
            addressEt.setMargins(left = 24.dp<Int>(), top = 7.dp<Int>(), right = 24.dp<Int>())
            addressEt.setPadding(12.dp<Int>(), 8.dp<Int>(), 12.dp<Int>(), 0)

            if (ThemeManager.getSkinName() == "ph") {
                addressEt.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
                addressEt.setHintColorByName(addAppearanceSuffix("ph_secondary_text"))
            } else {
                // 独立配色“points_mall_primary_text_color”
                addressEt.setTextColorByName("points_mall_primary_text_color")
                // 独立配色“points_mall_hint_text_lv_4”
                addressEt.setHintColorByName("points_mall_hint_text_lv_4")
            }

            val mBackgroundDrawable = GradientDrawable()
            // 背景：矩形
            mBackgroundDrawable.setShape(GradientDrawable.RECTANGLE)
            // 边框：1dp
            mBackgroundDrawable.setStroke(1.dp<Int>(), if (ThemeManager.getSkinName() == "ph") {
                addressEt.context.getColorOrNull(addAppearanceSuffix("ph_all_divider")) ?: 0
            } else {
                addressEt.context.getColorOrNull("points_mall_side_1_color") ?: 0
            })
            // 圆角8dp
            mBackgroundDrawable.cornerRadius = 8.dp<Float>()
            // 填充色
            val daysetColor = if (ThemeManager.getSkinName() == "ph") {
                addressEt.context.getColorOrNull(addSkinColorSuffix(addAppearanceSuffix("ph_blue_tab_bg"))) ?: 0
            } else {
                addressEt.context.getColorOrNull("points_mall_card_white_lv_1") ?: 0
            }
            mBackgroundDrawable.setColor(daysetColor)
            // 把绘制好的图形设置给控件，作为控件的背景
            addressEt.background = mBackgroundDrawable

            addressEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        }

        // 7. 底部背景：仅 ph 皮肤显示，顶部两角圆角
        viewBottomBg.let { bottomBg ->
            bottomBg.setSize(height = 101.dp<Int>())
            // The bottom panel is GONE for skins other than "ph". Its drawable is still built
            // below, but it is never displayed.
            bottomBg.visibility = if (ThemeManager.getSkinName() == "ph") View.VISIBLE else View.GONE

            val bottomDrawable = GradientDrawable()
            bottomDrawable.setShape(GradientDrawable.RECTANGLE)
            // cornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. The first four 12dp values round only the top two corners.
            bottomDrawable.cornerRadii = floatArrayOf(
                12.dp<Float>(), 12.dp<Float>(), 12.dp<Float>(), 12.dp<Float>(),
                0f, 0f, 0f, 0f
            )
            val bottomColor = if (ThemeManager.getAppearanceStyle() == AppearanceStyle.NIGHT) {
                // This name gets only the skin suffix, because "_night" is already part of it. In
                // day mode the panel is plain white.
                bottomBg.context.getColorOrNull(addSkinColorSuffix("ph_blue_tab_bg_night")) ?: 0
            } else {
                Color.WHITE
            }
            bottomDrawable.setColor(bottomColor)
            bottomBg.background = bottomDrawable
        }

        // 8. 确认按钮文字颜色
        if (tvConfirm.isEnabled) {
            tvConfirm.setTextColor(Color.WHITE)
        } else if (ThemeManager.getSkinName() == "ph") {
            tvConfirm.setTextColorByName(addAppearanceSuffix("ph_tertiary_text"))
        } else {
            tvConfirm.setTextColorByName("points_mall_can_not_buy_text")
        }
    }

    private fun ActivityMelnoVikReceiveInformationBinding.restoreSavedInfo() {
        // Each getter is called twice, once for the check and once for setText. Blank saved values
        // are skipped, so the field keeps showing its hint. After the three fills,
        // updateSubmitButton sets the button state from what was restored.
        val mContractInfoSP = PointMallInfoSP()
        // 1. 判空后回填收货信息
        if (mContractInfoSP.getReceiveName().isNotBlank()) {
            etReceiveName.setText(mContractInfoSP.getReceiveName())
        }

        if (mContractInfoSP.getReceivePhone().isNotBlank()) {
            etPhoneNumber.setText(mContractInfoSP.getReceivePhone())
        }

        if (mContractInfoSP.getReceiveAddress().isNotBlank()) {
            etReceiveAddress.setText(mContractInfoSP.getReceiveAddress())
        }

        // 2. 触发按钮状态更新
        updateSubmitButton()
    }

    private fun ActivityMelnoVikReceiveInformationBinding.bindTextWatchers() {
        // 输入框监听：任一变化即刷新
        etReceiveName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // afterTextChanged runs once the Editable already holds the new text, so
                // updateSubmitButton reads the current contents. Each of the three fields triggers
                // the same full re-check.
                updateSubmitButton()
            }
        })
        etPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })
        etReceiveAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })

        // 提交按钮：保存信息并finish
        llConfirm.setOnClickListener {
            // The click listener only fires while llConfirm is enabled, which means all three
            // fields are non-blank at that point. The texts are saved exactly as typed, with no
            // trimming.
            val mContractInfoSP = PointMallInfoSP()
            mContractInfoSP.saveReceiveName(etReceiveName.text.toString())
            mContractInfoSP.saveReceivePhone(etPhoneNumber.text.toString())
            mContractInfoSP.saveReceiveAddress(etReceiveAddress.text.toString())
            // RESULT_OK is set before finish so that it reaches the caller.
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun ActivityMelnoVikReceiveInformationBinding.updateSubmitButton() {
        val btnConfirm = llConfirm
        // isNotBlank treats whitespace-only input as empty. For example, a name of "   " together
        // with a valid phone and address keeps the button disabled.
        btnConfirm.isEnabled = etReceiveName.text.isNotBlank()
                && etPhoneNumber.text.isNotBlank()
                && etReceiveAddress.text.isNotBlank()
        // tvConfirm mirrors llConfirm, because updateConfirmButtonStyle picks the text colour from
        // tvConfirm and the background from llConfirm.
        tvConfirm.isEnabled = etReceiveName.text.isNotBlank()
                && etPhoneNumber.text.isNotBlank()
                && etReceiveAddress.text.isNotBlank()

        // The button is restyled on every keystroke, so the background and text colour always
        // follow the new enabled state.
        updateConfirmButtonStyle()
    }

    /**
     * This runs on every text change. Each call reapplies the size and margins and builds a new
     * background drawable, so repeated calls give the same result.
     */
    private fun ActivityMelnoVikReceiveInformationBinding.updateConfirmButtonStyle() {
        val btnConfirm = llConfirm

        btnConfirm.setSize(height = 44.dp<Int>())

        // ph 皮肤底部间距 46dp，其他 24dp
        if (ThemeManager.getSkinName() == "ph") {
            btnConfirm.setMargins(left = 24.dp<Int>(), right = 24.dp<Int>(), bottom = 46.dp<Int>())
        } else {
            btnConfirm.setMargins(left = 24.dp<Int>(), right = 24.dp<Int>(), bottom = 24.dp<Int>())
        }

        // The LEFT_RIGHT orientation only has an effect when a colors array is set. The disabled
        // branches use setColor, which fills the shape with one solid colour.
        val gradientDrawable = GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 60.dp<Float>()
        }

        // Both skins use the same two gradient colour names when the button is enabled. The "ph"
        // check only changes the disabled fill.
        if (ThemeManager.getSkinName() == "ph") {
            if (btnConfirm.isEnabled) {
                // 启用状态：渐变背景
                gradientDrawable.colors = intArrayOf(
                    btnConfirm.context.getColorOrNull(addSkinColorSuffix("points_mall_btn_gradient_left")) ?: 0,
                    btnConfirm.context.getColorOrNull(addSkinColorSuffix("points_mall_btn_gradient_right")) ?: 0
                )
            } else {
                // 禁用状态：纯色背景
                gradientDrawable.setColor(btnConfirm.context.getColorOrNull(addAppearanceSuffix("ph_all_service_selected_bg")) ?: 0)
            }
        } else if (btnConfirm.isEnabled) {
            gradientDrawable.colors = intArrayOf(
                btnConfirm.context.getColorOrNull(addSkinColorSuffix("points_mall_btn_gradient_left")) ?: 0,
                btnConfirm.context.getColorOrNull(addSkinColorSuffix("points_mall_btn_gradient_right")) ?: 0
            )
        } else {
            // Skins other than "ph" use a fixed colour for the disabled fill instead of a named
            // resource.
            gradientDrawable.setColor(Color.parseColor("#F3F5FA"))
        }
        btnConfirm.background = gradientDrawable

        // 按钮字色：启用白色，禁用按皮肤取色
        if (tvConfirm.isEnabled) {
            // This is the same text-colour rule as step 8 in applyAppearance, now applied with the
            // real enabled state: white when enabled, and the skin-specific name when disabled.
            tvConfirm.setTextColor(Color.WHITE)
        } else if (ThemeManager.getSkinName() == "ph") {
            tvConfirm.setTextColorByName(addAppearanceSuffix("ph_tertiary_text"))
        } else {
            tvConfirm.setTextColorByName("points_mall_can_not_buy_text")
        }
    }
}
