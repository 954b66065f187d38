/*
 * Shows a disclaimer dialog whose view binding is created lazily by ViewBindingProperty through
 * BindingFactory in INFLATE mode, and lets its owner register a callback that runs after the
 * dialog is dismissed.
 */
package notices

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import databinding.DialogVnDisclaimerBinding
import delegate.ViewBindingProperty
import base.BaseBindingDialogFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

class DisclaimerDialogFragment : BaseBindingDialogFragment<DialogVnDisclaimerBinding>() {
    override val binding: DialogVnDisclaimerBinding by ViewBindingProperty { _: Fragment ->
        BindingFactory.createBinding(
            this,
            DialogVnDisclaimerBinding::class.java,
            null,
            false,
            ViewBindingMode.INFLATE
        )
    }

    @JvmField
    val dialogTag: String = ""

    /**
     * Holds only the latest callback, since setting it again replaces the previous one; while it
     * is null, dismissal runs no callback.
     */
    private var onDismissCallback: (() -> Unit)? = null

    /** Runs when the disclaimer closes (PopupManager moves its popup chain on). */
    fun setOnDismissCallback(callback: () -> Unit) {
        onDismissCallback = callback
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The base dismissal runs first, so the callback fires only after the fragment has
        // finished its own dismiss handling.
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    override fun DialogVnDisclaimerBinding.onBindingCreated() {
    }
}
