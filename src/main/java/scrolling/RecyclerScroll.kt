package scrolling

import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls this list smoothly to [position] and, once the scroll is under way, hands the position
 * the list moves to back to [onPosition] (callers keep it as their current position).
 */
fun RecyclerView.scrollTo(position: Int, onPosition: (Number) -> Unit) {
    smoothScrollToPosition(position)
    post { onPosition(position) }
}
