/*
 * Inflates or wraps the notice_item layout and exposes its title, divider and content views. The
 * ConstraintLayout root is reachable only through getRoot. The private constructor leaves the
 * companion's bind as the only way to build a binding. bind fails with NullPointerException naming
 * the first id it cannot find.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the notice_item layout: one user notice (title, divider, scrollable content).
 */
class NoticeItemBinding private constructor(
    private val rootView: ConstraintLayout,
    val titleText: TextView,
    val divider: View,
    val contentText: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): NoticeItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NoticeItemBinding {
            val root = inflater.inflate(R.layout.notice_item, parent, false)
            // A null parent skips the add through the safe call even when attachToParent is true,
            // so the returned root stays detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): NoticeItemBinding {
            // T is taken from the constructor parameter each call feeds. A null result becomes the
            // same missing-view NullPointerException that the Java bindings throw.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments run left to right, so the root cast comes first. A root of another class
            // throws ClassCastException before any lookup. After that, titleText, divider and
            // contentText are checked in that order.
            return NoticeItemBinding(
                rootView as ConstraintLayout,
                find(R.id.titleText),
                find(R.id.divider),
                find(R.id.contentText),
            )
        }
    }
}
