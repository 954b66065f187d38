/*
 * Builds the level-up pop-up for the return event and tells the caller when it closes. bindLayout
 * loads two images from the return-event resource manager, then sizes, places and styles each view
 * by design values multiplied by TypefaceUtils.scale. Every view has one branch for theme name
 * "ph" and one for all other themes. The ranking text comes from the current return event. Closing
 * the dialog by any path runs the one action stored through setOnDismissAction.
 */
package app.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import app.binding.DialogReturnLevelAmountBinding
import app.registry.ThemeManager
import app.returnevent.ReturnEventHolder
import app.util.display.TypefaceUtils
import base.BaseBindingDialogFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import delegate.ViewBindingProperty
import app.res.FontResources
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import app.coroutines.load
import app.coroutines.setMargins
import app.coroutines.setSize

class ReturnLevelAmountDialog : BaseBindingDialogFragment<DialogReturnLevelAmountBinding>() {
    override val binding: DialogReturnLevelAmountBinding by ViewBindingProperty {
        BindingFactory.create(this, DialogReturnLevelAmountBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    /**
     * Defaults to a no-op, so a dialog that was never given an action only dismisses; each
     * setOnDismissAction call replaces the one held before.
     */
    private var onDismissAction: () -> Unit = {}

    /** Runs [action] whenever the dialog closes (the start-up pop-up chain goes on from there). */
    fun setOnDismissAction(action: () -> Unit) {
        onDismissAction = action
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal so that the next step starts once this dialog is already
        // closing.
        onDismissAction.invoke()
    }

    // Scales a design size to pixels and rounds it, keeping small positive sizes at least 1px.
    private fun scaledPx(value: Float): Int {
        val px = value * TypefaceUtils.scale
        // Example with scale 1.5: 294f gives 441px and 0.5f gives 0.75, which becomes 1px instead
        // of rounding down to 0; zero and negative values are passed through unchanged.
        return (if (px > 0f && px < 1f) 1f else px).roundToInt()
    }

    override fun DialogReturnLevelAmountBinding.bindLayout() {
        ivLevelUpBg.load(
            OnlineResourceManager.staticReturnEvent("iv_level_up_bg"),
        )
        if (ThemeManager.themeName == "ph") {
            ivLevelUpBg.setSize(
                scaledPx(294f),
                scaledPx(294f),
            )
        } else {
            ivLevelUpBg.setSize(
                scaledPx(270f),
                scaledPx(270f),
            )
        }

        tvTitle.setTextColor(Color.WHITE)
        if (ThemeManager.themeName == "ph") {
            tvTitle.setMargins(
                top = scaledPx(163f),
            )
            // Text size is scale times the design size in raw pixels, left unrounded, unlike the
            // view sizes from scaledPx.
            tvTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                12f * TypefaceUtils.scale,
            )
            val fontLoad = ResourcesCompat.getFont(tvTitle.context, FontResources.levelUpFont)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                // The weight-taking create call needs API 28; older devices fall back to bold on
                // the current typeface, without the level-up font.
                tvTitle.typeface = Typeface.create(fontLoad, 510, false)
            } else {
                tvTitle.setTypeface(tvTitle.typeface, Typeface.BOLD)
            }
            tvTitle.text = "Level Up"
        } else {
            tvTitle.setMargins(
                top = scaledPx(173f),
            )
            tvTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                12f * TypefaceUtils.scale,
            )
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                tvTitle.typeface = Typeface.create(tvTitle.typeface, 700, false)
            } else {
                tvTitle.setTypeface(tvTitle.typeface, Typeface.BOLD)
            }
            tvTitle.text = "LEVEL UP"
        }
        if (ThemeManager.themeName == "ph") {
            vLevelBg.setSize(
                scaledPx(82f),
                scaledPx(82f),
            )
            vLevelBg.setMargins(
                top = scaledPx(106f),
            )
        } else {
            // Outside the "ph" theme this background is not square: 90 wide by 82 high before
            // scaling.
            vLevelBg.setSize(
                scaledPx(90f),
                scaledPx(82f),
            )
            vLevelBg.setMargins(
                top = scaledPx(88f),
            )
        }
        // Shows "1" when there is no current event or its ranking is null.
        tvRanking.text = ReturnEventHolder.currentEvent()?.ranking ?: "1"
        if (ThemeManager.themeName == "ph") {
            tvRanking.setTextColor(Color.WHITE)
            tvRanking.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                39f * TypefaceUtils.scale,
            )
            val fontLoad = ResourcesCompat.getFont(tvRanking.context, FontResources.levelUpFont)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                tvRanking.typeface = Typeface.create(fontLoad, 700, false)
            } else {
                tvRanking.setTypeface(tvRanking.typeface, Typeface.BOLD)
            }
            // The margin is set before the clone so the cloned set copies it; applyTo rewrites the
            // children's layout params from the set.
            tvRanking.setMargins(
                top = scaledPx(12f),
            )
            val constraintLayout = ConstraintSet()
            constraintLayout.clone(root)
            // With its bottom anchor removed, the ranking text is placed from its top constraint
            // and the 12px design margin instead of being centred between two anchors.
            constraintLayout.clear(tvRanking.id, ConstraintSet.BOTTOM)
            constraintLayout.applyTo(root)
        } else {
            // In this branch the ranking keeps its layout constraints and margins, and only its
            // colour, size and weight change.
            tvRanking.setTextColor(Color.WHITE)
            tvRanking.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                60f * TypefaceUtils.scale,
            )
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                tvRanking.typeface = Typeface.create(tvRanking.typeface, 900, false)
            } else {
                tvRanking.setTypeface(tvRanking.typeface, Typeface.BOLD)
            }
        }
        ivArrow.load(
            OnlineResourceManager.staticReturnEvent("ic_level_up_arrow"),
        )
        if (ThemeManager.themeName == "ph") {
            ivArrow.setSize(
                scaledPx(10f),
                scaledPx(13f),
            )
            ivArrow.setMargins(
                top = scaledPx(38f),
            )
        } else {
            ivArrow.setSize(
                scaledPx(20f),
                scaledPx(20f),
            )
            // Only this theme adds a left offset, 2 design units, to the arrow.
            ivArrow.setMargins(
                left = scaledPx(2f),
                top = scaledPx(40f),
            )
        }
    }
}
