/*
 * Exposes the award_record layout's views through the same inflate and bind entry points as the
 * Java bindings. They are marked JvmStatic so Java callers reach them on the class. The
 * constructor is private, so bind is the only way to build one, and the root stays private behind
 * getRoot.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the award_record layout: a row of the roulette award record: the name, the detail and the status chip (a card holding the status text)
 */
class AwardRecordBinding private constructor(
    private val rootView: ConstraintLayout,
    val cl: ConstraintLayout,
    val tvName: TextView,
    val tvInfo: TextView,
    val cvStatus: CardView,
    val tvPrize: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AwardRecordBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AwardRecordBinding {
            val root = inflater.inflate(R.layout.award_record, parent, false)
            // A null parent with attachToParent true is skipped silently here rather than
            // throwing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): AwardRecordBinding {
            // T is inferred from the constructor parameter each call fills. A missing id throws
            // NullPointerException naming it, and a view of another class throws
            // ClassCastException.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return AwardRecordBinding(
                rootView as ConstraintLayout,
                find(R.id.cl),
                find(R.id.tvName),
                find(R.id.tvInfo),
                find(R.id.cvStatus),
                find(R.id.tvPrize),
            )
        }
    }
}
