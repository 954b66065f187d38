/*
 * Binds the money_title_bar layout: a LinearLayout root with two ImageViews, which bind requires
 * under the ids backButton and menuButton. The constructor is private, so a binding exists only
 * after both lookups succeed.
 */
package org.sytavik.wbpalmstar.uex11818.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the money_title_bar layout (the title bar of the money page, included as titleBar): the back and menu buttons.
 */
class MoneyTitleBarBinding private constructor(
    private val rootView: LinearLayout,
    val backButton: ImageView,
    val menuButton: ImageView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MoneyTitleBarBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MoneyTitleBarBinding {
            val root = inflater.inflate(R.layout.money_title_bar, parent, false)
            // The safe call skips attaching when parent is null instead of throwing, and the root
            // is returned unattached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): MoneyTitleBarBinding {
            // A local helper whose T is inferred from each constructor parameter, here ImageView.
            // A missing id throws NullPointerException with the resource name, and a view of
            // another class throws ClassCastException.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return MoneyTitleBarBinding(
                rootView as LinearLayout,
                find(R.id.backButton),
                find(R.id.menuButton),
            )
        }
    }
}
