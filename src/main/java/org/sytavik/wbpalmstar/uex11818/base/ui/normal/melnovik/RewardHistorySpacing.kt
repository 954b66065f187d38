/*
 * Spaces the reward history rows. Each row gets 6 density-scaled units above and below, except for
 * no top gap on the first row and no bottom gap on the last, so two adjacent rows sit 6 + 6 = 12
 * units apart.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.util.ScreenUtils

import kotlin.math.roundToInt

internal class RewardHistorySpacing(
    private val recyclerView: RecyclerView
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        if (childAdapterPosition == 0) {
            outRect.top = 0.scale()
        } else {
            outRect.top = 6.scale()
        }
        recyclerView.adapter?.apply {
            // The last row is found through the adapter of the recycler view given to the
            // constructor; with no adapter, the bottom offset stays as the superclass left it.
            if (childAdapterPosition == this.itemCount - 1) {
                outRect.bottom = 0.scale()
            } else {
                outRect.bottom = 6.scale()
            }
        }
    }

    // Scales by screen density; a positive result below one pixel becomes one pixel.
    private fun Int.scale(): Int {
        var px = this * ScreenUtils.density()
        if (px > 0.0F && px < 1.0F) {
            px = 1.0F
        }
        return px.roundToInt()
    }
}
