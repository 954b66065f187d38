package recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [spacing] pixels between the rows of a vertical list (below every row but the last); a
 * second call replaces the spacing instead of adding to it.
 */
fun RecyclerView.addDividers(spacing: Int) {
    for (i in itemDecorationCount - 1 downTo 0) {
        if (getItemDecorationAt(i) is RowSpacing) removeItemDecorationAt(i)
    }
    addItemDecoration(RowSpacing(spacing))
}

/** [addDividers] under the name the option lists call: [spacing] pixels between the rows. */
fun RecyclerView.applySpacing(spacing: Int) = addDividers(spacing)

private class RowSpacing(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.bottom = if (position in 0 until last) spacing else 0
    }
}
