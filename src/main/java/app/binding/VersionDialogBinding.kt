/*
 * Inflates or wraps the version dialog layout and looks up its three child views once, so callers
 * reach them as typed fields. Both inflate overloads end in bind, which fails fast when a view is
 * missing.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the version_dialog layout: the version text, the update button and the (initially
 * hidden) secondary "later" button.
 */
class VersionDialogBinding private constructor(
    private val rootView: LinearLayout,
    val tvVersion: TextView,
    val btnPositive: Button,
    val btnSecondary: Button,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VersionDialogBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VersionDialogBinding {
            // Inflating with the parent but without attaching lets the parent supply layout params
            // while the inflater still returns the layout's own root. Attaching is done by hand
            // below and is skipped when there is no parent.
            val root = inflater.inflate(R.layout.version_dialog, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): VersionDialogBinding {
            // The element type is inferred from the constructor parameter that each call fills.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return VersionDialogBinding(
                rootView as LinearLayout,
                find(R.id.tvVersion),
                find(R.id.btnPositive),
                find(R.id.btnSecondary),
            )
        }
    }
}
