/*
 * Shows a rebate amount in a dialog whose background image depends on the app language. Every size
 * is a design value multiplied by a scale ratio and rounded to whole pixels by the toPixelInt
 * helpers. The amount comes from the fragment arguments set by newInstance. Tapping the submit
 * image dismisses the dialog, and onDismiss then runs whatever callback the caller assigned.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.galrolin

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import base.BaseBindingDialogFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

import delegate.ViewBindingProperty

import kotlin.math.roundToInt

import app.util.parseAndFormat

import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.databinding.DialogRebateSuccessBinding

import app.util.display.TypefaceUtils

import app.coroutines.load
import app.coroutines.setMargins
import app.coroutines.setSize

class RebateSuccessDialog : BaseBindingDialogFragment<DialogRebateSuccessBinding>() {
    /**
     * Read lazily from the arguments; yields "0" when the arguments or the "rebate" key are
     * absent.
     */
    val rebate: String by lazy { readRebateArgument(this) }
    /**
     * Callers replace this before showing the dialog; the default does nothing.
     */
    var onDismissCallback: (() -> Unit) = ::doNothing
    override val binding: DialogRebateSuccessBinding by ViewBindingProperty { _: Fragment ->
        BindingFactory.create(this, DialogRebateSuccessBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    private fun doNothing() {

    }

    companion object {
        /**
         * The amount goes into the arguments bundle under the "rebate" key, so it is still there
         * when the fragment is recreated; readRebateArgument reads that same key.
         */
        fun newInstance(rebate: String): RebateSuccessDialog {
            return RebateSuccessDialog().apply {
                arguments = bundleOf(
                    "rebate" to rebate,
                )
            }
        }

        private fun readRebateArgument(dialog: RebateSuccessDialog): String {
            return dialog.arguments?.getString("rebate") ?: "0"
        }
    }

    /**
     * With a ratio of 1.5 the background becomes 585 by 648 pixels.
     */
    override fun DialogRebateSuccessBinding.applyLayout() {
        val ratio: Float = TypefaceUtils.getScale()
        ivBackground.run {
            setSize((390 * ratio).toPixelInt(), (432 * ratio).toPixelInt())

            // Any language other than zh, vi or tl, including null, falls through to the English
            // background.
            val xLang = AppConfigManager.xLang
            if (xLang == "zh") {
                load(OnlineResourceManager.staticGalroLin("dialog_background_cn"))
            } else if (xLang == "vi") {
                load(OnlineResourceManager.staticGalroLin("dialog_background_vn"))
            } else if (xLang == "tl") {
                load(OnlineResourceManager.staticGalroLin("dialog_background_tl"))
            } else {
                load(OnlineResourceManager.staticGalroLin("dialog_background_en"))
            }
        }
        ivIcon.run {
            setSize((28 * ratio).toPixelInt(), (28 * ratio).toPixelInt())
            // The Double overload rounds half up, so with a ratio of 1 the margin 283.5 becomes
            // 284.
            setMargins(top = (283.5 * ratio).toPixelInt())
        }
        tvRebate.run {
            text = rebate.parseAndFormat()
            setMargins(left = (4 * ratio).toPixelInt())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * ratio)
            setTextColor(Color.parseColor("#7E3BBE"))
            // Auto-size runs from 1 to 32 scaled pixels in 1-pixel steps (unit 0 is
            // COMPLEX_UNIT_PX), so the fixed 32 size set above is the largest it allows;
            // toPixelInt keeps the step at least 1 for any positive ratio.
            setAutoSizeTextTypeUniformWithConfiguration(
                (1 * ratio).toPixelInt(),
                (32 * ratio).toPixelInt(),
                (1 * ratio).toPixelInt(),
                0,
            )
        }
        ivSubmit.run {
            setMargins(top = (335 * ratio).toPixelInt())
            setSize((262 * ratio).toPixelInt(), (72 * ratio).toPixelInt())
            load(OnlineResourceManager.staticGalroLin("submit_btn"))
        }
        tvSubmit.run {
            setTextColor(Color.parseColor("#FFFFFF"))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 20 * ratio)
            // The numeric weight 900 needs API 28; older versions fall back to the bold style.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                setTypeface(Typeface.create(typeface, 900, false))
            } else {
                setTypeface(typeface, Typeface.BOLD)
            }
        }
        ivSubmit.setOnClickListener {
            dismiss()
        }
    }

    /**
     * The callback runs after the base dismissal, so it sees the dialog already dismissed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback.invoke()
    }
}

// Rounds a scaled size to whole pixels; a positive size below one pixel becomes one pixel.
private fun Float.toPixelInt(): Int = (if (this > 0f && this < 1f) 1f else this).roundToInt()

/**
 * Same rule as the Float version: 0.4 becomes 1, while 0.0 stays 0.
 */
private fun Double.toPixelInt(): Int = (if (this > 0.0 && this < 1.0) 1.0 else this).roundToInt()
