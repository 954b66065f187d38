/*
 * Shows a mission-center result dialog in one of five states: a failure message, an award, a
 * bonus, both together, or a plain success with no reward. newInstance packs the two amounts and
 * an optional error message into the fragment arguments, and the lazy properties read them back
 * when bindContent runs. bindContent first picks a state, which sets the result icon, background,
 * message text and which amount views show. It then applies the sizes, margins, fonts and colors
 * that every state shares. Tapping confirm dismisses the dialog, and onDismiss then runs the
 * onDismissAction the caller assigned.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter.dialog

import android.content.DialogInterface
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import base.BaseBindingDialogFragment
import delegate.viewBinding
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import app.util.display.sp
import app.coroutines.defaultExceptionHandler
import app.coroutines.getColorOrNull
import app.coroutines.lifecycleScopeOrNull
import app.util.loadImage
import extension.resourceId
import app.coroutines.setMargins
import app.coroutines.setSize
import app.coroutines.setTextColorByName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.databinding.DialogMissionCenterResultBinding
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import app.registry.ThemeManager
import app.util.formatAmount
import util.trackViewClick

class MissionCenterResultDialog : BaseBindingDialogFragment<DialogMissionCenterResultBinding>() {

    /**
     * Bundle.getDouble returns 0.0 when the key holds no double, so an amount passed as null
     * through newInstance reads back here as 0.0, which is what the branches in bindContent
     * compare against.
     */
    val awardAmount: Double? by lazy { arguments?.getDouble("key_award_amount") }
    val bonusAmount: Double? by lazy { arguments?.getDouble("key_bonus_amount") }
    /**
     * Any non-null value, even a blank one, selects the failure state in bindContent.
     */
    val errorMessage: String? by lazy { arguments?.getString("key_error_message") }

    override val binding: DialogMissionCenterResultBinding by viewBinding()
    
    companion object {
        // Every key is always written, with null values kept as null entries. Example:
        // newInstance(awardAmount = 5.0) reads back as award 5.0, bonus 0.0 and no error, which
        // lands in the award-only branch.
        fun newInstance(
            awardAmount: Double? = null,
            bonusAmount: Double? = null,
            errorMessage: String? = null
        ): MissionCenterResultDialog {
            return MissionCenterResultDialog().apply {
                arguments = bundleOf(
                    "key_award_amount" to awardAmount,
                    "key_bonus_amount" to bonusAmount,
                    "key_error_message" to errorMessage
                )
            }
        }
    }
    
    override fun DialogMissionCenterResultBinding.bindContent() {
        // The branches are checked top to bottom, so an error message wins over any amounts. Only
        // a zero award and a zero bonus with no error reach the plain success branch.
        when {
            // Failed state - error message
            errorMessage != null -> {
                ivResult.loadImage(
                    OnlineResourceManager.staticTaskCenter("ic_dialog_failed"),
                    errorResId = context?.resourceId("drawable", "ic_dialog_failed")
                )
                // Load the card background once the card has been laid out
                ivBackground.doOnLayout {
                    // Because it waits for layout, the load happens after the fixed sizes set at
                    // the end of bindContent are in effect. If the view has no lifecycle scope, no
                    // background is loaded; errors in the load are handed to
                    // defaultExceptionHandler.
                    ivBackground.lifecycleScopeOrNull()?.launch(Dispatchers.Main + defaultExceptionHandler()) {
                        ivBackground.loadImage(OnlineResourceManager.staticTaskCenter("bg_dialog_failed"))
                    }
                }
                // A blank message falls back to the generic failure string, e.g. "  " shows
                // R.string.mission_result_failed.
                tvResultMessage.text = errorMessage?.takeIf { it.isNotBlank() } ?: getString(R.string.mission_result_failed)
                // The failure, reward and success states use top margins of 72, 60 and 80
                // respectively.
                tvResultMessage.setMargins(top = 72.sp<Int>())

                ivSecondBonusIcon.visibility = View.GONE
                tvSecondBonusValue.visibility = View.GONE
                groupSecondBonus.visibility = View.GONE
            }

            // Case 1: Award + Bonus
            awardAmount != 0.0 && bonusAmount != 0.0 -> {
                
                ivResult.loadImage(OnlineResourceManager.staticTaskCenter("ic_dialog_award_bonus"))
                ivBackground.doOnLayout {
                    ivBackground.lifecycleScopeOrNull()?.launch(Dispatchers.Main + defaultExceptionHandler()) {
                        ivBackground.loadImage(OnlineResourceManager.staticTaskCenter("bg_dialog_award_bonus"))
                    }
                }
                tvResultMessage.setText(R.string.mission_result_reward)
                // Only this branch makes the second bonus group visible, so award and bonus can
                // appear side by side.
                groupSecondBonus.visibility = View.VISIBLE
                tvResultMessage.setMargins(top = 60.sp<Int>())
                
                // Load unit images
                ivFirstBonusIcon.loadImage(OnlineResourceManager.staticTaskCenter("ic_unit_award"))
                ivSecondBonusIcon.loadImage(OnlineResourceManager.staticTaskCenter("ic_unit_bonus"))
                
                // Award amount
                tvFirstBonusValue.text = awardAmount.formatAmount(0, false).toString()
                // The award is shown without the currency sign, while the bonus below gets
                // AppConfigManager.currencySign in front; both arms of this if pick the same color
                // name.
                val textColorResName = if (ThemeManager.skinName() == "ph") {
                    "mission_center_award_text_color".addAppearanceSuffix()
                } else {
                    "mission_center_award_text_color".addAppearanceSuffix()
                }
                tvFirstBonusValue.setTextColorByName(textColorResName)
                
                // Bonus amount
                tvSecondBonusValue.text = AppConfigManager.currencySign + bonusAmount.formatAmount(0, false)
                // Under the ph skin the bonus uses the coin color name instead of the bonus one;
                // either name gets the appearance suffix before lookup.
                val textColorResName2 = if (ThemeManager.skinName() == "ph") {
                    "mission_center_coin_text_color".addAppearanceSuffix()
                } else {
                    "mission_center_bonus_text_color".addAppearanceSuffix()
                }
                tvSecondBonusValue.setTextColorByName(textColorResName2)
            }
            
            // Case 2: Award only
            awardAmount != 0.0 -> {
                
                ivResult.loadImage(OnlineResourceManager.staticTaskCenter("ic_dialog_award"))
                ivBackground.doOnLayout {
                    ivBackground.lifecycleScopeOrNull()?.launch(Dispatchers.Main + defaultExceptionHandler()) {
                        ivBackground.loadImage(OnlineResourceManager.staticTaskCenter("bg_dialog_award"))
                    }
                }
                tvResultMessage.setText(R.string.mission_result_reward)
                tvResultMessage.setMargins(top = 60.sp<Int>())
                
                // Hide the second bonus group, show only the award
                groupSecondBonus.visibility = View.GONE
                // With the second group hidden, this branch still fills the second slot's icon and
                // value with the award, and leaves the first slot's views unset.
                ivSecondBonusIcon.loadImage(OnlineResourceManager.staticTaskCenter("ic_unit_award"))
                // Only the award-only state sets this 100 bottom margin; the styling block at the
                // end of bindContent also passes bottom = 20 for this view and runs after this
                // line.
                tvSecondBonusValue.setMargins(bottom = 100.sp<Int>())
                tvSecondBonusValue.text = awardAmount.formatAmount(0, false).toString()
                val textColorResName = if (ThemeManager.skinName() == "ph") {
                    "mission_center_award_text_color".addAppearanceSuffix()
                } else {
                    "mission_center_award_text_color".addAppearanceSuffix()
                }
                tvSecondBonusValue.setTextColorByName(textColorResName)
            }
            
            // Case 3: Bonus only
            bonusAmount != 0.0 -> {
                
                ivResult.loadImage(OnlineResourceManager.staticTaskCenter("ic_dialog_bonus"))
                ivBackground.doOnLayout {
                    ivBackground.lifecycleScopeOrNull()?.launch(Dispatchers.Main + defaultExceptionHandler()) {
                        ivBackground.loadImage(OnlineResourceManager.staticTaskCenter("bg_dialog_bonus"))
                    }
                }
                tvResultMessage.setText(R.string.mission_result_reward)
                tvResultMessage.setMargins(top = 60.sp<Int>())
                
                // Hide the second bonus group, show only the bonus
                groupSecondBonus.visibility = View.GONE
                // Bonus-only reuses the same second slot as award-only, here with the bonus unit
                // icon and the currency sign before the amount.
                ivSecondBonusIcon.loadImage(OnlineResourceManager.staticTaskCenter("ic_unit_bonus"))
                tvSecondBonusValue.text = AppConfigManager.currencySign + bonusAmount.formatAmount(0, false)
                val textColorResName = if (ThemeManager.skinName() == "ph") {
                    "mission_center_coin_text_color".addAppearanceSuffix()
                } else {
                    "mission_center_bonus_text_color".addAppearanceSuffix()
                }
                tvSecondBonusValue.setTextColorByName(textColorResName)
            }
            
            // Case 4: No reward
            else -> {
                
                ivResult.loadImage(OnlineResourceManager.staticTaskCenter("ic_dialog_success"))
                // Only the ph skin in night appearance draws the success background as a rectangle
                // with corner radius 20 instead of loading an image. If the night color resource
                // is missing, the fill falls back to 0, which is fully transparent.
                if (ThemeManager.skinName() == "ph" && ThemeManager.appearanceStyle() == AppearanceStyle.NIGHT) {
                    // PH无奖励成功背景：使用 GradientDrawable
                    ivBackground.background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = 20.sp<Float>()
                        setColor(
                            requireContext().getColorOrNull("ph_blue_tab_bg_night".addSkinColorSuffix())
                                ?: 0
                        )
                    }
                } else {
                    // Unlike the other states, this load is not deferred until layout.
                    ivBackground.loadImage(OnlineResourceManager.staticTaskCenter("bg_dialog_success"))
                }
                tvResultMessage.setText(R.string.mission_result_success)
                tvResultMessage.setMargins(top = 80.sp<Int>())
                // As in the failure state, no amount views are shown.
                ivSecondBonusIcon.visibility = View.GONE
                tvSecondBonusValue.visibility = View.GONE
                groupSecondBonus.visibility = View.GONE
            }
        }
        
        // 精修设计稿样式
        ivBackground.run {
            setSize(262.sp<Int>())
            minimumHeight = 184.sp<Int>()
        }
        ivResult.run {
            setSize(146.sp<Int>(), 146.sp<Int>())
            // The negative bottom margin is roughly half of the 146 icon height.
            setMargins(bottom = (-74).sp<Int>())
        }
        tvResultMessage.run {
            // Only the ph color name gets the appearance suffix; the default name is used as is.
            val textColorResName = if (ThemeManager.skinName() == "ph")
                "ph_primary_text".addAppearanceSuffix()
            else
                "mission_center_primary_text_color"
            setTextColorByName(textColorResName)
            if (ThemeManager.skinName() == "ph") {
                val font = ResourcesCompat.getFont(context, R.font.primary_font)
                // Typeface.create with a numeric weight needs API 28, so weight 600 (semi-bold) is
                // used there and older versions fall back to plain bold. Under ph the font is
                // primary_font; otherwise the view's current typeface is kept and only its weight
                // changes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    typeface = Typeface.create(font, 600, false)
                } else {
                    setTypeface(font, Typeface.BOLD)
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                typeface = Typeface.create(typeface, 600, false)
            } else {
                setTypeface(null, Typeface.BOLD)
            }
            val paddingHorizontal = 40.sp<Int>()
            setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
            // The value from sp is applied as raw pixels, so TextView does no further unit
            // conversion.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.sp<Float>())
        }
        ivFirstBonusIcon.run { setSize(16.sp<Int>(), 16.sp<Int>()) }
        ivSecondBonusIcon.run { setSize(16.sp<Int>(), 16.sp<Int>()) }
        // Both amount views follow the same font rule as the message text above.
        tvFirstBonusValue.run {
            if (ThemeManager.skinName() == "ph") {
                val font = ResourcesCompat.getFont(context, R.font.primary_font)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    typeface = Typeface.create(font, 600, false)
                } else {
                    setTypeface(font, Typeface.BOLD)
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                typeface = Typeface.create(typeface, 600, false)
            } else {
                setTypeface(null, Typeface.BOLD)
            }
            setMargins(left = 4.sp<Int>())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.sp<Float>())
        }
        tvSecondBonusValue.run {
            if (ThemeManager.skinName() == "ph") {
                val font = ResourcesCompat.getFont(context, R.font.primary_font)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    typeface = Typeface.create(font, 600, false)
                } else {
                    setTypeface(font, Typeface.BOLD)
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                typeface = Typeface.create(typeface, 600, false)
            } else {
                setTypeface(null, Typeface.BOLD)
            }
            setMargins(left = 4.sp<Int>(), bottom = 20.sp<Int>())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.sp<Float>())
        }
        tvPlus.run {
            // The plus sign gets a fixed width of 14, with a margin of 2 on either side.
            setSize(width = 14.sp<Int>())
            setMargins(left = 2.sp<Int>(), right = 2.sp<Int>())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.sp<Float>())
        }
        ivConfirm.run {
            setSize(height = 32.sp<Int>())
            setMargins(bottom = 16.sp<Int>())
            // A radius of 16 on a button 32 high rounds each end fully into a pill; the gradient
            // background below uses the same radius.
            val cornerRadius = 16.sp<Float>()
            shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCorners(CornerFamily.ROUNDED, cornerRadius)
                .build()
            // Dismissing here leads to onDismiss, which runs onDismissAction.
            setOnClickListener {
                trackViewClick(it)
                dismiss()
            }
            background = GradientDrawable().apply {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                shape = GradientDrawable.RECTANGLE
                setCornerRadius(16.sp<Float>())
                // LEFT_RIGHT draws the first color at the left edge, so under ph the border_right
                // color ends up on the left. Any missing color resolves to 0, which is
                // transparent.
                colors = if (ThemeManager.skinName() == "ph") {
                    intArrayOf(
                        context.getColorOrNull("mission_center_main_card_border_right".addSkinColorSuffix())
                            ?: 0,
                        context.getColorOrNull("mission_center_main_card_border_left".addSkinColorSuffix())
                            ?: 0
                    )
                } else {
                    intArrayOf(
                        context.getColorOrNull("points_mall_btn_gradient_left".addSkinColorSuffix())
                            ?: 0,
                        context.getColorOrNull("points_mall_btn_gradient_right".addSkinColorSuffix())
                            ?: 0
                    )
                }
            }
        }
        tvConfirm.run {
            if (ThemeManager.skinName() == "ph") {
                val font = ResourcesCompat.getFont(context, R.font.primary_font)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Under ph, the confirm label uses weight 590 rather than the 600 used
                    // elsewhere.
                    typeface = Typeface.create(font, 590, false)
                } else {
                    setTypeface(font, Typeface.BOLD)
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                typeface = Typeface.create(typeface, 600, false)
            } else {
                setTypeface(null, Typeface.BOLD)
            }
            minimumWidth = 120.sp<Int>()
            setPadding(6.sp<Int>(), 0, 6.sp<Int>(), 0)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.sp<Float>())
        }
    }

    /**
     * Assigned by the caller; the default does nothing.
     */
    var onDismissAction: () -> Unit = {}

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal handling, for any way the dialog is dismissed, not only
        // the confirm button.
        onDismissAction.invoke()
    }
}
