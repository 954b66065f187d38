/*
 * Wraps the dialog_image_popup view tree in an object that only the companion can build. bind
 * casts the root to ConstraintLayout before any lookup, then fetches the two image views in
 * parameter order.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the dialog_image_popup layout: the pop-up image (ivPopupImage) and the close button under it.
 */
class DialogImagePopupBinding private constructor(
    private val rootView: ConstraintLayout,
    val ivPopupImage: ImageView,
    val ivPopupClose: ImageView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogImagePopupBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogImagePopupBinding {
            val root = inflater.inflate(R.layout.dialog_image_popup, parent, false)
            // If parent is null, the ?. skips the add, so the root comes back unattached even when
            // attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogImagePopupBinding {
            // T is inferred from the constructor parameter each call fills. A missing view throws
            // with its resource name, and the first missing one in argument order stops the finds
            // after it.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return DialogImagePopupBinding(
                rootView as ConstraintLayout,
                find(R.id.ivPopupImage),
                find(R.id.ivPopupClose),
            )
        }
    }
}
