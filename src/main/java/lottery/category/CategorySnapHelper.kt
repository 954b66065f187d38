package lottery.category

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a list to the item nearest its centre while [enabled]; switched off it lets the list
 * scroll freely. [attach] / [updateEnabled] are the callers' names.
 */
class CategorySnapHelper : LinearSnapHelper() {
    var enabled: Boolean = true
        private set

    fun attach(recyclerView: RecyclerView?) = attachToRecyclerView(recyclerView)

    /** Turns snapping on or off as [recyclerView]'s content asks. */
    fun updateEnabled(recyclerView: RecyclerView?, enabled: Boolean) {
        this.enabled = enabled
        recyclerView?.requestLayout()
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? =
        if (enabled) super.findSnapView(layoutManager) else null

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int =
        if (enabled) super.findTargetSnapPosition(layoutManager, velocityX, velocityY) else RecyclerView.NO_POSITION
}
