/*
 * Gives typed access to the twelve views of the dialog_mission_center_result layout. The
 * companion's inflate overloads build the tree and call bind, the only way to get an instance,
 * since the constructor is private. bind casts the root to ConstraintLayout and fills each
 * constructor argument through a local find that throws on a missing id.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the dialog_mission_center_result layout: the mission-centre result dialog: the result icon over its card background, the message, the award/bonus amounts with their unit icons and the plus between them, and the confirm button with its text
 */
class DialogMissionCenterResultBinding private constructor(
    private val rootView: ConstraintLayout,
    val ivResult: ImageView,
    val ivBackground: ImageView,
    val tvResultMessage: TextView,
    val ivFirstBonusIcon: ImageView,
    val tvFirstBonusValue: TextView,
    val tvPlus: TextView,
    val ivSecondBonusIcon: ImageView,
    val tvSecondBonusValue: TextView,
    val groupSecondBonus: Group,
    val ivConfirm: ShapeableImageView,
    val tvConfirm: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogMissionCenterResultBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogMissionCenterResultBinding {
            val root = inflater.inflate(R.layout.dialog_mission_center_result, parent, false)
            // The ?. call skips attaching when parent is null, so attachToParent with no parent
            // returns an unattached binding rather than throwing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogMissionCenterResultBinding {
            // T is inferred from the constructor parameter at each call, so one helper serves
            // every child type. An absent id yields null, which the elvis turns into a
            // NullPointerException naming the id.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments evaluate left to right, so the root cast runs before any lookup. After
            // that, the first missing id in argument order is the one reported: a missing tvPlus
            // leaves the last five lookups unrun.
            return DialogMissionCenterResultBinding(
                rootView as ConstraintLayout,
                find(R.id.ivResult),
                find(R.id.ivBackground),
                find(R.id.tvResultMessage),
                find(R.id.ivFirstBonusIcon),
                find(R.id.tvFirstBonusValue),
                find(R.id.tvPlus),
                find(R.id.ivSecondBonusIcon),
                find(R.id.tvSecondBonusValue),
                find(R.id.groupSecondBonus),
                find(R.id.ivConfirm),
                find(R.id.tvConfirm),
            )
        }
    }
}
