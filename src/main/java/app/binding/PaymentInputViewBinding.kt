/*
 * Inflates or wraps the payment_input_view layout and exposes its title TextView and its edtValue
 * EditText. The LinearLayout root is reachable only through getRoot. Construction goes through the
 * companion's bind, which fails with NullPointerException naming the first id it cannot find.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the payment_input_view layout (merged into PaymentInputView): the title above the input field edtValue.
 */
class PaymentInputViewBinding private constructor(
    private val rootView: LinearLayout,
    val tvTitle: TextView,
    val edtValue: EditText,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PaymentInputViewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PaymentInputViewBinding {
            val root = inflater.inflate(R.layout.payment_input_view, parent, false)
            // A null parent skips the add even when attachToParent is true, leaving the returned
            // root detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): PaymentInputViewBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments evaluate left to right. The LinearLayout cast runs first and throws
            // ClassCastException for another root type before any lookup. Then tvTitle is checked
            // before edtValue. A view under edtValue that is not an EditText also fails with
            // ClassCastException.
            return PaymentInputViewBinding(
                rootView as LinearLayout,
                find(R.id.tvTitle),
                find(R.id.edtValue),
            )
        }
    }
}
