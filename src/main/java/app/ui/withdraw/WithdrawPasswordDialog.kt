/*
 * Shows a withdraw-password entry dialog whose positive button passes the typed text to a callback
 * that callers install with setOnConfirm. The binding is inflated through
 * WithdrawPasswordBindingInflater and returned from onCreateView after initDialog. onViewCreated
 * wires the buttons and applies dp-scaled sizes, onResume resets the field and the background, and
 * onDismiss hides the keyboard.
 */
package app.ui.withdraw

import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.LayoutInflater

import app.binding.DialogCheckWithdrawPasswordBinding
import app.coroutines.getColorOrNull
import app.util.hideKeyboard
import app.coroutines.setTextColorByName
import app.coroutines.updateMargins
import app.coroutines.updateSize
import app.password.BaseDialog
import app.util.ClickTracker
import app.util.display.dp

import delegate.ViewBindingProperty

import viewbinding.ViewBindingMode

class WithdrawPasswordDialog : BaseDialog() {
    private val bindingDelegate = ViewBindingProperty(
        WithdrawPasswordBindingInflater(this, null, false, ViewBindingMode.INFLATE)
    )
    val binding: DialogCheckWithdrawPasswordBinding by bindingDelegate

    /**
     * Defaults to a no-op, so a confirm press before setOnConfirm is called neither crashes nor
     * does anything.
     */
    private var onConfirm: (String) -> Unit = { _ -> }

    fun setOnConfirm(action: (String) -> Unit) {
        onConfirm = action
    }

    /**
     * Builds the color name by appending the style, so a style of "Dark" looks up
     * "skinAccentDark"; this needs the binding.
     */
    override fun applySkinStyle(skinStyle: String) {
        // Positive button text color follows the skin style
        setTextColorByName(
            binding.btnPositive,
            "skinAccent${skinStyle}"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        initDialog()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnNegative.setOnClickListener {
            fun onCancelClick(
                view: View
            ) {
                ClickTracker.track(view)
                this@WithdrawPasswordDialog.dismiss()
            }
            onCancelClick(it)
        }
        binding.btnPositive.setOnClickListener {
            fun onConfirmClick(
                view: View
            ) {
                ClickTracker.track(view)
                // Sends the field's current text, which may be empty. The dialog stays open, so
                // closing it is left to the callback.
                this@WithdrawPasswordDialog.onConfirm(this@WithdrawPasswordDialog.binding.etPassword.text.toString())
            }
            onConfirmClick(it)
        }
        // The sizes below are computed in pixels from dp values, so the text size uses
        // COMPLEX_UNIT_PX to avoid being scaled twice.
        val b = binding
        // Scaled horizontal margins of the root
        b.root.updateMargins(
            16.dp<Int>(),
            0,
            16.dp<Int>(),
            0
        )
        // Scaled input height
        b.etPassword.updateSize(height = 40.dp<Int>())
        // Scaled textSize
        b.etPassword.setTextSize(
            /* unit = */ TypedValue.COMPLEX_UNIT_PX,
            /* size = */ 12.dp<Float>()
        )
        // Scaled layout margins
        b.etPassword.updateMargins(
            24.dp<Int>(),
            20.dp<Int>(),
            24.dp<Int>(),
            0
        )
        // Scaled divider margin
        b.divider.updateMargins(
            0,
            20.dp<Int>(),
            0,
            0
        )
    }

    /**
     * Runs on every resume, so returning to the dialog wipes any typed password and rebuilds the
     * background drawable.
     */
    override fun onResume() {
        super.onResume()
        // Clear current value
        binding.etPassword.text = ""
        binding.root.apply {
            val drawable =
                GradientDrawable().apply {
                    val radius = 12.dp<Float>()
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = radius
                    // If no color named white is found, the fill falls back to 0, which is fully
                    // transparent, leaving only the shape.
                    setColor(
                        getColorOrNull(
                            context,
                            "white"
                        ) ?: 0
                    )
                }
            background = drawable
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // activity is null once the dialog is detached, and in that case the keyboard is left
        // alone.
        activity?.hideKeyboard()
    }
}
