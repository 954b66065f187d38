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
 * Binding for the item_quest_wide layout: a first-recharge quest with one tier shown: the title bar with its info button, the label banner, the status animation, the recharge amount and its reward, the action button, and the collapsible introduction list with its close icon
 */
class ItemQuestWideBinding private constructor(
    private val rootView: ConstraintLayout,
    val ivTopTitleBg: ImageView,
    val tvMissionName: TextView,
    val infoClickView: View,
    val ivInfo: ImageView,
    val ivBanner: ImageView,
    val tvBannerTag: TextView,
    val ivAnimation: ImageView,
    val tvRechargeLabel: TextView,
    val tvRechargeAmount: TextView,
    val tvRewardLabel: TextView,
    val rewardBackground: View,
    val tvRewardAmount: TextView,
    val ivExecute: ShapeableImageView,
    val tvExecute: TextView,
    val missionIntroductionLayout: ConstraintLayout,
    val ivClose: ImageView,
    val rvIntroduction: RecyclerView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    /** The same view as [tvRechargeLabel] (the quest rows name it both ways). */
    val tvLabel: TextView get() = tvRechargeLabel

    /** The same view as [ivAnimation] (the quest rows name it both ways). */
    val ivStatusAnim: ImageView get() = ivAnimation

    /** The same view as [tvRewardLabel] (the quest rows name it both ways). */
    val tvSubLabel: TextView get() = tvRewardLabel

    /** The same view as [tvRechargeAmount] (the quest rows name it both ways). */
    val tvAmount: TextView get() = tvRechargeAmount

    /** The same view as [tvRewardAmount] (the quest rows name it both ways). */
    val tvReward: TextView get() = tvRewardAmount

    /** The same view as [rewardBackground] (the quest rows name it both ways). */
    val viewRewardBg: View get() = rewardBackground

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemQuestWideBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemQuestWideBinding {
            val root = inflater.inflate(R.layout.item_quest_wide, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ItemQuestWideBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return ItemQuestWideBinding(
                rootView as ConstraintLayout,
                find(R.id.ivTopTitleBg),
                find(R.id.tvMissionName),
                find(R.id.infoClickView),
                find(R.id.ivInfo),
                find(R.id.ivBanner),
                find(R.id.tvBannerTag),
                find(R.id.ivAnimation),
                find(R.id.tvRechargeLabel),
                find(R.id.tvRechargeAmount),
                find(R.id.tvRewardLabel),
                find(R.id.rewardBackground),
                find(R.id.tvRewardAmount),
                find(R.id.ivExecute),
                find(R.id.tvExecute),
                find(R.id.missionIntroductionLayout),
                find(R.id.ivClose),
                find(R.id.rvIntroduction),
            )
        }
    }
}
