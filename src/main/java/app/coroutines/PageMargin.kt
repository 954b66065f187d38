package app.coroutines

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Leaves [margin] px between neighbouring pages (below a page for a vertical pager, after it for a
 * horizontal one). Calling it again replaces the margin.
 */
fun ViewPager2.setPageMargin(margin: Int) {
    val pages = getChildAt(0) as? RecyclerView ?: return
    (0 until pages.itemDecorationCount).map { pages.getItemDecorationAt(it) }
        .filterIsInstance<PageMarginDecoration>()
        .forEach { pages.removeItemDecoration(it) }
    pages.addItemDecoration(PageMarginDecoration(margin, orientation == ViewPager2.ORIENTATION_VERTICAL))
}

private class PageMarginDecoration(private val margin: Int, private val vertical: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        if (position == RecyclerView.NO_POSITION || position >= last) return
        if (vertical) outRect.bottom = margin else outRect.right = margin
    }
}
