/*
 * Gives typed access to the item_quest_compact layout: a ConstraintLayout root and thirteen
 * children, listed in the class comment. The companion's inflate overloads inflate the layout,
 * optionally add it to parent, and pass the root to bind. bind resolves each child through one
 * helper that throws NullPointerException at the first absent id. tvLabel is a second name for
 * tvRechargeLabel and returns the same view.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the item_quest_compact layout: a first-recharge quest with all its tiers listed: the title bar with its info button, the label banner, the tier list, the action button, and the collapsible introduction list with its close icon
 */
class ItemQuestCompactBinding private constructor(
    private val rootView: ConstraintLayout,
    val ivTopTitleBg: ImageView,
    val tvMissionName: TextView,
    val infoClickView: View,
    val ivInfo: ImageView,
    val ivBanner: ImageView,
    val tvBannerTag: TextView,
    val tvRechargeLabel: TextView,
    val rvRewards: RecyclerView,
    val ivExecute: ShapeableImageView,
    val tvExecute: TextView,
    val missionIntroductionLayout: ConstraintLayout,
    val ivClose: ImageView,
    val rvIntroduction: RecyclerView,
) : ViewBinding {

    /**
     * Returns the inflated item root, on which the two RecyclerViews and the other views hang.
     */
    override fun getRoot(): ConstraintLayout = rootView

    /** The same view as [tvRechargeLabel] (the quest rows name it both ways). */
    val tvLabel: TextView get() = tvRechargeLabel

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemQuestCompactBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemQuestCompactBinding {
            // Passing false keeps the result as the item root while parent, if any, supplies its
            // layout params.
            val root = inflater.inflate(R.layout.item_quest_compact, parent, false)
            // parent?. makes attaching a no-op when parent is null.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ItemQuestCompactBinding {
            // The found view is cast to each parameter's declared type. For example, the ivExecute
            // id must hold a ShapeableImageView and each rv id a RecyclerView, or a
            // ClassCastException follows.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Lookups happen left to right, so an absent ivTopTitleBg is reported before any later
            // id is searched.
            return ItemQuestCompactBinding(
                rootView as ConstraintLayout,
                find(R.id.ivTopTitleBg),
                find(R.id.tvMissionName),
                find(R.id.infoClickView),
                find(R.id.ivInfo),
                find(R.id.ivBanner),
                find(R.id.tvBannerTag),
                find(R.id.tvRechargeLabel),
                find(R.id.rvRewards),
                find(R.id.ivExecute),
                find(R.id.tvExecute),
                find(R.id.missionIntroductionLayout),
                find(R.id.ivClose),
                find(R.id.rvIntroduction),
            )
        }
    }
}
