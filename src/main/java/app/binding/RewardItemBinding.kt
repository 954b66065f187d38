/*
 * Gives typed access to a reward_item tree through a private constructor that only bind calls;
 * both inflate overloads inflate first and then bind.
 */
package app.binding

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
 * Binding for the reward_item layout: one tier of a first-recharge quest: its icon, the recharge label and amount, the reward on a pill background, and the dotted divider below
 */
class RewardItemBinding private constructor(
    private val rootView: ConstraintLayout,
    val ivSprite: ImageView,
    val tvLabel: TextView,
    val tvAmount: TextView,
    val vBg: View,
    val tvReward: TextView,
    val ivDivider: ImageView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RewardItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RewardItemBinding {
            val root = inflater.inflate(R.layout.reward_item, parent, false)
            // A null parent means no attach and no error; the parent passed to inflate only shapes
            // the root's layout params.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): RewardItemBinding {
            // Each call infers T from the parameter it fills, so vBg is matched as any View while
            // the rest take the listed image or text class; an absent id throws with its resource
            // name.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The root is cast before any lookup because arguments evaluate in order; then the six
            // children are resolved top to bottom.
            return RewardItemBinding(
                rootView as ConstraintLayout,
                find(R.id.ivSprite),
                find(R.id.tvLabel),
                find(R.id.tvAmount),
                find(R.id.vBg),
                find(R.id.tvReward),
                find(R.id.ivDivider),
            )
        }
    }
}
