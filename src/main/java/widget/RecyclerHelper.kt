package widget

import androidx.recyclerview.widget.RecyclerView

/** Shared settings of the app's horizontal menus. */
object RecyclerHelper {
    /** Gives [recyclerView] the over-scroll mode [overScrollMode] (View.OVER_SCROLL_*: 1 glows only when the content scrolls). */
    fun configure(recyclerView: RecyclerView, overScrollMode: Int) {
        recyclerView.overScrollMode = overScrollMode
    }
}
