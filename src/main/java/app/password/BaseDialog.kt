package app.password

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import androidx.fragment.app.DialogFragment

/** Base of the plain dialogs: the skin hooks they override. */
abstract class BaseDialog : DialogFragment() {
    open fun onSkinChanged(skinStyle: String) {}
    open fun applySkinStyle(skinStyle: String) {}

    /**
     * Prepares the dialog's window before the content is created: no title bar and a transparent
     * window background, so the content view draws its own (rounded) background.
     */
    protected fun initDialog() {
        dialog?.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
