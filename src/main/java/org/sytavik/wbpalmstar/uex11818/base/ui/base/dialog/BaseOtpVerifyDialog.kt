package org.sytavik.wbpalmstar.uex11818.base.ui.base.dialog

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import app.util.OtpHelper

/**
 * Base of the OTP dialogs (AppClassRegistry.bindOtpVerifyDialog): the page passes the phone under
 * the "phone" argument; the dialog sends the SMS code to it and tells the page through its
 * listener once the code was sent, or that the user closed it.
 */
abstract class BaseOtpVerifyDialog : DialogFragment() {

    interface OnOtpListener {
        fun onCancel()

        fun onOtpSent()
    }

    /**
     * The same listener, as the password pages name it; the dialogs' helpers (showOtpVerifyDialog) hear
     * the closing as onClose and the sent code as onVerified.
     */
    interface OtpVerifyListener : OnOtpListener {
        fun onClose() {}

        fun onVerified() {}

        override fun onCancel() = onClose()

        override fun onOtpSent() = onVerified()
    }

    fun setOtpVerifyListener(listener: OtpVerifyListener) = setOtpListener(listener)

    /** The same listener, as the register page names it. */
    interface OnVerifyListener : OtpVerifyListener

    fun setOnVerifyListener(listener: OnVerifyListener) = setOtpListener(listener)

    protected var onOtpListener: OnOtpListener? = null

    fun setOtpListener(listener: OnOtpListener) {
        onOtpListener = listener
    }

    /** The phone the code goes to. */
    protected val phone: String
        get() = arguments?.getString("phone").orEmpty()

    /** Sends the code to [phone]; the listener hears onOtpSent once the server sent it. */
    protected fun sendOtp() {
        OtpHelper.requestOtp(requireActivity(), phone) { onOtpListener?.onOtpSent() }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onOtpListener?.onCancel()
    }
}
