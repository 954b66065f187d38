/*
 * Wraps one inflated activity_info view tree, whose root must be a ConstraintLayout, and keeps
 * four child views found by id. Both inflate overloads end in bind, which resolves each child
 * through one local lookup helper and fails on the first id it cannot find.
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
 * Binding for the activity_info layout: a row of the roulette's winners/rewards table: the name, the detail and the prize, laid out from a guideline
 */
class ActivityInfoBinding private constructor(
    private val rootView: ConstraintLayout,
    val cl: ConstraintLayout,
    val tvName: TextView,
    val tvInfo: TextView,
    val tvPrize: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityInfoBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityInfoBinding {
            // Passing parent without attaching lets the root's layout params be built for that
            // parent. When attachToParent is true and parent is null, the safe call skips the add.
            val root = inflater.inflate(R.layout.activity_info, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityInfoBinding {
            // Throws NullPointerException with the missing view's resource name. For example, if
            // tvInfo is absent, the message ends in id/tvInfo and the lookup for tvPrize never
            // runs.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return ActivityInfoBinding(
                rootView as ConstraintLayout,
                find(R.id.cl),
                find(R.id.tvName),
                find(R.id.tvInfo),
                find(R.id.tvPrize),
            )
        }
    }
}
