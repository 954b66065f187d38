package snap

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/** Snaps a list one item at a time; attach/attachTo are the callers' names for attachToRecyclerView. */
class SnapHelperAttacher : PagerSnapHelper() {

    fun attach(recyclerView: RecyclerView?) = attachToRecyclerView(recyclerView)

    fun attachTo(recyclerView: RecyclerView?) = attachToRecyclerView(recyclerView)
}

/** Told the adapter position of the item a snap helper settled on. */
interface OnSnapPositionListener {
    fun onPositionChanged(position: Int)
}

typealias SnapPositionListener = OnSnapPositionListener
