/*
 * Builds a fixed-height rule dialog whose title, body text, close button and confirm button are
 * styled at setup according to whether ThemeManager.currentTheme equals "ph". setupViews dims the
 * window, applies a rounded background only for "ph", sizes the root to 354 scaled units, then
 * configures each child view in turn. Every size passes through toPxInt, and text sizes and corner
 * radii use the same scaleFactor, so the whole dialog scales by that one factor. The close button
 * dismisses the dialog through its click listener.
 */
package app.mission

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import base.BaseBindingDialogFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import delegate.ViewBindingProperty
import app.coroutines.getColorOrNull
import app.coroutines.setMargins
import app.coroutines.setPaddings
import app.coroutines.setTextColorByName
import app.coroutines.setViewSize
import app.registry.ThemeManager
import app.util.display.scaleFactor
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.databinding.DialogMissionCenterRuleBinding
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle

/**
 * 任务规则弹窗，展示任务规则信息.
 */
class MissionCenterRuleDialog : BaseBindingDialogFragment<DialogMissionCenterRuleBinding>() {
    /**
     * The lambda ignores its Fragment argument and builds the binding for this dialog, inflating
     * the layout without attaching it to a parent.
     */
    override val binding: DialogMissionCenterRuleBinding by ViewBindingProperty { _: Fragment ->
        BindingFactory.create(
                this@MissionCenterRuleDialog,
                DialogMissionCenterRuleBinding::class.java,
                null,
                false,
                ViewBindingMode.INFLATE
        )
    }

    /**
     * 初始化弹窗 UI.
     */
    override fun DialogMissionCenterRuleBinding.setupViews() {
        // 设置背景遮罩透明度
        dialog?.window?.setDimAmount(0.6f)

        // 应用背景
        applyPhBackground(root)

        // 设置弹窗高度
        setViewSize(root, height = getDialogHeight())

        // 配置标题
        configTitle(tvTitle)

        // 配置主体文案
        configContent(tvContent)

        // 配置关闭按钮
        configCloseButton(ivClose)

        // 配置确认按钮
        configConfirmButton(tvConfirm)
    }

    /**
     * 应用 PH 主题背景.
     */
    private fun applyPhBackground(view: View) {
        val theme = ThemeManager.currentTheme
        // Non-"ph" themes return here and keep whatever background the layout already gives the
        // root.
        if (theme != "ph") return

        val background =
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    // The radius is in pixels, so with scaleFactor 2 the corners are 32 px.
                    cornerRadius = 16 * scaleFactor
                    // 夜间使用皮肤色，日间为白色
                    val fgColor =
                            if (ThemeManager.appearanceStyle == AppearanceStyle.NIGHT)
                                    (requireContext().getColorOrNull(
                                            "ph_blue_tab_bg_night"
                                                    .addSkinColorSuffix()
                                    ) ?: 0)
                            else Color.WHITE
                    // At night a failed skin-colour lookup falls back to 0, which as an ARGB int
                    // is fully transparent.
                    setColor(fgColor)
                }

