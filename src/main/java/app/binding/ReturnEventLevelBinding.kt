/*
 * Keeps typed references to a return_event_level tree: its ConstraintLayout root, which getRoot
 * returns, and eight child views. The constructor is private, so instances come only from bind,
 * called directly or through either inflate overload after inflating.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the return_event_level layout: the return event's level bar: the bar art, current and next level, the stage bet with its start/end amounts, the progress bar and the level-up caption
 */
class ReturnEventLevelBinding private constructor(
    private val rootView: ConstraintLayout,
    val levelProgressBg: ImageView,
    val tvLevelNow: TextView,
    val tvLevelNext: TextView,
    val tvStageBet: TextView,
    val tvStageProgressStart: TextView,
    val progressBar: ProgressBar,
    val tvStageProgressEnd: TextView,
    val tvLevelUpAction: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ReturnEventLevelBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ReturnEventLevelBinding {
            val root = inflater.inflate(R.layout.return_event_level, parent, false)
            // With a null parent the attach is skipped rather than failing; the parent given to
            // inflate above only supplies layout params for the root.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ReturnEventLevelBinding {
            // T is inferred from each constructor parameter it feeds, and a null lookup throws
            // with the id's full resource name, so the first absent id in argument order is the
            // one reported.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments run left to right, so the root cast happens before any lookup, and a root
            // that is not a ConstraintLayout fails before any id is checked.
            return ReturnEventLevelBinding(
                rootView as ConstraintLayout,
                find(R.id.levelProgressBg),
                find(R.id.tvLevelNow),
                find(R.id.tvLevelNext),
                find(R.id.tvStageBet),
                find(R.id.tvStageProgressStart),
                find(R.id.progressBar),
                find(R.id.tvStageProgressEnd),
                find(R.id.tvLevelUpAction),
            )
        }
    }
}
