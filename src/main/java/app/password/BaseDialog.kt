package app.password

import android.view.Window
import androidx.fragment.app.DialogFragment
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager

/** Base of the plain dialogs: the skin hooks they override. */
abstract class BaseDialog : DialogFragment() {
    open fun onSkinChanged(skinStyle: String) {}
    open fun applySkinStyle(skinStyle: String) {}

    /**
     * Sets the dialog up for the view the subclass returns from onCreateView: no title, a
     * transparent window (the view draws its own background), and the current skin applied.
     */
    open fun initDialog() {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        applySkinStyle(SystemSettingsManager.getSkinStyle())
    }

    /** The same set-up under the name the full-screen dialogs call from onCreateView. */
    open fun initLayout() = initDialog()
}
