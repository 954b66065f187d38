/*
 * Inflates the add_bank layout and binds seven required children, from ivBack to btnSave, under a
 * LinearLayout root. inflate always gives bind the new root. bind casts it and looks each child up
 * by id in argument order, throwing on the first absent one. The fields carry @JvmField so Java
 * code reads them directly.
 */
package org.sytavik.wbpalmstar.uex11818.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the add_bank layout (the add-card page's content, AddBankActivity): the user-data
 * container and the card form.
 */
class AddBankBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val ivBack: ImageView,
    @JvmField val flUserData: FrameLayout,
    @JvmField val llForm: LinearLayout,
    @JvmField val etBankName: EditText,
    @JvmField val etCardNo: EditText,
    @JvmField val tvError: TextView,
    @JvmField val btnSave: Button,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AddBankBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AddBankBinding {
            val root = inflater.inflate(R.layout.add_bank, parent, false)
            // A null parent is tolerated: the safe call skips attaching, and the root is still
            // bound.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): AddBankBinding {
            // etBankName and etCardNo are both EditText, so the expected type, taken from the
            // parameter each call fills, cannot tell them apart if their ids are swapped.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return AddBankBinding(
                rootView as LinearLayout,
                find(R.id.ivBack),
                find(R.id.flUserData),
                find(R.id.llForm),
                find(R.id.etBankName),
                find(R.id.etCardNo),
                find(R.id.tvError),
                find(R.id.btnSave),
            )
        }
    }
}
