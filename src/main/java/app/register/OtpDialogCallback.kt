/*
 * Handles the OTP dialog's two outcomes for a register fragment. Dismissal only closes the dialog.
 * Confirmation closes it, logs, marks the fragment's OTP code view as sent, shows an image toast
 * and sets the verify view model available.
 */
package app.register

import app.password.OtpVerifyDialog
import res.DrawableRes
import res.StringRes
import app.util.ToastUtils
import timber.log.Timber

class OtpDialogCallback(
    private val dialog: OtpVerifyDialog,
    private val fragment: BaseRegisterFragment
) : OtpVerifyDialog.OtpVerifyListener {
    
    override fun onDismissed() {
        dialog.dismiss()
    }
    
    override fun onConfirmed() {
        dialog.dismiss()
        Timber.tag(BaseRegisterFragment.TAG).d("otpSend: ")
        fragment.binding.otpCodeView.onOtpSent()
        ToastUtils.showImageToast(
            dialog.requireContext(),
            dialog.getString(StringRes.otp_sent),
            DrawableRes.ic_otp_sent
        )
        fragment.verifyViewModel.setAvailable(true)
    }
}
