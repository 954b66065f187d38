/*
 * Binds the dialog_return_level_amount layout into an object that only its companion makes. bind
 * casts the root to ConstraintLayout, then looks up five children in constructor order. The first
 * absent one throws a NullPointerException carrying its resource name, so no instance exists with
 * a view left unset.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the dialog_return_level_amount layout: the level-up art (ivLevelUpBg), its title, the
 * level badge (vLevelBg) with the ranking in it and the arrow beside the ranking.
 */
class DialogReturnLevelAmountBinding private constructor(
    private val rootView: ConstraintLayout,
    val ivLevelUpBg: ImageView,
    val tvTitle: TextView,
    val vLevelBg: View,
    val tvRanking: TextView,
    val ivArrow: ImageView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogReturnLevelAmountBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogReturnLevelAmountBinding {
            val root = inflater.inflate(R.layout.dialog_return_level_amount, parent, false)
            // When parent is null the ?. skips the add, so attachToParent has no effect and the
            // root comes back unattached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogReturnLevelAmountBinding {
            // vLevelBg is typed as plain View, so any view class under that id passes. The other
            // four must be the ImageView or TextView that their parameters declare, or a
            // ClassCastException follows.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return DialogReturnLevelAmountBinding(
                rootView as ConstraintLayout,
                find(R.id.ivLevelUpBg),
                find(R.id.tvTitle),
                find(R.id.vLevelBg),
                find(R.id.tvRanking),
                find(R.id.ivArrow),
            )
        }
    }
}
