/*
 * Gives typed access to the ConstraintLayout root and four child views of the
 * dialog_mission_center_rule layout. inflate builds the tree, and bind, the only path to the
 * private constructor, resolves each child or throws.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the dialog_mission_center_rule layout: the mission-centre rule dialog: its title, the scrolling rule text, the confirm text on the close button
 */
class DialogMissionCenterRuleBinding private constructor(
    private val rootView: ConstraintLayout,
    val tvTitle: TextView,
    val tvContent: TextView,
    val ivClose: ShapeableImageView,
    val tvConfirm: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogMissionCenterRuleBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogMissionCenterRuleBinding {
            val root = inflater.inflate(R.layout.dialog_mission_center_rule, parent, false)
            // With a null parent the ?. call skips attaching, so the result is an unattached
            // binding, not an exception.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogMissionCenterRuleBinding {
            // Each call site fixes T by the constructor parameter it fills; an absent id becomes a
            // NullPointerException carrying its resource name.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The root cast comes first, then the lookups in argument order. If tvContent is
            // absent, the message names it and ivClose and tvConfirm are never looked up.
            return DialogMissionCenterRuleBinding(
                rootView as ConstraintLayout,
                find(R.id.tvTitle),
                find(R.id.tvContent),
                find(R.id.ivClose),
                find(R.id.tvConfirm),
            )
        }
    }
}
