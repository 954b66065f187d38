package app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.inputmethod.InputMethodManager

// The forgot-password dialog's feedback: toasts with a status icon, a short tap vibration, the keyboard closed

/** A failure message, centred. */
fun showErrorToast(context: Context?, text: String) = ToastUtils.showCenteredToast(context, text)

/** A message with the [icon] beside it. */
fun showInfoToast(context: Context?, text: String, icon: Int) = ToastUtils.showIconToast(context, text, icon)

fun showSuccessToast(context: Context?, text: String, icon: Int) = ToastUtils.showIconToast(context, text, icon)

/** A short haptic tick for a tap on this view. */
fun View.vibrateShort() = performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

/** Closes the keyboard of [context]'s screen; [clearFocus] also takes the focus off the focused field. */
fun hideKeyboard(context: Context, clearFocus: Boolean) {
    var current: Context? = context
    while (current is ContextWrapper && current !is Activity) current = current.baseContext
    val focused = (current as? Activity)?.currentFocus ?: return
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(focused.windowToken, 0)
    if (clearFocus) focused.clearFocus()
}
