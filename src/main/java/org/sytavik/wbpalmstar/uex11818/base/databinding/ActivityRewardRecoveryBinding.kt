/*
 * Turns an inflated activity_reward_recovery tree into typed view references: inflate builds the
 * tree and hands its root to bind, which finds thirteen child views by id and passes them, with
 * the root cast to ConstraintLayout, to the private constructor. An instance therefore exists only
 * once every view has been found, and the first missing id ends bind with a NullPointerException
 * naming it.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the activity_reward_recovery layout: the reward recovery page: the notice bar, the award and bonus totals, the list of rewards still to claim, and the claim-all button on its bottom panel
 */
class ActivityRewardRecoveryBinding private constructor(
    private val rootView: ConstraintLayout,
    val viewContentBackground: View,
    val actionBarTop: View,
    val ivAwardIcon: ImageView,
    val tvAwardTotal: TextView,
    val ivBonusIcon: ImageView,
    val tvBonusTotal: TextView,
    val tvRebateTitle: TextView,
    val rvCoinRecycleRecordList: RecyclerView,
    val viewDivider: View,
    val viewBottomBackground: View,
    val groupShadow: Group,
    val crewardButtonContainer: ShapeableImageView,
    val tvCrewardButtonText: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityRewardRecoveryBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityRewardRecoveryBinding {
            // Inflating without attaching makes inflate return the layout's own root rather than
            // parent, which is the view bind needs; attaching is done by hand on the next line.
            val root = inflater.inflate(R.layout.activity_reward_recovery, parent, false)
            // A null parent with attachToParent true attaches nothing and raises no error.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityRewardRecoveryBinding {
            // Searches below rootView, never rootView itself; T is taken from the constructor
            // parameter that each call fills.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments are evaluated left to right, so a root that is not a ConstraintLayout
            // fails with ClassCastException before any lookup runs, and the lookups then stop at
            // the first missing id in the order listed.
            return ActivityRewardRecoveryBinding(
                rootView as ConstraintLayout,
                find(R.id.viewContentBackground),
                find(R.id.actionBarTop),
                find(R.id.ivAwardIcon),
                find(R.id.tvAwardTotal),
                find(R.id.ivBonusIcon),
                find(R.id.tvBonusTotal),
                find(R.id.tvRebateTitle),
                find(R.id.rvCoinRecycleRecordList),
                find(R.id.viewDivider),
                find(R.id.viewBottomBackground),
                find(R.id.groupShadow),
                find(R.id.crewardButtonContainer),
                find(R.id.tvCrewardButtonText),
            )
        }
    }
}
