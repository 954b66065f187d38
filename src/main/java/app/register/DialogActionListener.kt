/*
 * Handles the OTP dialog's two buttons. Confirming shows a toast, marks the OTP view as confirmed,
 * sets the login view model available and then closes the dialog. Cancelling only closes the
 * dialog.
 */
package app.register

import app.password.OtpVerifyDialog
import app.util.ToastUtils
import res.DrawableRes
import res.StringRes

class DialogActionListener(
    private val dialog: OtpVerifyDialog,
    private val loginFragment: LoginFragmentBase
) : OtpVerifyDialog.OtpVerifyListener {

    override fun onConfirm() {
        ToastUtils.showImageToast(
            dialog.context,
            dialog.getString(StringRes.confirmMessage),
            DrawableRes.confirmIcon
        )
        loginFragment.binding.otpView.onConfirmed()
        loginFragment.loginViewModel.setAvailable(true)
        dialog.dismiss()
    }

    override fun onCancel() {
        dialog.dismiss()
    }
}
