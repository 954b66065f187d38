/*
 * The private constructor means instances come only from bind, and the local find helper throws on
 * a null lookup using an elvis expression. @JvmStatic on the companion functions lets Java callers
 * use them as static methods. Each binding holds eight child references plus the root.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the dialog layout (title, message container, extra view and the two-button row) that
 * RichMessageDialog and MessageDialog fill.
 */
class DialogBinding private constructor(
    private val rootView: LinearLayout,
    val tvTitle: TextView,
    val layoutMessage: FrameLayout,
    val tvMessage: TextView,
    val extraView: View,
    val layoutButtons: LinearLayout,
    val btnNegative: TextView,
    val buttonDivider: View,
    val btnPositive: TextView,
) : ViewBinding {

    /**
     * rootView is private, so getRoot is the only way to reach the root.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogBinding {
            val root = inflater.inflate(R.layout.dialog, parent, false)
            // Because of the safe call, attachToParent true with a null parent adds nothing and
            // raises no exception.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogBinding {
            // T is inferred from the constructor parameter each call fills, so one helper serves
            // every view type. Arguments are evaluated left to right, so the first missing id in
            // listed order is the one reported.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return DialogBinding(
                rootView as LinearLayout,
                find(R.id.tvTitle),
                find(R.id.layoutMessage),
                find(R.id.tvMessage),
                find(R.id.extraView),
                find(R.id.layoutButtons),
                find(R.id.btnNegative),
                find(R.id.buttonDivider),
                find(R.id.btnPositive),
            )
        }
    }
}
