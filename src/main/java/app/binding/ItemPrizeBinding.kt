/*
 * Gives typed access to one item_prize row: a LinearLayout root with three title and value text
 * pairs and the vBottomTemp spacer. The companion's inflate overloads inflate the layout,
 * optionally attach it, and then call bind. bind looks up all seven children with one throwing
 * helper, in the order the constructor takes them. Only bind can create an instance, because the
 * constructor is private.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the item_prize layout (one prize tier of a deposit promotion): the required deposit, the reward ratio and the reward value, each under its title, and the spacer vBottomTemp below.
 */
class ItemPrizeBinding private constructor(
    private val rootView: LinearLayout,
    val tvRequireAmountTitle: TextView,
    val tvRequireAmount: TextView,
    val tvRewardRatioTitle: TextView,
    val tvRewardRatio: TextView,
    val tvRewardValueTitle: TextView,
    val tvRewardValue: TextView,
    val vBottomTemp: View,
) : ViewBinding {

    /**
     * Returns the LinearLayout that was inflated, not parent.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemPrizeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemPrizeBinding {
            val root = inflater.inflate(R.layout.item_prize, parent, false)
            // Attaches by hand after inflating unattached, so bind gets the item root; a null
            // parent means no attach.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ItemPrizeBinding {
            // Throws NullPointerException with the resource name of the first id not found among
            // the root's descendants.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments run left to right, e.g. a missing tvRewardRatio is reported before
            // tvRewardValue is searched.
            return ItemPrizeBinding(
                rootView as LinearLayout,
                find(R.id.tvRequireAmountTitle),
                find(R.id.tvRequireAmount),
                find(R.id.tvRewardRatioTitle),
                find(R.id.tvRewardRatio),
                find(R.id.tvRewardValueTitle),
                find(R.id.tvRewardValue),
                find(R.id.vBottomTemp),
            )
        }
    }
}
