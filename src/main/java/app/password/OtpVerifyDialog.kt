package app.password

import org.sytavik.wbpalmstar.uex11818.base.ui.base.dialog.BaseOtpVerifyDialog

/**
 * The OTP dialog as the login and register pages drive it (AppClassRegistry.bindOtpVerifyDialog):
 * their listener hears the sent code (onConfirm / onConfirmed) and the closing (onCancel / onDismissed).
 */
abstract class OtpVerifyDialog : BaseOtpVerifyDialog() {

    interface OtpVerifyListener {
        fun onConfirm() = onConfirmed()
        fun onConfirmed() {}
        fun onCancel() = onDismissed()
        fun onDismissed() {}
    }

    fun setListener(listener: OtpVerifyListener) {
        setOtpListener(object : OnOtpListener {
            override fun onCancel() = listener.onCancel()

            override fun onOtpSent() = listener.onConfirm()
        })
    }
}
