package viewsupport

import android.view.View
import androidx.viewbinding.ViewBindings

/** The lookups of a hand-written view binding. */
object ChildViews {
    /** The child (or the root itself) with [id] under [root], or null when there is none. */
    @JvmStatic
    fun <T : View> find(root: View, id: Int): T? = ViewBindings.findChildViewById(root, id)
}
