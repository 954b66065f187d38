/*
 * Gives the mission-centre screen typed references to its views, with a CoordinatorLayout root.
 * bind resolves eighteen views through one local helper that throws on the first absent id. It
 * wraps the view found as flashContent with QuestCardBinding.bind. The private constructor leaves
 * bind, called directly or through inflate, as the only way to build an instance.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.QuestCardBinding
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the activity_mission_center layout: the mission centre: the title-bar container, the banner with its slogan and the flash quest card in a collapsing task container, the task tabs with their label row and divider, the quest list, and the floating reward-recovery button with its title, text and count
 */
class ActivityMissionCenterBinding private constructor(
    private val rootView: CoordinatorLayout,
    val ivBanner: ImageView,
    val tvSlogan: TextView,
    val containerTask: ConstraintLayout,
    val outerFlashContent: FrameLayout,
    val flashContent: QuestCardBinding,
    val layoutTabs: LinearLayout,
    val tabBackground: View,
    val rvCategory: RecyclerView,
    val ivLightTopBorder: ImageView,
    val categoryDivider: View,
    val rvFlag: RecyclerView,
    val tvTaskTitle: TextView,
    val rvTask: RecyclerView,
    val recoveryLayout: ConstraintLayout,
    val ivRecovery: ImageView,
    val ivRecoveryTitle: ImageView,
    val tvRecoveryText: TextView,
    val tvRecoveryCount: TextView,
) : ViewBinding {

    /**
     * Narrows the ViewBinding return type to CoordinatorLayout so callers need no cast.
     */
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMissionCenterBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMissionCenterBinding {
            val root = inflater.inflate(R.layout.activity_mission_center, parent, false)
            // With a null parent the safe call skips addView, so a true attachToParent with no
            // parent returns an unattached root instead of throwing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityMissionCenterBinding {
            // T is inferred from the constructor parameter each call fills, so one helper serves
            // every view type. A null lookup throws with the package:id/name form of the id.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments run left to right, so the root cast comes first and a root of the wrong
            // type throws ClassCastException before any lookup. Among absent views, the first one
            // listed is reported.
            return ActivityMissionCenterBinding(
                rootView as CoordinatorLayout,
                find(R.id.ivBanner),
                find(R.id.tvSlogan),
                find(R.id.containerTask),
                find(R.id.outerFlashContent),
                QuestCardBinding.bind(find(R.id.flashContent)),
                find(R.id.layoutTabs),
                find(R.id.tabBackground),
                find(R.id.rvCategory),
                find(R.id.ivLightTopBorder),
                find(R.id.categoryDivider),
                find(R.id.rvFlag),
                find(R.id.tvTaskTitle),
                find(R.id.rvTask),
                find(R.id.recoveryLayout),
                find(R.id.ivRecovery),
                find(R.id.ivRecoveryTitle),
                find(R.id.tvRecoveryText),
                find(R.id.tvRecoveryCount),
            )
        }
    }
}
