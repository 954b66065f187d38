package app.register

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** No gap around the login/register pages: each page fills the pager's width. */
class ViewPagerItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, 0)
    }
}
