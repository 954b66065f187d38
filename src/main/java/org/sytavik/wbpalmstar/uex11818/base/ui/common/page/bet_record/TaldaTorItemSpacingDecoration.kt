/*
 * Pads every bet-record list item by 12dp on its left, right and top, so neighbouring items are
 * separated only by the lower item's top gap.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.display.dp

/**
 * 注单列表项间距。
 */
private class TaldaTorItemSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // The base call zeroes the rect, so the bottom offset stays 0.
        super.getItemOffsets(outRect, view, parent, state)
        val twelve = 12f.dp<Int>()
        outRect.left = twelve
        outRect.right = twelve
        outRect.top = twelve
    }
}
