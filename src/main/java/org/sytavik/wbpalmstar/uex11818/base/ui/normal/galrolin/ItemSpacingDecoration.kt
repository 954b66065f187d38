/*
 * Puts a 1 dp gap above every RecyclerView item except the one at adapter position 0, and keeps
 * the superclass offsets everywhere else.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.galrolin

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.display.dp

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // A view being removed reports NO_POSITION (-1), which is not 0, so it also gets the gap.
        if (parent.getChildAdapterPosition(view) != 0) outRect.top = 1.dp
    }
}
