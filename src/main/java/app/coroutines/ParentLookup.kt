package app.coroutines

import android.view.View
import android.view.ViewParent

/**
 * Maps a view parent to its own parent, or null when it is not a view.
 */
object ParentLookup : (ViewParent) -> ViewParent? {
    /**
     * Null once the parent is not a View, as above the root view.
     */
    override fun invoke(it: ViewParent): ViewParent? = (it as? View)?.parent
}
