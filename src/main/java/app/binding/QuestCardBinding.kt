/*
 * Binds the item_quest_card layout: twenty-four child views under a ConstraintLayout root, exposed
 * as read-only properties. The constructor is private, so bind is the only way to build one, and
 * both inflate overloads end in bind. @JvmStatic lets Java call all three as static methods, like
 * the Java bindings. bind looks up each id through a local helper that throws on the first absent
 * view, so a returned binding never lacks a child.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the item_quest_card layout: a quest card: the countdown header with its info button, the label banner, the status animation, the quest name, status and progress, the reward and its action button, and the collapsible introduction list with its close icon
 */
class QuestCardBinding private constructor(
    private val rootView: ConstraintLayout,
    val vHeader: View,
    val ivCountdown: ImageView,
    val tvTaskTime: TextView,
    val ivInfo: ImageView,
    val vInfoClick: View,
    val ivBanner: ImageView,
    val tvBannerTag: TextView,
    val ivAnimation: ImageView,
    val tvQuestName: TextView,
    val tvStatus: TextView,
    val tvProgress: TextView,
    val tvTarget: TextView,
    val viewProgress: View,
    val tvPercentage: TextView,
    val percentageGroup: Group,
    val progressGroup: Group,
    val ivExecute: ShapeableImageView,
    val rewardLayout: LinearLayout,
    val tvRewardLabel: TextView,
    val tvRewardValue: TextView,
    val tvExecute: TextView,
    val missionIntroductionLayout: ConstraintLayout,
    val ivClose: ImageView,
    val rvIntroduction: RecyclerView,
) : ViewBinding {

    /**
     * rootView is private, so callers reach the root only through this override, typed as
     * ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): QuestCardBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): QuestCardBinding {
            val root = inflater.inflate(R.layout.item_quest_card, parent, false)
            // With the ?. call, attachToParent does nothing when parent is null, and the binding
            // then wraps a detached tree.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): QuestCardBinding {
            // The type parameter of find is inferred from the constructor parameter each call
            // fills, so the argument list must stay in constructor order. A lookup that returns
            // null throws at once, naming the id's resource.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments are evaluated left to right. The root cast runs first, so a root of
            // another type fails with ClassCastException before any lookup, and among missing
            // children the one listed earliest is reported. For example, without ivInfo and
            // ivClose, the message names ivInfo.
            return QuestCardBinding(
                rootView as ConstraintLayout,
                find(R.id.vHeader),
                find(R.id.ivCountdown),
                find(R.id.tvTaskTime),
                find(R.id.ivInfo),
                find(R.id.vInfoClick),
                find(R.id.ivBanner),
                find(R.id.tvBannerTag),
                find(R.id.ivAnimation),
                find(R.id.tvQuestName),
                find(R.id.tvStatus),
                find(R.id.tvProgress),
                find(R.id.tvTarget),
                find(R.id.viewProgress),
                find(R.id.tvPercentage),
                find(R.id.percentageGroup),
                find(R.id.progressGroup),
                find(R.id.ivExecute),
                find(R.id.rewardLayout),
                find(R.id.tvRewardLabel),
                find(R.id.tvRewardValue),
                find(R.id.tvExecute),
                find(R.id.missionIntroductionLayout),
                find(R.id.ivClose),
                find(R.id.rvIntroduction),
            )
        }
    }
}
