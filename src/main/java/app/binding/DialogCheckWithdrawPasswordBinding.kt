package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the dialog_check_withdraw_password layout: the withdrawal password field (etPassword, an EditText read as a TextView), the divider above the buttons and the cancel / confirm buttons.
 */
class DialogCheckWithdrawPasswordBinding private constructor(
    private val rootView: LinearLayout,
    val etPassword: TextView,
    val divider: View,
    val btnNegative: TextView,
    val btnPositive: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogCheckWithdrawPasswordBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogCheckWithdrawPasswordBinding {
            val root = inflater.inflate(R.layout.dialog_check_withdraw_password, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogCheckWithdrawPasswordBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return DialogCheckWithdrawPasswordBinding(
                rootView as LinearLayout,
                find(R.id.etPassword),
                find(R.id.divider),
                find(R.id.btnNegative),
                find(R.id.btnPositive),
            )
        }
    }
}
