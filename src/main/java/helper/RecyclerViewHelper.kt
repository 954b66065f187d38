package helper

import androidx.recyclerview.widget.RecyclerView

/** Common set-up of a list: whether it scrolls nested inside its scrolling parent. */
object RecyclerViewHelper {
    fun configure(recyclerView: RecyclerView, nestedScrollingEnabled: Boolean) {
        recyclerView.isNestedScrollingEnabled = nestedScrollingEnabled
    }
}
