/*
 * Inflates or binds the splash layout and returns its three views as typed properties. Both
 * inflate forms end in bind, which looks up each required child by id and throws when one is
 * absent, so a binding never holds a missing view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the splash screen (view_model_user layout): the root ConstraintLayout the loading
 * view is added to, the splash image and the device/version text.
 */
class ViewModelUserBinding private constructor(
    val rootLayout: ConstraintLayout,
    val splashImage: ImageView,
    val deviceInfoText: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ViewModelUserBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewModelUserBinding {
            // The layout is always inflated unattached, so the parent only supplies layout params.
            // Attaching happens on the next line, and with a null parent nothing is added.
            val root = inflater.inflate(R.layout.view_model_user, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ViewModelUserBinding {
            // The local helper infers T from the constructor parameter it fills. A missing id
            // raises NullPointerException with the resource's package:type/entry name, such as
            // "Missing required view with ID: <package>:id/splashImage".
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The cast assumes the layout's root is a ConstraintLayout. Lookups run in argument
            // order, so when both children are missing the error names splashImage.
            return ViewModelUserBinding(rootView as ConstraintLayout, find(R.id.splashImage), find(R.id.deviceInfoText))
        }
    }
}
