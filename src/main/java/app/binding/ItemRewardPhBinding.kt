/*
 * Gives typed access to one item_reward_ph level row: a ConstraintLayout root with twenty
 * children, among them the groupBtn Group and a Guideline. The companion's inflate overloads
 * inflate the layout without attaching it, add it to parent when asked, and hand the root to bind.
 * bind looks up every child through one helper that throws a NullPointerException on the first
 * absent id. Instances come only from bind, because the constructor is private.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the item_reward_ph layout (the "ph" look of one return event reward level): the level badge of three circles (outer, inner, center) with tvLevel placed at guideline, the track bars with the stop marker, the reward card with the achievement icon, type, currency and amount, and the claim button group groupBtn or the claim state text tvClaimState with its icon.
 */
class ItemRewardPhBinding private constructor(
    private val rootView: ConstraintLayout,
    val groupBtn: Group,
    val guideline: Guideline,
    val ivAchievementBg: ImageView,
    val ivClaimBtn: ImageView,
    val ivClaimState: ImageView,
    val ivContentBg: ImageView,
    val ivLevelBarBottom: ImageView,
    val ivLevelBarBottomBg: ImageView,
    val ivLevelBarTop: ImageView,
    val ivLevelBarTopBg: ImageView,
    val ivLevelBarTopStopAchievement: ImageView,
    val ivLevelBgCenterCircle: ImageView,
    val ivLevelBgInnerCircle: ImageView,
    val ivLevelBgOuterCircle: ImageView,
    val tvAmount: TextView,
    val tvClaimBtn: TextView,
    val tvClaimState: TextView,
    val tvCurrency: TextView,
    val tvLevel: TextView,
    val tvRewardType: TextView,
) : ViewBinding {

    /**
     * Returns the row root itself; the level badge and reward card are its descendants.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemRewardPhBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemRewardPhBinding {
            val root = inflater.inflate(R.layout.item_reward_ph, parent, false)
            // Attaching is done after inflating unattached, so bind sees the item root; a null
            // parent leaves it unattached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ItemRewardPhBinding {
            // T follows each constructor parameter, so guideline must be a Guideline and groupBtn
            // a Group, or the call site's cast fails with ClassCastException.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The guideline and groupBtn helpers are found like any view, so their ids must exist
            // in the layout. Arguments are evaluated left to right; for example, if both
            // ivClaimBtn and tvCurrency are absent, only ivClaimBtn is reported.
            return ItemRewardPhBinding(
                rootView as ConstraintLayout,
                find(R.id.groupBtn),
                find(R.id.guideline),
                find(R.id.ivAchievementBg),
                find(R.id.ivClaimBtn),
                find(R.id.ivClaimState),
                find(R.id.ivContentBg),
                find(R.id.ivLevelBarBottom),
                find(R.id.ivLevelBarBottomBg),
                find(R.id.ivLevelBarTop),
                find(R.id.ivLevelBarTopBg),
                find(R.id.ivLevelBarTopStopAchievement),
                find(R.id.ivLevelBgCenterCircle),
                find(R.id.ivLevelBgInnerCircle),
                find(R.id.ivLevelBgOuterCircle),
                find(R.id.tvAmount),
                find(R.id.tvClaimBtn),
                find(R.id.tvClaimState),
                find(R.id.tvCurrency),
                find(R.id.tvLevel),
                find(R.id.tvRewardType),
            )
        }
    }
}
