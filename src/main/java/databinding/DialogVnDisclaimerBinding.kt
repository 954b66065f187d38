/*
 * Holds only the root LinearLayout of dialog_vn_disclaimer, since no child view is exposed. The
 * inflate overloads inflate without attaching, optionally add the root to a non-null parent, and
 * call bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the dialog_vn_disclaimer layout: the disclaimer's title and text, no view is read.
 */
class DialogVnDisclaimerBinding private constructor(
    private val rootView: LinearLayout,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogVnDisclaimerBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogVnDisclaimerBinding {
            val root = inflater.inflate(R.layout.dialog_vn_disclaimer, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogVnDisclaimerBinding = DialogVnDisclaimerBinding(rootView as LinearLayout)
    }
}
