package app.ui.firsttimelogin

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.DialogFragment

/**
 * The window of the first-time register dialog: back closes the dialog fragment (and so its
 * fragment state), not just this window.
 */
class RegisterDialog(private val fragment: DialogFragment, context: Context, theme: Int) : Dialog(context, theme) {
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        fragment.dismiss()
    }
}
