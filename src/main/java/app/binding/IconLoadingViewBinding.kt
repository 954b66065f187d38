/*
 * Wraps icon_loading_view, exposing five child views of a ConstraintLayout root through a binding
 * that only bind can build, since the constructor is private. @JvmStatic lets Java call the
 * companion's inflate and bind as static methods.
 */
package app.binding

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
 * Binding for the icon_loading_view layout, inflated into its loading view.
 */
class IconLoadingViewBinding private constructor(
    private val rootView: ConstraintLayout,
    val ivLoading: ImageView,
    val ivIcon: ImageView,
    val ivIconBg: ImageView,
    val ivDescBg: ImageView,
    val tvDesc: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): IconLoadingViewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): IconLoadingViewBinding {
            val root = inflater.inflate(R.layout.icon_loading_view, parent, false)
            // The safe call skips attaching when parent is null, so attachToParent true with no
            // parent returns an unattached binding instead of throwing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): IconLoadingViewBinding {
            // Local helper for all five lookups; T is inferred from each constructor parameter,
            // and the first absent id in argument order ends bind with NullPointerException.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // rootView is cast before any find runs, so a root of another class fails with
            // ClassCastException before ids are checked.
            return IconLoadingViewBinding(
                rootView as ConstraintLayout,
                find(R.id.ivLoading),
                find(R.id.ivIcon),
                find(R.id.ivIconBg),
                find(R.id.ivDescBg),
                find(R.id.tvDesc),
            )
        }
    }
}
