/*
 * Holds typed references to the views of the dialog_promotion_code_success layout, each found once
 * by id, so a dialog can set its texts and images without repeated lookups. Both inflate overloads
 * build the layout and pass it to bind. bind looks up each child and wraps the children with the
 * root; a missing child stops binding with a NullPointerException that names its resource id.
 */
package yw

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
 * Binding for the dialog_promotion_code_success layout: the promotion-code redeemed dialog: top art with title, prize card and the code, the bottom panel with hint and description, and the close button
 */
class DialogPromotionCodeSuccessBinding private constructor(
    private val rootView: ConstraintLayout,
    val ivTopBg: ImageView,
    val tvTitle: TextView,
    val ivPrize: ImageView,
    val tvPromotionCode: TextView,
    val ivBottomBg: View,
    val tvHint: TextView,
    val tvDesc: TextView,
    val ivClose: ImageView,
) : ViewBinding {

    /**
     * bind casts the root to ConstraintLayout, so the layout's root must be one.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogPromotionCodeSuccessBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogPromotionCodeSuccessBinding {
            // The layout is inflated unattached so that it takes its layout params from parent,
            // while attaching stays under the attachToParent flag; with a null parent nothing is
            // added.
            val root = inflater.inflate(R.layout.dialog_promotion_code_success, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogPromotionCodeSuccessBinding {
            // find returns the typed child or throws, so the constructor receives only non-null
            // views; the message gives the id in its package:id/name form.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return DialogPromotionCodeSuccessBinding(
                rootView as ConstraintLayout,
                find(R.id.ivTopBg),
                find(R.id.tvTitle),
                find(R.id.ivPrize),
                find(R.id.tvPromotionCode),
                find(R.id.ivBottomBg),
                find(R.id.tvHint),
                find(R.id.tvDesc),
                find(R.id.ivClose),
            )
        }
    }
}
