/*
 * Shows a result dialog with one of three outcomes: success, failure, or failure with an error
 * message. newInstance packs the outcome into the fragment arguments, and two lazy properties read
 * it back. bindContent uses those values and the current skin and appearance from ThemeManager to
 * pick the icon, background and texts, then sizes and styles the views. The button only records
 * the click and dismisses. When the dialog is removed without an error message, onDestroy starts
 * MelnoVikActivity.
 */
package melnovik.result

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import app.binding.DialogMelnoVikResultBinding
import app.coroutines.defaultExceptionHandler
import app.coroutines.getColorOrNull
import app.coroutines.lifecycleScopeOrNull
import app.coroutines.loadDrawable
import app.util.loadImage
import app.coroutines.margin
import app.coroutines.setTextColorByName
import app.coroutines.size
import app.registry.ThemeManager
import app.util.trackClick
import base.BaseBindingDialogFragment
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import delegate.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik.MelnoVikActivity
import org.sytavik.wbpalmstar.uex11818.base.R
import app.util.display.scaled

class MelnoVikResultDialog : BaseBindingDialogFragment<DialogMelnoVikResultBinding>() {

    companion object {
        /**
         * Both arguments default to null, and a null Boolean is still stored under "is_success".
         * For example, newInstance(errorMessage = "x") gives the failure icon and background,
         * shows "x" as the title, and opens nothing when closed.
         */
        fun newInstance(isSuccess: Boolean? = null, errorMessage: String? = null): MelnoVikResultDialog {
            return MelnoVikResultDialog().apply {
                arguments = bundleOf("is_success" to isSuccess, "error_message" to errorMessage)
            }
        }
    }

    /**
     * Bundle.getBoolean returns false both for a missing key and for a stored null, so an omitted
     * isSuccess reads as false. The elvis only covers the case where arguments itself is null.
     */
    val isSuccess by lazy { arguments?.getBoolean("is_success") ?: false }

    /**
     * A missing or null message becomes "", which the blank checks here and in onDestroy treat as
     * "no error".
     */
    private val errorMessage by lazy { arguments?.getString("error_message") ?: "" }

    override val binding by viewBinding<DialogMelnoVikResultBinding>()

    /**
     * Runs with the binding as receiver, so ivBg, ivResult, tvTitle, tvButton and ivButton below
     * are the binding's views.
     */
    override fun DialogMelnoVikResultBinding.bindContent() {
        // 背景
        ivBg.size(262.scaled<Int>(), 184.scaled<Int>())
        // A non-blank error message overrides isSuccess: even with isSuccess true, a message
        // selects the failure icon, background and button text.
        if (errorMessage.isBlank()) {
            if (isSuccess) {
                ivResult.loadImage(OnlineResourceManager.staticTaskCenter("ic_dialog_success"))
                // Night "ph" skin: cover image is loaded off the main thread and put on a tinted rounded backdrop
                if (ThemeManager.currentSkin == "ph" && ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                    ivBg.apply {
                        // If lifecycleScopeOrNull() gives null, nothing is launched and ivBg keeps
                        // whatever the layout gave it. The drawable is loaded on IO, but the view
                        // is touched only after switching back to Main.
                        lifecycleScopeOrNull()?.launch(Dispatchers.IO + defaultExceptionHandler()) {
                            val drawable = context.loadDrawable(OnlineResourceManager.staticTaskCenter("bg_dialog_cover"))
                            withContext(Dispatchers.Main) {
                                setImageDrawable(drawable)
                                background = GradientDrawable().apply {
                                    shape = GradientDrawable.RECTANGLE
                                    cornerRadius = 18.scaled<Float>()
                                    // When the named color can't be resolved, 0 is used, which as
                                    // an ARGB int is fully transparent, so the rounded backdrop
                                    // becomes invisible.
                                    setColor(requireContext().getColorOrNull(addSkinColorSuffix("ph_blue_tab_bg_night")) ?: 0)
                                }
                            }
                        }
                    }
                } else {
                    ivBg.loadImage(OnlineResourceManager.staticTaskCenter("bg_dialog_success"))
                }
                tvTitle.setText(R.string.points_mall_result_success_title)
                tvButton.setText(R.string.points_mall_result_success_button)
            } else {
                ivResult.loadImage(OnlineResourceManager.staticTaskCenter("ic_dialog_failed"))
                // In the night "ph" skin, all three outcomes use the same "bg_dialog_cover" image.
                // Only the icon and the texts then tell them apart.
                if (ThemeManager.currentSkin == "ph" && ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                    ivBg.apply {
                        lifecycleScopeOrNull()?.launch(Dispatchers.IO + defaultExceptionHandler()) {
                            val drawable = context.loadDrawable(OnlineResourceManager.staticTaskCenter("bg_dialog_cover"))
                            withContext(Dispatchers.Main) {
                                setImageDrawable(drawable)
                                background = GradientDrawable().apply {
                                    shape = GradientDrawable.RECTANGLE
                                    cornerRadius = 18.scaled<Float>()
                                    setColor(requireContext().getColorOrNull(addSkinColorSuffix("ph_blue_tab_bg_night")) ?: 0)
                                }
                            }
                        }
                    }
                } else {
                    ivBg.loadImage(OnlineResourceManager.staticTaskCenter("bg_dialog_failed"))
                }
                tvTitle.setText(R.string.points_mall_result_failed_title)
                tvButton.setText(R.string.points_mall_result_failed_button)
            }
        } else {
            ivResult.loadImage(OnlineResourceManager.staticTaskCenter("ic_dialog_failed"))
            if (ThemeManager.currentSkin == "ph" && ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                ivBg.apply {
                    lifecycleScopeOrNull()?.launch(Dispatchers.IO + defaultExceptionHandler()) {
                        val drawable = context.loadDrawable(OnlineResourceManager.staticTaskCenter("bg_dialog_cover"))
                        withContext(Dispatchers.Main) {
                            setImageDrawable(drawable)
                            background = GradientDrawable().apply {
                                shape = GradientDrawable.RECTANGLE
                                cornerRadius = 18.scaled<Float>()
                                setColor(requireContext().getColorOrNull(addSkinColorSuffix("ph_blue_tab_bg_night")) ?: 0)
                            }
                        }
                    }
                }
            } else {
                ivBg.loadImage(OnlineResourceManager.staticTaskCenter("bg_dialog_failed"))
            }
            // The message is shown as given, in place of a string resource, while the button keeps
            // the failure text.
            tvTitle.text = errorMessage
            tvButton.setText(R.string.points_mall_result_failed_button)
        }
        ivResult.size(146.scaled<Int>(), 146.scaled<Int>())
        // The negative bottom margin is 74 scaled units, just over half of the 146-unit icon
        // height.
        ivResult.margin(bottom = (-74).scaled<Int>())
        tvTitle.apply {
            // The "ph" skin uses the bundled spruceNeo font. Other skins keep the view's own font
            // family and change only its weight.
            if (ThemeManager.currentSkin == "ph") {
                setTextColorByName(addAppearanceSuffix("ph_primary_text"))
                apply {
                    val typeface = ResourcesCompat.getFont(context, R.font.spruceNeo)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // On API 28 and above, weight 600 (semi-bold) is requested directly. Older
                        // versions can only apply the BOLD style.
                        setTypeface(Typeface.create(typeface, 600, false))
                    } else {
                        setTypeface(typeface, Typeface.BOLD)
                    }
                }
            } else {
                setTextColorByName("mission_center_primary_text_color")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Here typeface is the TextView's current typeface, read through the apply
                    // receiver, so the layout's family is kept and only reweighted.
                    setTypeface(Typeface.create(typeface, 600, false))
                } else {
                    setTypeface(null, Typeface.BOLD)
                }
            }
            setPadding(40.scaled<Int>(), 0, 40.scaled<Int>(), 0)
            // The size is given in raw pixels, so the text is exactly the scaled value and not
            // sp-based.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        }

