/*
 * Binds the bank_item layout: a LinearLayout root with a bank icon and a name label. The companion
 * inflates the layout and passes the root to bind. bind finds the icon, then the name, through a
 * local helper and builds the binding through the private constructor.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the bank_item layout (one row of the bank selector list): the bank's icon and name.
 */
class BankItemBinding private constructor(
    private val rootView: LinearLayout,
    val ivBankIcon: ImageView,
    val tvBankName: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BankItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BankItemBinding {
            // The parent, when given, only supplies LayoutParams; the safe call below skips
            // attaching if it is null.
            val root = inflater.inflate(R.layout.bank_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): BankItemBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The root cast runs before either lookup, so a non-LinearLayout root fails even when
            // both children exist.
            return BankItemBinding(
                rootView as LinearLayout,
                find(R.id.ivBankIcon),
                find(R.id.tvBankName),
            )
        }
    }
}
