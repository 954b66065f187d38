/*
 * Base for badge views: subclasses show a count through setCount and share the open or closed
 * label text built here.
 */
package app.ui.badge

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import res.StringRes

internal abstract class BaseBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    abstract fun setCount(num: Int?)

    /**
     * True picks the open string resource, false the closed one.
     */
    internal fun getStateText(isOpen: Boolean): String {
        return if (isOpen) {
            context.getString(StringRes.stateOpen)
        } else {
            context.getString(StringRes.stateClosed)
        }
    }
}
