package recycler

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object RecyclerViewUtils {

    /**
     * Common setup of the short horizontal/vertical strips: no over-scroll glow, and
     * [prefetchItemCount] items prefetched ahead by its LinearLayoutManager.
     */
    @JvmStatic
    fun setup(recyclerView: RecyclerView, prefetchItemCount: Int) {
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        (recyclerView.layoutManager as? LinearLayoutManager)?.initialPrefetchItemCount = prefetchItemCount
    }
}
