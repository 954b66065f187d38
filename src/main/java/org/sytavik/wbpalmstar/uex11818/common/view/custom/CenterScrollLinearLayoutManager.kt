/*
 * Smooth scrolls run through a one-off LinearSmoothScroller with a new fit rule and speed; all
 * other layout and scrolling stays LinearLayoutManager's.
 */
package org.sytavik.wbpalmstar.uex11818.common.view.custom

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager whose smoothScrollToPosition brings the item to the middle of the list,
 * moving at [millisecondsPerInch] (a larger value scrolls more slowly).
 */
class CenterScrollLinearLayoutManager(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean,
    private val millisecondsPerInch: Float = 25f,
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // Offset from the view's centre to the box's centre, ignoring snapPreference: a box of
            // 0..1000 and a view at 100..200 give 500 - 150 = 350.
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
                (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)

            // Milliseconds per pixel: 25 at 480 dpi gives about 0.052.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                millisecondsPerInch / displayMetrics.densityDpi
        }
        // The scroller needs its target before it starts.
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
