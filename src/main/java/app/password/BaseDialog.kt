package app.password

<<<<<<< HEAD
=======
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
>>>>>>> f-w13
import android.view.Window
import androidx.fragment.app.DialogFragment
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager

/** Base of the plain dialogs: the skin hooks they override. */
abstract class BaseDialog : DialogFragment() {
    open fun onSkinChanged(skinStyle: String) {}
    open fun applySkinStyle(skinStyle: String) {}

    /**
<<<<<<< HEAD
     * Sets the dialog up for the view the subclass returns from onCreateView: no title, a
     * transparent window (the view draws its own background), and the current skin applied.
     */
    open fun initDialog() {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        applySkinStyle(SystemSettingsManager.getSkinStyle())
=======
     * Prepares the dialog's window before the content is created: no title bar and a transparent
     * window background, so the content view draws its own (rounded) background.
     */
    protected fun initDialog() {
        dialog?.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
>>>>>>> f-w13
    }
}
