/*
 * Feeds a list of ScrollInfo items into a RecyclerView and picks a holder from each item's num. A
 * single digit gets a ScrollManager that animates a scroll, and anything else gets a
 * ContentBinder. Each holder builds its own manager by reflection from registry classes, and
 * setData and resetAll redraw every row.
 */
package app.scroll

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.registry.AppClassRegistry
import kotlinx.coroutines.CoroutineScope
import kotlin.text.Regex

@SuppressLint("NotifyDataSetChanged")
class ScrollListAdapter(
    private val lifecycleScope: () -> CoroutineScope?, private val itemLayout: Int
) : RecyclerView.Adapter<ViewHolder>() {
    private val items = mutableListOf<ScrollInfo>()

    override fun getItemViewType(position: Int): Int {
        val num = items[position].num
        // Only a string of exactly one digit counts, so "7" gives 0, while "12" or "" give 1.
        return if (num.matches(Regex("\\d"))) 0 else 1
    }

    class PlaceholderHolder(view: View) : ViewHolder(view) {
    }

    companion object {}

    inner class ManagerHolder(viewGroup: ViewGroup, val manager: ScrollManager) :
        ViewHolder(manager.createView(viewGroup, itemLayout)) {
        fun bind(data: ScrollInfo) {
            manager.startDelayedScroll(lifecycleScope, itemLayout, data)
        }
    }

    inner class ContentHolder(viewGroup: ViewGroup, val manager: ContentBinder) :
        ViewHolder(manager.createView(viewGroup, itemLayout)) {
        fun bind(data: ScrollInfo) {
            manager.bind(data)
        }
    }


    /**
     * Sets each start equal to its target, so the next bind of a digit row computes an offset of 0
     * and does not animate.
     */
    fun resetAll() {
        items.forEach {
            it.originalNum = it.num
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is ManagerHolder) {
            holder.bind(items[position])
        } else if (holder is ContentHolder) {
            holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        when (viewType) {
            // Each holder gets a new manager from the registry class's public no-argument
            // constructor, and the cast throws if that class is not the expected type.
            0 -> ManagerHolder(parent, AppClassRegistry.jackpotPrizeManagerClass.getConstructor().newInstance() as ScrollManager)
            1 -> ContentHolder(parent, AppClassRegistry.jackpotSignManagerClass.getConstructor().newInstance() as ContentBinder)
            else -> PlaceholderHolder(View(parent.context))
        }

    fun setData(list: List<ScrollInfo>) {
        // Only references are copied, so resetAll also changes the caller's ScrollInfo objects.
        items.clear(); items.addAll(list); notifyDataSetChanged()
    }
}