        ivButton.apply {
            size(height = 32.scaled<Int>())
            margin(bottom = 16.scaled<Int>())
            // A corner radius of 16 on a 32-unit height gives fully round ends.
            shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCorners(CornerFamily.ROUNDED, 16.scaled<Float>())
                .build()
            // dismiss() removes the fragment, so onDestroy later sees isRemoving as true and
            // decides there whether to open the mall.
            setOnClickListener { view ->
                view.trackClick()
                dismiss()
            }
            // The left-to-right gradient is always used for the "ph" skin. Other skins get it only
            // while the button is enabled and otherwise fall back to a flat light fill. A color
            // that can't be found becomes transparent.
            background = GradientDrawable().apply {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 16.scaled<Float>()
                if (ThemeManager.currentSkin == "ph") {
                    colors = intArrayOf(
                        context.getColorOrNull(addSkinColorSuffix("points_mall_btn_gradient_left")) ?: 0,
                        context.getColorOrNull(addSkinColorSuffix("points_mall_btn_gradient_right")) ?: 0
                    )
                } else if (isEnabled) {
                    colors = intArrayOf(
                        context.getColorOrNull(addSkinColorSuffix("points_mall_btn_gradient_left")) ?: 0,
                        context.getColorOrNull(addSkinColorSuffix("points_mall_btn_gradient_right")) ?: 0
                    )
                } else {
                    setColor(Color.parseColor("#F3F5FA"))
                }
            }
        }
        tvButton.apply {
            if (ThemeManager.currentSkin == "ph") {
                apply {
                    val typeface = ResourcesCompat.getFont(context, R.font.spruceNeo)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // The button uses weight 590 here, slightly lighter than the title's 600.
                        // This applies on API 28 and above only.
                        setTypeface(Typeface.create(typeface, 590, false))
                    } else {
                        setTypeface(typeface, Typeface.BOLD)
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // As with the title, this reweights the text view's current typeface. On older
                    // versions, a null family with BOLD selects the default bold font.
                    setTypeface(Typeface.create(typeface, 600, false))
                } else {
                    setTypeface(null, Typeface.BOLD)
                }
            }
            // The minimum width keeps short button labels from shrinking the button below 120
            // scaled units. The 10-unit side padding applies when the label is longer.
            minimumWidth = 120.scaled<Int>()
            setPadding(10.scaled<Int>(), 0, 10.scaled<Int>(), 0)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs however the dialog is dismissed, by the button or otherwise. It reopens the mall
        // only when the dialog was removed and there was no error message: with the reward page
        // when successful, and plainly when not.
        if (isRemoving && errorMessage.isBlank()) {
            if (isSuccess) {
                // The "is_reward_page" extra set to true is the only difference from the plain
                // start below.
                startActivity(Intent(requireContext(), MelnoVikActivity::class.java).apply {
                    putExtra("is_reward_page", true)
                })
            } else {
                startActivity(Intent(requireContext(), MelnoVikActivity::class.java))
            }
        }
    }
}
