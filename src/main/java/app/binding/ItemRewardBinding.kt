/*
 * Gives typed access to one item_reward level row: a ConstraintLayout root and fourteen children,
 * including the groupBtn Group. The companion's inflate overloads inflate the layout unattached,
 * optionally add it to parent, and call bind. bind resolves all children through one throwing
 * lookup, in constructor order. Only bind builds instances, because the constructor is private.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the item_reward layout (one level of the return event reward list): the level badge ivLevelBg with tvLevel on the track bars, the reward card with its type, amount and claim state icon, and the claim button group groupBtn (ivClaimBtn, tvClaimBtn) or the claim state text tvClaimState.
 */
class ItemRewardBinding private constructor(
    private val rootView: ConstraintLayout,
    val groupBtn: Group,
    val ivClaimBtn: ImageView,
    val ivClaimState: ImageView,
    val ivContentBg: ImageView,
    val ivLevelBarBottom: ImageView,
    val ivLevelBarBottomBg: ImageView,
    val ivLevelBarTop: ImageView,
    val ivLevelBarTopBg: ImageView,
    val ivLevelBg: ImageView,
    val tvAmount: TextView,
    val tvClaimBtn: TextView,
    val tvClaimState: TextView,
    val tvLevel: TextView,
    val tvRewardType: TextView,
) : ViewBinding {

    /**
     * Returns the inflated row root, not parent.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemRewardBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemRewardBinding {
            val root = inflater.inflate(R.layout.item_reward, parent, false)
            // A null parent skips attaching even if attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ItemRewardBinding {
            // Each found view is cast to its parameter type at the call, so a wrong class fails
            // with ClassCastException and an absent one with NullPointerException.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // groupBtn is a ConstraintLayout Group: setting its visibility also applies to the
            // views it references. Lookups run in this order, so the first absent id in the list
            // is the one reported.
            return ItemRewardBinding(
                rootView as ConstraintLayout,
                find(R.id.groupBtn),
                find(R.id.ivClaimBtn),
                find(R.id.ivClaimState),
                find(R.id.ivContentBg),
                find(R.id.ivLevelBarBottom),
                find(R.id.ivLevelBarBottomBg),
                find(R.id.ivLevelBarTop),
                find(R.id.ivLevelBarTopBg),
                find(R.id.ivLevelBg),
                find(R.id.tvAmount),
                find(R.id.tvClaimBtn),
                find(R.id.tvClaimState),
                find(R.id.tvLevel),
                find(R.id.tvRewardType),
            )
        }
    }
}
