package org.sytavik.wbpalmstar.uex11818.base.view.custom

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import home.recommend.RecommendAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput

/**
 * The home page's horizontal strip of recommended entries (one [RecommendAdapter] item each). It
 * reports whether it can scroll on ([setOnScrollStatus]), steps one item back or forth, and, while
 * auto-scroll runs, steps forward every [AUTO_SCROLL_INTERVAL] ms and returns to the first item at
 * the end.
 */
class MainRecommendRvLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Item sizes in px: [itemWidth] x [itemHeight] per entry, [itemSpacing] between entries, the
     * image [imageWidth] high and [ratioWidth]:[ratioHeight] wide, text of [textSize] px in the skin
     * colour [textColorName].
     */
    open class LayoutConfig(
        val itemWidth: Int,
        val itemHeight: Int,
        val imageWidth: Int,
        val itemSpacing: Int,
        val textSize: Float,
        val textColorName: String,
        val ratioWidth: Int,
        val ratioHeight: Int,
    )

    /** The [LayoutConfig] the home banner builds for [setItems]. */
    class ItemConfig(
        itemWidth: Int,
        itemHeight: Int,
        imageWidth: Int,
        itemSpacing: Int,
        textSize: Float,
        textColorName: String,
        ratioWidth: Int,
        ratioHeight: Int,
    ) : LayoutConfig(itemWidth, itemHeight, imageWidth, itemSpacing, textSize, textColorName, ratioWidth, ratioHeight)

    val adapter = RecommendAdapter()
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    val recyclerView = RecyclerView(context).also {
        it.layoutManager = layoutManager
        it.adapter = adapter
        it.overScrollMode = View.OVER_SCROLL_NEVER
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var itemSpacing = 0
    private var scrollStatusListener: ((isCanNext: Boolean, isCanPrevious: Boolean) -> Unit)? = null
    private var autoScrolling = false

    private val autoScrollTask = object : Runnable {
        override fun run() {
            if (!autoScrolling) return
            if (recyclerView.canScrollHorizontally(1)) scrollToNext() else recyclerView.smoothScrollToPosition(0)
            postDelayed(this, AUTO_SCROLL_INTERVAL)
        }
    }

    init {
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // The spacing goes between entries only, not before the first one.
                if (parent.getChildAdapterPosition(view) > 0) outRect.left = itemSpacing
            }
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = notifyScrollStatus()
        })
    }

    fun setOnItemClickListener(listener: (ConfigOutput.ImageData) -> Unit) {
        adapter.onItemClick = listener
    }

    fun setOnScrollStatus(listener: (isCanNext: Boolean, isCanPrevious: Boolean) -> Unit) {
        scrollStatusListener = listener
    }

    /** Replaces the entries (an empty list clears them) and lays them out with [config]. */
    fun setItems(config: LayoutConfig, items: List<ConfigOutput.ImageData>) {
        itemSpacing = config.itemSpacing
        val newItems = items.toList()
        scope.launch {
            adapter.updateItems(newItems, config)
            recyclerView.invalidateItemDecorations()
            recyclerView.scrollToPosition(0)
            post { notifyScrollStatus() }
        }
    }

    /** Binds the entries again (texts and skin colours) and reports the scroll status anew. */
    fun refreshRecommend() {
        adapter.notifyDataSetChanged()
        post { notifyScrollStatus() }
    }

    fun scrollToNext() {
        val last = layoutManager.findLastCompletelyVisibleItemPosition()
        if (last == RecyclerView.NO_POSITION || last + 1 >= adapter.itemCount) return
        recyclerView.smoothScrollToPosition(last + 1)
    }

    fun scrollToPrevious() {
        val first = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (first <= 0) return
        recyclerView.smoothScrollToPosition(first - 1)
    }

    /** Auto-scroll only makes sense when the entries do not all fit in the strip. */
    fun isAutoScrollEnabled(): Boolean =
        recyclerView.canScrollHorizontally(1) || recyclerView.canScrollHorizontally(-1)

    fun startAutoScroll() {
        scope.launch { adapter.emitVisibility(true) }
        if (autoScrolling) return
        autoScrolling = true
        postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL)
    }

    fun stopAutoScroll() {
        scope.launch { adapter.emitVisibility(false) }
        autoScrolling = false
        removeCallbacks(autoScrollTask)
    }

    private fun notifyScrollStatus() {
        scrollStatusListener?.invoke(recyclerView.canScrollHorizontally(1), recyclerView.canScrollHorizontally(-1))
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(autoScrollTask)
        autoScrolling = false
        super.onDetachedFromWindow()
    }

    private companion object {
        const val AUTO_SCROLL_INTERVAL = 3000L
    }
}
