package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Asks whether to leave the login/register dialog; the confirm button runs the action given with
 * [setOnConfirm], cancel only closes this dialog. Open, so a brand can register its own look
 * (AppClassRegistry.leaveRegisterConfirmDialogClass); it needs a public no-arg constructor.
 */
open class CloseConfirmDialog : DialogFragment() {
    private var onConfirm: () -> Unit = { }

    fun setOnConfirm(action: () -> Unit) {
        onConfirm = action
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.w6_close_confirm_message)
            .setNegativeButton(R.string.w6_cancel, null)
            .setPositiveButton(R.string.w6_confirm) { _, _ -> onConfirm() }
            .create()
}
