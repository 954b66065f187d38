package app.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.ui.base.dialog.BaseOtpVerifyDialog

/**
 * The OTP dialog (AppClassRegistry.bindOtpVerifyDialog): shows the phone the code goes to and sends
 * it on its button. The login and register pages drive it through [OtpVerifyListener]: it hears the
 * sent code (onConfirm / onConfirmed) and the closing (onCancel / onDismissed).
 */
open class OtpVerifyDialog : BaseOtpVerifyDialog() {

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

    /** [listener] runs once the code was sent (the forgot-password dialog then starts its countdown). */
    fun setOnVerifiedListener(listener: () -> Unit) {
        setOtpListener(object : OnOtpListener {
            override fun onCancel() = Unit

            override fun onOtpSent() = listener()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { text = phone })
            addView(Button(context).apply {
                id = R.id.submit
                text = getString(R.string.get_validate_code)
                setOnClickListener { sendOtp() }
            })
        }
    }
}
