/*
 * Wraps the inflated mission pop-up layout so callers reach its eight child views through typed
 * properties instead of repeated id lookups. Both inflate functions inflate the layout and pass
 * its root to bind, and callers can also call bind on a tree they already hold. bind resolves
 * every child by id and builds the binding through the private constructor, so bind is the only
 * way to get one. A child missing from the tree stops binding with a NullPointerException naming
 * the absent id.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the dialog_mission_pop_up layout: the mission pop-up: its background and title art, the card with the quest list, the "don't show today" tick box with its tip, and the close button
 */
class DialogMissionPopUpBinding private constructor(
    private val rootView: ConstraintLayout,
    val ivBackground: ImageView,
    val ivTitle: ImageView,
    val cardView: CardView,
    val recyclerView: RecyclerView,
    val ivTickOffBackground: View,
    val ivTickOff: ImageView,
    val tvTip: TextView,
    val ivClose: ImageView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogMissionPopUpBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogMissionPopUpBinding {
            // Inflating with the parent but without attaching does two things: the parent supplies
            // layout params, and the call returns the layout root itself, which bind needs.
            // Attaching is then done by hand on the next line.
            val root = inflater.inflate(R.layout.dialog_mission_pop_up, parent, false)
            // With a null parent nothing is added, even when attachToParent is true, and the
            // binding is still returned.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogMissionPopUpBinding {
            // T is taken from the constructor parameter each call fills. The first id not found
            // below rootView throws, so no later id is checked.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments run left to right, and the ConstraintLayout cast comes first. A root of
            // another type therefore fails with ClassCastException before any child lookup runs.
            return DialogMissionPopUpBinding(
                rootView as ConstraintLayout,
                find(R.id.ivBackground),
                find(R.id.ivTitle),
                find(R.id.cardView),
                find(R.id.recyclerView),
                find(R.id.ivTickOffBackground),
                find(R.id.ivTickOff),
                find(R.id.tvTip),
                find(R.id.ivClose),
            )
        }
    }
}
