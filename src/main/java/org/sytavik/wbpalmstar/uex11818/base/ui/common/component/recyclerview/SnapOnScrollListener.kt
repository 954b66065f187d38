/*
 * Turns scroll callbacks into snap-position changes. Depending on behavior, either each onScrolled
 * or only the move to SCROLL_STATE_IDLE asks snapHelper for its snap view. listener hears that
 * view's position only when it differs from the last one reported, which snapPosition keeps across
 * callbacks.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.component.recyclerview

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import snap.OnSnapPositionListener

/** Reports the position [snapHelper] snaps to, while scrolling or once the list comes to rest. */
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    private val behavior: Behavior = Behavior.NOTIFY_ON_SCROLL,
    private val listener: OnSnapPositionListener? = null,
) : RecyclerView.OnScrollListener() {

    enum class Behavior { NOTIFY_ON_SCROLL, NOTIFY_ON_SCROLL_STATE_IDLE }

    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL) notifyIfChanged(recyclerView)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifyIfChanged(recyclerView)
        }
    }

    private fun notifyIfChanged(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager ?: return
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapView)
        // Repeats are dropped, so a long scroll over one item reports it once. Because
        // snapPosition starts at NO_POSITION, the first valid snap is always reported.
        if (position != RecyclerView.NO_POSITION && position != snapPosition) {
            snapPosition = position
            listener?.onPositionChanged(position)
        }
    }
}
