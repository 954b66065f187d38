/*
 * Gives typed access to the five child views of the rebate-claimed dialog layout. Both inflate
 * functions inflate the layout and hand its root to bind. bind looks up each child by id and stops
 * with a NullPointerException naming the first id it cannot find. Otherwise it returns a new
 * binding through the private constructor.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding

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
 * Binding for the dialog_rebate_success layout: the rebate-claimed dialog: its background art, the coin icon with the claimed amount, and the submit button with its text
 */
class DialogRebateSuccessBinding private constructor(
    private val rootView: ConstraintLayout,
    val ivBackground: ImageView,
    val ivIcon: ImageView,
    val tvRebate: TextView,
    val ivSubmit: ImageView,
    val tvSubmit: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogRebateSuccessBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogRebateSuccessBinding {
            val root = inflater.inflate(R.layout.dialog_rebate_success, parent, false)
            // attachToParent only decides whether the inflated root is added to parent afterwards.
            // A null parent skips the add without error.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogRebateSuccessBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The root cast is evaluated first, then the lookups from ivBackground to tvSubmit, so
            // this order decides which failure is reported.
            return DialogRebateSuccessBinding(
                rootView as ConstraintLayout,
                find(R.id.ivBackground),
                find(R.id.ivIcon),
                find(R.id.tvRebate),
                find(R.id.ivSubmit),
                find(R.id.tvSubmit),
            )
        }
    }
}
