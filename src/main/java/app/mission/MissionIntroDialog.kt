/*
 * Shows a dialog with a title and scrollable body text that are passed in through the fragment
 * arguments, styled according to the current skin and appearance. The newInstance factory stores
 * both strings in the arguments bundle, and bindViews later reads them back while sizing,
 * colouring and wiring each view. Most styling branches on whether ThemeManager.skinId is "ph",
 * which switches the background, fonts, text colours and gradient colours. Both the close icon and
 * the bordered action card call dismiss.
 */
package app.mission

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import base.BaseBindingDialogFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import databinding.DialogMissionIntroductionBinding
import delegate.ViewBindingProperty
import app.util.ScreenUtils
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import app.res.FontResources
import app.registry.ThemeManager
import app.coroutines.getColorOrNull
import app.coroutines.load
import app.coroutines.setMargins
import app.coroutines.setSize
import app.coroutines.setTextColorByName

class MissionIntroDialog() : BaseBindingDialogFragment<DialogMissionIntroductionBinding>() {
    
    companion object {
        private const val PARAM_CONTENT = "content"
        private const val PARAM_TITLE = "title"
                
        /**
         * Creates the dialog with its strings already in the arguments, so they are in place
         * before bindViews reads them; the same keys must be used on both sides.
         */
        fun newInstance(content: String, title: String): MissionIntroDialog {
            return MissionIntroDialog().apply {
                arguments = bundleOf(
                    PARAM_CONTENT to content,
                    PARAM_TITLE to title
                )
            }
        }
    }

    override val binding: DialogMissionIntroductionBinding by ViewBindingProperty {
        BindingFactory.create(this, DialogMissionIntroductionBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    // Converts dp to pixels; positive values below one pixel are raised to one pixel.
    private fun dpToPx(dp: Int): Int {
        val px = dp * ScreenUtils.density()
        // Without the clamp, a tiny positive result such as 0.4 px would round to 0 and the view
        // would vanish; with it the result is 1. A zero or negative product is rounded as is.
        return (if (px > 0f && px < 1f) 1f else px).roundToInt()
    }

    /**
     * Unlike dpToPx there is no rounding and no minimum, which suits text sizes and corner radii
     * that take fractional pixels.
     */
    private fun dpToPxF(dp: Int): Float = dp * ScreenUtils.density()
    
    /**
     * Takes a View so it matches the click-listener signature and can be passed as a method
     * reference.
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun DialogMissionIntroductionBinding.bindViews() {
        // The dialog may not exist yet, and in that case the call is skipped and the default dim
        // is kept.
        dialog?.window?.setDimAmount(0.6f)
        
        // Only the "ph" skin replaces the root background; other skins keep the background from
        // the layout. If the night colour name does not resolve, 0 is used, which is fully
        // transparent.
        if (ThemeManager.skinId == "ph") {
            val bg = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = dpToPxF(16)
                setColor(
                    if (ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                        getColorOrNull(requireContext(), addSkinColorSuffix("ph_blue_tab_bg_night")) ?: 0
                    } else {
                        Color.WHITE
                    }
                )
            }
            root.background = bg
        }

        // The height is fixed at 296 dp, so longer content has to scroll rather than grow the
        // dialog.
        root.setSize(height = dpToPx(296))

        closeIcon.apply {
            // With the "ph" skin the icon is gone, which leaves the action card as the in-dialog
            // control that dismisses it.
            visibility = if (ThemeManager.skinId != "ph") View.VISIBLE else View.GONE
            setSize(dpToPx(42), dpToPx(42))
            // 16 dp of padding on each side of the 42 dp box leaves a 10 dp image while the touch
            // area stays 42 dp.
            setPadding(
                dpToPx(16),
                dpToPx(16),
                dpToPx(16),
                dpToPx(16)
            )
            load(OnlineResourceManager.staticTaskCenter("ic_dialog_close"))
            setOnClickListener(this@MissionIntroDialog::onCloseClick)
        }

        titleText.apply {
            setMargins(
                dpToPx(42),
                dpToPx(12),
                dpToPx(42),
                0,
            )
            text = arguments?.getString(PARAM_TITLE) ?: ""
            // Sizing in pixels from dp follows screen density only, so the user's font scale does
            // not enlarge this text the way sp units would.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPxF(16))
            
            if (ThemeManager.skinId == "ph") {
                typeface = ResourcesCompat.getFont(context, FontResources.BOLD)
                setTextColorByName(addAppearanceSuffix("ph_primary_text"))
            } else {
                setTextColor(Color.BLACK)
            }
        }

        contentText.apply {
            setMargins(
                dpToPx(16),
                dpToPx(12),
                dpToPx(16),
                dpToPx(20)
            )
            text = arguments?.getString(PARAM_CONTENT) ?: ""
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPxF(12))
            
            if (ThemeManager.skinId == "ph") {
                typeface = ResourcesCompat.getFont(context, FontResources.BOLD)
                setTextColorByName(addAppearanceSuffix("ph_secondary_text"))
            } else {
                setTextColor(Color.parseColor("#6D7693"))
            }
            
            // This lets the body text scroll inside its fixed-height container.
            movementMethod = ScrollingMovementMethod()
        }

        borderCard.apply {
            setSize(height = dpToPx(32))
            setMargins(bottom = dpToPx(16))
            // The shape model and the background drawable both use 16 dp corners, so the clipped
            // outline matches the drawn gradient.
            setShapeAppearanceModel(
                ShapeAppearanceModel.builder()
                    .setAllCorners(CornerFamily.ROUNDED, dpToPxF(16))
                    .build()
            )
            background = GradientDrawable().apply {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                shape = GradientDrawable.RECTANGLE
                cornerRadius = dpToPxF(16)
                // With LEFT_RIGHT, the first colour in each array is drawn at the left edge and
                // the second at the right edge. Any colour name that does not resolve becomes 0
                // (transparent).
                setColors(
                    if (ThemeManager.skinId == "ph") {
                        intArrayOf(
                            getColorOrNull(context, addSkinColorSuffix("mission_center_main_card_border_right")) ?: 0,
                            getColorOrNull(context, addSkinColorSuffix("mission_center_main_card_border_left")) ?: 0
                        )
                    } else {
                        intArrayOf(
                            getColorOrNull(context, addSkinColorSuffix("points_mall_btn_gradient_left")) ?: 0,
                            getColorOrNull(context, addSkinColorSuffix("points_mall_btn_gradient_right")) ?: 0
                        )
                    }
                )
            }
            setOnClickListener(this@MissionIntroDialog::onActionClick)
        }
        
        actionButton.apply {
            minimumWidth = dpToPx(120)
            setTextColor(Color.WHITE)
            
            if (ThemeManager.skinId == "ph") {
                val bold = ResourcesCompat.getFont(context, FontResources.BOLD)
                // The weighted Typeface.create overload exists only from API 28. Older devices
                // fall back to the plain bold style, so weight 590 in the "ph" branch or 500
                // otherwise applies only on newer versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    setTypeface(Typeface.create(bold, 590, false))
                } else {
                    setTypeface(bold, Typeface.BOLD)
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    typeface = Typeface.create(typeface, 500, false)
                } else {
                    setTypeface(null, Typeface.BOLD)
                }
            }
            
            // Horizontal padding is kept small, while the 120 dp minimum width keeps short labels
            // from shrinking the button.
            setPadding(
                dpToPx(6), 0,
                dpToPx(6), 0
            )
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPxF(12))
        }
    }

    private fun onActionClick(view: View) {
        dismiss()
    }
}
