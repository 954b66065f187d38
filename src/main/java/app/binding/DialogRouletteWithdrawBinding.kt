/*
 * Binds the seventeen child views of the dialog_roulette_withdraw layout, under a FrameLayout
 * root, into an object only the companion can create. The fields form two sets: clWithdraw with
 * the views named for withdrawing, including a LinearProgressIndicator, and clSuccess with the
 * views named for success. Each view is found by its own id under the root, so the binding does
 * not record which group holds which view. bind casts the root before any lookup, then fetches the
 * views in parameter order, throwing for the first one absent.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.LinearProgressIndicator
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the dialog_roulette_withdraw layout: the withdraw panel (clWithdraw: the reward
 * limit, the prize and the withdraw button) and the success panel (clSuccess).
 */
class DialogRouletteWithdrawBinding private constructor(
    private val rootView: FrameLayout,
    val clWithdraw: ConstraintLayout,
    val ivBgWithdraw: ImageView,
    val tvWithdrawTitle: TextView,
    val btnCloseWithdraw: ImageView,
    val tvSecondaryTitle: TextView,
    val ivIcon: ImageView,
    val tvSign: TextView,
    val tvPrize: TextView,
    val progressWithdraw: LinearProgressIndicator,
    val tvProgressHint: TextView,
    val tvWithdraw: TextView,
    val clSuccess: ConstraintLayout,
    val ivBgWithdrawSuccess: ImageView,
    val tvWithdrawSuccessTitle: TextView,
    val btnCloseSuccess: ImageView,
    val tvWithdrawSuccessDesc: TextView,
    val tvConfirm: TextView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogRouletteWithdrawBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogRouletteWithdrawBinding {
            // Returns the inflated root rather than parent, since attachToRoot is false; bind then
            // needs that root to be a FrameLayout.
            val root = inflater.inflate(R.layout.dialog_roulette_withdraw, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogRouletteWithdrawBinding {
            // Example: with clWithdraw and ivBgWithdraw present but tvWithdrawTitle absent, the
            // third find throws naming tvWithdrawTitle, and the fourteen later finds never run.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The root cast is the first argument, so a root of another type throws
            // ClassCastException before any view is looked up.
            return DialogRouletteWithdrawBinding(
                rootView as FrameLayout,
                find(R.id.clWithdraw),
                find(R.id.ivBgWithdraw),
                find(R.id.tvWithdrawTitle),
                find(R.id.btnCloseWithdraw),
                find(R.id.tvSecondaryTitle),
                find(R.id.ivIcon),
                find(R.id.tvSign),
                find(R.id.tvPrize),
                find(R.id.progressWithdraw),
                find(R.id.tvProgressHint),
                find(R.id.tvWithdraw),
                find(R.id.clSuccess),
                find(R.id.ivBgWithdrawSuccess),
                find(R.id.tvWithdrawSuccessTitle),
                find(R.id.btnCloseSuccess),
                find(R.id.tvWithdrawSuccessDesc),
                find(R.id.tvConfirm),
            )
        }
    }
}
