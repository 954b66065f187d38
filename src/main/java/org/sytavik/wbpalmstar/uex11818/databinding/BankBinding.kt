/*
 * Inflates or wraps the bank layout and exposes its back image, empty-state text and card
 * container as Java fields through @JvmField. Both inflate overloads end in bind, which looks up
 * each child by id and throws if one is absent, so a binding is only built with every view
 * present.
 */
package org.sytavik.wbpalmstar.uex11818.databinding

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
 * Binding for the bank layout (the card list page's content): the views BankActivity reads.
 */
class BankBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val ivBack: ImageView,
    @JvmField val tvEmpty: TextView,
    @JvmField val llCards: LinearLayout,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BankBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BankBinding {
            val root = inflater.inflate(R.layout.bank, parent, false)
            // With a null parent the safe call skips the add, so the root comes back unattached
            // instead of failing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): BankBinding {
            // T is inferred from the constructor parameter, so ivBack is looked up as an
            // ImageView; arguments run in order, so the first absent id throws and names its
            // resource.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return BankBinding(
                rootView as LinearLayout,
                find(R.id.ivBack),
                find(R.id.tvEmpty),
                find(R.id.llCards),
            )
        }
    }
}