        view.background = background
    }

    /**
     * 配置标题文本.
     */
    private fun configTitle(tvTitle: TextView) {
        val theme = ThemeManager.currentTheme

        // With scaleFactor 1.5, the 42-unit side padding becomes 63 px and the 12-unit top padding
        // becomes 18 px.
        val horizontalPadding = 42.toPxInt()
        setPaddings(tvTitle, horizontalPadding, 12.toPxInt(), horizontalPadding, 0)

        tvTitle.text = getString(R.string.mission_center_rule_title)
        // COMPLEX_UNIT_PX takes the value as raw pixels, so the system font-scale setting does not
        // enlarge this text; only scaleFactor does.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * scaleFactor)

        if (theme == "ph") {
            tvTitle.typeface = ResourcesCompat.getFont(tvTitle.context, R.font.ph_typeface)
            // The colour is looked up by resource name after addAppearanceSuffix rewrites the
            // name.
            tvTitle.setTextColorByName("ph_primary_text".addAppearanceSuffix())
        } else {
            tvTitle.setTextColor(Color.BLACK)
        }
    }

    /**
     * 配置正文文本.
     */
    private fun configContent(tvContent: TextView) {
        val theme = ThemeManager.currentTheme
        // 调整内边距
        val horizontalPadding = 16.toPxInt()
        val verticalPadding = 12.toPxInt()
        val horizontalPaddingRight = 16.toPxInt()
        val verticalPaddingBottom = 22.toPxInt()
        setPaddings(
                tvContent,
                horizontalPadding,
                verticalPadding,
                horizontalPaddingRight,
                verticalPaddingBottom
        )

        tvContent.text = getString(R.string.mission_center_rule_content)

        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * scaleFactor)

        // A TextView scrolls only with a movement method set, and the body needs it because the
        // dialog height is fixed and long rule text would otherwise be cut off.
        tvContent.movementMethod = ScrollingMovementMethod()
        if (theme == "ph") {
            tvContent.typeface = ResourcesCompat.getFont(tvContent.context, R.font.ph_typeface)
            tvContent.setTextColorByName("ph_secondary_text".addAppearanceSuffix())
        } else {
            // Outside the "ph" theme the body uses a fixed grey and the default typeface.
            tvContent.setTextColor(Color.parseColor("#6D7693"))
        }
    }

    /**
     * 配置关闭按钮.
     */
    private fun configCloseButton(ivClose: ShapeableImageView) {
        val theme = ThemeManager.currentTheme

        // Only the height is forced; the width stays as the layout defines it.
        setViewSize(ivClose, height = 32.toPxInt())

        val margin = 16.toPxInt()
        setMargins(ivClose, bottom = margin)

        // The shape model uses the same 16-unit radius as the background drawable, so the image
        // and its background have matching corners.
        ivClose.shapeAppearanceModel =
                ShapeAppearanceModel.builder()
                        .setAllCorners(CornerFamily.ROUNDED, 16 * scaleFactor)
                        .build()

        val gradientDrawable =
                GradientDrawable().apply {
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 16 * scaleFactor
                    // With LEFT_RIGHT orientation the first colour is drawn on the left, so "ph"
                    // starts from the border-right colour while other themes start from the
                    // gradient-left colour. A colour that fails to resolve becomes 0, which is
                    // transparent.
                    val color =
                            if (theme == "ph") {
                                intArrayOf(
                                        ivClose.context.getColorOrNull(
                                                "mission_center_main_card_border_right".addSkinColorSuffix()
                                        )
                                                ?: 0,
                                        ivClose.context.getColorOrNull(
                                                "mission_center_main_card_border_left".addSkinColorSuffix()
                                        )
                                                ?: 0
                                )
                            } else {
                                intArrayOf(
                                        ivClose.context.getColorOrNull("points_mall_btn_gradient_left".addSkinColorSuffix())
                                                ?: 0,
                                        ivClose.context.getColorOrNull("points_mall_btn_gradient_right".addSkinColorSuffix())
                                                ?: 0
                                )
                            }
                    setColors(color)
                }

        ivClose.background = gradientDrawable
        // This is the only click handling set in this class, and it dismisses the dialog.
        ivClose.setOnClickListener { onCloseClick(it) }
    }

    /**
     * 处理关闭按钮点击事件.
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * 配置确认按钮.
     */
    private fun configConfirmButton(tvConfirm: TextView) {
        val theme = ThemeManager.currentTheme

        // The minimum width of 120 units, e.g. 240 px at scaleFactor 2, keeps short labels from
        // producing a narrow button.
        tvConfirm.minimumWidth = 120.toPxInt()
        tvConfirm.setTextColor(Color.WHITE)

        // PH 主题使用自定义字体
        if (theme == "ph") {
            val phTypeface = ResourcesCompat.getFont(tvConfirm.context, R.font.ph_typeface)
            // Typeface.create with a numeric weight exists only from API 28. Older devices fall
            // back to the BOLD style, so "ph" weight 590 and default weight 500 both become plain
            // bold there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                tvConfirm.typeface = Typeface.create(phTypeface, 590, false)
            } else {
                tvConfirm.setTypeface(phTypeface, Typeface.BOLD)
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The weight is applied to the TextView's current typeface, which keeps its
                // family.
                tvConfirm.typeface = Typeface.create(tvConfirm.typeface, 500, false)
            } else {
                tvConfirm.setTypeface(null, Typeface.BOLD)
            }
        }

        val horizontal = 6.toPxInt()
        // Vertical padding is zero, so the button height comes from the layout.
        tvConfirm.setPadding(horizontal, 0, horizontal, 0)
        tvConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * scaleFactor)
    }

    /**
     * 获取弹窗高度.
     */
    private fun getDialogHeight(): Int {
        // The height is 354 units, e.g. 708 px at scaleFactor 2, and it caps the area the
        // scrolling body can use.
        return 354.toPxInt()
    }

    /**
     * 按缩放比例换算为整数像素，落在 (0, 1) 之间的结果按 1 计算.
     */
    private fun Int.toPxInt(): Int {
        val px = this * scaleFactor
        // The result is rounded to the nearest pixel, except that a positive value below one pixel
        // is raised to 1 so small sizes never vanish. For example, 1 × 0.4 = 0.4 gives 1, 1 × 1.3
        // gives 1, 12 × 1.5 gives 18, and 0 stays 0.
        return (if (px > 0f && px < 1f) 1f else px).roundToInt()
    }
}
