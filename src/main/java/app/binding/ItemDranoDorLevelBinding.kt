/*
 * Gives typed access to one item_drano_dor_level row: the FrameLayout root plus the row and cell
 * views listed in the class comment. The companion's inflate overloads inflate the layout,
 * optionally attach it, and call bind. bind resolves every child through one local lookup that
 * throws on the first absent id. Because the constructor is private, bind is the only way to get
 * an instance.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the item_drano_dor_level layout (one row of the relief fund level table): the row cl
 * holding the required amount, the border vBorder, the rescue amount and the trailing border
 * vBorderDranoDor shown for the percentage table.
 */
class ItemDranoDorLevelBinding private constructor(
    private val rootView: FrameLayout,
    val cl: ConstraintLayout,
    val tvRequireAmount: TextView,
    val vBorder: View,
    val tvRescueAmount: TextView,
    val vBorderDranoDor: View,
) : ViewBinding {

    /**
     * Returns the inflated root itself; the row content sits below it in cl.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemDranoDorLevelBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemDranoDorLevelBinding {
            val root = inflater.inflate(R.layout.item_drano_dor_level, parent, false)
            // With a null parent the attach step is skipped silently, not failed.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ItemDranoDorLevelBinding {
            // T is inferred from the constructor parameter, so a view of the wrong class fails
            // with ClassCastException; an absent one throws NullPointerException naming the id.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments are evaluated left to right, so the first absent id in this order is
            // reported; a non-FrameLayout root fails the cast first.
            return ItemDranoDorLevelBinding(
                rootView as FrameLayout,
                find(R.id.cl),
                find(R.id.tvRequireAmount),
                find(R.id.vBorder),
                find(R.id.tvRescueAmount),
                find(R.id.vBorderDranoDor),
            )
        }
    }
}
