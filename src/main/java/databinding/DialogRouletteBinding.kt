/*
 * Holds the root FrameLayout of dialog_roulette with its two pages. The wheel page is clRoulette
 * with the custom RouletteActivityView, the reward amount and a close icon. The detail page is
 * clDetail with the prize text, a LinearProgressIndicator, buttons and a winners CardView holding
 * a RecyclerView. Both inflate overloads inflate without attaching and then call bind. bind fills
 * all twenty-two views with a local lookup that throws on the first missing id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.LinearProgressIndicator
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette.RouletteActivityView

/**
 * Binding for the dialog_roulette layout: the roulette wheel page (clRoulette) and the result page
 * (clDetail) with the reward, the progress towards the limit and the winners list.
 */
class DialogRouletteBinding private constructor(
    private val rootView: FrameLayout,
    val clRoulette: ConstraintLayout,
    val ivBg4: ImageView,
    val rouletteView: RouletteActivityView,
    val tvRewardMoneySign: TextView,
    val tvRewardMoney: TextView,
    val ivClose: ImageView,
    val clDetail: ConstraintLayout,
    val ivDetailBg: ImageView,
    val btnDetailClose: ImageView,
    val ivMoney: ImageView,
    val tvMoneyDesc: TextView,
    val tvTitle: TextView,
    val tvSecondaryTitle: TextView,
    val tvSign: TextView,
    val tvPrize: TextView,
    val progressIndicator: LinearProgressIndicator,
    val tvDesc: TextView,
    val btnDetail: TextView,
    val cvWinners: CardView,
    val rvWinners: RecyclerView,
    val ivWinnersTitle: ImageView,
    val btnRecord: TextView,
) : ViewBinding {

    /**
     * Narrows the root type to FrameLayout for callers.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogRouletteBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogRouletteBinding {
            // Inflates with attachToRoot false so the parent only lends layout params; attaching
            // happens on the next line.
            val root = inflater.inflate(R.layout.dialog_roulette, parent, false)
            // The safe call skips addView when parent is null, even if attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogRouletteBinding {
            // Returns the view typed as the parameter it fills; a missing id throws a
            // NullPointerException with the id's resource name, and a view of another class under
            // the id throws ClassCastException.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments are evaluated left to right, so the root cast runs before any lookup, and
            // the first missing id in this list order is the one reported; for example, if
            // clRoulette and btnRecord are both absent, clRoulette is named.
            return DialogRouletteBinding(
                rootView as FrameLayout,
                find(R.id.clRoulette),
                find(R.id.ivBg4),
                find(R.id.rouletteView),
                find(R.id.tvRewardMoneySign),
                find(R.id.tvRewardMoney),
                find(R.id.ivClose),
                find(R.id.clDetail),
                find(R.id.ivDetailBg),
                find(R.id.btnDetailClose),
                find(R.id.ivMoney),
                find(R.id.tvMoneyDesc),
                find(R.id.tvTitle),
                find(R.id.tvSecondaryTitle),
                find(R.id.tvSign),
                find(R.id.tvPrize),
                find(R.id.progressIndicator),
                find(R.id.tvDesc),
                find(R.id.btnDetail),
                find(R.id.cvWinners),
                find(R.id.rvWinners),
                find(R.id.ivWinnersTitle),
                find(R.id.btnRecord),
            )
        }
    }
}
