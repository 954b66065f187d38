package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet._result

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the rows of the draw table: a thin gap under every row but the last. */
class BetResultItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.set(0, 0, 0, if (position in 0 until last) (parent.resources.displayMetrics.density).toInt().coerceAtLeast(1) else 0)
    }
}
