/*
 * Binds the dialog_user_mes layout into an object that only its companion can build, with the root
 * kept private and returned by getRoot. bind casts the root to ConstraintLayout, then finds four
 * views in constructor order, throwing a NullPointerException that names the first one absent.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the dialog_user_mes layout: the user notices pager (rvNotice), its confirm button and the close button.
 */
class DialogUserMesBinding private constructor(
    private val rootView: ConstraintLayout,
    val layoutContent: ConstraintLayout,
    val rvNotice: RecyclerView,
    val btnClose: ImageView,
    val btnPositive: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogUserMesBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogUserMesBinding {
            val root = inflater.inflate(R.layout.dialog_user_mes, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogUserMesBinding {
            // Each find's T comes from the parameter it fills, so rvNotice must be a RecyclerView
            // and btnPositive a TextView, or the call fails with ClassCastException.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return DialogUserMesBinding(
                rootView as ConstraintLayout,
                find(R.id.layoutContent),
                find(R.id.rvNotice),
                find(R.id.btnClose),
                find(R.id.btnPositive),
            )
        }
    }
}
